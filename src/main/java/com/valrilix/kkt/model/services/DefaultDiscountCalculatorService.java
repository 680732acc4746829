/*
 * Computes and edits discounts on a cheque and its buys. calculateOnEditCheque works in three
 * passes: it prices each buy's own discounts, applies the cheque-level discounts to the sum of
 * non-reversal buys, then spreads the resulting cheque discount over those buys in proportion to
 * their totals. The applyDiscount, removeAllDiscounts and removeLastDiscount methods only change
 * the discount lists held by the cheque and its buys; they do not recompute any amounts
 * themselves. Lookup and list failures reach the caller as DiscountException.
 */
package com.valrilix.kkt.model.services;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.ManualDiscount;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.exceptions.DiscountException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no fields, so the one shared instance carries no state between calls.
 */
@Singleton
public class DefaultDiscountCalculatorService implements IDiscountCalculatorService {

    @Inject
    DefaultDiscountCalculatorService() {

    }

    /**
     * Returns nothing: results are written through setters on each buy and discount and into the
     * caller's discountAmount. A null discount list, for a buy or for the cheque, is skipped.
     */
    @Override
    public void calculateOnEditCheque(List<Buy> buys, List<IDiscount> chequeDiscounts, Money discountAmount) {
        // Sum of what the non-reversal buys cost after their own discounts. It is the base for the
        // cheque discounts and the denominator of each buy's share.
        Money averageTotal = new Money(0);
        for (Buy buy : buys) {
            // Корректируем скидки покупок
            Money buyAmount = buy.getAmount();
            List<IDiscount> discounts = buy.getDiscounts();
            // Running price of the buy. Each discount is computed on what the ones before it left,
            // because subtract is used to change this object in place.
            Money discountedTotal = new Money(buyAmount);
            if (discounts != null) {
                for (IDiscount discount : discounts) {
                    // Percent discounts go first, in list order, so each one sees the price before
                    // any fixed-sum discount or markup. Assuming calculate returns the percentage,
                    // 100.00 with 10% and then 5.00 off ends at 85.00; with the fixed sum first it
                    // would end at 85.50.
                    if (discount.getKind() == IDiscount.Kind.PERCENT) {
                        Money calculatedAmount = discount.calculate(discountedTotal);
                        discount.setCalculatedAmount(calculatedAmount);
                        discountedTotal.subtract(calculatedAmount);
                    }
                }
                // A second pass over the same list handles every other kind against the price the
                // percent pass left.
                for (IDiscount discount : discounts) {
                    if (discount.getKind() != IDiscount.Kind.PERCENT) {
                        Money calculatedAmount = discount.calculate(discountedTotal);
                        discount.setCalculatedAmount(calculatedAmount);
                        discountedTotal.subtract(calculatedAmount);
                    }
                }
            }
            // The buy's total discount is the gap between its amount and the final running price.
            buy.setDiscountAmount(Money.subtract(buyAmount, discountedTotal));

            // и считаем среднюю - учитываем только прямые покупки, отмены исключаем
            if (!buy.isReversal()) {
                // Reversals still get their own discount amounts set above, but they add nothing
                // to the base for cheque discounts.
                averageTotal.add(Money.subtract(buyAmount, buy.getDiscountAmount()));
            }
        }

        // Cheque discounts run the same two passes, percent first and then the rest, on a running
        // total that starts at the base. With a null list the total stays at the base.
        Money discountedTotal = new Money(averageTotal);
        if (chequeDiscounts != null) {
            // Применяем к средней покупке %% скидок, наценки
            for (IDiscount discount : chequeDiscounts) {
                if (discount.getKind() == IDiscount.Kind.PERCENT) {
                    Money calculatedAmount = discount.calculate(discountedTotal);
                    discount.setCalculatedAmount(calculatedAmount);
                    discountedTotal.subtract(calculatedAmount);
                }
            }
            // Применяем к средней покупке скидки, наценки на сумму
            for (IDiscount discount : chequeDiscounts) {
                if (discount.getKind() != IDiscount.Kind.PERCENT) {
                    Money calculatedAmount = discount.calculate(discountedTotal);
                    discount.setCalculatedAmount(calculatedAmount);
                    discountedTotal.subtract(calculatedAmount);
                }
            }
        }
        // set writes into the caller's Money, which serves as this method's output. With no cheque
        // discounts it ends as zero.
        discountAmount.set(Money.subtract(averageTotal, discountedTotal));
        // РАЗМАЗЫВАЕМ РАСЧЁТНУЮ СКИДКУ ПО КАЖДОЙ ПОКУПКЕ
        Money restDiscount = new Money(discountAmount);
        // Last buy that took a share. It stays null if no buy qualifies, and then the remainder is
        // not placed anywhere.
        Buy lastBuy = null;
        for (Buy buy : buys) {
            Money buyTotal = buy.getTotal();
            // Each share is discountAmount * buyTotal / averageTotal, rounded to the kopeck. For
            // example, 1.00 over three buys of 1.00 gives 0.33 each and leaves 0.01 in
            // restDiscount. Reversal buys keep whatever cheque share they already had; zero-total
            // buys get a zero share.
            if (!buy.isReversal() && (!buyTotal.isZero())) {
                //дробная копейка округляется, остаток придёт на последнюю покупку
                Money chequeDiscountAmount = (new Money(Math.round(discountAmount.getDoubleValue() * 100
                        * buyTotal.getDoubleValue()
                        / (averageTotal.getDoubleValue())) / 100.));
                restDiscount.subtract(chequeDiscountAmount);
                buy.setChequePathDiscountAmount(chequeDiscountAmount);
                lastBuy = buy;
            } else if (!buy.isReversal()) {
                buy.setChequePathDiscountAmount(new Money(0));
            }
        }
        // Adding to the Money returned by the getter changes the share stored on that buy, so the
        // shares sum exactly to discountAmount. In the three-buy example the last buy ends with
        // 0.34.
        if ((!restDiscount.isZero()) && (lastBuy != null)) {
            // к последней покупке прибавляем остаток скидки
            lastBuy.getChequePathDiscountAmount().add(restDiscount);
        }
    }

    @Override
    public void calculateOnTotalize(List<Buy> buys) {
    }

    /**
     * Any failure from getBuy, such as a bad index, becomes a DiscountException with a fixed
     * message.
     */
    @Override
    public void applyDiscount(IDocumentCheque cheque, int index, IDiscount discount) throws DiscountException {
        Buy buy;
        try {
            buy = cheque.getBuy(index);
        } catch (Exception e) {
            throw new DiscountException("\u041f\u043e\u043a\u0443\u043f\u043a\u0430 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430");
        }

        // Применяем скидку. Новая ручная скидка заменяет ранее установленную ручную скидку
        List<IDiscount> discounts = buy.getDiscounts();

        // Only an object whose class is exactly ManualDiscount counts, so a subclass is added
        // alongside earlier manual discounts. A zero manual discount, with no percent and no
        // amount, only clears the old one; if there was no old one, it is still added.
        if (discount.getClass() == ManualDiscount.class) {
            IDiscount lastManualDiscount = buy.getManualDiscount();
            if (lastManualDiscount != null) {
                discounts.remove(lastManualDiscount);
                if ((discount.getPercent() == 0.0) && (discount.getAmount().isZero())) {
                    return; // если новая ручная скидка = 0, то не добавлять её
                }
            }
        }
        // New discounts go to the end of the list, which is the entry removeLastDiscount takes
        // off.
        discounts.add(discount);
    }

    /**
     * Same replacement rule as the per-buy overload, applied to the cheque's own list. There is no
     * lookup step here that can fail.
     */
    @Override
    public void applyDiscount(IDocumentCheque cheque, IDiscount discount) throws DiscountException {
        // Применяем скидку. Новая ручная скидка заменяет ранее установленную ручную скидку
        List<IDiscount> discounts = cheque.getDiscounts();

        if (discount.getClass() == ManualDiscount.class) {
            IDiscount lastManualDiscount = cheque.getManualDiscount();
            if (lastManualDiscount != null) {
                discounts.remove(lastManualDiscount);
                if ((discount.getPercent() == 0.0) && (discount.getAmount().isZero())) {
                    return; // если новая ручная скидка = 0, то не добавлять её
                }
            }
        }
        discounts.add(discount);
    }

    /**
     * Clears one buy's list. A failed lookup and a failed clear are reported with two different
     * fixed messages.
     */
    @Override
    public void removeAllDiscounts(IDocumentCheque cheque, int index) throws DiscountException {
        Buy buy;
        try {
            buy = cheque.getBuy(index);
        } catch (Exception e) {
            throw new DiscountException("\u041f\u043e\u043a\u0443\u043f\u043a\u0430 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430");
        }

        // Удаляем все скидки у покупки
        try {
            buy.getDiscounts().clear();
        } catch (Exception e) {
            throw new DiscountException("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430");
        }
    }

    /**
     * Clears the cheque list first, then each buy's list by position. A failure partway leaves the
     * earlier lists already cleared and is rethrown as DiscountException.
     */
    @Override
    public void removeAllDiscounts(IDocumentCheque cheque) throws DiscountException {
        // Удаление всех скидок у чека
        try {
            cheque.getDiscounts().clear();
            for (int pos = 0; pos < cheque.getBuyCount(); pos++) {
                cheque.getBuy(pos).getDiscounts().clear();
            }
        } catch (Exception e) {
            throw new DiscountException("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430");
        }
    }
    @Override
    public void removeLastDiscount(IDocumentCheque cheque, int index) throws DiscountException {
        Buy buy;
        try {
            buy = cheque.getBuy(index);
        } catch (Exception e) {
            throw new DiscountException("\u041f\u043e\u043a\u0443\u043f\u043a\u0430 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430");
        }

        // Удаляем последнюю скидку покупки
        try {
            // Removes the most recently added entry by position. An empty list is left as is,
            // without an error.
            int discountsCount = buy.getDiscounts().size();
            if (discountsCount > 0) {
                buy.getDiscounts().remove(discountsCount - 1);
            }
        } catch (Exception e) {
            throw new DiscountException("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430");
        }
    }

    /**
     * Same as the per-buy version, applied to the cheque's own list.
     */
    @Override
    public void removeLastDiscount(IDocumentCheque cheque) throws DiscountException {
        // Удаление последней скидки с чека
        try {
            int discountsCount = cheque.getDiscounts().size();
            if (discountsCount > 0) {
                cheque.getDiscounts().remove(discountsCount - 1);
            }
        } catch (Exception e) {
            throw new DiscountException("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430");
        }
    }
}
