/*
 * Serializable holder for the outcome of one finished transaction. Callers read it through public
 * getters, while every setter except setEmvData is package-private, so only code in this package
 * can fill in card data, processor response, approval, authorization code and extra fields.
 * Getters return the stored references without copying, and each field stays null, or false for
 * approval, until its setter runs.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.model.Card;
import ibox.pro.sdk.external.model.CardReference;
import ibox.pro.sdk.external.model.TransactionData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Contains transaction results
 */
public final class TransactionResult implements Serializable {
	/**
	 * Changing this value makes results serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 610843875195884412L;
	
	private TransactionData cardData;

    public Card getEmvData() {
        return emvData;
    }

    /**
     * Public, unlike the other setters, so code outside this package may replace the EMV card.
     */
    public void setEmvData(Card emvData) {
        this.emvData = emvData;
    }

    private Card emvData;

    private CardReference processorResponse;
    
    private boolean approved;
    
    private String authorizationCode;

    private HashMap<String, String> extraFields;

    /**
     * @return Card data object
     */
    public TransactionData getCardData() {
        return cardData;
    }

    /**
     * @param cardData
     */
    void setCardData(TransactionData cardData) {
        this.cardData = cardData;
    }

    public CardReference getProcessorResponse() {
        return processorResponse;
    }

    /**
     * @param processorResponse
     */
    void setProcessorResponse(CardReference processorResponse) {
        this.processorResponse = processorResponse;
    }

    /**
     * False until setApproved runs with true.
     */
    public boolean isApproved() {
        return approved;
    }

    /**
     * @param transactionSuccessful
     */
    void setApproved(boolean transactionSuccessful) {
        this.approved = transactionSuccessful;
    }
    
    /**
     * Gets the authorization code
     * @return
     * Authorization code
     */
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * @param authCode
     */
    void setAuthorizationCode(String authCode) {
        this.authorizationCode = authCode;
    }

    /**
     *
     * @return
     *            Extra fields of the transaction
     */
    public HashMap<String, String> getExtraFields() {
        return extraFields;
    }

    /**
     * @param extra
     */
    void setExtraFields(HashMap<String, String> extra) {
        extraFields = extra;
    }
    
}
