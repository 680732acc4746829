/*
 * Discount card state: identity (code, name, register text), status flags, a message code, the
 * holder's birthday, a cheque count, and two money totals. Plain getters and setters keep the
 * values unchanged.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

public class DiscountCard {
    private String code = "";
    private String name = "";
    private String textECR = "";
    /**
     * False by default, so a new card starts out enabled.
     */
    private boolean disabled = false;
    private int messageCode = 0;
    private boolean noAccumulate = false;
    /**
     * The only field that starts as null, so callers must check it before use.
     */
    private Date birthday = null;
    private int chequeCount = 0;
    /**
     * Both money fields start at zero rather than null.
     */
    private Money accumulation = new Money(0);
    private Money balance = new Money(0);

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTextECR() {
        return textECR;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public boolean getNoAccumulate() {
        return noAccumulate;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getChequeCount() {
        return chequeCount;
    }

    public Money getAccumulation() {
        return accumulation;
    }

    public Money getBalance() {
        return balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setNoAccumulate(boolean noAccumulate) {
        this.noAccumulate = noAccumulate;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setChequeCount(int chequeCount) {
        this.chequeCount = chequeCount;
    }

    public void setAccumulation(Money accumulation) {
        this.accumulation = accumulation;
    }

    public void setBalance(Money balance) {
        this.balance = balance;
    }
}
