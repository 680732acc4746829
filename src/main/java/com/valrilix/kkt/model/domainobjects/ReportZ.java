/*
 * Carries the data of one Z report: date, gain, report and session numbers, user, ECR serial and
 * TIN, all filled through setters with no checks. The canceled flag required by IDocument starts
 * false and changes only through setCanceled. Date, gain, user and the strings stay null, and the
 * numbers stay zero, until they are set, so readers must allow for both.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

/**
 * Отчёт о закрытии смены (Z-отчёт), восстановленный из журнала транзакций
 */
public class ReportZ implements IDocument
{
	private boolean canceled = false;
	private Date date;
	private Money gain;
	private int number;
	private int sessionNumber;
	private User user;
	private String serialECR;
	private String TIN;

	@Override
	public boolean isCanceled()
	{
		return canceled;
	}

	@Override
	public void setCanceled(boolean canceled)
	{
		this.canceled = canceled;
	}

	public Date getDate()
	{
		return date;
	}
	public Money getGain()
	{
		return gain;
	}
	public int getNumber()
	{
		return number;
	}
	public int getSessionNumber()
	{
		return sessionNumber;
	}
	public User getUser()
	{
		return user;
	}
	public String getSerialECR()
	{
		return serialECR;
	}
	public String getTIN()
	{
		return TIN;
	}

	// ----- модификаторы
	public void setDate(Date date)
	{
		this.date = date;
	}
	public void setGain(Money gain)
	{
		this.gain = gain;
	}
	public void setNumber(int number)
	{
		this.number = number;
	}
	public void setSessionNumber(int sessionNumber)
	{
		this.sessionNumber = sessionNumber;
	}
	public void setUser(User user)
	{
		this.user = user;
	}
	public void setSerialECR(String serialECR)
	{
		this.serialECR = serialECR;
	}
	public void setTIN(String TIN)
	{
		this.TIN = TIN;
	}
}
