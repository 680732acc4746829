/*
 * Response wrapping one transaction, read from "Transaction" inside the result object.
 */
package ibox.pro.sdk.external.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent a response with a object of transaction.
 *
 */
public class TransactionResponse extends ApiResult {

    private static final String TRANSACTION = "Transaction";
    private Transaction2 transaction = null;

    public TransactionResponse(JSONObject response) throws JSONException {
        super(response);
    }


    /**
     * Get {@link Transaction2}.
     *
     * @return {@link Transaction2}
     */
    public Transaction2 getTransaction() {
        try {
            // The transaction is built once and cached. When the key is missing or construction
            // throws, null is returned and the next call tries again.
            if (this.transaction == null) {
                transaction = new Transaction2(getJson().getJSONObject(TRANSACTION));
            }
            return transaction;
        } catch (Exception e) {
            return null;
        }
    }
}
