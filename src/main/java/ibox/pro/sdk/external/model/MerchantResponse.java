package ibox.pro.sdk.external.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantResponse extends ApiResult {

    /**
     * Create MerchantResponse
     *
     * @param response JSONObject
     * @throws JSONException
     */
    public MerchantResponse(JSONObject response) throws JSONException {
        super(response);
    }

    /**
     * Get {@link Account} for merchant.
     * <br>or null
     *
     * @return {@link Account}
     */
    public Account getAccount() {
        // Any failure, including a missing or non-object "Account" entry, yields null instead of
        // an exception. A new Account is built on every call.
        try {
            return new Account(getJson().getJSONObject(MerchantKeys.ACCOUNT));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get tax-ID for merchant.
     *
     * @return String
     */
    public String getTaxId() {
        // Never returns null. The Client object's TaxID is used only when the account has none or
        // only whitespace, and any exception resets the result to empty.
        String result = "";
        try {
            //try to get from Account
            Account account = getAccount();
            if (account != null) {
                result = account.getTaxId();
            }
            //or from Client
            if (result == null || result.trim().length() == 0) {
                // getJSONObject throws when "Client" is missing, and the catch turns that into an
                // empty result.
                JSONObject client = getJson().getJSONObject("Client");
                if (client != null && client.has("TaxID") && !client.isNull("TaxID")) {
                    result = client.getString("TaxID");
                }
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    private static class MerchantKeys {

        private static final String TRANSACTIONS = "Transactions";
        private static final String ACCOUNT = "Account";
        private static final String TAX_ID = "TaxID";
    }
}
