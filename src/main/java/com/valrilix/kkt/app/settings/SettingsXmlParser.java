/*
 * Builds a PageStore tree from a settings XML document. It supplies XmlSerializer with a
 * SettingsXmlHandler and acts as that handler's listener. Field events become elements added to
 * whichever container is current: a table's special row, a table row, a group, or the page itself,
 * tracked by cursor fields that begin and end events set and clear. A Link whose path passes
 * App.getImpl().AssertFileExists, and that is either the catalog index or outside /catalogs/, is
 * parsed by a nested parser that fills the linked Page in place. Only the outermost parser wraps
 * its page in a PageStore at endDocument.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.PageStore.CheckboxField;
import com.valrilix.kkt.app.settings.PageStore.FieldGroup;
import com.valrilix.kkt.app.settings.PageStore.LabelField;
import com.valrilix.kkt.app.settings.PageStore.NumberField;
import com.valrilix.kkt.app.settings.PageStore.Page;
import com.valrilix.kkt.app.settings.PageStore.SelectField;
import com.valrilix.kkt.app.settings.PageStore.SelectField.ChoiceItem;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.app.settings.PageStore.StringField;
import com.valrilix.kkt.app.settings.PageStore.TableSection;
import com.valrilix.kkt.app.settings.PageStore.TextAreaField;
import com.valrilix.kkt.app.settings.SettingsXmlHandler.SaxElement;
import com.valrilix.kkt.app.settings.SettingsXmlHandler.SettingsElementListener;
import com.valrilix.kkt.model.serialization.XmlSerializer;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.utils.StrUtils;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds {@link PageStore} data model from settings XML document.
 */
public class SettingsXmlParser implements SettingsElementListener, XmlSerializer.ISaxParser {
    /**
     * Set only in endDocument of a parser that is not nested. Until then, and always for nested
     * parsers, getModel returns null.
     */
    private PageStore store;
    /**
     * Root page that receives top-level elements and all groups; for a nested parser it is the
     * linked Page being filled.
     */
    private Page model;
    private boolean isNested;

    /**
     * Cursors for the open list, table, table row and group, each null outside its element. The
     * checks in beginList and beginGroup allow only one list and one group to be open at a time.
     */
    private SelectField select;
    private TableSection table;
    private FieldGroup row;
    private FieldGroup group;

    public SettingsXmlParser() {
        // The default root has an empty id, text and value; addSettingsSection later sets its
        // title.
        this(new Page("", "", ""), false);
    }

    public SettingsXmlParser(Page model, boolean isNested) {
        this.model = model;
        this.isNested = isNested;
    }

    public PageStore getModel() {
        return store;
    }

    @Override
    public DefaultHandler createHandler() {
        return new SettingsXmlHandler(this);
    }

    @Override
    public Object getResult() {
        return getModel();
    }

    @Override
    public void addStr(SaxElement element) {
        // The four simple field kinds read id, text and value the same way and differ only in the
        // class created.
        addElement(new StringField(element.getId(), element.getText(), element.getValue()));
    }

    @Override
    public void addInt(SaxElement element) {
        addElement(new NumberField(element.getId(), element.getText(), element.getValue()));
    }

    @Override
    public void addText(SaxElement element) {
        addElement(new TextAreaField(element.getId(), element.getText(), element.getValue()));
    }

    @Override
    public void addBool(SaxElement element) {
        addElement(new CheckboxField(element.getId(), element.getText(), element.getValue()));
    }

    @Override
    public void beginList(SaxElement element) {
        if (select != null) {
            throw new IllegalStateException("nested lists are not supported");
        }
        // The select's own value starts empty; selection is carried by the choices that later
        // ListItem tags add.
        this.select = new SelectField(element.getId(), element.getText(), "");
        addElement(this.select);
    }

    @Override
    public void addLabel(SaxElement element) {
        addElement(new LabelField(element.getId(), element.getText()));
    }

    @Override
    public void addListItem(SaxElement element) {
        // A ListItem outside a List finds select null and throws NullPointerException.
        this.select.addChoice(new ChoiceItem(element.getValue(), element.isSelected()));
    }

    @Override
    public void endList() {
        // Clearing the cursor lets the next List begin; otherwise beginList would throw.
        this.select = null;
    }

    @Override
    public void beginGroup(SaxElement element) {
        if (this.group != null) {
            throw new IllegalStateException("nested groups are not supported");
        }

        this.group = new FieldGroup(element.getId(), element.getText());
        // Groups are always attached to the page root, never to a current table or row, wherever
        // the Group tag appears.
        this.model.addChild(this.group);
    }

    @Override
    public void endGroup() {
        if (this.group == null) {
            throw new IllegalStateException("current group mustn't be null");
        }
        this.group = null;
    }

    @Override
    public void addLink(SaxElement element) {
        // The link is added as a child Page before any file check, so it stays in the tree even
        // when its file is missing or skipped.
        Page p = new Page(element.getId(), element.getText(), element.getValue());
        addElement(p);

        String fName = p.getValue();
        // Example: with the file present, "/catalogs/index.xml" and "/forms/a.xml" are parsed, but
        // "/catalogs/a.xml" is not. The asset is opened by the same value path that was checked.
        if (App.getImpl().AssertFileExists(fName)) {
            // catalogs other than the index are not imported
            if (fName.equals("/catalogs/index.xml") || !fName.startsWith("/catalogs/")) {
                // The nested parser fills p in place. Because isNested is true, its endDocument
                // creates no separate store.
                XmlSerializer.fromStream(new SettingsXmlParser(p, true), App.openAssetFile(p.getValue()));
            }
        }
    }

    @Override
    public void beginTable(SaxElement element) {
        TableSection t = new TableSection(element.getId(), element.getText());
        addElement(t);
        this.table = t;
        // The table's Class attribute becomes the page title of the current model, so when there
        // are several tables the last one wins.
        this.model.setPageTitle(element.getClassName());
    }

    @Override
    public void endTable() {
        // Resetting both cursors sends the fields after a table back to the group or the page.
        this.table = null;
        this.row = null;
    }

    @Override
    public void addColumn(SaxElement element) {
        // A Column outside a Table finds table null and throws NullPointerException.
        this.table.addColumn(element.getId(), element.getText());
    }

    @Override
    public void beginTableRow() {
        // Rows get an empty id and text; fields up to endTableRow go into this row instead of the
        // special row.
        this.row = new FieldGroup("","");
    }

    @Override
    public void endTableRow() {
        // The row joins the table only when it closes, so its fields are already collected by
        // then.
        this.table.addRow(row);
        this.row = null;
    }

    @Override
    public void beginTableAutoRow(SaxElement element) {
        String actions = element.getValue();
        if (StrUtils.isNullOrEmpty(actions)) {
            // A missing or empty Value leaves the special row's flags unchanged.
            return;
        }

        // Substring checks, case-sensitive: "Add,Delete" turns both flags on, "Add" turns only
        // settings on, and "add" sets both flags to false.
        this.table.getSpecialRow().setSettingsEnabled(actions.contains("Add"));
        this.table.getSpecialRow().setDeletable(actions.contains("Delete"));
    }

    @Override
    public void addSettingsSection(SaxElement element) {
        // The Settings tag's Text becomes the page title; if the tag appears more than once, the
        // last one wins.
        this.model.setTitle(element.getText());
    }

    @Override
    public void endDocument() {
        // A nested parser's content already lives in its parent's Page, so only the top-level
        // parse creates a store.
        if (!isNested) {
            this.store = new PageStore(model);
        }
    }

    private void addElement(SettingsElement child) {
        // The order of checks matters. Inside a table, fields go to the special row until a
        // TableRow opens; an open row takes precedence over an open group; the page root is the
        // fallback. Example: a Str inside Group, then Table, then TableRow lands in the row.
        if (table != null && row == null) {
            table.getSpecialRow().addChild(child);
        } else if (row != null) {
            row.addChild(child);
        } else if (group != null) {
            group.addChild(child);
        } else {
            model.addChild(child);
        }
    }

    /**
     * Columns wrappers carry nothing that is used; each Column is handled by addColumn.
     */
    @Override
    public void beginColumns(SaxElement element) {
        //just skip this
    }

    @Override
    public void endColumns() {
        //just skip this
    }

    @Override
    public void endTableAutoRow() {
        //just skip this
    }
}
