/*
 * Handles a special result message. The whole payload is decoded as CP1251 text, and its prefix
 * decides which key of the outgoing transaction's extra data receives the text after that prefix.
 * parseCommandData sets successful, and getResponse then returns the inherited response on success
 * or the error response otherwise.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import java.io.UnsupportedEncodingException;

final class SpResult extends Arcus2ProtocolCommand {

    private static final String PIN_SPECIAL_RESULT = "PIN:";
    private static final String PANSHA_SPECIAL_RESULT = "PANSHA:";
    private static final String SERIAL_SPECIAL_RESULT = "SERIAL:";
    private static final String DIALOGS_SPECIAL_RESULT = "DIALOGS:";
    private static final String SGN_START_SPECIAL_RESULT = "SGNRESSTART:";
    private static final String SGNDATASIZE_SPECIAL_REQUEST = "SGNDATASIZE:";
    private static final String SGNDATA_SPECIAL_REQUEST = "SGNDATA:";
    private static final String SGNSIZE_SPECIAL_REQUEST = "SGNSIZE:";
    private static final String SGNSTATE_SPECIAL_REQUEST = "SGNSTATE:";
    private static final String SGN_SPECIAL_RESULT = "SGNRES:";

    /**
     * Set by the last parseCommandData call; it stays false until a known prefix is seen.
     */
    private boolean successful;

    public SpResult() {
        super(CommandType.SPRESULT);
    }

    @Override
    public void parseCommandData(final byte[] data) {
        successful = false;

        String result;
        try {
            result = new String(data, "CP1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = new String(data);
        }

        // Prefixes are tried in order and the first match wins; "SERIAL:12345", for example,
        // stores "12345" as serial_number. Only these four prefixes count as success, so the
        // signature prefixes declared above yield the error response.
        if (result.startsWith(PIN_SPECIAL_RESULT)) {
            // With no outgoing transaction the value is dropped, but the message still counts as
            // successful.
            if (transOut != null) {
                transOut.getExtraData().putString("pin_block", result.substring(PIN_SPECIAL_RESULT.length()));
            }
            successful = true;
        } else if (result.startsWith(PANSHA_SPECIAL_RESULT)) {
            if (transOut != null) {
                transOut.getExtraData().putString("pan_sha1", result.substring(PANSHA_SPECIAL_RESULT.length()));
            }
            successful = true;
        } else if (result.startsWith(SERIAL_SPECIAL_RESULT)) {
            if (transOut != null) {
                transOut.getExtraData().putString("serial_number", result.substring(SERIAL_SPECIAL_RESULT.length()));
            }
            successful = true;
        } else if (result.startsWith(DIALOGS_SPECIAL_RESULT)) {
            if (transOut != null) {
                transOut.getExtraData().putString("dialogs_config", result.substring(DIALOGS_SPECIAL_RESULT.length()));
            }
            successful = true;
        }
    }

    @Override
    public byte[] getResponse() {
        if (successful) {
            return super.getResponse();
        } else {
            return RESPONSE_ERROR;
        }
    }
}
