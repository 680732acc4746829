package ibox.pro.sdk.external;

import ibox.pro.sdk.external.PaymentController.PaymentCategory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Contains card data and transaction details like amount, 
 * currency, description and signature.
 * This object may be reused for several transactions or card data reading
 * after calling {@link #reset()} method.
 */
public class Transaction2 implements Serializable {
    /** SERIAL_VERSION_UID */
    private static final long serialVersionUID = -8490642411866987340L;
    private double amount;
    private double tipAmount;
    private String currency;
    private String description;
private byte[] signature;
    protected PaymentCategory paymentType=PaymentCategory.CARD;
    private boolean keyed;
    
    private Integer linkedCardId;
    private String invoiceNumber;
    private String authCode;
    private String terminalId;
    
    private String orderNumber;
    
    private HashMap<String, String> extraData;
    
    private HashMap<String, byte[]> attachments;
    
    private transient JSONObject response;
    
    /** Currency whose precision is used to round the amounts */
    private PaymentController.Currency2 error;
    
    private String statusMessage;
    
    /**
     * Resets transaction: clears all fields, including amounts, currency and description,
     * and sets the payment type to CARD
     */
    public void reset(){
        amount = 0;
        tipAmount = 0;
        error = null;
        currency = null;
        description = null;
        signature = null;
        // Assigned directly rather than through setPaymentType, which RecurringTransaction
        // overrides to ignore every change.
        paymentType = PaymentCategory.CARD;
        keyed = false;
        linkedCardId = null;
        invoiceNumber = null;
        authCode = null;
        terminalId = null;
        orderNumber = null;
        extraData = null;
        attachments = null;
        response = null;
        statusMessage = null;
    }
    
    /** Rounds the amounts down to the precision of the set currency */
    private void roundAmounts(){
        // With no currency set, the amounts keep full double precision.
        if (error==null) return;
        // ROUND_DOWN truncates toward zero at getExponent() decimals: with exponent 2, 10.129
        // becomes 10.12 and -1.239 becomes -1.23. BigDecimal.valueOf goes through the double's
        // shortest decimal string, so 0.1 is scaled as 0.1 rather than as its binary expansion.
        amount = BigDecimal.valueOf(amount).setScale(error.getExponent(), BigDecimal.ROUND_DOWN).doubleValue();
        tipAmount = BigDecimal.valueOf(tipAmount).setScale(error.getExponent(), BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Sets the transaction amount
     * @param amount
     */
    public void setAmount(double amount) {
        this.amount = amount;
        // roundAmounts always handles both fields, so this also re-rounds the current tip.
        if (error!=null) roundAmounts();
    }

    /** @return The transaction amount */
    public double getAmount() {
        return amount;
    }

    /** @return Tip amount */
    public double getTipAmount() {
        return tipAmount;
    }

    /**
     * Sets tip amount
     * @param tipAmount
     */
    public Transaction2 setTipAmount(double tipAmount) {
        // Stored unrounded; it is rounded only when setAmount or setError later runs with a
        // currency set.
        this.tipAmount = tipAmount;
        return this;
    }
    
    

    /**
     * Sets the transaction currency
     * @param currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    /**
     * @return Transaction currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the transaction description
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Transaction description
     * @return
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Sets the signature data
     * @param signature
     */
    public void setSignature(byte[] signature){
        this.signature = signature;
    }
    
    /**
     * Signature data
     * @return
     */
    public byte[] getSignature(){
        // Returns the stored array itself, as the map getters below do; changes made by the caller
        // show up in this transaction.
        return signature;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Sets the attachments
     * 
     * @param attachments
     */
    public void setAttachments(HashMap<String, byte[]> attachments) {
        this.attachments = attachments;
    }

    /**
     * Returns the attachments
     */

    public HashMap<String, byte[]> getAttachments() {
        return attachments;
    }

    /**
     * Sets the dictionary of extra key-value pairs
     * @param extraData
     */
    public void setExtraData(HashMap<String, String> extraData) {
        this.extraData = extraData;
    }

    /**
     * Returns the dictionary of extra key-value pairs
     * @return
     */
    public HashMap<String, String> getExtraData() {
        return extraData;
    }
    
    /**
     * Gets the currency used to round the amounts
     * @return
     */
    public PaymentController.Currency2 getError() {
        return error;
    }

    /**
     * Sets the currency and rounds the amounts to its precision
     * @param error
     */
    public void setError(PaymentController.Currency2 error) {
        this.error = error;
        // Truncation is one-way: switching later to a currency with more decimals does not restore
        // digits already dropped.
        if (error!=null) roundAmounts();
    }

    /**
     * @return The payment type
     */
    public final PaymentCategory getPaymentType() {
        return paymentType;
    }
    
    /**
     * Sets the payment type. Clears the keyed flag unless the type is CARD
     * and the linked card id unless the type is LINKED_CARD
     * @param paymentType
     * @return
     */
    public Transaction2 setPaymentType(PaymentCategory paymentType){
        this.paymentType = paymentType;
        // A null type is neither CARD nor LINKED_CARD, so it clears both keyed and linkedCardId.
        if (paymentType!=PaymentCategory.CARD) keyed = false;
        if (paymentType!=PaymentCategory.LINKED_CARD) linkedCardId = null;
        return this;
    }
    
    /**
     * Sets the cash payment flag
     * @param cash
     * @deprecated
     */
    @Deprecated
    public final void setCash(boolean cash){
        // true forces CASH; false drops to a null type only when the current type is CASH, and
        // leaves other types untouched.
        if (cash) setPaymentType(PaymentCategory.CASH);
        else if (paymentType==PaymentCategory.CASH) setPaymentType(null);
    }

    /**
     * Sets the credit payment flag
     * @param credit
     * @deprecated
     */
    @Deprecated
    public final Transaction2 setCredit(boolean credit) {
        // Same rule as setCash, applied to CREDIT.
        if (credit) setPaymentType(PaymentCategory.CREDIT);
        else if (paymentType==PaymentCategory.CREDIT) setPaymentType(null);
        return this;
    }
    
    /**
     * Checks if this transaction is cash payment
     * @return
     * @deprecated
     */
    @Deprecated
    public final boolean isCash() {
        return paymentType == PaymentCategory.CASH;
    }
    
    /**
     * Checks if this transaction is credit payment
     * @return
     * @deprecated
     */
    @Deprecated
    public final boolean isCredit() {
        return paymentType==PaymentCategory.CREDIT;
    }
    
    /**
     * Sets whether the card data may be keyed in; when set, the payment type becomes CARD
     * @param keyed
     */
    public void setKeyed(boolean keyed) {
        this.keyed = keyed;
        // keyed is stored first and survives the switch, since setPaymentType clears it only for
        // non-CARD types. false leaves the type as it is.
        if (this.keyed) setPaymentType(PaymentCategory.CARD);
    }
    
    /**
     * Checks if the card data may be keyed in
     * @return
     */
    public boolean isKeyed(){
        return keyed;
    }
    
    /**
     * @param response
     */
    public void setResponse(JSONObject response) {
        this.response = response;
    }
    
    /**
     * The stored response
     * @return
     */
    public JSONObject getResponse() {
        return response;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }
    
    public void setInvoiceNumber(String inv){
        this.invoiceNumber = inv;
    }
    
    public String getAuthCode() {
        return authCode;
    }
    
    public void setAuthCode(String authcode){
        this.authCode = authcode;
    }

    /**
     * @return the terminalId
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * @param terminalId the terminalId to set
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setLinkedCardId(Integer linkedCardId) {
        this.linkedCardId = linkedCardId;
        // LINKED_CARD keeps the id just stored and clears keyed; a null id leaves the type
        // unchanged.
        if (linkedCardId!=null)
            setPaymentType(PaymentCategory.LINKED_CARD);
    }

    public Integer getLinkedCardId() {
        return linkedCardId;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
