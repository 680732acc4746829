/*
 * Writes HTML text into one StringBuilder through chained calls, indenting nested elements by two
 * spaces per level of a tracked depth. Each opening method writes a start tag, a line break and
 * one extra indent unit. The matching underscore method calls back() to drop that unit, then
 * writes the end tag. Calls must be paired in nesting order, and each back() relies on the buffer
 * ending with the indent the last line break wrote. Editable controls get an onchange handler
 * chosen once by the factory method, and toString returns everything written so far.
 */
package com.valrilix.kkt.model.utils;

public class HtmlBuilder {


    private static final String _newLine = "\n";
    private final String indent = "  ";

    /**
     * Holds all output; the only removal is back() trimming a trailing indent unit.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Depth of open elements: indent() raises it, and back() lowers it and throws once it would
     * drop below zero.
     */
    private int currentIndent;
    /**
     * Set once in the constructor and written as the onchange value by every control method that
     * adds that attribute.
     */
    private String functionOnChange;

    private static final String FUNCTION_ON_CHANGE_IN_DATABASE = "updateField(this)";
    private static final String FUNCTION_ON_CHANGE_IN_SETTINGS = "updateProperty(this)";

    /**
     * Package-private, so outside callers use the two factories; true selects the database
     * handler, false the settings one.
     */
    HtmlBuilder(boolean isDataBase) {
        if (isDataBase) {
            functionOnChange = FUNCTION_ON_CHANGE_IN_DATABASE;
        } else {
            functionOnChange = FUNCTION_ON_CHANGE_IN_SETTINGS;
        }
    }
    public static HtmlBuilder createDataBaseBuilder() {
        return new HtmlBuilder(true);
    }
    public static HtmlBuilder createSettingsBuilder() {
        return new HtmlBuilder(false);
    }


    @Override
    public String toString() {
        return sb.toString();
    }


    public HtmlBuilder docHtml5() {return n("<!DOCTYPE html>");}

    public HtmlBuilder html() { return n("<html>").indent(); }
    /**
     * Unlike the other closers, this returns nothing and writes no line break after the end tag.
     */
    public void _html() { back().w("</html>"); }


    public HtmlBuilder head() { return n("<head>").indent(); }
    public HtmlBuilder metaCharset(String charset) { return w("<meta charset=\"").w(charset).w("\">").newLine(); }
    public HtmlBuilder metaHttpEquiv() { return w("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">").newLine(); }
    public HtmlBuilder metaName() { return w("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">").newLine();   }
    public HtmlBuilder metaNoCache() { return w("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">").newLine();   }
    public HtmlBuilder title(String value) { return w("<title>").w(value).n("</title>"); }
    public HtmlBuilder linkCss(String src) { return w("<link rel=\"stylesheet\" type=\"text/css\" href=\"").w(src).n("\">"); }
    public HtmlBuilder script(String src) { return w("<script src=\"").w(src).n("\"></script>"); }
    public HtmlBuilder _head() { return back().n("</head>"); }


    public HtmlBuilder body() { return n("<body onpageshow=\"doOnShow();\">").indent(); }
    public HtmlBuilder _body() { return back().n("</body>"); }


    public HtmlBuilder div(String classValue) {
        return tag("div").att("class", classValue).n(">").indent();
    }

    public HtmlBuilder span(String classValue) {
        return tag("span").att("class", classValue).n(">").indent();
    }

    public HtmlBuilder div(String classValue, String id) {
        return tag("div").att("class", classValue).att("id", id).n(">").indent();
    }

    public HtmlBuilder a(String classValue) { return tag("a").att("class", classValue).n(">").indent(); }
    public HtmlBuilder _a() { return back().n("</a>"); }

    /**
     * Writes only "<div" and leaves both the tag and the depth open, so the caller must add
     * attributes and finish the tag.
     */
    public HtmlBuilder div() { return tag("div"); }
    public HtmlBuilder _span() { return back().n("</span>"); }
    public HtmlBuilder _div() { return back().n("</div>"); }


    public HtmlBuilder table() {
        return tag("table").cls("ui single line selectable unstackable table").n(">").indent();
    }
    public HtmlBuilder _table() { return back().n("</table>");   }

    public HtmlBuilder grpTable(String source) {
        return tag("div").att("class", "ui styled fluid accordion").att("data-source", source).n(">").indent();
    }

    public HtmlBuilder _grpTable() { return _div(); }

    public HtmlBuilder tableHeadRow(String classValue) {
        // Opens thead and a tr with class "row"; classValue goes through tableRow's datauuid
        // argument, so it appears as data-owner. _tableHeadRow closes both levels.
        return this.tag("thead").n(">").indent().tableRow("row", null, classValue, null);
    }
    public HtmlBuilder _tableHeadRow() {
        return _tableRow().back().n("</thead>");   }


    public HtmlBuilder tableHead(String value) {
        // The cell and its header div are opened and closed in one call, so the depth is unchanged
        // on return.
        return tableCell().tag("div").att("class", "ui header").w(">").w(value).n("</div>")._tableCell();
    }

    public HtmlBuilder tableHeadButtonEdit(String urlAdd, String urlChoose) {
        HtmlBuilder db = tableCell("right aligned");
        db.button("ui positive circular icon button edit-item","plus icon", urlAdd);
        // Without a choose URL, a disabled button still fills the cell; its null locator makes att
        // write data-url="".
        if (StrUtils.isNullOrEmpty(urlChoose)) { db.button("ui circular icon disabled button", "icon", null); }
        else { db.button("ui positive circular icon button edit-item","folder icon", urlChoose); }
        return db._tableCell();
    }

    public HtmlBuilder _tableRow() { return back().n("</tr>");  }
    public HtmlBuilder tableRows(String classValue) {
        this.tag("tbody");
        if (!StrUtils.isNullOrEmpty(classValue)) cls(classValue);
        n(">").indent();
        return this;
    }

    public HtmlBuilder _tableRows() { return back().n("</tbody>");   }


    public HtmlBuilder tableCell() { return tag("td").n(">").indent();  }
    public HtmlBuilder tableClickableCell(String onclick){ return tag("td").att("onClick", onclick).n(">").indent(); }
    public HtmlBuilder tableCell(String classValue) { return tag("td").cls(classValue).n(">").indent();  }
    public HtmlBuilder _tableCell() {return back().n("</td>");  }




    /**
     * The second class string closes its own quote, so source "x" yields <div class="ui grid
     * tab-item" data-source="x">. _grid closes this div and the outer segment.
     */
    public HtmlBuilder grid(String source) { return div("ui segment").div("ui grid tab-item\" data-source=\"" + source); }
    public HtmlBuilder _grid() { return _div()._div(); }

    /**
     * The header div is written on one line and the outer div is closed again, so the depth is
     * unchanged.
     */
    public HtmlBuilder gridHead(String gridClass, String title) {
        return div(gridClass)
                .tag("div").att("class", "ui header").w(">").w(title).n("</div>")
                ._div();
    }

    public HtmlBuilder gridHeadButtonAdd(String url) {
        return div("center aligned four wide column")
               .button("ui positive circular icon button add-item", "plus icon", url)
                ._div();
    }

    public HtmlBuilder gridHeadRow(String cls) { return div(cls); }
    public HtmlBuilder _gridHeadRow() { return _div(); }

    public HtmlBuilder gridRow(String cls, String data) {
        tag("div").att("class", cls);
        // data-uuid is added only for non-empty data; both null and "" skip it.
        if (!StrUtils.isNullOrEmpty(data)) att("data-uuid", data);
        n(">").indent();
        return this;
    }

    public HtmlBuilder tableRow(String cls, String data, String datauuid, String dataparent) {
        // class is always written, as class="" when cls is null; each data attribute appears only
        // for a non-empty argument.
        this.tag("tr").att("class", cls);
        if (!StrUtils.isNullOrEmpty(data)) att("data-code", data);
        if (!StrUtils.isNullOrEmpty(datauuid)) att("data-owner", datauuid);
        if (!StrUtils.isNullOrEmpty(dataparent)) att("data-parent", dataparent);
        n(">").indent();
        return this;
    }
    public HtmlBuilder paginationMenu() {
        // Opens four levels at once (tfoot, tr, a th spanning three columns, the pagination div),
        // which _paginationMenu undoes in reverse.
        return tag("tfoot").n(">").indent()
                .tag("tr").n(">").indent()
                .tag("th").att("colspan", "3").n(">").indent()
                .div("ui pagination menu");
    }
    public HtmlBuilder _paginationMenu() {
        // Each back() strips the indent left by the previous line break before endTag writes,
        // keeping each closer aligned with its opener.
        return _div().back().endTag("th").back().endTag("tr").back().endTag("tfoot");
    }

    public HtmlBuilder _gridRow() { return _div();    }

    public HtmlBuilder gridCell(String cls) { return div(cls);   }
    public HtmlBuilder _gridCell() {return _div();  }


    public HtmlBuilder text(String name, String value) {
        // The input self-closes with "/>" inside the opened div, and _div closes the wrapper, so
        // the depth returns to where it started.
        return div("ui small input")
                .input().type("text")
                .name(name)
                .value(value)
                .att("onchange", functionOnChange)
                .att("autocomplete", "off")
                .endTag()
                ._div();
    }
    public HtmlBuilder number(String name, String value) {
        // Same as text except for the outer div class and an input class of number; money differs
        // only by the class price.
        return div("ui input").input().cls("number").type("text").name(name).value(value)
                .att("onchange", functionOnChange).att("autocomplete", "off").endTag()._div();
    }
    public HtmlBuilder money(String name, String value) {
        return div("ui input").input().cls("price").type("text").name(name).value(value)
                .att("onchange", functionOnChange).att("autocomplete", "off").endTag()._div();
    }
    public HtmlBuilder textarea(String name, String value) {
        // Only the content passes through screening; the whole textarea sits on one line and
        // leaves the depth unchanged.
        return tag("textarea").cls("largetext").att("onchange", functionOnChange).att("autocomplete", "off").name(name).w(">").w(screening(value)).n("</textarea>");
    }

    public HtmlBuilder number(String name, String value, int val2) {
        // Unlike the two-argument number, this writes type="number" and no number class.
        return div("ui small input").input().type("number").name(name)
                .value(value)
                .att("onchange", functionOnChange)
                .att("autocomplete", "off")
                .endTag()
                ._div();

    }

    public HtmlBuilder refreshed() { return input().id("refreshed").type("hidden").endTag(); }

    /**
     * value is escaped through value(), while id and name are written as given.
     */
    public HtmlBuilder input(String name, String type, String value) {  return input().id(name).name(name).type(type).value(value).att("onchange", functionOnChange).att("autocomplete", "off").endTag();   }
    public HtmlBuilder inputOfType(String type) {return input().type(type).att("autocomplete", "off").endTag(); }

    // Opens a "content ui grid" div below a master toggle checkbox
    public HtmlBuilder masterCheckBox(String label)
    {
        // Starting at depth d, the checkbox div and the fill div each open and close, then one
        // more _div closes an element the caller had open. This leaves "content ui grid" open at
        // depth d, so the caller needs an open element or back() throws.
        return icon("dropdown icon").div("ui master toggle checkbox").inputOfType("checkbox").label(label)._div().div("fill")._div()._div().div("content ui grid");
    }


    public HtmlBuilder inputWithPlaceholder(String name, String type, String placeholder) { return input().id(name).name(name).type(type).att("placeholder", placeholder).endTag(); }
    private HtmlBuilder input(String name, String type, String value, String pattern) { return input().id(name).name(name).type(type).value(value).att("pattern", pattern).endTag(); }


    public HtmlBuilder checkBox(String name, boolean checked) {
        return div("ui toggle checkbox").input()
                .type("checkbox").cls("hidden")
                .checked(checked)
                .name(name)
                .att("onchange", functionOnChange)
                .att("autocomplete", "off")
                .endTag()
                ._div();
    }

    public HtmlBuilder checkBoxChild(String name, boolean checked, String description) {
        return div("ui toggle child checkbox").input()
                    .type("checkbox").cls("hidden")
                    .checked(checked)
                    .name(name)
                    .att("onchange", functionOnChange)
                    .att("autocomplete", "off")
                    .endTag()
                    .label(description)
             ._div();
    }

    public HtmlBuilder fieldset(String title, String condition) {
        // A condition has its quotes turned into &quot; so the attribute stays intact, and the div
        // gains class hideable; without one, a plain segments div opens.
        HtmlBuilder db = ((StrUtils.isNullOrEmpty(condition)) ? div("ui segments") :
                tag("div").att("class", "ui segments hideable").att("condition", condition.replace("\"", "&quot;")).n(">").indent() )
                .div("ui segment")
                .tag("h3").cls("ui header").w(">").w(title).n("</h3>")
                ._div()
                .div("ui segments");
        // Leaves the outer and inner segments divs open; _fieldset closes exactly these two.
        return db;
    }

    public HtmlBuilder _fieldset() { return _div()._div(); }

    public HtmlBuilder listGroup(String title) {

        HtmlBuilder db = div("ui segments").div("ui segment");
        // With a title, the heading segment closes and an inner segments div opens; without one,
        // the segment stays open. Either way, four divs are open after the grid and column,
        // matching the four closes in _listGroup.
        if (!StrUtils.isNullOrEmpty(title))
            db.tag("h3").cls("ui header").w(">").w(title).n("</h3>")
                    ._div()
                    .div("ui segments")
            ;
        db.div("ui grid")
           .div("ui vertical sixteen wide column menu")
        ;
        return db;
    }

    public HtmlBuilder _listGroup() { return _div()._div()._div()._div(); }
    public HtmlBuilder href(String title, String path) { return tag("a").att("href", path).att("class","item").w(">").w(title).endTag("a"); }

    /**
     * The tag name carries a bare download attribute, giving <a download href="..." class="item">.
     */
    public HtmlBuilder hrefToDownload(String title, String path) { return tag("a download").att("href", path).att("class","item").w(">").w(title).endTag("a"); }

    public HtmlBuilder list(String name, boolean canHideElem) {
        // continueTag ends the start tag with a line break, and indent opens a level that _list
        // closes.
        return tag("select").name(name).cls("ui dropdown" + (canHideElem ? " canhide" : "")).att("onchange", functionOnChange).att("autocomplete", "off").continueTag().indent();
    }
    public HtmlBuilder listAndDesc(String name, String label, boolean canHideElem) {
        // Opens the segment, the grid and a second column around the select; _listAndDesc closes
        // the select and these three divs.
        return div("ui segment").div("ui grid").div("eight wide column").label(label)._div()
               .div("eight wide column").list(name, canHideElem);
    }
    public HtmlBuilder _listAndDesc() { return _list()._div()._div()._div();}
    /**
     * The option's value and text are both escaped, and selected="true" is added only when
     * requested.
     */
    public HtmlBuilder listItem(String value, boolean selected) { tag("option").value(value); if (selected) att("selected", "true"); w(">").w(screening(value)).n("</option>"); return this; }
    public HtmlBuilder _list() { return back().n("</select>");    }


    public HtmlBuilder submit(String name, String value) {
       return input().type("submit").name(name).value(value).endTag();
    }

    public HtmlBuilder endTag() { return w("/>").newLine();   }
    public HtmlBuilder endTag(String tagText) { return w("</").w(tagText).w(">").newLine();   }
    public HtmlBuilder continueTag() { return w(">").newLine();  }
    /**
     * Writes the first indent unit itself, because the preceding line break used the old depth.
     */
    public HtmlBuilder indent() { currentIndent++; w(indent); return this;   }
    /**
     * Cuts the last two characters, the indent unit left by newLine or indent, before the end tag
     * is written. A closer at depth 0 throws IllegalStateException, with the depth already lowered
     * to -1.
     */
    private HtmlBuilder back() {
        currentIndent--;
        if (currentIndent >= 0)
            sb.setLength(sb.length() - indent.length());
        else
            throw new IllegalStateException("currentIndent < 0");
        return this;
    }

    public HtmlBuilder n(String txt) { return w(txt).newLine();  }
    /**
     * At depth 2, this writes a line break followed by four spaces.
     */
    private HtmlBuilder newLine() { return w(_newLine).w(StrUtils.repeat(indent, currentIndent));   }
    public HtmlBuilder w(String txt) {
        // Null and empty text are skipped, so att with a null value writes an empty attribute such
        // as data-url="".
        if (txt != null && txt.length() > 0)
            sb.append(txt);
        return this;
    }

    private HtmlBuilder tag(String name) { return w("<").w(name); }
    private HtmlBuilder input() {return tag("input");}
    private HtmlBuilder att(String attr, String value) { return w(" ").w(attr).w("=\"").w(value).w("\""); }
    private HtmlBuilder type(String value) { return att("type", value); }
    private HtmlBuilder value(String value) {
        return att("value", screening(value));
    }

    public String screening(String value)
    {
        // Escapes double quotes and angle brackets: a"<b> becomes a&quot;&lt;b&gt;, and null
        // becomes "".
        if (value == null) return "";
        return value.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
    public HtmlBuilder id(String value) { return att("id", value); }
    public HtmlBuilder cls(String value) { return att("class", value); }
    private HtmlBuilder name(String value) { return att("name", value); }
    /**
     * An unchecked box gets no attribute, because any checked attribute marks an HTML checkbox as
     * checked.
     */
    private HtmlBuilder checked(boolean checked) { return checked ? att("checked", "checked") : this; }

    public HtmlBuilder button(String cls, String clsIcon, String locator) {
        HtmlBuilder db  = tag("button").cls(cls).att("data-url",locator).n(">");
        // The button and its icon sit on separate lines at the current depth, and no level is
        // opened.
        return db.tag("i").cls(clsIcon).w(">").n("</i>").n("</button>");
    }
    public HtmlBuilder icon(String cls) { return tag("i").cls(cls).w(">").n("</i>");  }
    public HtmlBuilder h2(String txt) { return tag("h2").w(">").w(txt).n("</h2>"); }
    public HtmlBuilder label(String txt) { return tag("label").w(">").w(txt).n("</label>"); }
}
