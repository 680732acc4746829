/*
 * Response carrying the linked cards. Like every ApiResult it keeps only the "Result" object, so
 * "LinkedCards" is read from inside that object.
 */
package ibox.pro.sdk.external.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent a response with a list of cards.
 *
 */
public class CardsResponse extends ApiResult {

    private ArrayList<Card> linkedCards;

    public CardsResponse(JSONObject response) throws JSONException {
        super(response);
    }


    /**
     * Get list of linked cards.
     *
     * @return list of {@link Card}
     */
    public ArrayList<Card> getLinkedCards() {
        if (this.linkedCards == null) {
            try {
                // The list is parsed once and cached. A missing key or a non-object element throws
                // and leaves the list null, so the next call tries again.
                JSONArray array = getJson().getJSONArray(CardsKeys.LINKED_CARDS);
                int len = array.length();
                this.linkedCards = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    this.linkedCards.add(new Card(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                this.linkedCards = null;
            }
        }
        return this.linkedCards;
    }

    private static class CardsKeys {
        private static final String LINKED_CARDS = "LinkedCards";
    }
}
