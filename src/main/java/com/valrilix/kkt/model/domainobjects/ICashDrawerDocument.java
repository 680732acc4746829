/*
 * Contract for a cash-drawer document that carries an amount, date, number, session number and
 * user, plus IDocument's canceled flag.
 */
package com.valrilix.kkt.model.domainobjects;

import java.util.Date;

public interface ICashDrawerDocument extends IDocument
{
	Money getAmount();
	Date getDate();
	int getNumber();
	int getSessionNumber();
	User getUser();
	void setAmount(Money amount);
	void setDate(Date date);
	void setNumber(int number);
	void setSessionNumber(int sessionNumber);
	void setUser(User user);
}
