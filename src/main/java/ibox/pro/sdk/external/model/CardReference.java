/*
 * Wraps a card reference JSON object that holds an "ID" and a nested "Card" object. An unreadable
 * ID reads as 0.
 */
package ibox.pro.sdk.external.model;

import org.json.JSONObject;

/**
 * Platform representation of a card reference object.
 */
public class CardReference extends JsonModel {

    private static final long SERIAL_VERSION_UID = 8124687493877980744L;

    public CardReference(JSONObject json) {
        super(json);
    }

    /**
     * Unique entity identifier.
     *
     * @return int
     */
    public int getId() {
        try {
            return getJson().getInt(CardReferenceKeys.ID);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get object of card details.
     *
     * @return {@link Transaction2.CardInfo}
     */
    public Transaction2.CardInfo getCard() {
        // Builds a new CardInfo on each call without caching it. A missing or JSON-null "Card", or
        // a failure while building it, gives null.
        try {
            if (getJson().has(CardReferenceKeys.CARD)
                    && !getJson().isNull(CardReferenceKeys.CARD)) {
                return new Transaction2.CardInfo(getJson().getJSONObject(CardReferenceKeys.CARD));
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static class CardReferenceKeys {

        private static final String ID = "ID", CARD = "Card";

    }

}
