package ibox.pro.sdk.external;

import ibox.pro.sdk.external.PaymentController.EndType;
import ibox.pro.sdk.external.PaymentController.PaymentCategory;
import ibox.pro.sdk.external.PaymentController.RecurrenceType;

import java.util.Date;
import java.util.List;

/**
 * A transaction with schedule parameters for recurring payments.
 * Its payment type is always CARD.
 * This is a subclass of {@link Transaction2}, so it also may be used as 
 * a regular transaction
 */
public class RecurringTransaction extends Transaction2 {
	public static final int MAX_SPLITS = 32;
	private static final long serialVersionUID = -8306841933456525693L;
	private RecurrenceType entryMode;
	private EndType cvmMethod;
	private Date startDate, endDate;
	private int scheduleCount, installmentIndex, installmentTotal, dayOfMonth, frequency, intervalDays;
	private List<Date> scheduleDates;
	private boolean recurring;
	
	public RecurringTransaction(){
		// Calls the overriding reset, so schedule fields start at their unset values rather than
		// at Java's zero defaults.
		reset();
	}
	
	/**
	 * Resets the recurring transaction and its schedule parameters.
	 * Does NOT clear entry mode and CVM method
	 */
	@Override
	public void reset(){
		super.reset();
		// Set directly because setPaymentType is a no-op in this class.
		paymentType = PaymentCategory.CARD;
		scheduleDates = null;
		startDate = endDate = null;
		scheduleCount = 0;
		// -1 marks an unset value for the index, total, day, frequency and interval fields;
		// scheduleCount uses 0 instead.
		installmentIndex = -1;
		installmentTotal = -1;
		dayOfMonth = -1;
		frequency = -1;
		intervalDays = -1;
		recurring = false;
	}
	
	/**
	 * The way this schedule of transactions was entered
	 * @param entryMode
	 */
	public void setEntryMode(RecurrenceType entryMode) {
		this.entryMode = entryMode;
	}
	/**
	 * The way this schedule of transactions was entered
	 */
	public RecurrenceType getEntryMode() {
		return entryMode;
	}

	/**
	 * @param entry Cardholder verification method used for this schedule of transactions creation
	 */
	public void setCvmMethod(EndType entry) {
		this.cvmMethod = entry;
	}
	
	/**
	 * Cardholder verification method used for this schedule of transactions creation
	 * @return
	 */
	public EndType getCvmMethod(){
		return cvmMethod;
	}

	/**
	 * Date of the first payment in schedule
	 * @param startDate
	 */
	public void setStartDate(Date startDate) {
		// Date objects are stored and returned as given, so later changes to them by a caller
		// alter the schedule.
		this.startDate = startDate;
	}

	/**
	 * Date of the first payment in schedule
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Date of the last installment of schedule
	 * @param endDate
	 */
	public void setEndDate(Date endDate){
		this.endDate = endDate;
	}
	
	/**
	 * The date of the last installment
	 * @return
	 */
	public Date getEndDate(){
		return endDate;
	}

	/**
	 * @param scheduleCount Number of payments in the schedule
	 */
	public void setScheduleCount(int scheduleCount) {
		this.scheduleCount = scheduleCount;
	}
	
	/**
	 * Number of payments in the schedule
	 */
	public int getScheduleCount() {
		return scheduleCount;
	}

	/**
	 * Index of the current installment, if applicable
	 * @param installmentIndex
	 */
	public void setInstallmentIndex(int installmentIndex) {
		this.installmentIndex = installmentIndex;
	}

	/**
	 * Index of the current installment, if applicable
	 * @return
	 */
	public int getInstallmentIndex() {
		return installmentIndex;
	}

	/**
	 * Total installments in current plan
	 * @param installmentTotal
	 */
	public void setInstallmentTotal(int installmentTotal) {
		this.installmentTotal = installmentTotal;
	}

	/**
	 * Total installments in current plan
	 * @return
	 */
	public int getInstallmentTotal() {
		return installmentTotal;
	}

	/**
	 * Day of month when the next installment takes place
	 */
	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	/**
	 * Day of month when the next installment takes place
	 */
	public int getDayOfMonth() {
		return dayOfMonth;
	}

	/**
	 * Frequency of charges
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * Frequency of charges
	 */
	public int getFrequency() {
		return frequency;
	}

	/**
	 * Interval between installments, in days
	 */
	public void setIntervalDays(int d) {
		this.intervalDays = d;
	}

	/**
	 * Interval between installments, in days
	 */
	public int getIntervalDays() {
		return intervalDays;
	}
	
	/**
	 * The dates of all the scheduled transactions
	 */
	public void setScheduleDates(List<Date> scheduleDates) {
		// The list is kept by reference and becomes null again after reset.
		this.scheduleDates = scheduleDates;
	}

	/**
	 * The dates of all the scheduled transactions
	 * @return A list of dates of all the scheduled transactions
	 */
	public List<Date> getScheduleDates() {
		return scheduleDates;
	}

	public boolean isRecurring() {
		return recurring;
	}

	/**
	 * A plain flag, independent of the schedule fields; reset sets it back to false.
	 */
	public void setRecurring(boolean recurring) {
		this.recurring = recurring;
	}
	
	/** The payment type of a recurring transaction cannot be changed */
	@Override
	public final Transaction2 setPaymentType(PaymentCategory type){
		// Ignoring every change keeps the type at CARD: setCash, setCredit, setKeyed and
		// setLinkedCardId all route through here, so none of them can switch it. setLinkedCardId
		// still stores the id.
		return this;
	}
}
