/*
 * Visitor over the settings model that writes one HTML page into an HtmlBuilder as the callbacks
 * arrive; getHtml returns whatever has been written so far. The page is opened in
 * beginTaggedSection, which writes the head, scripts, header and nested form containers, and it is
 * closed in beginItem. The visitor must therefore call these two in that order for the markup to
 * balance. Between them, each callback writes one widget or one half of an open/close pair split
 * over two callbacks, so call order decides nesting. Subclasses change only the title text and the
 * top and header blocks, through the protected hooks.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.PageStore.SelectField.ChoiceItem;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.app.settings.SettingsVisitor.SettingsVisitorAdapter;
import com.valrilix.kkt.model.utils.HtmlBuilder;
import com.valrilix.kkt.model.utils.StrUtils;

public class SettingsHtmlRenderer extends SettingsVisitorAdapter {
    public SettingsHtmlRenderer(String title) {
        this.title = title;
    }

    public String getHtml() {
        return builder.toString();
    }

    @Override
    public void beginTaggedSection(String tag, String id, String value) {
        // The adapter's own handling runs before any markup is written.
        super.beginTaggedSection(tag, id, value);
        builder.docHtml5();
        builder.html();

        builder.head();
        builder.metaCharset("UTF-8");
        builder.metaHttpEquiv();
        builder.metaName();
        builder.metaNoCache();
        builder.linkCss("/styles/semantic.min.css");
        builder.linkCss("/styles/custom.css");
        // decorateTitle lets a subclass add to the id before it becomes the page title.
        builder.title(decorateTitle(id));
        builder._head();

        builder.body();
        builder.script("/js/jquery.js");
        builder.script("/js/semantic.min.js");
        builder.script("/js/inputmask.js");
        builder.script("/js/custom.js");

        // renderTop writes just before the refreshed marker, and renderHeader writes inside the
        // pusher div; both hooks are empty in this class.
        renderTop(builder);
        builder.refreshed();

        // Opens three divs (pusher, ui container and the form) that stay open across all later
        // callbacks; beginItem closes them.
        builder.div("pusher");
        renderHeader(builder);
        builder.div("ui container");
        // The value is appended as extra CSS classes. For a value of "wide" the class becomes "ui
        // form wide"; for a null or empty value it stays "ui form".
        String cssClass = "ui form" + (StrUtils.isNullOrEmpty(value) ? "" : " " + value);
        builder.div(cssClass);

    }

    @Override
    public void beginSectionWithValue(String tag, String id, String attributes) {
        // Delegates entirely, so a section with a value renders exactly like a tagged section
        // whose value is the attribute string.
        beginTaggedSection(tag, id, attributes);
    }

    @Override
    public void addValue(SettingsElement element) {
        // Every input name written by this class is the element name followed by indexSuffix()
        // from the adapter.
        builder.text(element.getName() + indexSuffix(), element.getValue());
    }

    @Override
    public void removeValue(SettingsElement element) {
        // Unlike the other field methods here, this one writes its own row and description div
        // around the textarea.
        builder.div("row");
        renderDescription(element);
        builder.div("txt");
        builder.textarea(element.getName() + indexSuffix(), element.getValue());
        builder._div();//div.txt
        builder._div();//div.row
    }

    @Override
    public void finishValue(SettingsElement element) {
        builder.number(element.getName() + indexSuffix(), element.getValue(), 0);
    }

    @Override
    public void beginValue(SettingsElement element) {
        // The box is checked only when the value is "true" in any letter case. Any other text,
        // including an empty string, renders unchecked, and a null value throws.
        builder.checkBox(element.getName() + indexSuffix(), element.getValue().equalsIgnoreCase("true"));
    }

    @Override
    public void endValue(SettingsElement element) {
        // Opens a list that endSection closes; addEntry writes the list's items in between.
        builder.list(element.getName() + indexSuffix(), false);
    }

    @Override
    public void addEntry(ChoiceItem element) {
        // A null selection flag counts as not selected, so the Boolean is never unboxed from null.
        builder.listItem(element.getValue(), element.getSelected() == null ? false : element.getSelected());
    }

    @Override
    public void endSection() {
        builder._list();
    }

    @Override
    public void beginEntry(SettingsElement element) {
        // Opens a fieldset titled by the element; finishDocument writes the matching close.
        builder.fieldset(element.getTitle(), null);
    }

    @Override
    public void finishDocument() {
        builder._fieldset();
    }



    @Override
    public void addText(String content) {
        // Opens a list group with the content; beginDocument writes the matching close.
        builder.listGroup(content);
    }

    @Override
    public void beginDocument() {
        builder._listGroup();
    }

    @Override
    public void addFlag(String content) {
        // Opens the segment, grid and ten wide column divs, writes the label, closes the ten wide
        // column and opens a six wide column. This leaves three divs open, which endBlock closes.
        builder.div("ui segment").div("ui grid").div("ten wide column")
        .w("<label>").w(content).n("</label>")
        ._div()
        .div("six wide column");
    }

    @Override
    public void endBlock() {
        //div.six wide column
        builder._div();
        //div.grid
        builder._div();
        //div.segment
        builder._div();
    }

    @Override
    public void finishEntry(SettingsElement element) {
        builder.href(element.getTitle(), element.getValue());
    }

    @Override
    public void endEntry(SettingsElement element) {
        builder.hrefToDownload(element.getTitle(), element.getValue());
    }

    @Override
    public void beginItem() {
        // Writes an empty error-message div and a hidden divider, then closes the form, container
        // and pusher divs opened in beginTaggedSection and ends body and html. It must therefore
        // run once, after all other output.
        builder.div("ui error message");//open div.ui_error_message
        builder._div();
        builder.div("ui hidden divider");
        builder._div();
        builder._div();
        builder._div();
        builder._div();
        builder._body();
        builder._html();
    }

    @Override
    public void beginArray(String style) {
        // The grid opens after the adapter's beginArray, and endArray closes it before the
        // adapter's endArray, so the two mirror each other.
        super.beginArray(style);
        builder.grid(style);//open ui_grid
    }

    @Override
    public void endArray() {
        builder._grid();//close ui_grid
        super.endArray();
    }

    @Override
    public void addPair(String header, String gid) {
        builder.gridHead(header, gid);
    }

    @Override
    public void setIndex(int index, String value) {
        super.setIndex(index, value);
        // Opens a row carrying the value; endItem closes it before the adapter's endItem runs.
        builder.gridRow("row equip-item", value);//open row
    }

    @Override
    public void endItem() {
        builder._gridRow();//close row
        super.endItem();
    }

    @Override
    public void flush() {
        super.flush();
        // Opens the items container, which beginRoot closes before its super call.
        builder.div("ui grid items-container");
    }

    @Override
    public void beginRoot() {
        builder._div();//close div.ui_grid itemscontainer
        super.beginRoot();
    }

    @Override
    public void endRoot() {
        super.endRoot();

        // Opens a header row that beginGroup closes; addLabel places an add button inside it.
        builder.gridHeadRow("row");//open row
    }

    @Override
    public void addLabel(String value) {
        super.addLabel(value);
        builder.gridHeadButtonAdd(value);
    }

    @Override
    public void beginGroup() {
        builder._gridHeadRow(); //close row
        super.beginGroup();
    }

    @Override
    public void addTitle(String value) {
        super.addTitle(value);
        // Opens a cell holding the value; endGroup closes it.
        builder.gridCell(value);
    }

    @Override
    public void endGroup() {
        builder._gridCell();
        super.endGroup();
    }

    @Override
    public void addComment(String value) {
        // The value is written inside a bare div exactly as given.
        builder.n("<div>" + value + "</div>");
    }

    @Override
    public void addAttribute(String text, String id) {
        builder.submit(text, id);
    }

    @Override
    public void addTriple(String title, String url, String style) {
        builder.button(title, url, style);
    }

    /**
     * Returns the text unchanged; a subclass may return a different page title.
     */
    protected String decorateTitle(String title) {
        return title;
    }

    /**
     * Empty hook that runs right after the scripts, before the refreshed marker.
     */
    protected void renderTop(HtmlBuilder builder) {

    }

    /**
     * Empty hook that runs inside the pusher div, before the form containers.
     */
    protected void renderHeader(HtmlBuilder builder) {

    }

    private void renderDescription(SettingsElement element) {
        builder.div("description");
        builder.n(element.getTitle());
        builder._div();
    }

    private String title;
    /**
     * Created per renderer instance, so each instance builds one independent page.
     */
    private HtmlBuilder builder = HtmlBuilder.createSettingsBuilder();
}
