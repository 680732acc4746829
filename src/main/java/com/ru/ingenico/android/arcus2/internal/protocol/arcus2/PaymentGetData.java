/*
 * Answers a payment data request by reading the option name that follows the command prefix and
 * looking up a matching string in the incoming transaction's extra data. parseCommandData stores
 * the result in response, and getResponse then encodes it, so for each request the two must be
 * called in that order.
 */
package com.ru.ingenico.android.arcus2.internal.protocol.arcus2;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

final class PaymentGetData extends Arcus2ProtocolCommand {

    private static final String OPTION_PAYMENT_ID = "PID";
    private static final String OPTION_TAG29 = "Tag29";
    private static final String OPTION_FVAL1 = "fval1";
    private static final String OPTION_FVAL2 = "fval2";
    private static final String OPTION_FVAL3 = "fval3";

    /**
     * Holds the value chosen by the last parseCommandData call; it is null when the option was
     * unknown, missing or had the wrong length.
     */
    private String response;

    public PaymentGetData() {
        super(CommandType.PAYMENT_GET_DATA);
    }

    @Override
    public void parseCommandData(final byte[] data) {
        // Cleared first so that a previous request's value is never returned for this one.
        response = null;

        if (transIn == null || !transIn.hasExtraData()) {
            return;
        }

        // The bytes after the command prefix are decoded with the default charset and must equal
        // one of the option names exactly; anything else leaves response null.
        String option = new String(Arrays.copyOfRange(data, commandType.length(), data.length));
        switch (option) {
            case OPTION_PAYMENT_ID:
                response = transIn.getExtraData().getString("payment_id", null);
                // A payment id is accepted only when it is exactly 3 characters long.
                if (response != null && response.length() != 3) {
                    response = null;
                }
                break;
            case OPTION_FVAL1:
                response = transIn.getExtraData().getString("payment_field_1", null);
                break;
            case OPTION_FVAL2:
                response = transIn.getExtraData().getString("payment_field_2", null);
                break;
            case OPTION_FVAL3:
                response = transIn.getExtraData().getString("payment_field_3", null);
                break;
            case OPTION_TAG29:
                response = transIn.getExtraData().getString("payment_tag_29", null);
                // Tag 29 data is accepted only when it is exactly 34 characters long.
                if (response != null && response.length() != 34) {
                    response = null;
                }
                break;
        }
    }

    @Override
    public byte[] getResponse() {
        // A missing or empty value yields an empty array, not the error response.
        if (response == null || response.isEmpty()) {
            return new byte[0];
        }

        try {
            // CP1251 is tried first; if the runtime lacks it, the default charset is used.
            return response.getBytes("CP1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return response.getBytes();
        }
    }
}
