/*
 * Builds a SettingsPage model from settings XML: GroupedSettingsXmlHandler reads the SAX stream
 * and calls back into this listener, which turns elements into fields. State carries over between
 * callbacks: currentItem is the latest field or table, and while it is a GridField, later str,
 * bool, int, money, quantity and list elements become its columns, not new fields. New fields go
 * into currentGroup when one is open, otherwise onto the page, and groups opened inside it are
 * counted but flattened into it. One parser builds one page, read back through getResult or
 * getModel.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.model.serialization.XmlSerializer;

import org.xml.sax.helpers.DefaultHandler;

public class SettingsPageXmlParser implements XmlSerializer.ISaxParser, GroupedSettingsXmlHandler.GroupedSettingsElementListener {

    /**
     * The page being filled, created once per parser with the registry it was given.
     */
    private final SettingsPage model;
    /**
     * Latest field created; decides whether the next typed element becomes a table column or a new
     * field. Null until the first field is made.
     */
    private SettingsPage.Field currentItem = null;
    /**
     * Open top-level FieldSet that receives new fields, or null when fields go straight onto the
     * page.
     */
    private SettingsPage.FieldSet currentGroup = null;
    /**
     * Count of groups opened inside currentGroup and not yet closed. Example: group A, group B,
     * end, end: B raises it to 1, the first end lowers it to 0, and the second end clears A.
     */
    private int ignoredGroupDepth = 0;

    /**
     * The registry is only passed on to the SettingsPage; the parser itself never reads it.
     */
    public SettingsPageXmlParser(SourceRegistry settingsProvider){
        model = new SettingsPage(settingsProvider);
    }

    @Override
    public Object getResult() {
        return getModel();
    }

    public SettingsPage getModel() {
        return model;
    }

    @Override
    public DefaultHandler createHandler() {
        // Each call makes a new handler, but all of them report into this parser's single state.
        return new GroupedSettingsXmlHandler(this);
    }

    /**
     * Ends of group tables and of the document need no work; currentItem stays as it was.
     */
    @Override
    public void endGroupTable() {

    }
    @Override
    public void endDocument() {

    }
    @Override
    public void addView(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // The view element names the page: its value becomes the entity name and its text the
        // title; a later view overwrites both.
        model.setEntityName(e.getValue());
        model.setTitle(e.getText());
    }

    /**
     * Columns are created one by one in addColumn, so the wrapping element has nothing to record.
     */
    @Override
    public void beginColumns(GroupedSettingsXmlHandler.GroupedSaxElement e) {
    }

    @Override
    public void endColumns() {

    }

    /**
     * Leaving currentItem unchanged means a GridField keeps taking typed elements as columns after
     * its table ends, until beginTable or beginGroupTable replaces it.
     */
    @Override
    public void endTable() {

    }

    @Override
    public void addStr(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Inside a table the element becomes a TEXT column, found or made by its id, instead of a
        // field.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.TEXT);
        } else {
            // Otherwise a new input field becomes currentItem and goes into the open group or onto
            // the page.
            SettingsPage.InputField field = new SettingsPage.InputField(e.getId());

            currentItem = field;
            field.label = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }
    }

    @Override
    public void addBool(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Same split as addStr: a BOOL column in a table, otherwise a check box field.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.BOOL);
        } else {
            SettingsPage.CheckBoxField field = new SettingsPage.CheckBoxField(e.getId());

            currentItem = field;
            field.label = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }
    }

    @Override
    public void addInt(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Same split: an INT column in a table, otherwise a NumberField.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.INT);
        } else {
            SettingsPage.NumberField field = new SettingsPage.NumberField(e.getId());

            currentItem = field;
            field.label = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }

    }

    @Override
    public void addMoney(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Same split: a MONEY column in a table, otherwise a MoneyField.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.MONEY);
        } else {
            SettingsPage.MoneyField field = new SettingsPage.MoneyField(e.getId());

            currentItem = field;
            field.label = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }
    }

    @Override
    public void addQuantity(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Quantity maps to a QUANTITY column in a table but to an IntegerField outside one.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.QUANTITY);
        } else {
            SettingsPage.IntegerField field = new SettingsPage.IntegerField(e.getId());

            currentItem = field;
            field.label = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }
    }

    @Override
    public void addLink(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Only valid inside a table: with no current item findColumn fails with
        // NullPointerException, and with a non-grid item the cast fails.
        SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

        item.findColumn(e.getId(), SettingsPage.Column.ColumnType.LINK);
    }

    @Override
    public void beginList(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // In a table a list becomes a plain TEXT column, and its options are dropped because
        // addListItem only accepts a ListField.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.findColumn(e.getId(), SettingsPage.Column.ColumnType.TEXT);
        } else {
            SettingsPage.ListField field = new SettingsPage.ListField(e.getId());

            currentItem = field;
            // Unlike the other fields, a list stores the element text as its description, not as
            // its label.
            field.description = e.getText();
            if (currentGroup == null) {
                model.addField(field);
            } else {
                currentGroup.children.add(field);
            }
        }
    }

    @Override
    public void addListItem(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // нужно быть уверенным что currentItem имеет тип ListField
        if (currentItem instanceof SettingsPage.ListField) {
            SettingsPage.ListField field = (SettingsPage.ListField) currentItem;

            // The element value serves both as the option value and, compared case-insensitively
            // with "true", as its flag: value TRUE gives flag true, value yes gives false.
            field.options.add(new SettingsPage.ListField.ListOption(e.getValue(), e.getValue().equalsIgnoreCase("true")));
        }
    }

    @Override
    public void beginTable(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // A table always starts a new GridField from the element's id, text and value, even while
        // another table is current.
        currentItem = new SettingsPage.GridField(e.getId(), e.getText(), e.getValue());
        if (currentGroup == null) {
            model.addField(currentItem);
        } else {
            currentGroup.children.add(currentItem);
        }
    }

    @Override
    public void beginGroupTable(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // A group table becomes a CheckGroupField built from the element's id and value; the
        // element text is not used.
        currentItem = new SettingsPage.CheckGroupField(e.getId(), e.getValue());
        if (currentGroup == null) {
            model.addField(currentItem);
        } else {
            currentGroup.children.add(currentItem);
        }
    }

    @Override
    public void addColumn(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Columns go to whichever table kind currentItem holds, with GridField checked first; for
        // any other item, or none, the column is dropped without error.
        if (isTextItem(currentItem)) {
            SettingsPage.GridField item = (SettingsPage.GridField) currentItem;

            item.addColumn(e.getId(), e.getText(), e.getValue());
        } else if (isArrayItem(currentItem)) {
            SettingsPage.CheckGroupField item = (SettingsPage.CheckGroupField) currentItem;

            item.addColumn(e.getId(), e.getText(), e.getValue());
        }
    }

    @Override
    public void beginGroup(GroupedSettingsXmlHandler.GroupedSaxElement e) {
        // Groups do not nest: a group opened while one is open is only counted, and its fields go
        // into the outer group.
        if (currentGroup != null) {
            ignoredGroupDepth++;
            return;
        }
        // The group joins the page when it opens, so it sits among the top-level fields at that
        // point, and later fields fill its children.
        currentGroup = new SettingsPage.FieldSet(e.getId());
        currentGroup.legend = e.getText();
        model.addField(currentGroup);
    }

    @Override
    public void endGroup() {
        // A counted inner group closes first; only when none are left does the outer group close.
        // An extra endGroup with no group open leaves currentGroup null.
        if (ignoredGroupDepth > 0) {
            ignoredGroupDepth--;
            return;
        }
        currentGroup = null;
    }

    private boolean isTextItem(SettingsPage.Field field) {
        // True only when the current item is a table, which switches typed elements into column
        // mode.
        return field != null && field instanceof SettingsPage.GridField;
    }

    private boolean isArrayItem(SettingsPage.Field field) {
        // True for a CheckGroupField, the second kind of item that addColumn accepts.
        return field != null && field instanceof SettingsPage.CheckGroupField;
    }
}
