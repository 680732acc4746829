/*
 * Builds an HTML settings page from an ordered list of field objects and writes single edited
 * values back to record sources. addField links each field to its page and indexes it by
 * lower-cased name. render opens an editor for the page's entity when the request carries code,
 * owner or parent, then asks each field in turn to write its markup into one shared HtmlBuilder.
 * Grid and check-group fields read rows through the SourceRegistry, using conditions parsed by
 * buildCondition and filled in by ValueResolver from the edited entity. saveValue sends a posted
 * value either to a grid or check-group row or to the entity editor itself.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.factory.RecordCollector;
import com.valrilix.kkt.app.settings.factory.RecordEditor;
import com.valrilix.kkt.app.settings.factory.RecordSource;
import com.valrilix.kkt.app.settings.factory.SettingsRecord;
import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.utils.HtmlBuilder;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SettingsPage {

	/**
	 * Registry shared by render, saveValue and findEntity: it supplies record sources looked up by
	 * field name and editors looked up by entity name.
	 */
	private final SourceRegistry store;
	/**
	 * Used by findEntity to open the editor and by resolveValue to recognise query aliases that
	 * point at the page's own entity.
	 */
	private String entityName;
	private String title;
	private List<Field> fields = new ArrayList<>();
	/**
	 * Keys are lower-cased so saveValue finds fields regardless of case; a later field whose name
	 * differs only in case replaces the earlier one here, while both stay in fields.
	 */
	private Map<String, Field> fieldsByName = new HashMap<>();

	public SettingsPage(SourceRegistry store) {
		this.store = store;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Fields must be added here before rendering, because grid and check-group fields call back
	 * through owner for conditions and for isFirstField.
	 */
	public void addField(Field field) {
		field.owner = this;
		fields.add(field);
		fieldsByName.put(field.name.toLowerCase(), field);
	}

	/**
	 * Returns true only when a save was issued. A name matching a GridField updates the row chosen
	 * by owner and code; a CheckGroupField updates one column of the row chosen by code and
	 * rowCode; any other registered field returns false; an unregistered name is written to the
	 * entity editor. fieldName must not be null, since it is lower-cased.
	 */
	public boolean saveValue(String code, String owner, String parent, String fieldName, String value, String columnName, String rowCode) {
		SourceRegistry registry = this.store;
		// A null code becomes empty, so neither the row conditions nor setCode receive null.
		code = code != null ? code : "";
		Field field = this.fieldsByName.get(fieldName.toLowerCase());
		SettingsRecord itemRecord;
		if (field != null) {
			RecordSource source;
			ConditionSQL condition;
			if (field instanceof SettingsPage.GridField) {
				source = registry.getSource(field.getName());
				// Sources that are neither collectors nor insert-capable refuse the write.
				if (!(source instanceof RecordCollector) && !source.supportsInsert()) {
					return false;
				}
				// The grid row is selected by Owner equal to the owner argument and Code equal to
				// code.
				condition = new ConditionSQL("Owner", owner);
				condition.addAnd("Code", code, "=");
				itemRecord = source.createRow(condition);
				if (itemRecord != null && itemRecord instanceof RecordEditor) {
					RecordEditor editor = (RecordEditor)itemRecord;
					// The row is saved only when setField accepts the value; otherwise false is
					// returned with nothing saved.
					if (editor.setField("Value", value)) {
						editor.save();
						return true;
					}
				}
				return false;
			} else if (field instanceof SettingsPage.CheckGroupField) {
				// A check-group write needs both the column name and the row code.
				if (StrUtils.isNullOrEmpty(columnName)) {
					return false;
				}
				if (StrUtils.isNullOrEmpty(rowCode)) {
					return false;
				}
				source = registry.getSource(field.getName());
				if (source instanceof RecordCollector) {
					// Unlike the grid branch, the page-level code serves as Owner here and rowCode
					// as Code.
					condition = new ConditionSQL("Owner", code);
					condition.addAnd("Code", rowCode, "=");
					itemRecord = source.createRow(condition);
					if (itemRecord != null && itemRecord instanceof RecordEditor) {
						// Columns are matched by name ignoring case, but the value is written
						// under the column's declared spelling; only the first match is tried, and
						// no match ends in false.
						Iterator columnIterator = ((SettingsPage.CheckGroupField)field).columns.iterator();

						while(columnIterator.hasNext()) {
							Column column = (Column)columnIterator.next();
							if (column.name.equalsIgnoreCase(columnName)) {
								RecordEditor editor = (RecordEditor)itemRecord;
								if (editor.setField(column.name, value)) {
									editor.save();
									return true;
								}
								return false;
							}
						}
					}
				}
				return false;
			} else {
				return false;
			}
		} else {
			// Unregistered names are treated as plain attributes of the page entity, with code,
			// owner and parent applied the same way render applies them.
			RecordEditor editable = this.findEntity();
			editable.setCode(code);
			if (!StrUtils.isNullOrEmpty(owner)) {
				editable.setOwner(owner);
			}

			// Parent is only filled in when the entity has none, so an existing parent is kept.
			if (!StrUtils.isNullOrEmpty(parent) && StrUtils.isNullOrEmpty(editable.getField("parent"))) {
				editable.setField("parent", parent);
			}

			// The result of setField is not checked in this branch: it always saves and returns
			// true.
			editable.setField(fieldName, value);
			editable.save();
			return true;
		}
	}

	// Turns "column={alias.field}" pairs of the query into AND conditions.
	ConditionSQL buildCondition(String aquery, ValueResolver params) {
		// A null query yields a null condition; GridField checks for that before adding its parent
		// filter.
		if (aquery == null) {
			return null;
		} else {
			ConditionSQL condition = new ConditionSQL();

			// Example: with entityName "item", "owner={item.code}" adds owner = resolve("code"),
			// while "owner={doc.code}" adds owner = resolve("doc").
			int pos = 0;
			while (true) {
				int indBegin = aquery.indexOf("{", pos);
				int indEnd = aquery.indexOf("}", pos);
				// The loop stops once either brace is missing after pos; text after the last
				// closing brace is ignored.
				if (indBegin < 0 || indEnd < 0) {
					return condition;
				}
				// The text between the previous '}' and the next '{' must contain '='; segments
				// without one add nothing, but pos still moves on.
				String[] eq = this.splitAssignment(aquery.substring(pos, indBegin));
				if (eq != null) {
					condition.addAnd(eq[0], resolveValue(aquery.substring(indBegin + 1, indEnd), params), eq[1]);
				}
				pos = indEnd + 1;
			}
		}
	}

	/**
	 * The column is the trimmed text before the first '=', the operator is always "=", and the
	 * result is null when there is no '='.
	 */
	private String[] splitAssignment(String assignment) {
		int eqPos = assignment.indexOf("=");
		if (eqPos < 0) {
			return null;
		} else {
			String left = assignment.substring(0, eqPos);
			return new String[] { left.trim(), "=" };
		}
	}

	/**
	 * The alias must contain a dot; without one, substring receives a negative end index and
	 * throws.
	 */
	private String resolveValue(String alias, ValueResolver params) {
		String left = alias.substring(0, alias.indexOf("."));
		// The prefix is compared with entityName ignoring case; a null entityName never matches,
		// so the prefix itself is resolved.
		return params.resolve(left.equalsIgnoreCase(this.entityName) ? alias.substring(alias.indexOf(".") + 1) : left);
	}

	/**
	 * Compares by identity with the first added field; grid fields use this to decide on the
	 * search box and on unprefixed paging keys.
	 */
	boolean isFirstField(GridField field) {
		return this.fields.get(0) == field;
	}

	/**
	 * Each call asks the registry for an editor; render and saveValue each make one call per
	 * request.
	 */
	RecordEditor findEntity() {
		return this.store.getEditor(this.entityName);
	}

	/**
	 * html_only drops the page header and the title prefix. params must not be null. Fields get an
	 * entity editor only when path does not end in "s.xml" and the request has a code, owner or
	 * parent; otherwise they receive null and read no stored values.
	 */
	public String render(String basePath, String path, Map<String, String> params, boolean html_only) {
		HtmlBuilder builder = HtmlBuilder.createDataBaseBuilder();
		builder.docHtml5();
		builder.html();
		builder.head();
		builder.metaCharset("UTF-8");
		builder.metaHttpEquiv();
		builder.metaName();
		builder.metaNoCache();
		builder.linkCss("/styles/semantic.min.css");
		builder.linkCss("/styles/custom.css");
		builder.title(this.titleFor(this.title, html_only));
		builder._head();
		builder.body();
		builder.script("/js/jquery.js");
		builder.script("/js/semantic.min.js");
		builder.script("/js/inputmask.js");
		builder.script("/js/custom.js");
		RecordEditor editable;
		if (!path.endsWith("s.xml") && (!StrUtils.isNullOrEmpty(params.get("code")) || !StrUtils.isNullOrEmpty(params.get("owner")) || !StrUtils.isNullOrEmpty(params.get("parent")))) {
			editable = this.findEntity();
			if (!StrUtils.isNullOrEmpty(params.get("code"))) {
				editable.setCode(params.get("code"));
			}

			if (!StrUtils.isNullOrEmpty(params.get("owner"))) {
				editable.setOwner(params.get("owner"));
			}

			// Same rule as in saveValue: a parent from the request never replaces an existing one.
			if (!StrUtils.isNullOrEmpty(params.get("parent")) && StrUtils.isNullOrEmpty(editable.getField("parent"))) {
				editable.setField("parent", params.get("parent"));
			}
		} else {
			editable = null;
		}

		// Subclass hook output goes before the pusher div that wraps header and form.
		this.renderContent(builder, html_only);
		builder.refreshed();
		builder.div("pusher");
		this.renderHeader(builder, html_only);
		builder.div("ui container");
		builder.div("ui form");
		// Fields render in the order they were added, each receiving basePath + path as the target
		// for its pagination links.
		Iterator fieldIterator = this.fields.iterator();

		while(fieldIterator.hasNext()) {
			Field field = (Field)fieldIterator.next();
			field.renderField(editable, builder, params, basePath + path, this.store);
		}

		builder.div("ui hidden divider")._div();
		// Closes the form div; the next line closes container and pusher, then body and html, in
		// reverse order of opening.
		builder._div();
		builder._div()._div()._body()._html();
		return builder.toString();
	}

	/**
	 * When ss is true the bare title is used; otherwise a fixed caption is put in front of it.
	 * Subclasses may override.
	 */
	protected String titleFor(String title, boolean ss) {
		return ss ? title : "Плюс Кассир. Настройки: " + title;
	}

	/**
	 * Emits a header with a sidebar launch icon and a heading, followed by four hidden dividers;
	 * nothing is emitted for html-only pages.
	 */
	protected void renderHeader(HtmlBuilder builder, boolean ss) {
		if (ss) {
			;
		} else {
			builder.div("ui fluid container", "app-header-container").div("ui three column grid", "app-header").div("left aligned blue column").span("launch icon item").icon("big sidebar icon")._span()._div().div("center aligned blue column").h2("Настройки")._div().div("blue column")._div()._div()._div().div("ui hidden divider")._div().div("ui hidden divider")._div().div("ui hidden divider")._div().div("ui hidden divider")._div();
		}
	}

	/**
	 * Empty hook in both branches; subclasses can emit content ahead of the pusher div.
	 */
	protected void renderContent(HtmlBuilder builder, boolean ss) {
		if (ss) {
			;
		}
	}

	/**
	 * PageLink.page is null for the current page and for ellipses. The list is empty when pageRows
	 * is zero or there are fewer than two pages, and a pageIndex beyond the last page is clamped
	 * to it.
	 */
	public static List<PageLink> buildPagination(long rowCount, long pageIndex, long pageRows) {
		List<PageLink> result = new ArrayList<>();
		if (pageRows == 0L) {
			return result;
		} else {
			// Rounds up: 25 rows at 10 per page give 3 pages.
			long pages = (long) Math.ceil((double)rowCount / (double)pageRows);
			if (pages < 2L) {
				return result;
			} else {
				if (pageIndex > pages) {
					pageIndex = pages;
				}

				long i;
				// Up to five pages are all listed, the current one unlinked; with 3 pages and
				// index 2 the result is 1, 2 (current), 3.
				if (pages < 6L) {
					i = 1L;

					while(i <= pages) {
						result.add(new PageLink(String.valueOf(i), i == pageIndex ? null : String.valueOf(i)));
						++i;
					}

					return result;
				} else if (pageIndex != 1L && pageIndex != 2L) {
					if (pageIndex != pages && pageIndex != pages - 1L) {
						result.add(new PageLink("1", "1"));
						if (pageIndex != 3L) {
							result.add(new PageLink("...", null));
						}

						result.add(new PageLink(String.valueOf(pageIndex - 1L), String.valueOf(pageIndex - 1L)));
						result.add(new PageLink(String.valueOf(pageIndex), null));
						result.add(new PageLink(String.valueOf(pageIndex + 1L), String.valueOf(pageIndex + 1L)));
						if (pageIndex != pages - 2L) {
							result.add(new PageLink("...", null));
						}

						result.add(new PageLink(String.valueOf(pages), String.valueOf(pages)));
					} else {
						result.add(new PageLink("1", "1"));
						result.add(new PageLink("...", null));
						result.add(new PageLink(String.valueOf(pages - 2L), String.valueOf(pages - 2L)));
						result.add(new PageLink(String.valueOf(pages - 1L), pages - 1L == pageIndex ? null : String.valueOf(pages - 1L)));
						result.add(new PageLink(String.valueOf(pages), pages == pageIndex ? null : String.valueOf(pages)));
					}

					return result;
				} else {
					// At the start: with 10 pages and index 1 or 2 the result is 1, 2, 3, ..., 10,
					// with the current page unlinked.
					result.add(new PageLink("1", 1L == pageIndex ? null : "1"));
					result.add(new PageLink("2", 2L == pageIndex ? null : "2"));
					result.add(new PageLink("3", "3"));
					result.add(new PageLink("...", null));
					result.add(new PageLink(String.valueOf(pages), String.valueOf(pages)));
					return result;
				}
			}
		}

	}

	/**
	 * Wraps its children in a fieldset carrying the legend and the key parsed from the name, and
	 * renders each child in order with the same arguments.
	 */
	static class FieldSet extends Field {
		List<Field> children = new ArrayList<>();
		String legend = "";

		FieldSet(String name) {
			super(name);
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			builder.fieldset(this.legend, this.getKey());
			Iterator childIterator = this.children.iterator();

			while(childIterator.hasNext()) {
				Field field = (Field)childIterator.next();
				field.renderField(editable, builder, params, path, store);
			}

			builder._fieldset();
		}
	}

	/**
	 * Renders a list named after the field, with its description, marking the option whose value
	 * equals the stored value; a missing value counts as empty text.
	 */
	static class ListField extends InputField {
		List<ListOption> options = new ArrayList<>();
		String description = "";

		ListField(String name) {
			super(name);
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			String val = this.readValue(editable);
			if (val == null) {
				val = "";
			}

			builder.listAndDesc(this.getName(), this.description, this.isRepeatable());
			Iterator optionIterator = this.options.iterator();

			while(optionIterator.hasNext()) {
				ListOption option = (ListOption)optionIterator.next();
				builder.listItem(option.getValue(), val.equals(option.getValue()));
			}

			builder._listAndDesc();
		}

		/**
		 * Built with a null name, so Field's constructor skips name parsing. The constructors
		 * store selected as TRUE or null, never FALSE, while setSelected can store any value.
		 */
		static class ListOption extends InputField {
			private String value;
			private Boolean selected;

			public ListOption() {
				super(null);
			}

			public ListOption(String value) {
				this(value, false);
			}

			public ListOption(String value, boolean selected) {
				super(null);
				this.value = value;
				this.selected = selected ? Boolean.TRUE : null;
			}

			public String getValue() {
				return this.value;
			}

			public Boolean getSelected() {
				return this.selected;
			}

			public void setSelected(Boolean selected) {
				this.selected = selected;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (o != null && this.getClass() == o.getClass()) {
					ListOption that = (ListOption)o;
					// A null selected equals only another null, so null and FALSE are different
					// options.
					if (this.getSelected() != null) {
						if (!this.getSelected().equals(that.getSelected())) {
							return false;
						}
					} else if (that.getSelected() != null) {
						return false;
					}

					if (this.getValue() != null) {
						return this.getValue().equals(that.getValue());
					} else {
						return that.getValue() == null;
					}
				} else {
					return false;
				}
			}

			@Override
			public int hashCode() {
				// Hashes the same two properties equals compares, keeping the two consistent.
				int result = this.getValue() != null ? this.getValue().hashCode() : 0;
				result = 31 * result + (this.getSelected() != null ? this.getSelected().hashCode() : 0);
				return result;
			}
		}
	}

	/**
	 * Lists rows from the source named after the field, filtered by the queryName condition.
	 * Read-only rows become headings with a master checkbox, and the rows after a heading are
	 * nested inside it.
	 */
	static class CheckGroupField extends Field {
		private List<Column> columns = new ArrayList<>();
		private String queryName;

		CheckGroupField(String name, String queryName) {
			super(name);
			this.queryName = queryName;
		}

		public void addColumn(String name, String title, String value) {
			this.columns.add(new Column(name, title, value));
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			builder.grpTable(this.getName());
			RecordSource source = store.getSource(this.getName());
			// When editable is null, the resolver yields null for every entity-based alias.
			ConditionSQL condition = this.owner.buildCondition(this.queryName, new ValueResolver(editable));
			List<SettingsRecord> rows = source.select(condition, 0L, 0L);
			// 1 means one column, 2 means two columns with the first named "checked", 3 means any
			// other pair, and 0 means none or more than two; 0 and 1 both render every column as
			// text.
			int columnsType = 0;
			if (this.columns.size() == 1) {
				columnsType = 1;
			}

			if (this.columns.size() == 2) {
				if (this.columns.get(0).name.equalsIgnoreCase("checked")) {
					columnsType = 2;
				} else {
					columnsType = 3;
				}
			}

			// Tracks an open heading div, so each new heading closes the previous one and the last
			// is closed after the loop.
			boolean groupDivOpen = false;
			// Counts only non-heading rows, from 0: heading, row, row, heading, row give indexes
			// 0, 1, 2.
			int checkboxIndex = -1;
			Iterator rowIterator = rows.iterator();

			while(rowIterator.hasNext()) {
				SettingsRecord record = (SettingsRecord)rowIterator.next();
				if (record.isReadOnly()) {
					if (groupDivOpen) {
						builder._div();
					}

					builder.div("title");
					builder.masterCheckBox(record.getField("name"));
					groupDivOpen = true;
				} else {
					builder.div("row");
					++checkboxIndex;
					if (columnsType != 2 && columnsType != 3) {
						Iterator columnIterator = this.columns.iterator();

						while(columnIterator.hasNext()) {
							Column column = (Column)columnIterator.next();
							builder.div("twelve wide column");
							// Edit and delete columns produce empty cells.
							if (!column.name.equalsIgnoreCase("edit") && !column.name.equalsIgnoreCase("delete")) {
								builder.n(builder.screening(record.getField(column.name)));
							}
							builder._div();
						}
					} else {
						builder.div("twelve wide column");
						if (columnsType == 2) {
							// A first-column value of "{code}" keys the checkbox by record code
							// ("checked[A7]"); otherwise it is keyed by row index ("checked[0]").
							// It is ticked when the field equals "true", ignoring case.
							String checkCode = this.columns.get(0).value.equalsIgnoreCase("{code}") ? record.getCode() : String.valueOf(checkboxIndex);
							builder.checkBoxChild(this.columns.get(0).name + "[" + checkCode + "]", "true".equalsIgnoreCase(record.getField(this.columns.get(0).name)), record.getField(this.columns.get(1).name));
						} else {
							builder.label(record.getField(this.columns.get(0).name)).checkBox(this.columns.get(1).name + "[" + String.valueOf(checkboxIndex) + "]", "true".equalsIgnoreCase(record.getField(this.columns.get(1).name)));
						}

						builder._div();
					}

					builder._div();
				}
			}

			if (groupDivOpen) {
				builder._div();
			}

			builder._grpTable();
		}
	}

	/**
	 * Renders a paged table of records from the source named after the field, filtered by its
	 * query condition and an optional parent parameter. Columns named edit or delete get no
	 * header; they switch on action buttons whose targets come from their value split at '|'.
	 */
	static class GridField extends Field {
		private List<Column> columns = new ArrayList<>();
		private String queryName;

		GridField(String name, String caption, String queryName) {
			super(name);
			this.queryName = queryName;
		}

		public void addColumn(String name, String title, String value) {
			this.columns.add(new Column(name, title, value));
		}

		public void findColumn(String name, Column.ColumnType type) {
			Iterator columnIterator = this.columns.iterator();

			while(columnIterator.hasNext()) {
				Column column = (Column)columnIterator.next();
				if (column.name.equalsIgnoreCase(name)) {
					return;
				}
			}

		}

		/**
		 * "a|b" gives "a" for the first part and "b" for the second; without a pipe, the first
		 * part is the whole text and the second is null.
		 */
		private String splitPipe(String param, boolean second) {
			int sepPos = param.indexOf("|");
			if (second) {
				if (sepPos < 0) {
					return null;
				} else {
					++sepPos;
					return param.substring(sepPos);
				}
			} else {
				return sepPos < 0 ? param : param.substring(0, sepPos);
			}
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			// Only the page's first field gets the search box.
			if (this.owner.isFirstField(this)) {
				builder.div("ui fluid icon input");
				builder.inputWithPlaceholder("", "text", "Поиск...");
				builder.icon("inverted circular blue search link icon");
				builder._div();
			}

			ConditionSQL condition = this.conditionFor(new ValueResolver(editable));
			builder.table();
			if (condition != null && condition.getValue("owner") != null) {
				builder.tableHeadRow(condition.getValue("owner"));
			} else {
				builder.tableHeadRow(null);
			}

			String parentCode;
			// A parent parameter narrows the rows, creating a condition when the query produced
			// none.
			if (params.get("parent") != null) {
				if (condition == null) {
					condition = new ConditionSQL();
				}

				condition.addAnd("parent", params.get("parent"), "=");
			}

			// Holds the edit or delete target: an edit column's value always replaces it, while a
			// delete column's value is used only while it is still empty.
			parentCode = "";
			boolean canDelete = false;
			boolean canEdit = false;
			Iterator columnIterator = this.columns.iterator();

			while(columnIterator.hasNext()) {
				Column column = (Column)columnIterator.next();
				if (column.name.equalsIgnoreCase("edit")) {
					parentCode = column.value;
					canEdit = true;
				} else if (column.name.equalsIgnoreCase("delete")) {
					if (StrUtils.isNullOrEmpty(parentCode)) {
						parentCode = column.value;
					}

					canDelete = true;
				} else {
					builder.tableHead(column.title);
				}
			}

			// The header edit button appears only when both edit and delete columns exist.
			if (canDelete && canEdit) {
				builder.tableHeadButtonEdit(this.splitPipe(parentCode, false), this.splitPipe(parentCode, true));
			}

			builder._tableHeadRow();
			// The first grid uses the keys "count" and "page"; others prefix its lower-cased name,
			// for example "items_page", so several grids page independently.
			String pageKey = this.owner.isFirstField(this) ? "" : this.getName().toLowerCase() + "_";
			String countKey = pageKey + "count";
			String pageNumberKey = pageKey + "page";
			long pageRows;
			long pageIndex;
			// Defaults to 10 rows on page 1 unless both keys are present; non-numeric values make
			// Integer.valueOf throw.
			if (params == null || params.get(countKey) == null || params.get(pageNumberKey) == null) {
				pageRows = 10L;
				pageIndex = 1L;
			} else {
				pageRows = (long)Integer.valueOf(params.get(countKey));
				pageIndex = (long)Integer.valueOf(params.get(pageNumberKey));
			}

			RecordSource source = store.getSource(this.getName());
			long rowCount = source.count(condition);
			// Bounds are computed from page and size: page 2 with 10 rows passes 11 and 20.
			List<SettingsRecord> rows = source.select(condition, (pageIndex - 1L) * pageRows + 1L, pageIndex * pageRows);
			builder.tableRows("items-container");
			if (rowCount > 0L) {
				Iterator rowIterator = rows.iterator();

				while(rowIterator.hasNext()) {
					SettingsRecord record = (SettingsRecord)rowIterator.next();
					// Descriptor rows are clickable groups; read-only descriptors also carry their
					// parent code in the row and get folder icons.
					boolean isDescriptor = record instanceof RecordSource.Descriptor;
					boolean isGroup = isDescriptor && record.isReadOnly();
					if (isGroup) {
						builder.tableRow("row", record.getCode(), record.getOwner(), ((RecordSource.Descriptor)record).getParentCode());
					} else {
						builder.tableRow("row", record.getCode(), record.getOwner(), null);
					}

					Iterator cellIterator = this.columns.iterator();

					while(cellIterator.hasNext()) {
						Column column = (Column)cellIterator.next();
						if (!column.name.equalsIgnoreCase("edit") && !column.name.equalsIgnoreCase("delete")) {
							if (isDescriptor) {
								// Every data cell of a descriptor row calls enterGroup; the code
								// cell shows an open folder when highlighted, a closed folder
								// otherwise, and a blank icon for editable descriptors.
								builder.tableClickableCell("enterGroup(this);");
								if ("code".equalsIgnoreCase(column.name)) {
									if (record.isReadOnly()) {
										if (((RecordSource.Descriptor)record).isHighlighted()) {
											builder.icon("folder open outline blue large icon");
										} else {
											builder.icon("folder outline blue large icon");
										}
									} else {
										builder.icon("large icon");
									}
								}

								builder.n(builder.screening(record.getField(column.name)));
							} else {
								builder.tableCell();
								String content = builder.screening(record.getField(column.name));
								// A type prefix, matched ignoring case on the screened text, turns
								// the cell into an input named grid[code] and is cut off by its
								// length (8, 7, 8, 5 or 11); "boolean:true" gives a ticked
								// checkbox.
								if (content.toLowerCase().startsWith("boolean:")) {
									builder.checkBox(this.getName().toLowerCase() + "[" + record.getCode() + "]", "true".equalsIgnoreCase(content.substring(8)));
								} else if (content.toLowerCase().startsWith("string:")) {
									builder.input(this.getName().toLowerCase() + "[" + record.getCode() + "]", "text", content.substring(7));
								} else if (content.toLowerCase().startsWith("numeric:")) {
									builder.input(this.getName().toLowerCase() + "[" + record.getCode() + "]", "text", content.substring(8));
								} else if (content.toLowerCase().startsWith("date:")) {
									builder.input(this.getName().toLowerCase() + "[" + record.getCode() + "]", "text", content.substring(5));
								} else if (content.toLowerCase().startsWith("choicelist:")) {
									builder.list(this.getName().toLowerCase() + "[" + record.getCode() + "]", false);
									// The first line is the selected value and the remaining lines
									// are the options: "choicelist:B\nA\nB" lists A and B with B
									// selected.
									String[] items = content.substring(11).split("\n");

									for(int i = 1; i < items.length; ++i) {
										builder.listItem(items[i], items[i].equals(items[0]));
									}

									builder._list();
								} else {
									builder.n(content);
								}
							}

							builder._tableCell();
						}
					}

					// The action cell appears only for rows with a non-empty code.
					if ((canEdit || canDelete) && !StrUtils.isNullOrEmpty(record.getCode())) {
						builder.tableCell("right aligned");
						if (canEdit && !StrUtils.isNullOrEmpty(record.getCode())) {
							// Group rows use the target after '|', other rows the one before it.
							builder.button("circular ui icon primary edit-item button", "edit icon", this.splitPipe(parentCode, isGroup));
						}

						if (canDelete && !StrUtils.isNullOrEmpty(record.getCode())) {
							builder.button("circular ui icon negative row-delete button", "trash icon", this.splitPipe(parentCode, isGroup));
						}

						builder._tableCell();
					}

					builder._tableRow();
				}
			}

			builder._tableRows();
			this.renderPagination(path, builder, rowCount, pageIndex, pageRows, pageKey, params);
			builder._table();
		}

		/**
		 * Rebuilds the query from every parameter except this grid's own page and count keys and
		 * the raw query-string entry, matched ignoring case, URL-encoding each pair and ending it
		 * with '&'.
		 */
		private void renderPagination(String basePath, HtmlBuilder builder, long rowCount, long pageIndex, long pageRows, String pageKey, Map<String, String> params) {
			String query = "";
			Iterator iterator = params.entrySet().iterator();

			while(iterator.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry)iterator.next();
				if (!entry.getKey().equalsIgnoreCase(pageKey + "count") && !entry.getKey().equalsIgnoreCase(pageKey + "page") && !entry.getKey().equalsIgnoreCase("NanoHttpd.QUERY_STRING")) {
					query = query + encodeQueryPart(entry.getKey()) + "=" + encodeQueryPart(entry.getValue()) + "&";
				}
			}

			List<PageLink> list = SettingsPage.buildPagination(rowCount, pageIndex, pageRows);
			if (list.size() > 0) {
				builder.paginationMenu();
				iterator = list.iterator();

				while(iterator.hasNext()) {
					PageLink link = (PageLink)iterator.next();
					if (link.text.equals("...")) {
						builder.div("disabled item").n("...")._div();
					} else if (link.page == null) {
						builder.a("active item").n(link.text)._a();
					} else {
						// Example: path "s/a.xml", params {code=7}, first grid, page 3 of 10 rows
						// gives "/s/a.xml?code=7&page=3&count=10".
						builder.href(link.text, "/" + basePath + "?" + query + pageKey + "page=" + link.page + "&" + pageKey + "count=" + String.valueOf(pageRows));
					}
				}

				builder._paginationMenu();
			}

			// An empty text node is written whether or not a menu was emitted.
			builder.n("");
		}

		/**
		 * String.valueOf turns a null into the text "null"; UTF-8 is always supported, so the
		 * checked exception is only rethrown unchecked.
		 */
		private static String encodeQueryPart(String part) {
			try {
				return URLEncoder.encode(String.valueOf(part), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		public ConditionSQL conditionFor(ValueResolver driver) {
			return this.owner.buildCondition(this.queryName, driver);
		}
	}

	/**
	 * Base for single-value fields; readValue returns null when the page has no entity editor.
	 */
	static class InputField extends Field {
		String label = "";

		InputField(String name) {
			super(name);
		}

		protected String readValue(RecordEditor editable) {
			return editable != null ? editable.getField(this.getName()) : null;
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			String val = this.readValue(editable);
			// A hidden field falls back to the same-named request parameter (lower-cased key) when
			// the entity has no value.
			if (this.isHidden()) {
				if (StrUtils.isNullOrEmpty(val) && !StrUtils.isNullOrEmpty(params.get(this.getName().toLowerCase()))) {
					val = params.get(this.getName().toLowerCase());
				}

				builder.input(this.getName().toLowerCase(), "hidden", val);
			} else if (this.isReadOnly() && (!this.isReadOnly() || !StrUtils.isNullOrEmpty(val))) {
				builder.input(this.getName().toLowerCase(), "hidden", val);
			} else {
				// Label in one half-width column, text input in the other.
				builder.div("ui segment").div("ui grid");
				builder.div("eight wide column").label(this.label)._div();
				builder.div("eight wide column").div("ui fluid input");
				builder.input(this.getName().toLowerCase(), "text", val);
				builder._div()._div();
				builder._div()._div();
			}
		}
	}

	/**
	 * Ignores the hidden and read-only flags and always shows a labelled money input.
	 */
	static class MoneyField extends NumberField {
		MoneyField(String name) {
			super(name);
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			builder.div("ui segment").div("ui grid");
			builder.div("eight wide column").label(this.label)._div();
			builder.div("eight wide column");
			builder.money(this.getName().toLowerCase(), this.readValue(editable));
			builder._div();
			builder._div()._div();
		}
	}

	/**
	 * Inherits NumberField's labelled number input unchanged.
	 */
	static class IntegerField extends NumberField {
		IntegerField(String name) {
			super(name);
		}
	}

	/**
	 * Ignores the hidden and read-only flags and always shows a labelled number input.
	 */
	static class NumberField extends InputField {
		NumberField(String name) {
			super(name);
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			builder.div("ui segment").div("ui grid");
			builder.div("eight wide column").label(this.label)._div();
			builder.div("eight wide column");
			builder.number(this.getName().toLowerCase(), this.readValue(editable));
			builder._div();
			builder._div()._div();
		}
	}

	/**
	 * Ticked only when the stored value equals "true", ignoring case; a missing value leaves it
	 * unticked.
	 */
	static class CheckBoxField extends InputField {
		CheckBoxField(String name) {
			super(name);
		}

		@Override
		void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store) {
			String val = this.readValue(editable);
			builder.div("ui segment").div("ui grid");
			builder.div("eight wide column").label(this.label)._div();
			builder.div("eight wide column");
			builder.checkBox(this.getName().toLowerCase(), "true".equalsIgnoreCase(val));
			builder._div();
			builder._div()._div();
		}
	}

	abstract static class Field {
		private String name;
		private boolean hidden = false;
		private boolean readOnly = false;
		private String key = null;
		private boolean repeatable = false;
		/**
		 * Set by addField; grid and check-group fields depend on it.
		 */
		SettingsPage owner = null;

		// A trailing '#' marks a repeatable field, a leading '#' a hidden one with an optional "[key]",
		// a leading '$' a read-only one.
		Field(String name) {
			this.name = name;
			if (!StrUtils.isNullOrEmpty(this.name)) {
				// The trailing '#' is stripped first, so "#name#" is both hidden and repeatable.
				if (this.name.endsWith("#")) {
					this.repeatable = true;
					this.name = this.name.substring(0, this.name.length() - 1);
				}

				if (this.name.startsWith("#")) {
					this.name = this.name.substring(1);
					this.hidden = true;
					// "#[k1]amount" gives key "k1" and name "amount"; an empty key such as "[]x"
					// leaves the name unchanged.
					if (this.name.length() > 1 && this.name.startsWith("[")) {
						int endBracketPos = this.name.indexOf(93);
						if (endBracketPos > 1) {
							this.key = this.name.substring(1, endBracketPos);
							this.name = this.name.substring(endBracketPos + 1);
						}
					}
				} else if (this.name.startsWith("$")) {
					this.name = this.name.substring(1);
					this.readOnly = true;
				}
			}

		}

		String getName() {
			return this.name;
		}

		boolean isHidden() {
			return this.hidden;
		}

		boolean isReadOnly() {
			return this.readOnly;
		}

		String getKey() {
			return this.key;
		}

		boolean isRepeatable() {
			return this.repeatable;
		}

		abstract void renderField(RecordEditor editable, HtmlBuilder builder, Map<String, String> params, String path, SourceRegistry store);
	}

	/**
	 * Resolves query aliases: override entries, matched ignoring case, take precedence, then the
	 * entity's field; a null alias or a missing entity gives null.
	 */
	static class ValueResolver {
		Map<String, String> overrides;
		SettingsRecord entity;

		ValueResolver(SettingsRecord entity) {
			this.entity = entity;
		}

		String resolve(String alias) {
			if (alias == null) {
				return null;
			} else {
				if (this.overrides != null) {
					Iterator entryIterator = this.overrides.entrySet().iterator();

					while(entryIterator.hasNext()) {
						Map.Entry<String, String> entry = (Map.Entry)entryIterator.next();
						if (alias.equalsIgnoreCase(entry.getKey())) {
							return entry.getValue();
						}
					}
				}

				return this.entity != null ? this.entity.getField(alias) : null;
			}
		}
	}

	/**
	 * Holds the label and the target page; page is null for the current page and for ellipses, so
	 * toString gives "3[page=3]" or "...".
	 */
	public static class PageLink {
		String text;
		String page;

		PageLink(String text, String page) {
			this.text = text;
			this.page = page;
		}

		@Override
		public String toString() {
			return this.text + (this.page == null ? "" : "[page=" + this.page + "]");
		}
	}

	/**
	 * name selects the record field, title is the header text, and value holds an edit or delete
	 * target or the "{code}" marker.
	 */
	static class Column {
		private String title;
		private String value;
		private String name;

		Column(String name, String title, String value) {
			this.name = name;
			this.title = title;
			this.value = value;
		}

		enum ColumnType {
			TEXT,
			BOOL,
			LINK,
			INT,
			GROUP,
			MONEY,
			QUANTITY
		}
	}
}
