/*
 * SAX handler that turns a grouped-settings XML stream into calls on a
 * GroupedSettingsElementListener. Each start tag is wrapped with its attributes in a
 * GroupedSaxElement and routed by its qualified name. Only Table, GrpTable, Columns and Group also
 * get an end call, and endDocument is forwarded unchanged. Tags with any other name produce no
 * event in either direction. The handler keeps no state besides the listener, so any tracking of
 * open groups or tables belongs to the listener.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.StrUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GroupedSettingsXmlHandler extends DefaultHandler {
    public GroupedSettingsXmlHandler(GroupedSettingsElementListener aListener) {
        listener = aListener;
    }

    @Override
    public void startElement (String namespaceURI, String localName, String qName, Attributes attrs)
            throws SAXException {

        // The qName is matched, not localName, so a tag written with a prefix is not recognised.
        // Under the SAX rules a parser may reuse the Attributes object after startElement returns,
        // so listeners should read attributes during their own call.
        dispatchElement(new GroupedSaxElement(qName, attrs));
    }

    @Override
    public void endElement (String namespaceURI, String localName, String qName)
            throws SAXException {

	    // Names are compared exactly, case included. List and the leaf tags such as Str, Link or
	    // Column produce no end call, and any name not listed here is ignored.
	    switch(qName)
	    {
		    case "Table":
			    listener.endTable();
			    break;
		    case "GrpTable":
			    listener.endGroupTable();
			    break;
		    case "Columns":
			    listener.endColumns();
			    break;
		    case "Group":
			    listener.endGroup();
			    break;
	    }
    }

    /** End the scope of a DOCUMENT in Namespace. */
    @Override
    public void endDocument() throws SAXException {
        listener.endDocument();
    }

    /**
     * Maps each of the fourteen recognised tag names to one listener call; a name outside the
     * switch produces no call at all.
     */
    private void dispatchElement(GroupedSaxElement element) {
	    switch(element.getName())
	    {
		    case "Str":
			    listener.addStr(element);
			    break;
		    case "Bool":
			    listener.addBool(element);
			    break;
		    case "Int":
			    listener.addInt(element);
			    break;
		    case "Money":
			    listener.addMoney(element);
			    break;
		    case "Quantity":
			    listener.addQuantity(element);
			    break;
		    case "Group":
			    listener.beginGroup(element);
			    break;
		    case "Link":
			    listener.addLink(element);
			    break;
		    case "List":
			    listener.beginList(element);
			    break;
		    case "ListItem":
			    listener.addListItem(element);
			    break;
		    case "Table":
			    listener.beginTable(element);
			    break;
		    case "GrpTable":
			    listener.beginGroupTable(element);
			    break;
		    case "Columns":
			    listener.beginColumns(element);
			    break;
		    case "Column":
			    listener.addColumn(element);
			    break;
		    case "View":
			    listener.addView(element);
			    break;
	    }
    }

    /**
     * Pairs a tag name with its SAX attributes. Each accessor reads one attribute by exact name
     * and passes it through StrUtils.toEmptyIfNull, because Attributes.getValue returns null for
     * an attribute that is absent.
     */
    public static class GroupedSaxElement {
	    public GroupedSaxElement(String name, Attributes attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        String getName() {
            return name;
        }

        String getAttribute (String attributeName) {
            return StrUtils.toEmptyIfNull(attributes.getValue(attributeName));
        }

        String getId() {
            return getAttribute("Id");
        }

        String getText() {
            return getAttribute("Text");
        }

        String getValue() {
            return getAttribute("Value");
        }

	    private String name;
        private Attributes attributes;
    }

    /**
     * The events in XML document
     * */
    public interface GroupedSettingsElementListener {
        /**
         * Calls arrive in document order: for nested tags the begin calls come outer first and the
         * end calls inner first, as SAX reports them.
         */
        void addStr(GroupedSaxElement element);

	    void addBool(GroupedSaxElement element);

	    void addInt(GroupedSaxElement element);

	    void addMoney(GroupedSaxElement element);

	    void addQuantity(GroupedSaxElement element);

        void beginGroup(GroupedSaxElement element);

        void endGroup();

	    void addLink(GroupedSaxElement element);

	    void beginList(GroupedSaxElement element);

	    void addListItem(GroupedSaxElement element);

	    void endTable();

	    void beginGroupTable(GroupedSaxElement element);

	    void endGroupTable();

	    void addView(GroupedSaxElement element);

        void beginTable(GroupedSaxElement element);

        void beginColumns(GroupedSaxElement element);

	    void endColumns();

	    void addColumn(GroupedSaxElement element);

        void endDocument();
    }

    /**
     * Set once in the constructor and never null-checked, so a null listener fails at the first
     * recognised tag or at endDocument.
     */
    private GroupedSettingsElementListener listener;
}
