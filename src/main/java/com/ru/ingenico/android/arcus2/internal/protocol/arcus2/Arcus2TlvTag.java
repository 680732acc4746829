/*
 * Holds the TLV tag constants the Arcus2 code uses to address fields, each a PrimitiveTag built
 * from its identifier in hex digits, plus TAGS, an array listing all 25 of them. The class has
 * only static members and a private constructor, so it cannot be instantiated from outside.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import com.ru.ingenico.android.arcus2.internal.tlv.PrimitiveTag;
import com.ru.ingenico.android.arcus2.internal.tlv.Tag;

final class Arcus2TlvTag {

    /**
     * Identifiers have two or four hex digits, for example 89 for the authorization code and 9F02
     * for the amount; PrimitiveTag receives them as strings.
     */
    public static final PrimitiveTag TAG_AMOUNT = new PrimitiveTag("9F02");
    public static final PrimitiveTag TAG_ORIGINAL_AMOUNT = new PrimitiveTag("1F07");
    public static final PrimitiveTag TAG_RECEIPT_NUMBER = new PrimitiveTag("1F06");
    public static final PrimitiveTag TAG_TERMINAL_ID = new PrimitiveTag("9F1C");
    public static final PrimitiveTag TAG_RRN = new PrimitiveTag("1F03");
    public static final PrimitiveTag TAG_AUTH_CODE = new PrimitiveTag("89");
    public static final PrimitiveTag TAG_AUTH_CODE_SOURCE = new PrimitiveTag("1F2D");
    public static final PrimitiveTag TAG_COMMISSION = new PrimitiveTag("1F49");
    public static final PrimitiveTag TAG_COMMISSION_FLAG = new PrimitiveTag("1F68");
    public static final PrimitiveTag TAG_DISCOUNT_FLAG = new PrimitiveTag("1F69");
    public static final PrimitiveTag TAG_COMMISSION_AMOUNT = new PrimitiveTag("1F56");
    /**
     * Identifiers such as 4F, 50, 95, 5A, 5F20, 5F24, 9F02 and 9F39 are the EMV tag numbers for
     * the same data items.
     */
    public static final PrimitiveTag TAG_AID = new PrimitiveTag("4F");
    public static final PrimitiveTag TAG_APPLICATION_LABEL = new PrimitiveTag("50");
    public static final PrimitiveTag TAG_TVR = new PrimitiveTag("95");
    public static final PrimitiveTag TAG_CARD_TYPE_NAME = new PrimitiveTag("1F26");
    public static final PrimitiveTag TAG_TIME = new PrimitiveTag("1F08");
    public static final PrimitiveTag TAG_DATE = new PrimitiveTag("1F09");
    public static final PrimitiveTag TAG_PAN = new PrimitiveTag("5A");
    public static final PrimitiveTag TAG_EXPIRATION_DATE = new PrimitiveTag("5F24");
    public static final PrimitiveTag TAG_TRACK1 = new PrimitiveTag("1F70");
    public static final PrimitiveTag TAG_MERCHANT = new PrimitiveTag("1F47");
    public static final PrimitiveTag TAG_ENC_DATA = new PrimitiveTag("A1A1");
    public static final PrimitiveTag TAG_CARDHOLDER_NAME = new PrimitiveTag("5F20");
    public static final PrimitiveTag TAG_PIN_ENTERED_FLAG = new PrimitiveTag("1F61");
    public static final PrimitiveTag TAG_ENTRY_MODE = new PrimitiveTag("9F39");

    /**
     * Lists every tag declared above in declaration order, 25 in all; a new tag constant is
     * included here only if it is also added to this array.
     */
    public static final Tag[] TAGS = new Tag[]{
            TAG_AMOUNT,
            TAG_ORIGINAL_AMOUNT,
            TAG_RECEIPT_NUMBER,
            TAG_TERMINAL_ID,
            TAG_RRN,
            TAG_AUTH_CODE,
            TAG_AUTH_CODE_SOURCE,
            TAG_COMMISSION,
            TAG_COMMISSION_FLAG,
            TAG_DISCOUNT_FLAG,
            TAG_COMMISSION_AMOUNT,
            TAG_AID,
            TAG_APPLICATION_LABEL,
            TAG_TVR,
            TAG_CARD_TYPE_NAME,
            TAG_TIME,
            TAG_DATE,
            TAG_PAN,
            TAG_EXPIRATION_DATE,
            TAG_TRACK1,
            TAG_MERCHANT,
            TAG_ENC_DATA,
            TAG_CARDHOLDER_NAME,
            TAG_PIN_ENTERED_FLAG,
            TAG_ENTRY_MODE
    };

    private Arcus2TlvTag() {
    }
}
