/*
 * Correction cheque record: register, session, user and reason details plus cash and card amounts.
 * Its total is the sum of those two amounts, and the tax system value decides whether that total
 * is split out as VAT or reported as without VAT. The cancel state is fixed: isCanceled is always
 * false and setCanceled does nothing.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

public class DocumentChequeCorrection implements IDocument {
    private User user;
    private int sessionNumber;
    private int number;
    private Date date;

    private String serialECR;

    private Money cashVal;
    private Money cardVal;

    private int taxSystem;

    public static enum CorrectionType {
        INDEPEND, ORDER
    }

    /**
     * Package-private, like the three reason fields below, so code in the same package can set
     * them without the setters.
     */
    CorrectionType type;
    String reasonDocNumber;
    Date reasonDate;
    String description;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(int sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSerialECR() {
        return serialECR;
    }

    public void setSerialECR(String serialECR) {
        this.serialECR = serialECR;
    }

    public Money getTotal() {
        return Money.add(getCashVal(), getCardVal());
    }

    public Money getCashVal() {
        return cashVal;
    }

    public void setCashVal(Money cashVal) {
        this.cashVal = cashVal;
    }

    public Money getCardVal() {
        return cardVal;
    }

    public void setCardVal(Money cardVal) {
        this.cardVal = cardVal;
    }

    /**
     * Only for tax system 1: the total times 18 divided by 118, rounded up, so a total of 118
     * gives 18; any other tax system gives zero.
     */
    public Money getVat18() {
        if(taxSystem != 1)
            return new Money(0);
        return Money.divideRoundUp(Money.multiply(getTotal(),new Quantity(18)),new Quantity(118));
    }
    /**
     * Complement of getVat18: the whole total when the tax system is not 1, otherwise zero.
     */
    public Money getNoVat() {
        if(taxSystem != 1)
            return getTotal();
        return new Money(0);
    }

    public int getTaxSystem() {
        return taxSystem;
    }

    public void setTaxSystem(int taxSystem) {
        this.taxSystem = taxSystem;
    }


    public String getReasonDocNumber() {
        return reasonDocNumber;
    }

    public void setReasonDocNumber(String reasonDocNumber) {
        this.reasonDocNumber = reasonDocNumber;
    }

    public Date getReasonDate() {
        return reasonDate;
    }

    public void setReasonDate(Date reasonDate) {
        this.reasonDate = reasonDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        // ORDER maps to 1; INDEPEND and an unset type both map to 0.
        return type == CorrectionType.ORDER ? 1 : 0;
    }

    public void setType(CorrectionType type) {
        this.type = type;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void setCanceled(boolean canceled) {

    }
}
