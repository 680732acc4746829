/*
 * Holds one payment of a receipt: its pay type, amount, the change given back, and the bank fields
 * RRN, authcode and terminal type. Amount and change start as zero Money objects, while the other
 * references stay null until set.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Оплата чека
 */
public class Payment implements Serializable, Cloneable
{
	private PayType payType;
	private Money amount = new Money(0);
	/**
	 * Сдача
	 */
	private Money amountBack = new Money(0);
	private String RRN;
	private String authcode;
	/**
	 * IBankTerminal.TerminalDriver.value терминала оплаты
	 */
	private int terminalType;

	public Payment()
	{
	}

	public Payment(PayType payType, Money amount)
	{
		this.payType = payType;
		this.amount = amount;
	}

	public PayType getPayType()
	{
		return payType;
	}
	public Money getAmount()
	{
		return amount;
	}
	public Money getAmountBack()
	{
		return amountBack;
	}
	public String getRRN()
	{
		return RRN;
	}
	public String getAuthcode()
	{
		return authcode;
	}
	public int getTerminalType()
	{
		return terminalType;
	}

	// ----- модификаторы
	public void setAmount(Money amount)
	{
		this.amount = amount;
	}
	public void setAmountBack(Money amountBack)
	{
		this.amountBack = amountBack;
	}
	public void setRRN(String RRN)
	{
		this.RRN = RRN;
	}
	public void setAuthcode(String authcode)
	{
		this.authcode = authcode;
	}
	public void setTerminalType(int terminalType)
	{
		this.terminalType = terminalType;
	}

	@Override
	public Payment clone()
	{
		try
		{
			Payment p = (Payment) super.clone();
			// Object.clone copies only references, so both Money fields get new objects here;
			// payType is still shared, and the strings need no copy because strings cannot change.
			p.amount = amount == null ? null : new Money(amount);
			p.amountBack = amountBack == null ? null : new Money(amountBack);
			return p;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen, because the class implements Cloneable.
			throw new AssertionError(e);
		}
	}
}
