/*
 * Base for one command exchanged in the Arcus2 protocol: it carries the command type, a lazily
 * created Bundle of parsed values, the outgoing and incoming Transaction, an interrupt flag and a
 * software value. Subclasses such as ApplicationInfo override parseCommandData to fill the Bundle
 * through getData, and getResponse picks the reply bytes from the type and the interrupt flag.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ru.ingenico.android.arcus2.Transaction;

class Arcus2ProtocolCommand {

    public static final String EXTRA_DIALOG_TIMEOUT = "dialog_timeout";
    public static final String EXTRA_RESPONSE_CODE = "response_code";
    public static final String EXTRA_OPERATION_ID = "operation_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_INITIAL_TEXT = "initial_text";
    public static final String EXTRA_INPUT_MODE = "input_mode";
    public static final String EXTRA_INPUT_MASK = "input_mask";
    public static final String EXTRA_MAX_KEYS = "max_keys";
    public static final String EXTRA_MENU_ITEMS = "menu_items";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_PAN = "pan";
    public static final String EXTRA_CARD_EXPIRATION = "card_expiration";
    public static final String EXTRA_TELIUM_APPLICATION_FAMILY = "telium_app_family";
    public static final String EXTRA_TELIUM_APPLICATION_VERSION = "telium_app_version";
    public static final String EXTRA_TELIUM_APPLICATION_PROTOCOL = "telium_app_protocol";
    public static final String EXTRA_TELIUM_APPLICATION_BUILD_SYMBOLS = "telium_app_build_symbols";
    public static final String EXTRA_TELIUM_RECEIPT_ENCODING = "telium_app_rcpt_encoding";
    public static final String EXTRA_TELIUM_OS_VERSION = "telium_os_version";
    public static final String EXTRA_TELIUM_SERIAL_NUMBER = "telium_serial_number";
    /**
     * Byte that separates items inside a command payload; ApplicationInfo splits its fields on it.
     */
    public static final byte ITEM_SEPARATOR = 27;
    /**
     * Reply payloads as bytes in the platform default charset; getResponse in this class returns
     * only OK or CANCEL.
     */
    public static final byte[] RESPONSE_OK = "OK".getBytes();
    public static final byte[] RESPONSE_ERROR = "ER".getBytes();
    public static final byte[] RESPONSE_CANCEL = "CANCEL".getBytes();

    protected CommandType commandType = CommandType.NONE;
    /**
     * Stays null until getData or a subclass parse creates it; toString copes with the null case.
     */
    protected Bundle extraData;
    protected int software;

    protected Transaction transOut;
    protected Transaction transIn;
    protected boolean interrupt;

    Arcus2ProtocolCommand(@NonNull CommandType commandType) {
        this.commandType = commandType;
    }

    public Transaction getTransactionIn() {
        return transIn;
    }

    public void setTransactionIn(Transaction transIn) {
        this.transIn = transIn;
    }

    public Transaction getTransactionOut() {
        return transOut;
    }

    public void setTransactionOut(Transaction transOut) {
        this.transOut = transOut;
    }

    /**
     * CANCEL is sent only when an interrupt was requested and this is a PING command; for example
     * interrupt set to true on a MENU command still answers OK.
     */
    public byte[] getResponse() {
        if (interrupt && commandType == CommandType.PING) {
            return RESPONSE_CANCEL;
        }
        return RESPONSE_OK;
    }

    public void setInterruptTransaction(boolean interrupt) {
        this.interrupt = interrupt;
    }

    public void setArcusSoftware(int software) {
        this.software = software;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    /**
     * Groups the five dialog command types; every other type, NONE and PING included, gives false.
     */
    public boolean isUiDialog() {
        return commandType == CommandType.DATA_ENTRY
                || commandType == CommandType.MENU
                || commandType == CommandType.OPERATION_CONFIRMATION
                || commandType == CommandType.WARNING
                || commandType == CommandType.YESNO;
    }

    /**
     * Creates the Bundle on first call and returns the same instance afterwards, so values put by
     * callers and by parseCommandData accumulate in one place.
     */
    @NonNull
    public Bundle getData() {
        if (extraData == null) {
            extraData = new Bundle();
        }
        return extraData;
    }

    /**
     * Default does nothing, so a command type without its own parser keeps extraData null until
     * getData is called.
     */
    public void parseCommandData(byte[] data) {

    }

    @Override
    public String toString() {
        // Prints only the type name followed by a space when no Bundle has been created yet.
        return commandType.name() + " " + ((extraData != null) ? extraData.toString() : "");
    }

}
