/*
 * Response holding two transaction lists from the result object, "Transactions" and "InProcess".
 * Each list is parsed into Transaction2 wrappers on first request and then cached.
 */
package ibox.pro.sdk.external.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsResponse extends ApiResult {

    private static final long SERIAL_VERSION_UID = -1427421327349167049L;
    private ArrayList<Transaction2> transactions;
    private ArrayList<Transaction2> inProcess;

    public TransactionsResponse(JSONObject response) throws JSONException {
        super(response);
    }

    public ArrayList<Transaction2> getTransactions() {
        // A missing or JSON-null "Transactions" is caught by this check and returns null without
        // parsing. A bad element inside the array sets the whole list to null, and the next call
        // retries.
        if (this.transactions == null && getJson().has(TransactionsKeys.TRANSACTIONS) && !getJson().isNull(TransactionsKeys.TRANSACTIONS)) {
            try {
                JSONArray array = getJson().getJSONArray(TransactionsKeys.TRANSACTIONS);
                this.transactions = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    this.transactions.add(new Transaction2(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                this.transactions = null;
            }
        }
        return this.transactions;
    }

    public ArrayList<Transaction2> getInProcess() {
        if (this.inProcess == null) {
            try {
                // There is no presence check here, unlike getTransactions. A missing "InProcess"
                // throws inside the try and becomes null, so a missing key and a bad element give
                // the same result.
                JSONArray array = getJson().getJSONArray(TransactionsKeys.IN_PROCESS);
                int len = array.length();
                this.inProcess = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    this.inProcess.add(new Transaction2(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                this.inProcess = null;
            }
        }
        return this.inProcess;
    }

    private static class TransactionsKeys {
        private static final String TRANSACTIONS = "Transactions";
        private static final String IN_PROCESS = "InProcess";
    }

}
