/*
 * SAX handler that converts a settings XML stream into calls on a SettingsElementListener. Each
 * start tag is wrapped with its attributes in a SaxElement and dispatched by qualified name
 * through an if-else chain. Only List, Group, Table, TableRow, TableAutoRow and Columns also send
 * an end call, and endDocument is forwarded. TableRow is the one recognised start tag whose begin
 * call receives no element, so its attributes are not passed on. Unrecognised tags produce no
 * call, and the handler keeps no state besides the listener.
 */
package com.valrilix.kkt.app.settings;

import com.valrilix.kkt.model.utils.StrUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXmlHandler extends DefaultHandler {
    public SettingsXmlHandler(SettingsElementListener listener) {
        this.listener = listener;
    }

    @Override
    public void startElement (String namespaceURI, String localName, String qName, Attributes attrs)
            throws SAXException {

        // Under the SAX rules a parser may reuse the Attributes object after startElement returns,
        // so listeners should read attributes during their own call.
        dispatchElement(new SaxElement(qName, attrs));
    }

    @Override
    public void endElement (String namespaceURI, String localName, String qName)
            throws SAXException {

        // Names are compared exactly, case included. A tag that dispatchElement handles but that
        // is not listed here, such as Str or Settings, gets no end call.
        if (qName.equals("List")) {
            listener.endList();
        } else if (qName.equals("Group")) {
            listener.endGroup();
        } else if (qName.equals("Table")) {
            listener.endTable();
        } else if (qName.equals("TableRow")) {
            listener.endTableRow();
        } else if (qName.equals("TableAutoRow")) {
            listener.endTableAutoRow();
        } else if (qName.equals("Columns")) {
            listener.endColumns();
        }
    }

    /** End the scope of a DOCUMENT in Namespace. */
    @Override
    public void endDocument() throws SAXException {
        listener.endDocument();
    }

    private void dispatchElement(SaxElement element) {
        String name = element.getName();

        // Fifteen names are checked in turn and at most one can match, since each comparison is an
        // exact equals; "Column" and "Columns" therefore stay distinct. Anything else is ignored.
        if (name.equals("Str")) {
            listener.addStr(element);
        } else if (name.equals("Int")) {
            listener.addInt(element);
        } else if (name.equals("Text")) {
            listener.addText(element);
        } else if (name.equals("Bool")) {
            listener.addBool(element);
        } else if (name.equals("List")) {
            listener.beginList(element);
        } else if (name.equals("Label")) {
            listener.addLabel(element);
        } else if (name.equals("ListItem")) {
            listener.addListItem(element);
        } else if (name.equals("Group")) {
            listener.beginGroup(element);
        } else if (name.equals("Link")) {
            listener.addLink(element);
        } else if (name.equals("Table")) {
            listener.beginTable(element);
        } else if (name.equals("TableRow")) {
            listener.beginTableRow();
        } else if (name.equals("TableAutoRow")) {
            listener.beginTableAutoRow(element);
        } else if (name.equals("Columns")) {
            listener.beginColumns(element);
        } else if (name.equals("Column")) {
            listener.addColumn(element);
        } else if (name.equals("Settings")) {
            listener.addSettingsSection(element);
        }
    }

    /**
     * Pairs a tag name with its SAX attributes. Each getter reads one attribute by exact name and
     * passes it through StrUtils.toEmptyIfNull, because Attributes.getValue returns null for an
     * attribute that is absent.
     */
    public static class SaxElement {
        private String name;
        private Attributes attributes;

        public SaxElement(String name, Attributes attributes) {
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

        String getClassName() {
            return getAttribute("Class");
        }

        String getValue() {
            return getAttribute("Value");
        }

        /**
         * Both boolean getters compare case-insensitively with "true": "TRUE" counts, while "1" or
         * "yes" do not.
         */
        boolean isSelected() {
            return getAttribute("Selected").equalsIgnoreCase("true");
        }

        boolean isTrueValue() {
            return getAttribute("Value").equalsIgnoreCase("true");
        }
    }

    /**
     * The events in XML document
     * */
    public interface SettingsElementListener {
        /**
         * Calls arrive in document order: for nested tags the begin calls come outer first and the
         * end calls inner first, as SAX reports them.
         */
        void addStr(SaxElement element);

        void addInt(SaxElement element);

        void addText(SaxElement element);

        void addBool(SaxElement element);

        void beginList(SaxElement element);

        void addLabel(SaxElement element);

        void addListItem(SaxElement element);

        void endList();

        void beginGroup(SaxElement element);

        void endGroup();

        void addLink(SaxElement element);

        void beginTable(SaxElement element);

        void beginTableRow();

        void endTableRow();

        void beginTableAutoRow(SaxElement element);

        void endTableAutoRow();

        void beginColumns(SaxElement element);

        void endColumns();

        void addColumn(SaxElement element);

        void endTable();

        void addSettingsSection(SaxElement element);

        void endDocument();
    }

    /**
     * Set in the constructor, never replaced and never null-checked.
     */
    private SettingsElementListener listener;
}
