/*
 * Models a tree of settings elements (groups, pages, typed fields, labels and tables) rooted at an
 * index page. It moves their values between that tree and Gson JSON readers, flat string maps and
 * a rendering visitor. Lookups start at the root: dotted paths go through findChild, bare names
 * through findNested's depth-first search, and pages through findPageContaining, which matches a
 * substring of each page's value. Saves enter through PageStore, flow into
 * FieldGroup.setFieldValue or loadFromMap, and end in group save handlers, table save handlers run
 * through RxJava Completables, and the cache service's onSavePage. Tables build each row by
 * copying the cells of their special row, so a row only gets the columns that template already
 * holds.
 */
package com.valrilix.kkt.app.settings;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.app.settings.PageStore.TableSection.TableRow;
import com.valrilix.kkt.model.utils.StrUtils;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PageStore {
    /**
     * Name that getPage and savePageAsync treat as the root page itself instead of searching the
     * tree for it.
     */
    public static final String indexFileName = "index.xml";

    /**
     * Root of the tree; every lookup and save in this class starts here.
     */
    Page indexPage;

    public PageStore(Page indexPage) {
        this.indexPage = indexPage;
    }

    public Page getIndexPage() { return indexPage; }

    /**
     * Returns the root for the index name, otherwise the first page whose value contains fileName,
     * or null if none does. fileName must not be null, since equals is called on it.
     */
    public Page getPage(String fileName) {
        return fileName.equals(indexFileName) ? indexPage : indexPage.findPageContaining(fileName);
    }

    /**
     * Resolves a dotted path from the root. For example, "net.port" looks up child "net" and then
     * its child "port". It returns null when a segment is missing or a middle segment is not a
     * group.
     */
    public SettingsElement findElement(String fullName) {
        return indexPage.findChild(fullName);
    }

    /**
     * When no page value contains pageName, the values are applied to the whole root tree. Because
     * StringField.loadFromMap keys by bare name, any field anywhere with a matching name is
     * updated.
     */
    public void savePageValues(String pageName, Map<String, String> values, final IAppSettingsCacheService settingsCacheService) {
        Page page = indexPage.findPageContaining(pageName);
        if (page == null)
            indexPage.loadFromMap(values);
        else
            page.loadFromMap(values);
        // The cache is notified in both branches, including the fallback to the root.
        settingsCacheService.onSavePage(pageName);
    }

    /**
     * Deferred work: nothing runs until the Single is subscribed. The result is true only when the
     * field reads back the value just written.
     */
    Single<Boolean> savePageAsync(String pageName, String fieldName, String fieldValue, int rowIndex, String ttlFieldName, IAppSettingsCacheService settingsCacheService) {
        return Single.fromCallable(() -> {
            boolean result;
            if (pageName.equals(indexFileName)) {
                result = indexPage.setFieldValue(fieldName, fieldValue, rowIndex, ttlFieldName);
            }
            else {
                // The page is dereferenced without a null check, so pageName must match some page
                // value here. For example, with a page named "net", field "net.port" is passed on
                // as "port".
                Page page = indexPage.findPageContaining(pageName);
                // Field names may be prefixed with the page name
                result = page.setFieldValue(fieldName.startsWith(page.getName()) ? fieldName.substring(page.getName().length() + 1) : fieldName, fieldValue, rowIndex, ttlFieldName);
            }
            // The cache is only told about saves whose value actually stuck.
            if (result)
                settingsCacheService.onSavePage(pageName);
            return result;
        });
    }

    /**
     * Group of child elements kept both as an ordered list, used for rendering and iteration, and
     * as a name index, used for lookups. Children with a null or empty name live only in the list.
     */
    public static class FieldGroup extends SettingsElement {
        protected List<SettingsElement> children = new ArrayList<>();
        private Map<String, SettingsElement> childrenByName = new HashMap<>();

        public FieldGroup(String name, String title) {
            super(name, title);
        }

        /**
         * Finds a table anywhere below this group, then the row, then the named cell. It returns
         * null if the name is not a table or the cell is not a string field. rowIndex must lie in
         * [0, row count), because getRow delegates to List.get.
         */
        public String getRowFieldValue(String fieldName, int rowIndex, String ttlFieldName) {
            SettingsElement ttl = findNested(fieldName);
            if (!(ttl instanceof TableSection))
                return null;

            TableRow row = ((TableSection)ttl).getRow(rowIndex);
            if (row == null)
                return null;
            ttl = row.findChild(ttlFieldName);
            return ttl != null && ttl instanceof StringField ? ttl.getValue() : null;
        }

        public boolean isEmpty() {
            return children.isEmpty();
        }

        /**
         * Handles two cases: a plain string field found anywhere below, or a cell of a table row.
         * The returned boolean compares the written text with getValue, which can differ.
         * Assigning "" to a field with default "5" reads back "5" and yields false. Assigning "on"
         * to a checkbox reads back "true" and also yields false.
         */
        boolean setFieldValue(String fieldName, String fieldValue, int rowIndex, String ttlFieldName) {
            SettingsElement ttl = findNested(fieldName);
            if (ttl == null)
                return false;

            if (ttl instanceof StringField) {
                ((StringField)ttl).assignValue(fieldValue);
                if (saveHandler != null)
                    saveHandler.save(this);
                return fieldValue.equals(ttl.getValue());
            }

            if (ttl instanceof TableSection) {
                TableSection tbl = (TableSection)ttl;
                TableRow row = tbl.getRow(rowIndex);
                if (row == null)
                    return false;
                ttl = row.findChild(ttlFieldName);
                if (ttl == null || !(ttl instanceof StringField))
                    return false;

                ((StringField)ttl).assignValue(fieldValue);
                // The Completable is subscribed without a scheduler, so the table's save handlers
                // run on the calling thread before the group handler. Their errors are swallowed.
                tbl.persistAsync()
                    .subscribe(() -> {}, error -> {});
                if (saveHandler != null) {
                    saveHandler.save(this);
                }
                boolean result = fieldValue.equals(ttl.getValue());
                return result;
            }

            return false;
        }

        /**
         * Callback for group saves; the package-private save only forwards to the subclass's
         * onSave.
         */
        public static abstract class GroupSaveHandler {
            void save(FieldGroup fieldGroup) {
                onSave(fieldGroup);
            }

            protected abstract void onSave(FieldGroup fieldGroup);
        }

        /**
         * Null means saves of this group notify nobody.
         */
        private GroupSaveHandler saveHandler = null;

        public void setSaveHandler(GroupSaveHandler saveHandler) {
            this.saveHandler = saveHandler;
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // The element whose name equals the visitor's name is rendered bare, as its children
            // only. Any other group is wrapped in beginEntry and finishDocument.
            if (!getName().equals(visitor.getName()))
                visitor.beginEntry(this);
            renderChildren(visitor);
            if (!getName().equals(visitor.getName()))
                visitor.finishDocument();
        }

        @Override
        public void readJson(JsonReader reader) {
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    SettingsElement el = childrenByName.get(name);
                    if (el != null)
                        el.readJson(reader);
                    else
                        reader.skipValue();
                }
                reader.endObject();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        public SettingsElement findChild(String fullName) {
            // Splits at the first dot only and recurses with the remainder, so "a.b.c" resolves as
            // a, then "b.c" inside a.
            int n = fullName.indexOf('.');
            if (n < 0)
                return childrenByName.get(fullName);
            String child = fullName.substring(0, n);
            SettingsElement result = childrenByName.get(child);
            if (result == null)
                return null;
            if (!(result instanceof FieldGroup))
                return null;
            return ((FieldGroup)result).findChild(fullName.substring(n + 1));
        }

        protected void renderChildren(SettingsVisitor visitor) {
            // Runs of consecutive Page children get addText("") before the first page and
            // beginDocument after the last. For example, children [field, page, page, field] emit
            // field, addText, page, page, beginDocument, field. String fields and their subclasses
            // are wrapped in addFlag(title) and endBlock. The wrapper is emitted even when the
            // field itself is hidden, because renderIfVisible checks visibility inside.
            boolean writingPages = false;
            for (SettingsElement child: children) {
                if (child instanceof Page) {
                    if (!writingPages)
                        visitor.addText("");
                    writingPages = true;
                }
                else {
                    if (writingPages)
                        visitor.beginDocument();
                    writingPages = false;
                }
                boolean isText = child instanceof StringField;
                if (isText)
                    visitor.addFlag(child.getTitle());
                child.renderIfVisible(visitor);
                if (isText)
                    visitor.endBlock();
            }
            if (writingPages)
                visitor.beginDocument();
        }

        public void addChild(SettingsElement child) {
            // With a duplicate name, both children stay in the list but the index keeps only the
            // later one.
            children.add(child);
            if (StrUtils.isNullOrEmpty(child.getName()))
                return;
            childrenByName.put(child.getName(), child);
        }

        public SettingsElement findNested(String childName) {
            // Tries a direct or dotted lookup first, then searches group children depth-first in
            // list order. It does not look inside TableSections, since they are not FieldGroups.
            SettingsElement result = findChild(childName);
            if (result != null)
                return result;

            for (SettingsElement child: children) {
                if (!(child instanceof FieldGroup))
                    continue;
                SettingsElement found = ((FieldGroup)child).findNested(childName);
                if (found != null)
                    return found;
            }
            // result is null at this point; no match was found at any depth.
            return result;
        }

        public Page findPageContaining(String value) {
            // Null or empty input returns null. Direct Page children are checked before any
            // recursion. Matching uses String.contains on the page value, so "net" matches a page
            // whose value is "network.xml".
            if (StrUtils.isNullOrEmpty(value))
                return null;
            for (SettingsElement child: children) {
                if (child instanceof Page && ((Page)child).value.contains(value))
                    return (Page)child;
            }

            // Second pass: recurses into groups, including pages, since Page extends FieldGroup,
            // and into the rows of tables.
            for (SettingsElement child: children) {
                if (child instanceof FieldGroup) {
                    Page result = ((FieldGroup)child).findPageContaining(value);
                    if (result != null)
                        return result;
                }
                else if (child instanceof TableSection) {
                    TableSection tbl = (TableSection)child;
                    Page result = tbl.findPage(value);
                    if (result != null)
                        return result;
                }
            }

            return null;
        }

        @Override
        public void loadFromMap(Map<String, String> map) {
            // Every child receives the same flat map. Nested groups run their own handlers first,
            // so handlers fire from the innermost group outward.
            for (SettingsElement child : children)
                child.loadFromMap(map);
            if (saveHandler != null)
                saveHandler.save(this);
        }

        public void copyChildrenFrom(FieldGroup row) {
            // Null resets this group to empty with an empty title.
            if (row == null) {
                children = new ArrayList<>();
                childrenByName = new HashMap<>();
                setTitle("");
            }
            else {
                // Shares the source's list and map objects rather than copying them. A later
                // addChild on either group therefore shows up in both.
                this.children = row.children;
                this.childrenByName = row.childrenByName;
                setTitle(row.getTitle());
            }
        }

        @Override
        public void addValues(Map<String, String> map, String baseName) {
            // Builds dotted keys from the base name and group names. With base "a", group "b" and
            // field "c", the key is "a.b.c". Groups with an empty name, such as table rows, pass
            // the base through unchanged.
            for (SettingsElement child: children) {
                if (StrUtils.isNullOrEmpty(getName()))
                    child.addValues(map, baseName);
                else
                    child.addValues(map, (StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName());
            }

        }

        @Override
        public void loadValues(Map<String, String> map, String baseName) {
            // Iterates the name index, so unnamed children are not loaded.
            for (SettingsElement child: childrenByName.values()) {
                child.loadValues(map, (StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName());
            }
        }

        @Override
        protected void addValuesInternal(Map<String, String> map, String baseName, boolean fromRoot) {
            // fromRoot leaves this group's own name out of its children's prefix, and only the top
            // call passes true. toMap on group "net" with field "port" yields key "port"; a nested
            // group "a" holding "x" yields "a.x".
            for (SettingsElement child: children) {
                child.addValuesInternal(map, fromRoot ? "" : (StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName(), false);
            }
        }

        @Override
        public String getValue() {
            // Groups hold no value of their own, so setValue below is a no-op.
            return "";
        }

        @Override
        public void setValue(String value) {
        }
    }

    /**
     * Text field with an optional default; the default is used whenever the stored value is null
     * or empty.
     */
    public static class StringField extends SettingsElement {
        private String value = null;
        private String defaultValue = null;

        public StringField(String name, String title, String defaultValue) {
            super(name, title);
            setDefaultValue(defaultValue);
        }

        public void setDefaultValue(String defaultValue) {
            // An empty default is stored as null, so it never overrides an empty value.
            if (StrUtils.isNullOrEmpty(defaultValue))
                this.defaultValue = null;
            else
                this.defaultValue = defaultValue;
        }

        @Override
        public String getValue() {
            // With value "" and default "8080" this returns "8080". With value null and no default
            // it returns "", so callers never get null.
            if (StrUtils.isNullOrEmpty(value) && defaultValue != null)
                return defaultValue;
            return value == null ? "" : value;
        }

        @Override
        public void setValue(String value) {
            // Empty and null values are logged but still stored.
            if (StrUtils.isNullOrEmpty(value))
                Log.d("LOG", "setString empty for " + getName());
            this.value = value;
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            visitor.addValue(this);
        }

        @Override
        public void readJson(JsonReader reader) {
            // Gson's nextString also accepts numeric tokens and returns their text.
            try {
                value = reader.nextString();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadFromMap(Map<String, String> map) {
            // The key is the bare field name, not a dotted path. An absent key leaves the current
            // value as it is.
            String value = map.get(getName());
            if (value != null) {
                setValue(value);
            }
        }

        public void assignValue(String value) {
            // Stores the value like setValue, but SelectField overrides only this method to keep
            // its item flags in step.
            if (StrUtils.isNullOrEmpty(value))
                Log.d("LOG", "setValue empty for " + getName());
            this.value = value;
        }

        @Override
        protected void addValuesInternal(Map<String, String> map, String baseName, boolean fromRoot) {
            // A field named uuid, in any letter case, is keyed by its own value rather than its
            // name. With base "tbl" and value "abc", the entry is "tbl.abc" mapped to "abc".
            if (!"uuid".equalsIgnoreCase(getName()))
                map.put((StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName(), getValue());
            else 
                map.put((StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getValue(), getValue());
        }

        @Override
        public void loadValues(Map<String, String> map, String baseName) {
            // A missing key stores null, which getValue then turns into the default or "".
            setValue(map.get((StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName()));
        }

        @Override
        public void addValues(Map<String, String> map, String baseName) {
            map.put((StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName(), getValue());
        }
    }

    public static class NumberField extends StringField {
        public NumberField(String name, String title, String defaultValue) {
            super(name, title, defaultValue);
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // Number fields are emitted through finishValue instead of addValue.
            visitor.finishValue(this);
        }

        public int getIntValue() {
            // Parses the text returned by getValue, so the default applies. Text that is empty or
            // not an integer yields 0; for example, "12" gives 12 and "12.5" gives 0.
            String v = getValue();
            try {
                return Integer.valueOf(v);
            }
            catch (Exception e) {
                return 0;
            }
        }
    }

    public static class CheckboxField extends StringField {
        public CheckboxField(String name, String title, String defaultValue) {
            super(name, title, defaultValue);
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            visitor.beginValue(this);
        }

        /**
         * True only when the normalised value is "true".
         */
        public boolean isChecked() {
            return getValue().equalsIgnoreCase("true");
        }

        @Override
        public String getValue() {
            // Normalises any stored text to "true" or "false". "on" or "true" in any letter case
            // count as true, so a default of "on" reads as "true".
            String result = super.getValue();
            if (StrUtils.isNullOrEmpty(result))
                return "false";
            if (result.equalsIgnoreCase("on") || result.equalsIgnoreCase("true"))
                return "true";
            return "false";
        }
    }

    public static class TextAreaField extends StringField {
        public TextAreaField(String name, String title, String defaultValue) {
            super(name, title, defaultValue);
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // Text areas are emitted through removeValue.
            visitor.removeValue(this);
        }
    }

    /**
     * Group whose value is the text that page lookups match against and that render compares with
     * the visitor's name.
     */
    public static class Page extends FieldGroup {
        private String value;
        private String pageTitle;

        public Page(String name, String title, String value) {
            super(name, title);
            this.value = value;
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // Only the page whose value equals the visitor's name renders its children. Any other
            // page produces just a finishEntry call.
            if (!value.equals(visitor.getName()))
                visitor.finishEntry(this);
            else
                renderChildren(visitor);
        }

        @Override
        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }
    }

    public static class SelectField extends StringField {
        /**
         * Option strings; render uses them to rebuild the items when fill reports a change.
         */
        ChoiceList choices;
        /**
         * Guards the items list against render, readJson and assignValue running together.
         */
        private final Object lock = new Object();
        /**
         * Per-option selection flags.
         */
        private List<ChoiceItem> items;

        public static abstract class ChoiceSource {
            protected abstract void fillChoices(List<ChoiceItem> choices);

            /**
             * Keeps the selection across a refill. It takes the first item flagged selected, or
             * else the field's value, clears and refills the list through fillChoices, then flags
             * only the items whose value equals it exactly.
             */
            void applySelection(List<ChoiceItem> items, SelectField choiceField) {
                String selectedValue = choiceField.getValue();
                for (ChoiceItem item: items) {
                    if (item.getSelected() != null && item.getSelected()) {
                        selectedValue = item.getValue();
                        break;
                    }
                }

                items.clear();
                fillChoices(items);
                for (ChoiceItem item: items) {
                    boolean value = item.getValue().equals(selectedValue);
                    item.setSelected(value);
                }
            }
        }

        /**
         * Option value with a selection flag. The boolean constructor stores false as null, so the
         * flag is null or TRUE until setSelected is called. Because equals and hashCode include
         * the flag, an item with a null flag and one with FALSE are not equal.
         */
        public static class ChoiceItem {
            private String value;
            private Boolean selected;

            public ChoiceItem() {
            }

            public ChoiceItem(String value) {
                this(value, false);
            }

            public ChoiceItem(String value, boolean selected) {
                this.value = value;
                this.selected = selected ? true : null;
            }

            public String getValue() {
                return value;
            }

            public Boolean getSelected() {
                return selected;
            }

            public void setSelected(Boolean selected) {
                this.selected = selected;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ChoiceItem that = (ChoiceItem) o;

                if (getSelected() != null ? !getSelected().equals(that.getSelected()) : that.getSelected() != null)
                    return false;
                if (getValue() != null ? !getValue().equals(that.getValue()) : that.getValue() != null)
                    return false;

                return true;
            }

            @Override
            public int hashCode() {
                int result = getValue() != null ? getValue().hashCode() : 0;
                result = 31 * result + (getSelected() != null ? getSelected().hashCode() : 0);
                return result;
            }
        }

        public SelectField(SelectField choiceField) {
            // Takes the source's current value as the new default and copies its ChoiceList. The
            // items list starts empty; createRowWithId fills it afterwards through addChoice.
            this(choiceField.getName(), choiceField.getTitle(), choiceField.getValue());
            choices = new ChoiceList(choiceField.choices);
        }

        public void setFiller(ChoiceList.Filler filler) {
            choices.setFiller(filler);
        }

        /**
         * Appends to both the flagged items and the ChoiceList, so the two views stay aligned.
         */
        public void addChoice(ChoiceItem choice) {
            items.add(choice);
            this.choices.addItem(choice.getValue());
        }

        public SelectField(String name, String title, String defaultValue) {
            super(name, title, defaultValue);
            choices = new ChoiceList(true);
            items = new ArrayList<>();
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // endValue comes before the options and endSection after them.
            visitor.endValue(this);

            synchronized (lock) {
                // The current value is pushed into the ChoiceList before fill. When fill returns
                // true, the items are rebuilt with the flag set only on the option equal to the
                // list's value.
                choices.setValue(getValue());
                boolean shouldRebuild = choices.fill();
                if (shouldRebuild) {
                    items.clear();
                    for (String option : choices.getItems()) {
                        items.add(new ChoiceItem(option, option.equals(choices.getValue())));
                    }
                }

                for (ChoiceItem choice : items) {
                    visitor.addEntry(choice);
                }
            }
            visitor.endSection();
        }

        @Override
        public void readJson(JsonReader reader) {
            String choice;
            try {
                choice = reader.nextString();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            synchronized (lock) {
                for (ChoiceItem item : items) {
                    item.setSelected(item.value.equals(choice));
                }
            }

            Map<String, String> map = new HashMap<>();
            map.put(getName(), choice);
            super.loadFromMap(map);
        }

        @Override
        public void loadFromMap(Map<String, String> map) {
            // Goes through assignValue, so the item flags follow the new value.
            String selectedValue = map.get(getName());
            if (selectedValue != null) {
                assignValue(selectedValue);
            }
        }

        @Override
        public void assignValue(String value) {
            // Flags are updated under the lock before the value is stored.
            synchronized (lock) {
                for (ChoiceItem item : items) {
                    item.setSelected(item.value.equals(value));
                }
            }
            super.assignValue(value);
        }
    }

    /**
     * Read-only text: its title doubles as its value, and JSON and map input are ignored.
     */
    public static class LabelField extends SettingsElement {

        public LabelField(String name, String title) {
            super(name, title);
        }

        public String getValue() {
            return getTitle();
        }

        @Override
        public void setValue(String value) {
            setTitle(value);
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            visitor.addComment(getValue());
        }

        @Override
        public void readJson(JsonReader reader) {
            try {
                // Consumes whatever value follows the name, so the reader stays aligned for the
                // parent's next key.
                reader.skipValue();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadFromMap(Map<String, String> map) {
        }

        @Override
        public void addValues(Map<String, String> map, String baseName) {
        }

        @Override
        public void loadValues(Map<String, String> map, String baseName) {
        }
    }

    /**
     * Grid of rows whose columns are declared by name, in order, with optional titles. Columns
     * without a title are not shown when rendering.
     */
    public static class TableSection extends SettingsElement {
        private List<String> columnNames = new ArrayList<>();
        private Map<String, String> columnTitles = new HashMap<>();
        List<TableRow> rows = new ArrayList<>();

        public static abstract class RowFiller {
            /**
             * Called on each new row after the template cells are copied, and on every row by
             * fillRows.
             */
            private void fill(FieldGroup row) {
                onFill(row);
            }

            protected abstract void onFill(FieldGroup row);
        }

        private RowFiller rowFiller = null;

        public void addColumn(String name, String title) {
            columnNames.add(name);
            columnTitles.put(name, title);
        }

        public void setRowFiller(RowFiller rowFiller) {
            this.rowFiller = rowFiller;
        }

        public void fillRows() {
            if (rowFiller != null) {
                for (TableRow row : rows)
                    rowFiller.fill(row);
            }
        }

        /**
         * Null until the first handler is added; every save path checks for null.
         */
        List<SaveHandler> saveHandlers = null;

        public void addSaveHandler(SaveHandler saveHandler) {
            if (saveHandlers == null)
                saveHandlers = new ArrayList<>();
            this.saveHandlers.add(saveHandler);
        }

        public TableRow getRow(int index) {
            // Delegates to List.get, so the index must lie in [0, row count).
            return rows.get(index);
        }

        public void addRow(FieldGroup row) {
            TableRow newRow = new TableRow(this, row);
            rows.add(newRow);
        }

        public TableRow addNewRow() {
            // Returns the new row at once. The save handlers are started on the io scheduler and
            // their outcome is ignored.
            TableRow newRow = createRow();
            rows.add(newRow);
            persistAsync()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, error -> {});
            return newRow;
        }

        public Single<TableRow> getRowsAsync() {
            // Each subscription creates and appends one more row, then runs the save handlers on
            // the subscribing thread.
            return Single.fromCallable(() -> {
                TableRow newRow = createRow();
                rows.add(newRow);
                persistAsync().subscribe(() -> {}, error -> {});
                return newRow;
            });
        }

        // Runs all save handlers; their results and errors are ignored
        Completable persistAsync() {
            // Handlers run when the Completable is subscribed, on the subscriber's thread. Each
            // handler's own Completable is subscribed separately, so this one completes without
            // waiting for any asynchronous handler work.
            return Completable.fromAction(() -> {
                if (saveHandlers != null) {
                    for (SaveHandler saveHandler : saveHandlers)
                        saveHandler.save(this).subscribe(() -> {}, error -> {});
                }
            });
        }

        /**
         * Callback for table saves; save only forwards to the subclass's onSave.
         */
        public static abstract class SaveHandler {
            Completable save(TableSection tableSection) {
                return onSave(tableSection);
            }

            protected abstract Completable onSave(TableSection tableSection);
        }

        /**
         * Template row that new rows are copied from. Its flags also shape rendering: deletable
         * adds a delete button to each row, and settingsEnabled adds a header label.
         */
        public static class SpecialRow extends TableRow {
            private boolean settingsEnabled = false;
            private boolean deletable = false;

            SpecialRow(TableSection owner) {
                super(owner);
            }

            public boolean isSettingsEnabled() {
                return settingsEnabled;
            }

            public boolean isDeletable() {
                return deletable;
            }

            public void setSettingsEnabled(boolean settingsEnabled) {
                this.settingsEnabled = settingsEnabled;
            }

            public void setDeletable(boolean deletable) {
                this.deletable = deletable;
            }
        }

        /**
         * Created with the section, so it exists before any rows are built.
         */
        private SpecialRow specialRow = new SpecialRow(this);

        public SpecialRow getSpecialRow() {
            return specialRow;
        }

        public List<TableRow> getRows() { return rows; }

        /**
         * Unnamed group holding one row's cells. Because its name is empty, addValues passes the
         * base key to its cells unchanged.
         */
        public static class TableRow extends FieldGroup {
            private TableSection owner;

            TableRow(TableSection owner) {
                super("", "");
                this.owner = owner;
            }

            TableRow(TableSection owner, FieldGroup row) {
                this(owner);
                copyChildrenFrom(row);
            }

            Page getSettingsPage() {
                // Picks the child at the position of "Settings" in the column list. This relies on
                // cells being in column order, which holds only when the template had every
                // earlier column. A failed cast or index is printed and gives null.
                if (!owner.columnNames.contains("Settings"))
                    return null;
                try {
                    return (Page)children.get(owner.columnNames.indexOf("Settings"));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void render(SettingsVisitor visitor) {
                // When a UUID column exists, a UUID cell must be reachable through findNested,
                // since its value is read without a null check.
                String uuid = owner.columnNames.contains("UUID") ? findNested("UUID").getValue() : null;
                visitor.setIndex(owner.rows.indexOf(this), uuid);

                for (SettingsElement child: children) {
                    // Cells whose column has no title, and the Settings cell, get no visible cell.
                    if (StrUtils.isNullOrEmpty(owner.columnTitles.get(child.getName())))
                        continue;
                    if (child.getName().equalsIgnoreCase("Settings"))
                        continue;
                    visitor.addTitle("twelve wide column");
                    child.renderIfVisible(visitor);
                    visitor.endGroup();
                }

                // The action cell appears only when rows are deletable or a Settings column
                // exists, and it holds a button for each.
                if (owner.specialRow.isDeletable() || owner.columnNames.contains("Settings")) {
                    visitor.addTitle("center aligned four wide column");
                    if (owner.columnNames.contains("Settings"))
                        visitor.addTriple("circular ui icon primary item-settings button", "settings icon", null);
                    if (owner.specialRow.isDeletable())
                        visitor.addTriple("circular ui icon negative item-delete button", "trash icon", null);
                    visitor.endGroup();
                }

                visitor.endItem();
            }
        }

        TableSection(String name, String title) {
            super(name, title);
        }

        @Override
        protected void render(SettingsVisitor visitor) {
            // Header: one addPair per titled column except Settings, then rows in order, all
            // between beginArray and endArray.
            visitor.beginArray(getName());
            visitor.endRoot();
            for (String column: columnNames) {
                if (StrUtils.isNullOrEmpty(columnTitles.get(column)))
                    continue;
                if (column.equals("Settings"))
                    continue;
                visitor.addPair("twelve wide column", columnTitles.get(column));
            }
            if (specialRow.isSettingsEnabled())
                visitor.addLabel(null);
            visitor.beginGroup();
            visitor.flush();
            for (TableRow row: rows)
                row.renderIfVisible(visitor);
            visitor.beginRoot();
            visitor.endArray();
        }

        final TableRow createRow() {
            // A random UUID is the id that the "{uuid}" placeholders are replaced with.
            return createRowWithId(UUID.randomUUID().toString());
        }

        // Builds a row from the special row template, substituting {index} and {uuid}
        private TableRow createRowWithId(String id) {
            TableRow newRow = new TableRow(this);
            if (StrUtils.isNullOrEmpty(id))
                id = UUID.randomUUID().toString();
            // One-based position the row takes if appended; with two rows already present, index
            // is "3".
            String index = String.valueOf(rows.size() + 1);
            if (specialRow != null) {
                for (String column : columnNames) {
                    SettingsElement element = specialRow.findChild(column);
                    if (element == null)
                        continue;
                    // Select cells are copied with their options and selection flags.
                    if (element instanceof SelectField) {
                        SelectField other = (SelectField)element;
                        SelectField field = new SelectField(other);
                        for (SelectField.ChoiceItem choice: other.items)
                            field.addChoice(new SelectField.ChoiceItem(choice.getValue(), choice.getSelected() == Boolean.TRUE));
                        newRow.addChild(field);
                    }
                    else if (element instanceof StringField) {
                        String value = element.getValue();
                        // String cells are replaced only when the whole value is a placeholder.
                        // Page values instead have placeholders replaced anywhere, so
                        // "row_{index}.xml" becomes "row_3.xml".
                        if (value.equals("{index}"))
                            value = index;
                        else if (value.equals("{uuid}"))
                            value = id;
                        // Checkbox, number and text-area subtypes are checked before the plain
                        // string field so each copy keeps its type. Template cells of any other
                        // type are not copied.
                        if (element instanceof CheckboxField)
                            newRow.addChild(new CheckboxField(element.getName(), element.getTitle(), value));
                        else if (element instanceof NumberField)
                            newRow.addChild(new NumberField(element.getName(), element.getTitle(), value));
                        else if (element instanceof TextAreaField)
                            newRow.addChild(new TextAreaField(element.getName(), element.getTitle(), value));
                        else
                            newRow.addChild(new StringField(element.getName(), element.getTitle(), value));
                    } else if (element instanceof LabelField)
                        newRow.addChild(new LabelField(element.getName(), element.getTitle()));
                    else if (element instanceof Page) {
                        Page pageSource = (Page) element;
                        String pageValue = pageSource.getValue().replaceAll("\\{index\\}", index).replaceAll("\\{uuid\\}", id);
                        Page newPage = new Page(pageSource.getName(), pageSource.getTitle(), pageValue);
                        newRow.addChild(newPage);
                    }
                }
            }

            // The filler runs last, so it can overwrite the template values.
            if (rowFiller != null)
                rowFiller.fill(newRow);
            return newRow;
        }

        @Override
        public void readJson(JsonReader reader) {
            rows.clear();
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    TableRow row = createRow();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (!columnNames.contains(name) || name.equalsIgnoreCase("uuid")) {
                            reader.skipValue();
                            continue;
                        }
                        SettingsElement child = row.findNested(name);
                        if (reader.peek() == JsonToken.BEGIN_OBJECT)
                            child.readJson(reader);
                        else if (reader.peek() == JsonToken.STRING)
                            child.readJson(reader);
                        else
                            reader.skipValue();
                    }
                    // Rows that ended up with no cells are dropped.
                    if (row.children.size() > 0) {
                        rows.add(row);
                    }
                    reader.endObject();
                }
                reader.endArray();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadFromMap(Map<String, String> map) {
            // "add row" appends a template row and "delete item" runs the save handlers. Neither
            // applies cell values, and neither removes a row here.
            String action = map.get("action");
            if ("add row".equalsIgnoreCase(action)) {
                rows.add(createRow());
                return;
            }
            if ("delete item".equalsIgnoreCase(action)) {
                // Handlers run on the io scheduler only when source names this table, and the
                // caller blocks until the handler loop has run.
                if (saveHandlers != null && getName().equals(map.get("source")))
                    Completable.fromAction(() -> {
                            for (SaveHandler saveHandler : saveHandlers)
                                saveHandler.save(this).subscribe(() -> {}, error -> {});
                        })
                        .subscribeOn(Schedulers.io())
                        .blockingAwait();
                return;
            }

            for (FieldGroup row: rows) {
                for (String columnName: columnNames) {
                    // Cell keys take the form column[rowIndex]; for example, "Name[0]" for the
                    // first row.
                    String value = map.get(columnName + "[" + String.valueOf(rows.indexOf(row)) + "]");
                    if (value == null)
                        continue;
                    SettingsElement element = row.findChild(columnName);
                    if (element == null)
                        continue;
                    // Group cells receive the whole map; other cells get a one-entry map keyed by
                    // the column name, which their loadFromMap reads.
                    if (element instanceof FieldGroup)
                        element.loadFromMap(map);
                    else {
                        Map<String, String> cellMap = new HashMap<>();
                        cellMap.put(columnName, value);
                        element.loadFromMap(cellMap);
                    }
                }
            }
            // After the cells are applied, the save handlers run on the io scheduler without
            // blocking, and errors are ignored.
            Completable.fromAction(() -> {
                    if (saveHandlers != null) {
                        for (SaveHandler saveHandler : saveHandlers)
                            saveHandler.save(this).subscribe(() -> {}, error -> {});
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, error -> {});
        }

        @Override
        protected void addValuesInternal(Map<String, String> map, String baseName, boolean fromRoot) {
            // For table "t" and a row with UUID "u", cell "Name" is keyed "t.u.Name". The uuid
            // cell gets base "t", and StringField's uuid rule then stores "t.u" mapped to "u".
            // Rows without a UUID cell use their index as the id.
            String prefix = (StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName();
            for (TableRow row: rows) {
                SettingsElement uuid = row.findNested("UUID");
                String id = uuid != null ? uuid.getValue() : String.valueOf(rows.indexOf(row));
                for (SettingsElement child: row.children)
                    child.addValuesInternal(map, "uuid".equalsIgnoreCase(child.getName()) ? prefix : prefix + "." + id, false);
            }
        }

        /**
         * Returns the first row, in row order, that contains a matching page.
         */
        public Page findPage(String value) {
            Page result = null;
            for (FieldGroup row: rows) {
                result = row.findPageContaining(value);
                if (result != null)
                    break;
            }
            return result;
        }

        @Override
        public void loadValues(Map<String, String> map, String baseName) {
            rows.clear();
            // With base "root" and table "t", start is "root.t.". Only keys whose remainder parses
            // as a UUID count, such as "root.t.<id>" but not "root.t.<id>.Name". The set drops
            // duplicates and keeps the order the map yields them in.
            String start = baseName + "." + getName() + ".";
            // Row keys are the UUIDs directly following the section prefix
            Set<String> keys = new LinkedHashSet<>();
            for (Map.Entry<String, String> entry: map.entrySet()) {
                if (entry.getKey().startsWith(start)) {
                    String tail = entry.getKey().substring(start.length());
                    try {
                        UUID.fromString(tail);
                        keys.add(tail);
                    }
                    catch (Exception ignored) {
                    }
                }
            }

            // Rows are rebuilt with their stored id, so uuid cells keep it. Each column loads from
            // keys under start plus id, such as "root.t.<id>.Name".
            for (String id: keys) {
                TableRow row = createRowWithId(id);
                for (String columnName: columnNames) {
                    SettingsElement column = row.findNested(columnName);
                    if (column != null)
                        column.loadValues(map, start + id);
                }
                rows.add(row);
            }
        }

        @Override
        public void addValues(Map<String, String> map, String baseName) {
            for (TableRow row: rows) {
                String id = row.findNested("UUID").getValue();
                String key = baseName + "." + getName() + "." + id;
                map.put(key, id);
                row.addValues(map, key);
            }
        }

        @Override
        public String getValue() {
            // Tables have no single value, so setValue below is a no-op.
            return null;
        }

        @Override
        public void setValue(String value) {
        }
    }

    /**
     * Base of every tree element: it holds the name, title and hidden flag. Each subclass defines
     * how it renders, reads JSON and moves to and from maps.
     */
    public static abstract class SettingsElement {
        private String name, title;
        boolean modified;
        private boolean hidden;

        SettingsElement(String name, String title) {
            this.name = name;
            this.title = title;
            this.modified = false;
        }

        protected abstract void render(SettingsVisitor visitor);

        public abstract void readJson(JsonReader reader);
        public abstract void loadFromMap(Map<String, String> map);
        public abstract void addValues(Map<String, String> map, String baseName);
        protected void addValuesInternal(Map<String, String> map, String baseName, boolean fromRoot) {
            // Default flat entry: the dotted base plus the element's name, mapped to its value.
            map.put((StrUtils.isNullOrEmpty(baseName) ? "" : baseName + ".") + getName(), getValue());
        }
        public abstract String getValue();
        public abstract void setValue(String value);
        public abstract void loadValues(Map<String, String> map, String baseName);

        public void renderIfVisible(SettingsVisitor visitor) {
            // A hidden element renders nothing, though containers still emit their own wrapper
            // calls around it.
            if (hidden)
                return;
            render(visitor);
        }

        public Map<String, String> toMap() {
            // Flattens this element's subtree into dotted keys, leaving this element's own name
            // out of the prefix.
            HashMap<String, String> result = new HashMap<>();
            addValuesInternal(result, "", true);
            return result;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }

}
