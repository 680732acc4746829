/*
 * Holds one parsed receipt: binary tag values, ASCII tag values and two PDS strings. The
 * package-private put and set methods fill it, and the public getters read it back. A getter
 * returns null when a tag was never stored. dump prints everything to standard output and adds the
 * ErrorCodes message to the response code.
 */
package emv.receipt;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to store receipt data.
 */
public class ReceiptData {

    /**
     * All values stored by tags
     */
    private Map<EmvTag, byte[]> binTags = new HashMap<EmvTag, byte[]>();
    /**
     * ASCII values are kept apart from the binary ones, and putting the same tag again replaces
     * the earlier value.
     */
    private Map<EmvTag, String> asciiTags = new HashMap<EmvTag, String>();

    /**
     * Holds PDS values for receipt
     */
    private String receiptPds = "";
    /**
     * Both PDS strings start empty, so their getters return "" rather than null until they are
     * set.
     */
    private String receiptSecondPds = "";

    public int binTagCount() {
        return binTags.size();
    }

    public int asciiTagCount() {
        return asciiTags.size();
    }

    /**
     * Adds the sizes of both maps, so a tag stored in both maps is counted twice.
     */
    public int tagCount() {
        return binTagCount() + asciiTagCount();
    }

    public String getResponseCode() {
        // Returns null when no ResponseCode tag has been stored.
        return getAsciiTag(EmvTag.ResponseCode);
    }

    public String getReceiptPds() {
        return receiptPds;
    }

    public String getReceiptSecondPds() {
        return receiptSecondPds;
    }

    public byte[] getBinTag(EmvTag tag) {
        // Returns the stored array itself, or null for an absent tag.
        return binTags.get(tag);
    }

    public String getBinTagHex(EmvTag tag) {
        return ByteUtils.toHex(getBinTag(tag));
    }

    public String getAsciiTag(EmvTag tag) {
        return asciiTags.get(tag);
    }

    public void dump() {
        System.out.println(String.format("--- BIN tags: %s ---", binTagCount()));
        for (Map.Entry<EmvTag, byte[]> e : binTags.entrySet()) {
            System.out.println(e.getKey() + "=" + ByteUtils.toHex(e.getValue()));
        }
        System.out.println(String.format("--- ASCII tags: %s ---", asciiTagCount()));
        for (Map.Entry<EmvTag, String> e : asciiTags.entrySet()) {
            String s = e.getKey() + "=" + e.getValue();
            // Only ResponseCode gets a message appended, for example
            // "ResponseCode=B4(InvalidErn)"; an unknown code is printed a second time in the
            // brackets.
            if (e.getKey() == EmvTag.ResponseCode) {
                s += "(" + ErrorCodes.toErrorMessage(e.getValue()) + ")";
            }
            System.out.println(s);
        }
        System.out.println("--- Receipt PDS ---");
        System.out.println(getReceiptPds());
        System.out.println("--- Receipt second PDS ---");
        System.out.println(getReceiptSecondPds());
    }

    /*
     * Internal methods to store tags.
     */

    void putBinTag(EmvTag tag, byte[] value) {
        // The array is stored as passed, so later changes to it by the caller show up here.
        binTags.put(tag, value);
    }

    void putAsciiTag(EmvTag tag, String value) {
        asciiTags.put(tag, value);
    }

    /*
     * Internal methods to store PDS values
     */

    void setReceiptPds(String pds) {
        receiptPds = pds;
    }

    void setReceiptSecondPds(String pds) {
        receiptSecondPds = pds;
    }
}
