/*
 * Wraps one linked-card JSON object. Card details come first from the nested "Card" object, which
 * loadCardData parses into a Transaction2.CardInfo. The flat top-level keys are used only when
 * that nested object is missing or fails to parse. The other getters each read one field and fall
 * back to 0, false, DISABLED, "" or null instead of throwing. State is decoded by enum position
 * and status by numeric code.
 */
package ibox.pro.sdk.external.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Card extends JsonModel {

    public Card(JSONObject response) {
        super(response);
    }

    private Transaction2.CardInfo cardInfo;

    /**
     * Parses the nested "Card" object afresh on each call and stores the result in cardInfo. It
     * returns null when that object is missing or CardInfo construction throws.
     */
    private Transaction2.CardInfo loadCardData() {
        try {
            cardInfo = new Transaction2.CardInfo(getJson().getJSONObject(CardKeys.CARD));
        } catch (Exception e) {
            cardInfo = null;
        }
        return cardInfo;
    }

    public int getId() {
        try {
            return getJson().getInt(CardKeys.ID);
        } catch (JSONException e) {
            return 0;
        }
    }

    public CardState getState() {
        try {
            // The number is an index into CardState's declaration order: 0 gives DISABLED and 1
            // gives ENABLED. Any other number throws out of range and falls back to DISABLED, as a
            // missing key does. Reordering the constants changes this mapping.
            return CardState.values()[getJson().getInt(CardKeys.STATE)];
        } catch (Exception e) {
            return CardState.DISABLED;
        }
    }

    public boolean isDeleted() {
        try {
            return getJson().getBoolean(CardKeys.DELETED);
        } catch (JSONException e) {
            return false;
        }
    }

    public String getAlias() {
        try {
            if (getJson().has(CardKeys.ALIAS) && !getJson().isNull(CardKeys.ALIAS)) {
                // An alias made only of whitespace counts as absent. A real alias is returned
                // untrimmed.
                if (getJson().getString(CardKeys.ALIAS).trim().length() != 0) {
                    return getJson().getString(CardKeys.ALIAS);
                }
            }
            // This fallback label is built from the PAN ending, so an ending of "1234" gives "****
            // 1234". With no PAN ending it is just "**** ".
            return "**** " + getPanEnding();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getPanEnding() {
        // Nested card data wins, and the top-level "PANEnding" is read only when that data is
        // absent.
        if (loadCardData() == null) {
            try {
                if (getJson().has(CardKeys.PAN_ENDING) && !getJson().isNull(CardKeys.PAN_ENDING)) {
                    return getJson().getString(CardKeys.PAN_ENDING);
                }
            } catch (JSONException e) {
            }
            return "";
        }
        return loadCardData().getPanEnding();
    }

    public String getPanMasked() {
        if (loadCardData() == null) {
            try {
                if (getJson().has(CardKeys.PAN_MASKED) && !getJson().isNull(CardKeys.PAN_MASKED)) {
                    return getJson().getString(CardKeys.PAN_MASKED);
                }
                return "";
            } catch (Exception e) {
                return "";
            }
        }
        return loadCardData().getPanMasked();
    }

    public double getBalance() {
        try {
            return getJson().getDouble(CardKeys.BALANCE);
        } catch (Exception e) {
            return 0.0D;
        }
    }

    public String getBin() {
        if (loadCardData() == null) {
            try {
                if (getJson().has(CardKeys.BIN) && !getJson().isNull(CardKeys.BIN)) {
                    return getJson().getString(CardKeys.BIN);
                }
                return "";
            } catch (Exception e) {
                return "";
            }
        }
        return loadCardData().getBin();
    }

    public enum CardState {
        DISABLED, ENABLED;
    }

    /**
     * Returns null both for a missing or non-int "Status" and for a code that matches no constant.
     */
    public CardStatus getStatus() {
        try {
            return CardStatus.fromCode(getJson().getInt(CardKeys.STATUS));
        } catch (Exception e) {
            return null;
        }
    }

    public enum CardStatus {
        CREATED(1),
        VERIFYING(2),
        VERIFIED(3),
        FAILED_TO_VERIFY(10);

        private CardStatus(int code) {
            this.code = code;
        }

        int code;

        /**
         * Scans the declared codes in order: 10 gives FAILED_TO_VERIFY, while an unlisted code
         * such as 4 gives null.
         */
        public static CardStatus fromCode(int code) {
            CardStatus[] statuses = CardStatus.values();
            for (CardStatus status : statuses) {
                if (status.code == code)
                    return status;
            }
            return null;
        }
    }

    private static class CardKeys {

        private static final String ID = "ID";
        private static final String STATE = "State";
        private static final String STATUS = "Status";
        private static final String DELETED = "Deleted";
        private static final String ALIAS = "Alias";
        private static final String PAN_ENDING = "PANEnding";
        private static final String PAN_MASKED = "PANMasked";
        private static final String BALANCE = "Balance";
        private static final String BIN = "BIN";
        private static final String CARD = "Card";

    }

}
