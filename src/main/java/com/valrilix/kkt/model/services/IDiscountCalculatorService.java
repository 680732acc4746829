package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.DiscountException;

import java.util.List;

/** Интерфейс сервиса для расчетов, учитывающих скидки, надбавки и их ограничения */
public interface IDiscountCalculatorService {

	/** Расчет при редактировании чека */
	void calculateOnEditCheque(List<Buy> pBuys, List<IDiscount> pDiscounts, Money pTotalSum);

	/** Расчет при подытоге чека */
	void calculateOnTotalize(List<Buy> pBuys);

	/** Удаление всех скидок и надбавок с чека */
	void removeAllDiscounts(IDocumentCheque pCheque) throws DiscountException;

	/** Удаление всех скидок и надбавок с позиции */
	void removeAllDiscounts(IDocumentCheque pCheque, int pBuyIndex) throws DiscountException;

	/** Удаление последней скидки или надбавки с чека */
	void removeLastDiscount(IDocumentCheque pCheque) throws DiscountException;

	/** Удаление последней скидки или надбавки с позиции */
	void removeLastDiscount(IDocumentCheque pCheque, int pBuyIndex) throws DiscountException;

	/** Добавление скидки или надбавки на чек */
	void applyDiscount(IDocumentCheque pCheque, IDiscount pDiscount) throws DiscountException;

	/** Добавление скидки или надбавки на позицию */
	void applyDiscount(IDocumentCheque pCheque, int pBuyIndex, IDiscount pDiscount) throws DiscountException;
}
