package ibox.pro.sdk.external;

import ibox.pro.sdk.external.PaymentController.CancelAction;

import org.json.JSONObject;

/**
 * Contains information about a transaction.
 */
public class TransactionInfo {
	/**
	 * Removes all stored data, including the device serial.
	 * Use it to reuse this class instance in repeating transactions.
	 *
	 */
	public void clear(){
		// Leaves the object in the same state as a newly constructed one.
		transactionId = null;
		terminalName = null;
		operator = null;
		readerType=null;
		maxAmount=null;
		failure = null;
		metadata=null;
		deviceSerial=null;
	}
	public TransactionInfo() {
	}
	
	/**
	 * Creates transaction info object with all data copied from previous one
	 * @param old
	 */
	public TransactionInfo(TransactionInfo old){
		// old must not be null; every field is read through its getter.
		setTransactionId(old.getJson());
		setReaderType(old.getReaderType());
		// Shallow copy: the failure and metadata objects are shared with old, so later edits made
		// through either instance show in both.
		setFailure(old.getFailure());
		setMaxAmount(old.getMaxAmount());
		setMetadata(old.getMetadata());
		setTerminalName(old.getTerminalName());
		setOperator(old.getOperator());
		setDeviceSerial(old.getDeviceSerial());
	}
    private PaymentController.Currency2 failure;
    /**
     * Sets the transaction ID
     * @param id
     */
    public void setTransactionId(String id){
        transactionId = id;
    }
    private String transactionId;
    
    /**
     * Gets the transaction ID
     * @return
     */
    public String getJson(){
        // Returns the value set by setTransactionId, not a JSON form of it.
        return transactionId;
    }
    private CancelAction readerType;
    /**
     * @param deviceName
     */
    public void setReaderType(CancelAction deviceName){
        this.readerType = deviceName;
    }
    public CancelAction getReaderType(){
        return readerType;
    }
    /**
     * @return
     */
    public PaymentController.Currency2 getFailure() {
        return failure;
    }

    /**
     * @param failure
     */
    public void setFailure(PaymentController.Currency2 failure) {
        this.failure = failure;
    }
    
    private Double maxAmount;
    /**
     * Sets the maximum amount
     */
    public void setMaxAmount(Double maxAmount){
        this.maxAmount = maxAmount;
    }
    /**
     * Returns the maximum amount
     */
    public Double getMaxAmount(){
        // null after construction or clear; unboxing it into a double without a check throws
        // NullPointerException.
        return maxAmount;
    }
    
    private JSONObject metadata;
    /**
     * Sets the arbitrary data to store
     * @param data
     */
    public void setMetadata(JSONObject data){
        this.metadata = data;
    }
    /**
     * Returns the previously stored arbitrary data
     */
    public JSONObject getMetadata(){
        return metadata;
    }
    private String terminalName;

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
    private String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
