/*
 * Reads one transaction record from JSON and exposes its fields as typed values, returning
 * fallback defaults instead of throwing. Plain getters read their key from getJson() on every
 * call. The card, currency format, fiscal data and reverse input-type list are built from
 * sub-objects on first use and kept in fields; a failed build leaves the field null, so the next
 * call tries again. getResult combines DisplayMode with a Substate fallback, and isSuccess builds
 * on it. The nested models read their own sub-objects the same way, and the two shared date
 * formatters are locked while parsing.
 */
package ibox.pro.sdk.external.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController;

public final class Transaction2 extends JsonModel
{
    private static final long SERIAL_VERSION_UID = 8240141748360524173L;

    /**
     * Holds the JSON key names read by the outer getters, so each server field name appears in one
     * place only.
     */
    private static final class TransactionKeys
    {
        private static final String KEY_ID = "ID";
        private static final String KEY_DATE = "Date";
        private static final String KEY_DESCRIPTION = "Description";
        private static final String KEY_INVOICE = "Invoice";
        private static final String KEY_FORMAT = "Format";
        private static final String KEY_SCHEDULE_ID = "ScheduleID";
        private static final String KEY_CURRENCY_ID = "CurrencyID";
        private static final String KEY_AMOUNT = "Amount";
        private static final String KEY_AMOUNT_EFF = "AmountEff";
        private static final String KEY_BALANCE = "Balance";
        private static final String KEY_STATE = "State";
        private static final String KEY_SUBSTATE = "Substate";
        private static final String KEY_STATUS = "Status";
        private static final String KEY_OPERATION = "Operation";
        private static final String KEY_LATITUDE = "Latitude";
        private static final String KEY_LONGITUDE = "Longitude";
        private static final String KEY_HAS_PHOTO = "HasPhoto";
        private static final String KEY_PHOTO_URL = "PhotoUrl";
        private static final String KEY_SIGNATURE_REQUIRED = "SignatureRequired";
        private static final String KEY_HAS_SIGNATURE = "HasSignature";
        private static final String KEY_SIGNATURE_URL = "SignatureUrl";
        private static final String KEY_STATE_DISPLAY = "StateDisplay";
        private static final String KEY_LINE1 = "Line1";
        private static final String KEY_LINE2 = "Line2";
        private static final String KEY_INVOICE_URL = "InvoiceUrl";
        private static final String KEY_CARD = "Card";
        private static final String KEY_CAN_CANCEL = "CanCancel";
        private static final String KEY_CAN_RETURN = "CanReturn";
        private static final String KEY_CAN_CANCEL_CNP = "CanCancelCNP";
        private static final String KEY_CAN_CANCEL_CNP_PARTIAL = "CanCancelCNPpartial";
        private static final String KEY_CAN_CANCEL_PARTIAL = "CanCancelPartial";
        private static final String KEY_CAN_RETURN_PARTIAL = "CanReturnPartial";
        private static final String KEY_INPUT_TYPE = "InputType";
        private static final String KEY_DISPLAY_MODE = "DisplayMode";
        private static final String KEY_SCHEDULE_STEP_ID = "ScheduleStepID";
        private static final String KEY_TERMINAL_NAME = "TerminalName";
        private static final String KEY_CARDHOLDER_NAME = "CardholderName";
        private static final String KEY_APPROVAL_CODE = "AcquirerApprovalCode";
        private static final String KEY_AUX_DATA = "AuxData";
        private static final String KEY_REVERSE_CP_INPUT_TYPES = "ReverseCPInputTypes";
        private static final String KEY_EXTERNAL_PAYMENT = "ExternalPayment";
        private static final String KEY_RECEIPT_EMAIL = "ReceiptEmail";
        private static final String KEY_RECEIPT_PHONE = "ReceiptPhone";
        private static final String KEY_EMV_DATA = "EMVData";
        private static final String KEY_ACQUIRER_TRAN_ID = "AcquirerTranID";
        private static final String KEY_RRN = "RRN";
        private static final String KEY_FISCAL_INFO = "FiscalInfo";
    }

    /**
     * Minimal serializable Map.Entry used for the QR title/data pairs built in
     * PaymentLink.getQrDatas; equality and hashing follow the Map.Entry contract, so it equals any
     * other entry with the same key and value.
     */
    private static class SimpleEntry<K, V> implements Serializable, Map.Entry<K, V>
    {
        private static final long SERIAL_VERSION_UID = -8499721149061103585L;

        private K key;
        private V value;

        /**
         * Leaves key and value null; assign can fill them in afterwards.
         */
        protected SimpleEntry() {}

        public SimpleEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        protected void assign(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Copies key and value out of another entry at construction, so a later setValue on either
         * entry does not change the other.
         */
        public SimpleEntry(Map.Entry<? extends K, ? extends V> entry) {
            this.key = entry.getKey();
            this.value = entry.getValue();
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        /**
         * Accepts any Map.Entry, not only SimpleEntry, and compares key and value with null-aware
         * equals; the unchecked cast only serves the getKey and getValue calls.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (object instanceof Map.Entry<?, ?>) {
                @SuppressWarnings("unchecked")
                Map.Entry<K, V> entry = (Map.Entry<K, V>) object;

                return ((key == null ? entry.getKey() == null : key.equals(entry.getKey())))
                        && ((value == null ? entry.getValue() == null : value.equals(entry.getValue())));
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // XOR of the key and value hashes, with null counting as 0, as the Map.Entry hash rule
            // requires; for example an entry whose key and value are both "A" hashes to 0, because
            // the two equal hashes cancel.
            return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            // Prints as key=value, for example "Title=abc"; a null key or value prints as "null".
            return (key + "=" + value);
        }
    }

    /**
     * Substate value that getResult and isSuccess treat as success when DisplayMode gives no
     * result.
     */
    private static final int FINAL_SUBSTATE = 411;
    /**
     * Shared by all instances; the pattern has no zone field, so dates parse in the JVM default
     * time zone, and Locale.ENGLISH keeps parsing independent of the default locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    
    /**
     * Lazily built caches for the Format, ReverseCPInputTypes, Card and FiscalInfo sub-objects;
     * null means not built yet or the last build failed, so the getter tries again on its next
     * call.
     */
    private CurrencyFormat format;
    private List<PaymentController.EntryMode> inputTypes;
    private CardInfo card;
    private FiscalInfo fiscalInfo;

    /**
     * Passes the record to JsonModel; nothing is parsed here, so a malformed record only shows up
     * as default values from the getters.
     */
    public Transaction2(JSONObject json) {
        super(json);
    }

    public String getId() {
        // Pattern shared by the string getters: a missing key or JSON null yields "" rather than
        // null, and any exception while reading also yields "".
        try {
            return getJson().has(TransactionKeys.KEY_ID) && !getJson().isNull(TransactionKeys.KEY_ID) ? getJson().getString(TransactionKeys.KEY_ID) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public CurrencyFormat getFormat() {
        try {
            // Built once from the Format sub-object; if Format is missing or not an object, the
            // JSONException leaves format null and the method returns null.
            if (format == null) {
                format = new CurrencyFormat(getJson().getJSONObject(TransactionKeys.KEY_FORMAT));
            }
        } catch (JSONException e) {
            format = null;
        }

        return format;
    }

    public Date getDate() {
        try {
            // SimpleDateFormat keeps mutable state during a parse, so every parse locks the shared
            // instance; a missing, null or unparsable Date gives null.
            synchronized (DATE_FORMAT) {
                return getJson().has(TransactionKeys.KEY_DATE) && !getJson().isNull(TransactionKeys.KEY_DATE) ? DATE_FORMAT.parse(getJson().getString(TransactionKeys.KEY_DATE)) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public String getDescription() {
        try {
            return getJson().has(TransactionKeys.KEY_DESCRIPTION) && !getJson().isNull(TransactionKeys.KEY_DESCRIPTION) ? getJson().getString(TransactionKeys.KEY_DESCRIPTION) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getInvoice() {
        try {
            return getJson().has(TransactionKeys.KEY_INVOICE) && !getJson().isNull(TransactionKeys.KEY_INVOICE) ? getJson().getString(TransactionKeys.KEY_INVOICE) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public int getScheduleId() {
        try {
            // getInt throws for a missing or non-numeric key, so an absent ScheduleID reads as 0,
            // the same as an explicit 0.
            return getJson().getInt(TransactionKeys.KEY_SCHEDULE_ID);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getCurrencyId() {
        try {
            return getJson().has(TransactionKeys.KEY_CURRENCY_ID) && !getJson().isNull(TransactionKeys.KEY_CURRENCY_ID) ? getJson().getString(TransactionKeys.KEY_CURRENCY_ID) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public double getAmount() {
        try {
            // A missing or non-numeric Amount reads as 0.
            return getJson().getDouble(TransactionKeys.KEY_AMOUNT);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the boxed AmountEff; when it is missing or unreadable the method falls back to
     * getAmount, so a record with Amount 150.0 and no AmountEff reports 150.0 here.
     */
    public Double getAmountEff() {
        try {
            return getJson().getDouble(TransactionKeys.KEY_AMOUNT_EFF);
        } catch (Exception e) {
            return getAmount();
        }
    }

    public double getBalance() {
        try {
            // A missing or non-numeric Balance reads as 0, the same as a real zero balance.
            return getJson().getDouble(TransactionKeys.KEY_BALANCE);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getStatus() {
        try {
            return getJson().has(TransactionKeys.KEY_STATUS) && !getJson().isNull(TransactionKeys.KEY_STATUS) ? getJson().getString(TransactionKeys.KEY_STATUS) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getOperation() {
        try {
            return getJson().has(TransactionKeys.KEY_OPERATION) && !getJson().isNull(TransactionKeys.KEY_OPERATION) ? getJson().getString(TransactionKeys.KEY_OPERATION) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returned boxed, so a missing coordinate is null and can be told apart from a real 0.0.
     */
    public Double getLatitude() {
        try {
            return getJson().getDouble(TransactionKeys.KEY_LATITUDE);
        } catch (Exception e) {
            return null;
        }
    }

    public Double getLongitude() {
        try {
            return getJson().getDouble(TransactionKeys.KEY_LONGITUDE);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasPhoto() {
        try {
            // Boolean flags read as false when the key is missing or does not hold a boolean
            // value.
            return getJson().getBoolean(TransactionKeys.KEY_HAS_PHOTO);
        } catch (Exception e) {
            return false;
        }
    }

    public String getPhotoUrl() {
        try {
            return getJson().has(TransactionKeys.KEY_PHOTO_URL) && !getJson().isNull(TransactionKeys.KEY_PHOTO_URL) ? getJson().getString(TransactionKeys.KEY_PHOTO_URL) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSignatureRequired() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_SIGNATURE_REQUIRED);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasSignature() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_HAS_SIGNATURE);
        } catch (Exception e) {
            return false;
        }
    }

    public String getSignatureUrl() {
        try {
            return getJson().has(TransactionKeys.KEY_SIGNATURE_URL) && !getJson().isNull(TransactionKeys.KEY_SIGNATURE_URL) ? getJson().getString(TransactionKeys.KEY_SIGNATURE_URL) : "";
        } catch (Exception e) {
            return "";
        }
    }

    // Falls back to the state text when there is no second line
    public String getDisplayStatus() {
        // getLine2 returns null only when Line2 is missing, JSON null or unreadable, so an empty
        // Line2 is returned as is instead of falling back; for example, Line2 "" gives "", while
        // no Line2 gives the StateDisplay text.
        return getLine2() == null ? getStateDisplay() : getLine2();
    }

    /**
     * The address line comes straight from Line1, which reads as "" when absent.
     */
    public String getAddressLine1() {
        return getLine1();
    }

    public String getInvoiceUrl() {
        try {
            return getJson().has(TransactionKeys.KEY_INVOICE_URL) && !getJson().isNull(TransactionKeys.KEY_INVOICE_URL) ? getJson().getString(TransactionKeys.KEY_INVOICE_URL) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public CardInfo getCard() {
        // Cached after the first successful build; on failure the method returns null without
        // storing anything, so a later call retries the Card sub-object.
        if (card == null) {
            try {
                card = new CardInfo(getJson().getJSONObject(TransactionKeys.KEY_CARD));
            } catch (Exception e) {
                return null;
            }
        }

        return card;
    }

    public HashMap<String, String> getEmvData() {
        // json stays null when EMVData is missing or JSON null, which makes the method return null
        // rather than an empty map.
        JSONObject json = null;
        try {
            if (getJson().has(TransactionKeys.KEY_EMV_DATA) && !getJson().isNull(TransactionKeys.KEY_EMV_DATA)) {
                json = getJson().getJSONObject(TransactionKeys.KEY_EMV_DATA);
            }
        } catch (Exception e) {
            // Any failure reading EMVData as an object also yields null.
            return null;
        }

        HashMap<String, String> data = null;
        if (json != null) {
            try {
                // Entries with an empty key, a JSON null value or an empty string value are
                // skipped; for example {"a":"x","b":"","c":null} yields a map holding only a=x,
                // and an EMVData object with no usable entries gives an empty map.
                data = new HashMap<String, String>();
                for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                    String key = keys.next();
                    if (key != null && key.length() > 0) {
                        if (!json.isNull(key)) {
                            if (json.getString(key).length() > 0) {
                                data.put(key, json.getString(key));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on any entry discards the partly filled map, so the caller gets null
                // instead of a partial result.
                data = null;
            }
        }

        return data;
    }

    /**
     * The six permission flags below each read one boolean and default to false when missing or
     * not boolean, so an absent flag means the action is not offered.
     */
    public boolean canCancel() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_CANCEL);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canReturn() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_RETURN);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canCancelCnp() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_CANCEL_CNP);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canCancelCnpPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_CANCEL_CNP_PARTIAL);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canCancelPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_CANCEL_PARTIAL);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canReturnPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.KEY_CAN_RETURN_PARTIAL);
        } catch (Exception e) {
            return false;
        }
    }

    public String getAcquirerApprovalCode() {
        try {
            return getJson().has(TransactionKeys.KEY_APPROVAL_CODE) && !getJson().isNull(TransactionKeys.KEY_APPROVAL_CODE) ? getJson().getString(TransactionKeys.KEY_APPROVAL_CODE) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getAcquirerTranId() {
        try {
            return getJson().has(TransactionKeys.KEY_ACQUIRER_TRAN_ID) && !getJson().isNull(TransactionKeys.KEY_ACQUIRER_TRAN_ID) ? getJson().getString(TransactionKeys.KEY_ACQUIRER_TRAN_ID) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public int getScheduleStepId() {
        try {
            // Unlike getScheduleId this checks presence first, but the outcome is the same:
            // missing, null or non-numeric gives 0.
            return getJson().has(TransactionKeys.KEY_SCHEDULE_STEP_ID) && !getJson().isNull(TransactionKeys.KEY_SCHEDULE_STEP_ID) ? getJson().getInt(TransactionKeys.KEY_SCHEDULE_STEP_ID) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTerminalName() {
        try {
            return getJson().has(TransactionKeys.KEY_TERMINAL_NAME) && !getJson().isNull(TransactionKeys.KEY_TERMINAL_NAME) ? getJson().getString(TransactionKeys.KEY_TERMINAL_NAME) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getCardholderName() {
        try {
            return getJson().has(TransactionKeys.KEY_CARDHOLDER_NAME) && !getJson().isNull(TransactionKeys.KEY_CARDHOLDER_NAME) ? getJson().getString(TransactionKeys.KEY_CARDHOLDER_NAME) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public PaymentController.EntryMode getInputType() {
        try {
            // The numeric InputType code is mapped through EntryMode.fromCode; a missing or null
            // key gives null.
            return getJson().has(TransactionKeys.KEY_INPUT_TYPE) && !getJson().isNull(TransactionKeys.KEY_INPUT_TYPE) ? PaymentController.EntryMode.fromCode(getJson().getInt(TransactionKeys.KEY_INPUT_TYPE)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public TransactionResult getResult() {
        try {
            // DisplayMode takes priority: when present, its code goes through
            // TransactionResult.fromCode, so an unknown code such as 7 gives null without looking
            // at the substate. Only when DisplayMode is absent or null does a Substate equal to
            // FINAL_SUBSTATE give SUCCESS; otherwise the result is null.
            return getJson().has(TransactionKeys.KEY_DISPLAY_MODE) && !getJson().isNull(TransactionKeys.KEY_DISPLAY_MODE) ? TransactionResult.fromCode(getJson().getInt(TransactionKeys.KEY_DISPLAY_MODE)) : (getSubstate() == FINAL_SUBSTATE ? TransactionResult.SUCCESS : null);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getAuxData() {
        // Stays null when AuxData is missing, JSON null or not an object; the exception is
        // swallowed, so that starting null is what the method returns.
        JSONObject auxData = null;

        try {
            if (getJson().has(TransactionKeys.KEY_AUX_DATA) && !getJson().isNull(TransactionKeys.KEY_AUX_DATA)) {
                auxData = getJson().getJSONObject(TransactionKeys.KEY_AUX_DATA);
            }
        } catch (Exception e) {
        }

        return auxData;
    }

    /**
     * With no known result, success depends only on the substate equalling FINAL_SUBSTATE. With a
     * known result, only DECLINED and REVERSED count as not successful.
     */
    public boolean isSuccess() {
        // Worked cases: DisplayMode 1 gives SUCCESS, so true; DisplayMode 2 gives REVERSE, which
        // is neither DECLINED nor REVERSED, so true; DisplayMode 9 gives null, so the substate
        // decides; no DisplayMode with Substate 411 gives true. getResult is computed up to three
        // times here.
        return getResult() == null ? getSubstate() == FINAL_SUBSTATE : !(getResult() == TransactionResult.DECLINED || getResult() == TransactionResult.REVERSED);
    }

    public List<PaymentController.EntryMode> getReverseCpInputTypes() {
        // Built once from the ReverseCPInputTypes array; codes for which EntryMode.fromCode gives
        // null are dropped. A missing array or a non-integer element leaves the field null, so the
        // method returns null and tries again next time.
        if (inputTypes == null) {
            try {
                JSONArray array = getJson().getJSONArray(TransactionKeys.KEY_REVERSE_CP_INPUT_TYPES);
                final int SIZE = array.length();
                // The array length is only an upper bound on the size, since skipped codes make
                // the list shorter.
                inputTypes = new ArrayList<PaymentController.EntryMode>(SIZE);
                for (int i = 0; i < SIZE; i++) {
                    PaymentController.EntryMode inpuType = PaymentController.EntryMode.fromCode(array.getInt(i));
                    if (inpuType != null) {
                        inputTypes.add(inpuType);
                    }
                }
            } catch (Exception e) {
                inputTypes = null;
            }
        }

        return inputTypes;
    }

    public boolean isStateCompleted() {
        // Compares the raw State with 500; a missing or non-numeric State reads as 0 and so never
        // counts as completed.
        return getState() == 500;
    }

    private int getState() {
        try {
            // A missing or unreadable State reads as 0.
            return getJson().getInt(TransactionKeys.KEY_STATE);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getSubstate() {
        try {
            // A missing or unreadable Substate reads as 0, which never matches FINAL_SUBSTATE.
            return getJson().getInt(TransactionKeys.KEY_SUBSTATE);
        } catch (Exception e) {
            return 0;
        }
    }

    private String getStateDisplay() {
        try {
            return getJson().has(TransactionKeys.KEY_STATE_DISPLAY) && !getJson().isNull(TransactionKeys.KEY_STATE_DISPLAY) ? getJson().getString(TransactionKeys.KEY_STATE_DISPLAY) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private String getLine1() {
        try {
            return getJson().has(TransactionKeys.KEY_LINE1) && !getJson().isNull(TransactionKeys.KEY_LINE1) ? getJson().getString(TransactionKeys.KEY_LINE1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private String getLine2() {
        try {
            // Unlike the other string getters, this one returns null, not "", for a missing value,
            // which lets getDisplayStatus tell "no second line" apart from an empty one.
            return getJson().has(TransactionKeys.KEY_LINE2) && !getJson().isNull(TransactionKeys.KEY_LINE2) ? getJson().getString(TransactionKeys.KEY_LINE2) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public PaymentLink getExternalPayment() {
        try {
            // Not cached: every call builds a new PaymentLink, so its QR list cache starts empty
            // each time; a missing or non-object ExternalPayment gives null.
            return new PaymentLink(getJson().getJSONObject(TransactionKeys.KEY_EXTERNAL_PAYMENT));
        } catch (Exception e) {
            return null;
        }
    }

    public String getReceiptEmail() {
        try {
            // In org.json isNull is also true for a missing key, so no separate has check is
            // needed: missing or JSON null gives "".
            return !getJson().isNull(TransactionKeys.KEY_RECEIPT_EMAIL) ? getJson().getString(TransactionKeys.KEY_RECEIPT_EMAIL) : "";
        } catch (JSONException e) {
            return "";
        }
    }

    public String getReceiptPhone() {
        try {
            return !getJson().isNull(TransactionKeys.KEY_RECEIPT_PHONE) ? getJson().getString(TransactionKeys.KEY_RECEIPT_PHONE) : "";
        } catch (JSONException e) {
            return "";
        }
    }

    public String getRrn() {
        try {
            return getJson().has(TransactionKeys.KEY_RRN) && !getJson().isNull(TransactionKeys.KEY_RRN) ? getJson().getString(TransactionKeys.KEY_RRN) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public FiscalInfo getFiscalInfo() {
        // Same lazy pattern as getCard; the failure branch stores null explicitly and returns it,
        // so the next call retries.
        if (fiscalInfo == null) {
            try {
                fiscalInfo = new FiscalInfo(getJson().getJSONObject(TransactionKeys.KEY_FISCAL_INFO));
            } catch (Exception e) {
                return (fiscalInfo = null);
            }
        }

        return fiscalInfo;
    }

    /**
     * Fiscal receipt data from the FiscalInfo sub-object; each getter reads its own key on demand
     * and picks its own default, so callers must handle each method's null or "" cases.
     */
    public static class FiscalInfo extends JsonModel
    {
        private static final class FiscalKeys
        {
            private static final String KEY_CRYPTO_CODE = "FiscalPrinterCryptographicVerificationCode";
            private static final String KEY_PRINTER_SERIAL = "FiscalPrinterSerialNumber";
            private static final String KEY_DOC_SERIAL = "FiscalPrinterDocSerialNumber";
            private static final String KEY_DOC_NUMBER = "FiscalDocumentNumber";
            private static final String KEY_STORAGE_NUMBER = "FiscalStorageNumber";
            private static final String KEY_DOC_MARK = "FiscalDocumentMark";
            private static final String KEY_SHIFT = "FiscalPrinterShift";
            private static final String KEY_DATETIME = "FiscalDatetime";
            private static final String KEY_PRINTER_REG = "PrinterRegNumber";
            private static final String KEY_FISCAL_STATUS = "FiscalStatus";
        }

        /**
         * Kept apart from the outer formatter and built without an explicit locale, so it uses the
         * JVM default locale; it is likewise locked during each parse.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        public static enum FiscalStatus
        {
            NONE(0),
            CREATED(1),
            SUCCESS(2),
            FAILURE(4);

            /**
             * Linear scan over the constants; any code not listed, such as 3, maps to NONE rather
             * than null.
             */
            public static FiscalStatus fromCode(int code) {
                for (FiscalStatus state : values()) {
                    if (state.getCode() == code) {
                        return state;
                    }
                }

                return NONE;
            }

            int code;

            FiscalStatus(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }
        }

        public FiscalInfo(JSONObject json) {
            super(json);
        }

        public String getCryptographicVerificationCode() {
            try {
                if (getJson().has(FiscalKeys.KEY_CRYPTO_CODE)) {
                    // Absent, JSON null or unreadable all give null here.
                    return getJson().isNull(FiscalKeys.KEY_CRYPTO_CODE) ? null : getJson().getString(FiscalKeys.KEY_CRYPTO_CODE);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        public String getDocumentNumber() {
            try {
                if (getJson().has(FiscalKeys.KEY_DOC_NUMBER)) {
                    // Mixed defaults: an absent key or a read failure gives "", but an explicit
                    // JSON null gives null, so callers must handle both.
                    return getJson().isNull(FiscalKeys.KEY_DOC_NUMBER) ? null : getJson().getString(FiscalKeys.KEY_DOC_NUMBER);
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        public String getStorageNumber() {
            try {
                if (getJson().has(FiscalKeys.KEY_STORAGE_NUMBER)) {
                    // Same mixed defaults as getDocumentNumber: "" when absent or unreadable, null
                    // for an explicit JSON null.
                    return getJson().isNull(FiscalKeys.KEY_STORAGE_NUMBER) ? null : getJson().getString(FiscalKeys.KEY_STORAGE_NUMBER);
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        public String getDocumentMark() {
            try {
                if (getJson().has(FiscalKeys.KEY_DOC_MARK)) {
                    // Absent, JSON null or unreadable all give null, as with the verification
                    // code.
                    return getJson().isNull(FiscalKeys.KEY_DOC_MARK) ? null : getJson().getString(FiscalKeys.KEY_DOC_MARK);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        public String getPrinterSerialNumber() {
            try {
                if (getJson().has(FiscalKeys.KEY_PRINTER_SERIAL)) {
                    // Here an explicit JSON null also becomes "", so this getter never returns
                    // null.
                    return getJson().isNull(FiscalKeys.KEY_PRINTER_SERIAL) ? "" : getJson().getString(FiscalKeys.KEY_PRINTER_SERIAL);
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        public String getPrinterRegNumber() {
            try {
                if (getJson().has(FiscalKeys.KEY_PRINTER_REG)) {
                    return getJson().isNull(FiscalKeys.KEY_PRINTER_REG) ? "" : getJson().getString(FiscalKeys.KEY_PRINTER_REG);
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        public int getDocSerialNumber() {
            try {
                if (getJson().has(FiscalKeys.KEY_DOC_SERIAL)) {
                    // Absent, null or non-numeric all read as 0, so a real serial number of 0
                    // cannot be told apart from a missing one.
                    return getJson().isNull(FiscalKeys.KEY_DOC_SERIAL) ? 0 : getJson().getInt(FiscalKeys.KEY_DOC_SERIAL);
                } else {
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }

        public int getShift() {
            try {
                if (getJson().has(FiscalKeys.KEY_SHIFT)) {
                    return getJson().isNull(FiscalKeys.KEY_SHIFT) ? 0 : getJson().getInt(FiscalKeys.KEY_SHIFT);
                } else {
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }

        public Date getDatetime() {
            try {
                synchronized (DATE_FORMAT) {
                    // Parses under the nested class lock; a missing, null or unparsable datetime
                    // gives null.
                    return getJson().has(FiscalKeys.KEY_DATETIME) && !getJson().isNull(FiscalKeys.KEY_DATETIME) ? DATE_FORMAT.parse(getJson().getString(FiscalKeys.KEY_DATETIME)) : null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        public FiscalStatus getFiscalStatus() {
            try {
                // A missing or non-numeric FiscalStatus gives NONE, and so does an unknown code,
                // through fromCode.
                return FiscalStatus.fromCode(getJson().getInt(FiscalKeys.KEY_FISCAL_STATUS));
            } catch (Exception e) {
                return FiscalStatus.NONE;
            }
        }
    }

    /**
     * Display rules for the transaction currency; the private constructor means only the enclosing
     * Transaction2, through getFormat, creates instances.
     */
    public static class CurrencyFormat extends JsonModel
    {
        private static final class CurrencyFormatKeys
        {
            private static final String KEY_SIGN = "CurrencySign";
            private static final String KEY_SIGN_SAFE = "CurrencySignSafe";
            private static final String KEY_AMOUNT_FORMAT = "AmountFormat";
            private static final String KEY_AMOUNT_FORMAT_NO_CURRENCY = "AmountFormatWithoutCurrency";
            private static final String KEY_EXPONENT = "CurrencyE";
        }

        /**
         * Fallback exponent used when CurrencyE is missing, null or not an integer.
         */
        private static final int DEFAULT_DECIMALS = 2;
        private static final long SERIAL_VERSION_UID = -1158004869414945735L;

        private CurrencyFormat(JSONObject json) {
            super(json);
        }

        public String getSign() {
            try {
                return getJson().has(CurrencyFormatKeys.KEY_SIGN) && !getJson().isNull(CurrencyFormatKeys.KEY_SIGN) ? getJson().getString(CurrencyFormatKeys.KEY_SIGN) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getSignSafe() {
            try {
                return getJson().has(CurrencyFormatKeys.KEY_SIGN_SAFE) && !getJson().isNull(CurrencyFormatKeys.KEY_SIGN_SAFE) ? getJson().getString(CurrencyFormatKeys.KEY_SIGN_SAFE) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getAmountFormat() {
            try {
                return getJson().has(CurrencyFormatKeys.KEY_AMOUNT_FORMAT) && !getJson().isNull(CurrencyFormatKeys.KEY_AMOUNT_FORMAT) ? getJson().getString(CurrencyFormatKeys.KEY_AMOUNT_FORMAT) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getAmountFormatWithoutCurrency() {
            try {
                return getJson().has(CurrencyFormatKeys.KEY_AMOUNT_FORMAT_NO_CURRENCY) && !getJson().isNull(CurrencyFormatKeys.KEY_AMOUNT_FORMAT_NO_CURRENCY) ? getJson().getString(CurrencyFormatKeys.KEY_AMOUNT_FORMAT_NO_CURRENCY) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public int getExponent() {
            try {
                // For example, CurrencyE 0 gives 0, while a record without CurrencyE gives 2.
                return getJson().has(CurrencyFormatKeys.KEY_EXPONENT) && !getJson().isNull(CurrencyFormatKeys.KEY_EXPONENT) ? getJson().getInt(CurrencyFormatKeys.KEY_EXPONENT) : DEFAULT_DECIMALS;
            } catch (Exception e) {
                return DEFAULT_DECIMALS;
            }
        }
    }

    /**
     * Card fields from the Card sub-object; each missing or null field reads as "".
     */
    public static class CardInfo extends JsonModel
    {
        private static final class CardKeys
        {
            private static final String KEY_IIN = "IIN";
            private static final String KEY_BIN = "BIN";
            private static final String KEY_EXP = "EXP";
            private static final String KEY_PAN_MASKED = "PANMasked";
            private static final String KEY_PAN_ENDING = "PANEnding";
            private static final String KEY_BANK_NAME = "BankName";
            private static final String KEY_BANK_COUNTRY = "BankCountryID";
        }

        private static final long SERIAL_VERSION_UID = -8343537302052364424L;

        public CardInfo(JSONObject json) {
            super(json);
        }

        public String getIin() {
            try {
                return getJson().has(CardKeys.KEY_IIN) && !getJson().isNull(CardKeys.KEY_IIN) ? getJson().getString(CardKeys.KEY_IIN) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getBin() {
            try {
                return getJson().has(CardKeys.KEY_BIN) && !getJson().isNull(CardKeys.KEY_BIN) ? getJson().getString(CardKeys.KEY_BIN) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getExp() {
            try {
                return getJson().has(CardKeys.KEY_EXP) && !getJson().isNull(CardKeys.KEY_EXP) ? getJson().getString(CardKeys.KEY_EXP) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getPanMasked() {
            try {
                return getJson().has(CardKeys.KEY_PAN_MASKED) && !getJson().isNull(CardKeys.KEY_PAN_MASKED) ? getJson().getString(CardKeys.KEY_PAN_MASKED) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getPanEnding() {
            try {
                return getJson().has(CardKeys.KEY_PAN_ENDING) && !getJson().isNull(CardKeys.KEY_PAN_ENDING) ? getJson().getString(CardKeys.KEY_PAN_ENDING) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getBankName() {
            try {
                return getJson().has(CardKeys.KEY_BANK_NAME) && !getJson().isNull(CardKeys.KEY_BANK_NAME) ? getJson().getString(CardKeys.KEY_BANK_NAME) : "";
            } catch (Exception e) {
                return "";
            }
        }

        public String getBankCountryId() {
            try {
                return getJson().has(CardKeys.KEY_BANK_COUNTRY) && !getJson().isNull(CardKeys.KEY_BANK_COUNTRY) ? getJson().getString(CardKeys.KEY_BANK_COUNTRY) : "";
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * External payment data: Type chooses between a plain link and QR data, and the QR entries are
     * parsed once and cached.
     */
    public static class PaymentLink extends JsonModel
    {
        public enum LinkType
        {
            LINK,
            QR
        }

        private static class PaymentLinkKeys
        {
            private static final String KEY_TYPE = "Type";
            private static final String KEY_LINK = "Link";
            private static final String KEY_QR_DATAS = "QRDatas";
            private static final String KEY_TITLE = "Title";
            private static final String KEY_DATA = "Data";
        }

        /**
         * Cached result of getQrDatas; null until it is built or after a failed build.
         */
        private ArrayList<Map.Entry<String, String>> qrDatas;

        public PaymentLink(JSONObject json) {
            super(json);
        }

        // Type codes start at 1
        public LinkType getType() {
            try {
                // Codes are 1-based: 1 gives LINK and 2 gives QR. A code such as 0 or 3 falls
                // outside the values array, and that exception, like a missing Type, gives LINK.
                return LinkType.values()[getJson().getInt(PaymentLinkKeys.KEY_TYPE) - 1];
            } catch (Exception e) {
                return LinkType.LINK;
            }
        }

        public String getLink() {
            try {
                // A missing or null Link gives null, while a JSONException gives "", so callers
                // must handle both.
                return getJson().has(PaymentLinkKeys.KEY_LINK) && !getJson().isNull(PaymentLinkKeys.KEY_LINK) ? getJson().getString(PaymentLinkKeys.KEY_LINK) : null;
            } catch (JSONException e) {
                return "";
            }
        }

        public ArrayList<Map.Entry<String, String>> getQrDatas() {
            if (qrDatas == null) {
                try {
                    // A missing QRDatas array throws JSONException and leaves qrDatas null, so the
                    // method returns null and retries on the next call.
                    JSONArray array = getJson().getJSONArray(PaymentLinkKeys.KEY_QR_DATAS);
                    final int SIZE = array.length();
                    qrDatas = new ArrayList<Map.Entry<String, String>>(SIZE);
                    for (int i = 0; i < SIZE; i++) {
                        // Each element must be an object; one non-object element makes the whole
                        // list null rather than partial.
                        JSONObject item = array.getJSONObject(i);
                        // A missing or null Title or Data becomes "", so every entry holds
                        // non-null strings; entries keep the order of the JSON array.
                        String title = item.has(PaymentLinkKeys.KEY_TITLE) && !item.isNull(PaymentLinkKeys.KEY_TITLE) ? item.getString(PaymentLinkKeys.KEY_TITLE) : "";
                        String data = item.has(PaymentLinkKeys.KEY_DATA) && !item.isNull(PaymentLinkKeys.KEY_DATA)
                                ? item.getString(PaymentLinkKeys.KEY_DATA)
                                : "";
                        qrDatas.add(new SimpleEntry<String, String>(title, data));
                    }
                } catch (JSONException e) {
                    qrDatas = null;
                }
            }

            return qrDatas;
        }
    }

    /**
     * Result codes read from the DisplayMode key; 100 is mapped on its own, apart from the run 0
     * to 3.
     */
    public static enum TransactionResult
    {
        DECLINED(0),
        SUCCESS(1),
        REVERSE(2),
        REVERSED(3),
        NONFINANCIAL(100);

        public static TransactionResult fromCode(int code) {
            // Unlike FiscalStatus.fromCode, an unknown code returns null; getResult passes it
            // through, and isSuccess then decides by substate.
            switch (code) {
                case 100:
                    return NONFINANCIAL;
                case 0:
                    return DECLINED;
                case 1:
                    return SUCCESS;
                case 2:
                    return REVERSE;
                case 3:
                    return REVERSED;
                default:
                    return null;
            }
        }

        private int code;

        TransactionResult(int code) {
            this.code = code;
        }
    }
}
