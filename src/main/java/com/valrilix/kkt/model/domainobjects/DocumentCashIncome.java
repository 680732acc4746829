/*
 * Record of cash put into the drawer: the user, session and document numbers, date and amount,
 * each set and read through plain accessors with no checks. The canceled flag starts false, and it
 * is the only state the ICashDrawerDocument overrides touch.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

public class DocumentCashIncome implements ICashDrawerDocument {
    private boolean canceled = false;

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * The fields below stay null or 0 until their setters run; nothing here derives or validates
     * them.
     */
    private User user;
    private int sessionNumber;
    private int number;
    private Date date;

    private Money amount;

    public User getUser() {
        return user;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    public int getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    public Money getAmount() {
        return amount;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSessionNumber(int sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }
}
