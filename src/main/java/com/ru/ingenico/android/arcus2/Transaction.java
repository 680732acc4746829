/*
 * Holds the data of one payment operation: the requested operation and amount, the currency,
 * references, card and EMV details, the outcome, and a free-form Bundle of extras. Callers fill it
 * through setters, and several of these normalise their input: amounts are reformatted or
 * stripped, the terminal ID is validated, and the currency is kept in step with its numeric code.
 * The object is Parcelable, so its full state travels between Android components through the
 * parcel constructor and writeToParcel, which must keep the same field order.
 */
package com.ru.ingenico.android.arcus2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ru.ingenico.android.arcus2.internal.util.CurrencyUtil;
import com.ru.ingenico.android.arcus2.internal.util.Log;
import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

import java.util.Currency;

public final class Transaction implements Parcelable {
    public static final String
            EXTRA_BARCODE = "barcode",
            EXTRA_PAYMENT_FIELD_1 = "payment_field_1",
            EXTRA_PAYMENT_FIELD_2 = "payment_field_2",
            EXTRA_PAYMENT_FIELD_3 = "payment_field_3",
            EXTRA_PAYMENT_ID = "payment_id",
            EXTRA_PAYMENT_TAG_29 = "payment_tag_29",
            EXTRA_PAN_LAST_DIGITS = "pan_last_digits",
            EXTRA_PAN_SHA1 = "pan_sha1",
            EXTRA_PIN_BLOCK = "pin_block",
            EXTRA_HOST_RESPONSE_CODE = "host_response_code",
            EXTRA_HOST_PROTOCOL = "host_protocol",
            EXTRA_TRANSACTION_PROTOCOL = "trans_protocol",
            EXTRA_SOFTWARE_FAMILY = "sw_family",
            EXTRA_SERIAL_NUMBER = "serial_number",
            EXTRA_PROTOCOL_RESPONSE_CODE = "protocol_response_code",
            EXTRA_DIALOGS_CONFIGURATION = "dialogs_config";
    /**
     * Log tag, used when setCurrencyCode cannot find a currency.
     */
    private final static String TAG = Transaction.class.getSimpleName();
    private Operation operation = Operation.NONE;
    private String amount = null;
    private String originalAmount = null;
    private String commissionAmount = null;
    private String discountAmount = null;
    private ResponseCode responseCode = ResponseCode.UNKNOWN;
    /**
     * Holds one of the EntryMode int constants. Nothing checks the range, so any int set here is
     * parcelled as is.
     */
    private int entryMode = EntryMode.UNKNOWN;
    private boolean isOnline;
    private boolean signatureRequired;
    @Deprecated
    private String currencyCode;
    private Currency currency;
    private String terminalId;
    private String requestReference;
    private String transactionReference;
    private String authorizationCode;
    private int receiptNumber;
    private String transactionTime;
    private String transactionDate;
    private String tvr;
    private String maskedPan;
    private String cardBrandId;
    private String cardBrandName;
    private String cardExpirationDate;
    private String cardholderName;
    private String aid;
    private String applicationLabel;
    /**
     * Created lazily by getExtraData, so it stays null until then or until setExtraData is called.
     */
    private Bundle extraData;

    public Transaction() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or moving a
     * field in one method but not the other shifts every later read. Operation and ResponseCode
     * arrive as ordinals, so reordering those enums changes what older parcels decode to.
     */
    protected Transaction(Parcel in) {
        operation = Operation.getOperation(in.readInt());
        amount = in.readString();
        originalAmount = in.readString();
        commissionAmount = in.readString();
        discountAmount = in.readString();
        currencyCode = in.readString();
        // Written with writeSerializable, so a null currency comes back as null.
        currency = (Currency) in.readSerializable();
        terminalId = in.readString();
        requestReference = in.readString();
        transactionReference = in.readString();
        authorizationCode = in.readString();
        receiptNumber = in.readInt();
        transactionTime = in.readString();
        transactionDate = in.readString();
        tvr = in.readString();
        responseCode = ResponseCode.getResponseCode(in.readInt());
        entryMode = in.readInt();
        maskedPan = in.readString();
        cardBrandId = in.readString();
        cardBrandName = in.readString();
        cardExpirationDate = in.readString();
        cardholderName = in.readString();
        aid = in.readString();
        applicationLabel = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        isOnline = in.readByte() != 0;
        signatureRequired = in.readByte() != 0;
        // Passing the class loader of Transaction lets custom Parcelable values inside the extras
        // be unmarshalled.
        extraData = in.readBundle(getClass().getClassLoader());
    }

    public Transaction(Operation operation) {
        this.operation = operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal stays meaningful only while the enum constants keep their order; the reading
        // side maps it back with Operation.getOperation.
        dest.writeInt(operation.ordinal());
        dest.writeString(amount);
        dest.writeString(originalAmount);
        dest.writeString(commissionAmount);
        dest.writeString(discountAmount);
        dest.writeString(currencyCode);
        dest.writeSerializable(currency);
        dest.writeString(terminalId);
        dest.writeString(requestReference);
        dest.writeString(transactionReference);
        dest.writeString(authorizationCode);
        dest.writeInt(receiptNumber);
        dest.writeString(transactionTime);
        dest.writeString(transactionDate);
        dest.writeString(tvr);
        // The same ordinal rule applies here; ResponseCode.getResponseCode maps the value back.
        dest.writeInt(responseCode.ordinal());
        dest.writeInt(entryMode);
        dest.writeString(maskedPan);
        dest.writeString(cardBrandId);
        dest.writeString(cardBrandName);
        dest.writeString(cardExpirationDate);
        dest.writeString(cardholderName);
        dest.writeString(aid);
        dest.writeString(applicationLabel);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (signatureRequired ? 1 : 0));
        dest.writeBundle(extraData);
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(@NonNull Operation operation) {
        this.operation = operation;
    }

    /**
     * With a currency set, formatting is left to TextUtils.formatAmount. Without one, empty or
     * null input becomes null and every character other than digits and dots is dropped, so "12.50
     * RUB" becomes "12.50" and "1 234,50" becomes "123450". Setting a currency later reformats the
     * stored value.
     */
    public void setAmount(String amount) {
        if (currency != null) {
            this.amount = TextUtils.formatAmount(amount, currency);
        } else {
            this.amount = android.text.TextUtils.isEmpty(amount) ? null : amount.replaceAll("[^\\d\\.]", "");
        }
    }

    @Nullable
    public String getAmount() {
        return amount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    @Nullable
    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    @Nullable
    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * Empty or null input clears the ID instead of failing. Any other value must pass
     * TextUtils.isValidTerminalId, or an IllegalArgumentException is thrown and the previous ID is
     * kept.
     */
    public void setTerminalId(String terminalId) throws IllegalArgumentException {
        if (android.text.TextUtils.isEmpty(terminalId)) {
            this.terminalId = null;
            return;
        }

        if (!TextUtils.isValidTerminalId(terminalId)) {
            throw new IllegalArgumentException(String.format("The Terminal ID must be between 1 up to 8 ASCII symbols. Got [%s]", terminalId));
        }

        this.terminalId = terminalId;
    }

    @Nullable
    public String getTerminalId() {
        return terminalId;
    }

    public void setRequestReference(String requestReference) {
        this.requestReference = requestReference;
    }

    @Nullable
    public String getRequestReference() {
        return requestReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    @Nullable
    public String getTransactionReference() {
        return transactionReference;
    }

    @Nullable
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public int getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    @Nullable
    public String getMaskedPan() {
        return maskedPan;
    }

    public void setCardBrandId(String cardBrandId) {
        this.cardBrandId = cardBrandId;
    }

    @Nullable
    public String getCardBrandId() {
        return cardBrandId;
    }

    @NonNull
    public ResponseCode getResponseCode() {
        return responseCode;
    }

    /**
     * Null maps to ResponseCode.UNKNOWN so that getResponseCode can stay non-null.
     */
    public void setResponseCode(@Nullable ResponseCode responseCode) {
        this.responseCode = responseCode == null ? ResponseCode.UNKNOWN : responseCode;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    @Nullable
    public String getAID() {
        return aid;
    }

    public void setAID(String AID) {
        this.aid = AID;
    }

    @Nullable
    public String getTVR() {
        return tvr;
    }

    public void setTVR(String TVR) {
        this.tvr = TVR;
    }

    /**
     * @param code Currency numeric code or currency name according to ISO 4217
     */
    @Deprecated
    public void setCurrencyCode(@Nullable String code) throws IllegalArgumentException {
        // Null clears both the numeric code and the currency. Three digits, such as "643", are
        // stored as given and looked up through CurrencyUtil by their integer value. Three
        // upper-case letters go to Currency.getInstance, and the numeric code is derived from
        // them. Anything else, including lower-case names, throws. Unlike setCurrency, neither
        // branch reformats an amount that is already set.
        if (code != null) {
            if (code.matches("\\d{3}")) {
                currencyCode = code;
                currency = CurrencyUtil.getCurrency(Integer.valueOf(currencyCode));
            } else if (code.matches("[A-Z]{3}")) {
                currency = Currency.getInstance(code);

                if (currency != null) {
                    currencyCode = String.valueOf(CurrencyUtil.getNumericCode(code));
                } else {
                    Log.w(TAG, String.format("Currency for currency code [%s] not found", code));
                }
            } else {
                throw new IllegalArgumentException("Currency code must either be a currency numeric code either currency name according to ISO 4217");
            }
        } else {
            currencyCode = null;
            currency = null;
        }
    }

    /**
     * Sets the currency, reformats any stored amount for it, and rewrites currencyCode as its
     * numeric code. Null clears the code but leaves the amount untouched.
     */
    public void setCurrency(@Nullable Currency currency) {
        this.currency = currency;

        // Reformat the amount for the new currency
        if (amount != null && this.currency != null) {
            amount = TextUtils.formatAmount(amount, this.currency);
        }

        if (this.currency != null) {
            currencyCode = String.valueOf(CurrencyUtil.getNumericCode(this.currency));
        } else {
            currencyCode = null;
        }
    }

    @Nullable
    public Currency getCurrency() {
        return currency;
    }

    /**
     * @return Currency numeric code according to ISO 4217
     */
    @Deprecated
    @Nullable
    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(int receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    @Nullable
    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    @Nullable
    public String getCardBrandName() {
        return cardBrandName;
    }

    public void setCardBrandName(String cardBrandName) {
        this.cardBrandName = cardBrandName;
    }

    @Nullable
    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public void setCardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    /**
     * Unlike getExtraData, this never creates the Bundle, so it may return null.
     */
    @Nullable
    public Bundle peekExtraData() {
        return extraData;
    }

    /**
     * Creates an empty Bundle on the first call and keeps it, so afterwards hasExtraData returns
     * true even if nothing was put in it.
     */
    @NonNull
    public Bundle getExtraData() {
        if (extraData == null) {
            this.extraData = new Bundle();
        }

        return extraData;
    }

    /**
     * Stores the given Bundle itself, and passing null resets the lazy state.
     */
    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public boolean hasExtraData() {
        return extraData != null;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected parcel
     * constructor.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    /**
     * Int constants for entryMode, with a private constructor so the class is never instantiated.
     * Their values go into parcels as raw ints, so changing them alters what stored data means.
     */
    public static class EntryMode {
        private EntryMode() {
        }

        public static final int
                UNKNOWN = 0,
                NONE = 1,
                MANUAL = 2,
                CASH = 3,
                MAGNETIC_STRIPE = 4,
                EMV_CHIP = 5,
                EMV_FALLBACK = 6,
                CONTACTLESS = 7,
                CONTACTLESS_MIFARE = 8;
    }
}
