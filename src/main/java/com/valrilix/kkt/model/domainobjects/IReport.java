/*
 * Contract for a report document with user, date, number, session number, TIN, ECR serial and
 * gain, plus IDocument's canceled flag.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

/**
 * Отчетный документ
 */
public interface IReport extends IDocument
{
	User getUser();
	Date getDate();
	int getNumber();
	int getSessionNumber();
	String getTIN();
	String getSerialECR();
	Money getGain();
	void setUser(User user);
	void setDate(Date date);
	void setNumber(int number);
	void setSessionNumber(int sessionNumber);
	void setTIN(String tin);
	void setSerialECR(String serialECR);
	void setGain(Money gain);
}
