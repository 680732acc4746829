/*
 * Wraps a merchant account JSON object and exposes its fields through getters that never throw. A
 * missing, null or unreadable value gives "", 0, false or null instead. Text fields go through
 * string2, the ID is read as an int and the single-step flag as a boolean. Lists are parsed on
 * first request and cached in fields. getPaymentOptions turns the "PaymentOptions" array into
 * PaymentOption wrappers, and getPaymentMethodsByKind groups those wrappers by payment category,
 * so it relies on getPaymentOptions filling that list first.
 */
package ibox.pro.sdk.external.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController;

/**
 * Represent account information for merchant.
 * Contains details of merchant.
 *
 */
public class Account extends JsonModel {

    private static final long SERIAL_VERSION_UID = 7537477082974863060L;

    /**
     * Shared reader for every text getter: it returns "" when the key is absent or JSON null, and
     * also when reading the value throws, so a caller can't tell a blank value from a missing one.
     */
    private String string2(String key) {
        try {
            if (getJson().has(key) && !getJson().isNull(key))
                return getJson().getString(key);
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns false for a missing key, for JSON null and for a value that getBoolean rejects.
     */
    public boolean isSingleStepAuthMode() {
        try {
            if (getJson().has(AccountKeys.SINGLE_STEP_AUTH_MODE) && !getJson().isNull(AccountKeys.SINGLE_STEP_AUTH_MODE)) {
                return getJson().getBoolean(AccountKeys.SINGLE_STEP_AUTH_MODE);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 when "ID" is missing or can't be read as an int, so 0 also means no ID.
     */
    public int getId() {
        try {
            return getJson().getInt(AccountKeys.ID);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getEmail() {
        return string2(AccountKeys.EMAIL);
    }

    public String getName() {
        return string2(AccountKeys.NAME);
    }

    public String getBranchName() {
        return string2(AccountKeys.BRANCH_NAME);
    }

    public String getBranchPhone() {
        return string2(AccountKeys.BRANCH_PHONE);
    }

    public String getBranchAddress() {
        return string2(AccountKeys.BRANCH_ADDRESS);
    }

    public String getClientName() {
        return string2(AccountKeys.CLIENT_NAME);
    }

    public String getClientLegalName() {
        return string2(AccountKeys.CLIENT_LEGAL_NAME);
    }

    public String getDeJureAddress() {
        return string2(AccountKeys.ADDRESS_DE_JURE);
    }

    public String getDeFactoAddress() {
        return string2(AccountKeys.ADDRESS_DE_FACTO);
    }

    public String getClientPhone() {
        return string2(AccountKeys.CLIENT_PHONE);
    }

    public String getClientWeb() {
        return string2(AccountKeys.CLIENT_WEB);
    }

    public String getBankName() {
        return string2(AccountKeys.BANK_NAME);
    }

    public String getTerminalName() {
        return string2(AccountKeys.TERMINAL_NAME);
    }

    /**
     * Get tax-ID for merchant.
     *
     * @return String
     */
    public String getTaxId() {
        return string2(AccountKeys.TAX_ID);
    }

    public Account(JSONObject json) {
        super(json);
    }

    /**
     * Cache for getPaymentMethodsByKind, mapping each category to a map of acquirer code to
     * acquirer name. It is null until first built and is reset to null if building fails.
     */
    private HashMap<PaymentController.PaymentCategory, Map<String, String>> paymentMethodsByKind;

    /**
     * Get map of supported Acquirers per payment category.
     * <br>or null
     *
     * @return {@link Map}
     */
    public HashMap<PaymentController.PaymentCategory, Map<String, String>> getPaymentMethodsByKind() {
        // The map is built only once. With no payment options the cache stays null and null is
        // returned. Calling getPaymentOptions here also fills the paymentOptions field that the
        // loop below reads directly.
        if (this.paymentMethodsByKind == null && getPaymentOptions() != null) {
            try {
                this.paymentMethodsByKind = new HashMap<PaymentController.PaymentCategory, Map<String, String>>();
                // Each option's category comes from the declared method "a" on PaymentCategory,
                // looked up by reflection with an EntryMode parameter. setAccessible allows the
                // call even if the method is not public. Invoking it with a null receiver works
                // only for a static method; anything else throws into the catch below.
                Method m = PaymentController.PaymentCategory.class.getDeclaredMethod("a", PaymentController.EntryMode.class);
                m.setAccessible(true);
                for (PaymentOption po : this.paymentOptions) {
                    PaymentController.PaymentCategory key = (PaymentController.PaymentCategory) m.invoke(null, po.getAcquirerType());
                    // Options that share a category are merged into one inner map keyed by
                    // acquirer code, and a repeated code overwrites the earlier name. For example,
                    // codes "A" and "B" in the same category give one entry that holds both.
                    if (this.paymentMethodsByKind.containsKey(key)) {
                        this.paymentMethodsByKind.get(key).put(po.getAcquirerCode(), po.getAcquirerName());
                    } else {
                        // An option whose category comes back null is dropped. A null key is never
                        // inserted, so containsKey never finds it.
                        if (key != null) {
                            Map<String, String> methods = new HashMap<String, String>();
                            methods.put(po.getAcquirerCode(), po.getAcquirerName());
                            this.paymentMethodsByKind.put(key, methods);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure discards the partly built map, so the next call starts over instead
                // of returning incomplete groupings.
                this.paymentMethodsByKind = null;
            }
        }
        return this.paymentMethodsByKind;
    }


    /**
     * Cache for getPaymentOptions. While the key is absent it stays null, and the lookup is
     * repeated on every call.
     */
    private List<PaymentOption> paymentOptions;

    /**
     * Get list of supported Acquirers.
     * <br>or null
     *
     * @return {@link List}
     */
    public List<PaymentOption> getPaymentOptions() {
        if (this.paymentOptions == null) {
            try {
                // A missing or JSON-null "PaymentOptions" leaves the list null rather than empty.
                // An empty array gives an empty list.
                if (getJson().has(AccountKeys.PAYMENT_OPTIONS) && !getJson().isNull(AccountKeys.PAYMENT_OPTIONS)) {
                    JSONArray array = getJson().getJSONArray(AccountKeys.PAYMENT_OPTIONS);
                    this.paymentOptions = new ArrayList<PaymentOption>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        this.paymentOptions.add(new PaymentOption(array.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                // An element that is not a JSON object throws, and the whole list is dropped
                // rather than keeping the options parsed so far.
                this.paymentOptions = null;
            }
        }
        return this.paymentOptions;
    }

    private ArrayList<Card> linkedCards;

    public ArrayList<Card> getLinkedCards() {
        if (this.linkedCards == null) {
            try {
                // There is no presence check here. A missing key throws and is caught below, so a
                // missing array and a bad element both give null, and the parse is retried on the
                // next call.
                JSONArray array = getJson().getJSONArray(AccountKeys.LINKED_CARDS);
                int len = array.length();
                this.linkedCards = new ArrayList<Card>(len);
                for (int i = 0; i < len; i++) {
                    this.linkedCards.add(new Card(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                this.linkedCards = null;
            }
        }
        return this.linkedCards;
    }

    /**
     * Wraps one element of the payment options array, read from "Id", "AcquirerCode" and
     * "AcquirerName". Each getter returns null when its key is missing, JSON null or unreadable.
     */
    public static class PaymentOption extends JsonModel {

        private static final long SERIAL_VERSION_UID = -683619597083571834L;

        public PaymentOption(JSONObject json) {
            super(json);
        }

        /**
         * To get card entry mode.
         * <br>NULL, if card entry mode is undefined.
         *
         * @return {@link PaymentController.EntryMode}
         */
        public PaymentController.EntryMode getAcquirerType() {
            try {
                if (this.getJson().has(PaymentOptionKeys.ID)
                        && !this.getJson().isNull(PaymentOptionKeys.ID)) {
                    // The numeric "Id" is passed to EntryMode.fromCode as an entry-mode code.
                    int id = this.getJson().getInt(PaymentOptionKeys.ID);
                    return PaymentController.EntryMode.fromCode(id);
                }
            } catch (Exception ex) {
            }
            return null;
        }

        /**
         * To get a acquirer code.
         * <br>NULL, if undefined.
         *
         * @return String
         */
        public String getAcquirerCode() {
            try {
                if (this.getJson().has(PaymentOptionKeys.ACQUIRER_CODE)
                        && !this.getJson().isNull(PaymentOptionKeys.ACQUIRER_CODE)) {
                    return this.getJson().getString(PaymentOptionKeys.ACQUIRER_CODE);
                }
            } catch (JSONException e) {
            }
            return null;
        }

        /**
         * To get a acquirer name.
         * <br>NULL, if undefined.
         *
         * @return String
         */
        public String getAcquirerName() {
            try {
                if (this.getJson().has(PaymentOptionKeys.ACQUIRER_NAME)
                        && !this.getJson().isNull(PaymentOptionKeys.ACQUIRER_NAME)) {
                    return this.getJson().getString(PaymentOptionKeys.ACQUIRER_NAME);
                }
            } catch (JSONException e) {
            }
            return null;
        }

        private static class PaymentOptionKeys {
            private static final String ID = "Id", ACQUIRER_CODE = "AcquirerCode", ACQUIRER_NAME = "AcquirerName";
        }

    }

    private static class AccountKeys {
        private static final String SINGLE_STEP_AUTH_MODE = "SingleStepAuthMode",
                ID = "ID", EMAIL = "Email", NAME = "Name", PAYMENT_OPTIONS = "PaymentOptions",
                BRANCH_NAME = "BranchName", BRANCH_PHONE = "BranchPhone",
                BRANCH_ADDRESS = "BranchAdress", CLIENT_NAME = "ClientName",
                CLIENT_LEGAL_NAME = "ClientLegalName", ADDRESS_DE_JURE = "AdressDeJure",
                ADDRESS_DE_FACTO = "AdressDeFacto", CLIENT_PHONE = "ClientPhone",
                CLIENT_WEB = "ClientWeb", BANK_NAME = "BankName", TERMINAL_NAME = "TerminalName",
                TAX_ID = "TaxID", LINKED_CARDS = "LinkedCards";
    }

}
