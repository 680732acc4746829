/*
 * Contract for a cheque document covering buy positions with a selected position and a visible
 * subset, payments, discounts, excise marks, totals, and per-index ECR serial, session and INN
 * values. forEachBuy visits positions through a BuyProcessor, whose breakLoop sets a flag that the
 * loop can check to stop early.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.exceptions.DocumentChequeException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IDocumentCheque extends IDocument
{
	/**
	 * Обработчик позиций чека для forEachBuy
	 */
	static abstract class BuyProcessor
	{
		/**
		 * Package-private and starts false; breakLoop only ever sets it true, and the class offers
		 * no way to clear it.
		 */
		boolean Break = false;

		protected void breakLoop()
		{
			Break = true;
		}

		protected abstract void process(Buy b);
	}

	String getType();

	/**
	 * Работа с выделенной позицией
	 */

	int getSelectedPosition();
	void setSelectedPosition(int n);
	void setSelectedLastPosition();
	int getBuyIndex(int n);
	Buy getVisibleBuy(int n);
	int getVisibleBuyCount();
	boolean isRefund();
	boolean isRefundPurchase();
	boolean isRefundSale();
	boolean isRefundByNumber();
	boolean isSale();
	boolean isPurchase();
	boolean hasReversedOnly();
	void setOriginalNumber(int number);
	int getOriginalNumber();
	List<Payment> getPayments();

	/**
	 * Установить способы оплаты.
	 * @param payments Список заполненных оплат
	 */
	void setPayments(List<Payment> payments) throws DocumentChequeException;
	void addDiscount(IDiscount discount);
	void addPayment(Payment payment);
	void clearAllExciseMarks();
	void forEachBuy(BuyProcessor processor);

	void setNumber(int n) ;
	IDiscount getManualDiscount();
	void addBuy(Buy buy);
	boolean isEmpty();
	Money getDiscountAmount();
	void setDiscountOnCheque(Money amount);
	Money getClientSum();
	Money getChequeSum();
	Money getChange();
	String getTitle();
	List<IDiscount> getDiscounts();
	boolean isOpen();
	boolean isPayedCard();
	boolean isPayedCash();
	boolean isPayedMix();
	void clear();
	Date getDate();
	void setDate(Date date);
	Money getDiscountOnCheque();
	String getBarcode();
	Money getTotal();
	String getBarcodePostpone();

	int getNumber();

	List<String> getAllExciseMarks();
	Map<String, List<String>> getExciseMarksByGoodCodes();
	Buy getExciseMarkBuy(String exciseMark);
	User getUser();
	void setUser(User user);

	Assistant getAssistant();
	void setAssistant(Assistant assistant);

	void setSerialECR(int index, String value);
	String getSerialECR(int index);
	void setSessionECR(int index, int value);
	int getSessionECR(int index);
	void setInn(int index, String value);
	String getInn(int index);
	void setRestoreTransactionNumber(long value);
	long getRestoreTransactionNumber();

	int getBuyCount();
	Buy getBuy(int index);
}
