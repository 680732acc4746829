/*
 * Abstract cheque document that holds bought items, payments, discounts and register details, and
 * derives totals, discounts, change and a title from them. The four kind flags all return false
 * here, and each concrete subclass turns one on; getTitle and isRefund read those flags. Reversal
 * buys stay in the stored list, but the visible-position methods and the buy sums skip them, so
 * visible and stored indexes can differ. setPayments checks the new payments against getTotal
 * before replacing the list, while addPayment appends with no checks.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.exceptions.DocumentChequeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DocumentCheque implements IDocumentCheque {
    protected boolean canceled = false;

    protected int number = 0;
    protected int originalNumber = 0;   // Номер оригинального чека, если данный является возвратом
    protected User user;
    protected long userId;
    protected List<Buy> consist = new ArrayList<Buy>();
    protected List<Payment> payments = new ArrayList<Payment>();
    protected Date date = new Date();
    protected Assistant assistant = null;
    /**
     * -1 means no position is selected; setSelectedLastPosition on an empty cheque also gives -1.
     */
    protected int selectedChequePosition = -1;
    protected String serialECR;
    protected int sessionECR;
    protected String inn;

    protected List<IDiscount> discounts = new ArrayList<IDiscount>();
    /**
     * Discount on the whole cheque: getTotal subtracts it once, and getDiscountAmount adds it to
     * the per-buy discounts.
     */
    protected Money chequeDiscountAmount = new Money(0);
    protected long restoreTransactionNumber = 0;

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setCanceled(boolean canceled) {

        this.canceled = canceled;
    }

    @Override
    public boolean isSale() {
        return false;
    }

    @Override
    public boolean isPurchase(){
        return false;
    };

    @Override
    public boolean isRefundSale() {
        return false;
    }

    @Override
    public boolean isRefundPurchase() {
        return false;
    }

    @Override
    public void addBuy(Buy buy) { consist.add(buy); }

    /**
     * Adds up every payment amount; buys and discounts play no part in this sum.
     */
    @Override
    public Money getClientSum() {
        Money clientSum = new Money(0);
        for (Payment payment : payments) {
            clientSum.add(payment.getAmount());
        }
        return clientSum;
    }

    @Override
    public int getSelectedPosition() {
        return selectedChequePosition;
    }

    @Override
    public void setSelectedPosition(int posIndex) {
        selectedChequePosition = posIndex;
    }

    @Override
    public void setSelectedLastPosition() {
        // With 3 stored buys this selects index 2, a stored index, so a reversal buy can end up
        // selected.
        setSelectedPosition(getBuyCount() - 1);
    }

    @Override
    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    @Override
    public Assistant getAssistant() {
        return assistant;
    }

    @Override
    public List<Payment> getPayments() {
        return payments;
    }

    @Override
    public void addPayment(Payment payment) {
        payments.add(payment);
    }

    /**
     * Resets contents and register details but leaves number, date, user, userId, canceled and the
     * selected position, so a reused object must set those separately, as the copy helper does.
     */
    @Override
    public void clear() {
        consist.clear();
        payments.clear();
        discounts.clear();
        assistant = null;
        chequeDiscountAmount = new Money(0);
        originalNumber = 0;
        restoreTransactionNumber = 0;
        serialECR = null;
        inn = null;
        sessionECR = 0;
    }

    public void setRestoreTransactionNumber(long number) {
        restoreTransactionNumber = number;
    }
    public long getRestoreTransactionNumber() {
        return restoreTransactionNumber;
    }

    @Override
    public void forEachBuy(BuyProcessor processor) {
        for (Buy buy : consist) {
            // Break is read before each buy, the first included, so the processor can stop the
            // loop by setting it inside process.
            if(processor.Break){
                break;
            }else {
                processor.process(buy);
            }
        }
    }

    @Override
    public int getBuyCount() {
        return consist.size();
    }

    /**
     * Counts non-reversal buys: [A, reversal, B] gives 2, while getBuyCount gives 3.
     */
    public int getVisibleBuyCount() {
        int visibleCount = 0;
        for (Buy buy : consist) {
            if (!buy.isReversal()) {
                visibleCount++;
            }
        }
        return visibleCount;
    }

    @Override
    public Buy getBuy(int pos) {
        return consist.get(pos);
    }

    /**
     * Maps a visible position to its buy: for [A, reversal, B], visPos 1 skips the reversal and
     * returns B; a position past the visible count returns null.
     */
    public Buy getVisibleBuy(int visPos) {
        int curPos = 0;
        for (Buy buy : consist) {
            if (buy.isReversal()) {
                continue;
            }

            if (curPos == visPos) {
                return buy;
            } else {
                curPos += 1;
            }
        }
        return null;
    }

    /**
     * Same walk as getVisibleBuy but returns the stored index: visPos 1 in [A, reversal, B] gives
     * 2, and an out-of-range position gives -1.
     */
    public int getBuyIndex(int visPos) {
        int curPos = 0;
        for (Buy buy : consist) {
            if (buy.isReversal()) {
                continue;
            }

            if (curPos == visPos) {
                return consist.indexOf(buy);
            } else {
                curPos += 1;
            }
        }
        return -1;
    }

    /**
     * Sums the totals of non-reversal buys, then subtracts the cheque discount: buys of 300 and
     * 200 with a cheque discount of 50 give 450.
     */
    @Override
    public Money getTotal() {
        Money total = new Money(0);
        for (Buy buy : consist) {
            if (!buy.isReversal()) {
                total.add(buy.getTotal());
            }
        }

        total = Money.subtract(total, chequeDiscountAmount);

        return total;
    }

    /**
     * Like getTotal, but sums buy amounts rather than buy totals and leaves the cheque discount
     * out.
     */
    public Money getChequeSum() {
        Money total = new Money(0);
        for (Buy buy : consist) {
            if (!buy.isReversal()) {
                total.add(buy.getAmount());
            }
        }

        return total;
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getOriginalNumber() {
        return originalNumber;
    }

    @Override
    public void setOriginalNumber(int originalNumber) {
        this.originalNumber = originalNumber;
    }

    @Override
    public List<IDiscount> getDiscounts() {
        return discounts;
    }

    @Override
    public void setDiscountOnCheque(Money discountAmount) {
        chequeDiscountAmount = discountAmount;
    }

    @Override
    public Money getDiscountOnCheque() {
        return chequeDiscountAmount;
    }

    /**
     * Begins with the cheque discount and adds the discount of each non-reversal buy.
     */
    @Override
    public Money getDiscountAmount() {
        Money discountAmount = new Money(chequeDiscountAmount);
        for (Buy buy : consist) {
            if (!buy.isReversal()) {
                discountAmount.add(buy.getDiscountAmount());
            }
        }

        return discountAmount;
    }

    @Override
    public void addDiscount(IDiscount discount) {
        discounts.add(discount);
    }

    /**
     * The cheque argument is not used by these register accessors; one serial, INN and session
     * value is kept per document.
     */
    @Override
    public String getSerialECR(int cheque) {
        return serialECR;
    }

    @Override
    public String getInn(int cheque) {
        return inn;
    }

    @Override
    public void setSerialECR(int cheque, String serialECR) {
        this.serialECR =  serialECR;
    }

    @Override
    public void setInn(int cheque, String inn) {
        this.inn = inn;
    }

    @Override
    public int getSessionECR(int cheque) {
        return sessionECR;
    }

    @Override
    public void setSessionECR(int cheque, int sessionECR) {
        this.sessionECR =  sessionECR;
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * userId follows the user's remote id only when a user is given; passing null keeps the
     * previous userId.
     */
    @Override
    public void setUser(User user) {
        this.user = user;
        if (user != null) {
            userId = user.getRemoteId();
        }
    }

    public long getUserId(){
        return userId;
    }

    /**
     * Reversal buys count too, so a cheque whose buys are all reversed is still open.
     */
    @Override
    public boolean isOpen() {
        return (getBuyCount()>0);
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public void setPayments(List<Payment> payments) throws DocumentChequeException {
        Money chequeTotal = this.getTotal().getAbs();
        Money bn = new Money(0);
        Money allSum = new Money(0);
        for (Payment payment : payments) {
            Money payed = payment.getAmount();
            // Payments whose type has ECR id 1 go into bn as well as allSum, so only the other
            // payments are limited by the second check.
            if (payment.getPayType().getIdInECR() == 1)
                bn.add(payed);
            allSum.add(payed);
        }
        // The payments must cover the total: a total of 100 with payments of 60 and 30 throws.
        if (chequeTotal.isGreater(allSum)) {
            throw new DocumentChequeException(new Exception("Итог чека превышает полученную сумму"));
        }
        // Payments other than ECR id 1 may not exceed the total: with a total of 100, an id-1
        // payment of 150 plus another of 20 passes, but another of 120 throws.
        if(Money.subtract(allSum, bn).isGreater(chequeTotal)) {
            throw new DocumentChequeException(new Exception("Сумма безналичных видов оплат больше итога чека"));
        }
        // The list is replaced only after both checks pass, so a rejected call leaves the earlier
        // payments in place.
        this.payments.clear();
        this.payments.addAll(payments);
    }

    @Override
    public List<String> getAllExciseMarks() {
        List<String> exciseMarks = new ArrayList<>();
        for (Buy buy : consist) {
            List<String> buyExciseMarks = buy.getExciseMarks();
            // Buys with a null or empty mark list are skipped; reversal buys are not filtered out
            // here.
            if (buyExciseMarks == null || buyExciseMarks.isEmpty()) {
                continue;
            }
            exciseMarks.addAll(buyExciseMarks);
        }
        return exciseMarks;
    }

    @Override
    public Buy getExciseMarkBuy(String exciseMark) {
        for (Buy buy : consist) {
            if(buy.isExciseMarkContains(exciseMark)) {
                return buy;
            }
        }
        return null;
    }

    @Override
    public void clearAllExciseMarks() {
        for (Buy buy : consist) {
            buy.clearExciseMarks();
        }
    }

    @Override
    public Map<String, List<String>> getExciseMarksByGoodCodes() {
        // Groups the marks of excise buys by good code; two buys with the same code have their
        // marks merged into one list in buy order.
        Map<String, List<String>> exciseMarksByGoodCodes = new HashMap<>();
        for (Buy buy : consist) {
            if(!buy.isExcise())
                continue;

            String code = buy.getCode();
            List<String> exciseMarks = exciseMarksByGoodCodes.get(code);
            if(exciseMarks == null){
                exciseMarks = new ArrayList<>();
            }
            exciseMarks.addAll(buy.getExciseMarks());
            exciseMarksByGoodCodes.put(code, exciseMarks);
        }

        return exciseMarksByGoodCodes;
    }

    @Override
    public IDiscount getManualDiscount() {
        for (IDiscount discount : discounts) {
            // Exact class comparison, so subclasses such as FixedDiscount never match; the first
            // plain ManualDiscount is returned, or null if there is none.
            if(discount.getClass() == ManualDiscount.class) {
                return discount;
            }
        }

        return null;
    }

    /**
     * A refund sale with original number 15 gets "ВОЗВРАТ ПРОДАЖИ №15"; a cheque with none of the
     * four flags set falls into the else branch and gets plain "ВОЗВРАТ".
     */
    public String getTitle() {
        String title;
        if (isSale()) {
            title = "ПРОДАЖА";
        } else if (isPurchase()) {
            title = "ПОКУПКА";
        } else {
            title = "ВОЗВРАТ";
            if (isRefundSale()) {
                title = "ВОЗВРАТ" + " ПРОДАЖИ";
            } else if (isRefundPurchase()) {
                title = "ВОЗВРАТ" + " ПОКУПКИ";
            }

            if (isRefundByNumber()) {
                title += " №" + getOriginalNumber();
            }
        }

        return title;
    }

    @Override
    public boolean isEmpty() {
        return  consist.isEmpty();
    }

    @Override
    public final boolean hasReversedOnly() {
        // An empty cheque with no cheque discount also returns true, since its total is zero and
        // the loop finds no non-reversal buy.
        if (!getTotal().isEqual(Money.ZERO)) {
            return false;
        }

        for (Buy buy : consist) {
            if (!buy.isReversal()) {
                return false;
            }
        }

        return true;
    }

    public final boolean isRefund() {
        return isRefundSale() || isRefundPurchase();
    }

    public final boolean isRefundByNumber() {
        // originalNumber 0 means the refund is not linked to an original cheque.
        return isRefund() && originalNumber != 0;
    }

    /**
     * Payments minus getTotal: 500 paid against a total of 430 gives 70.
     */
    public Money getChange(){
        Money change = new Money(0);
        if (payments == null)
            return change;
        for (Payment payment : payments) {
            change.add(payment.getAmount());
        }
        change.subtract(getTotal());
        return change;
    }

    /**
     * Returns "1" or "2" when every payment whose type id is one of these has the same id, and ""
     * when both appear or neither does; other type ids are ignored. Ids 1, 3, 1 give "1"; ids 1
     * and 2 give "".
     */
    private String getPayType() {
        String result = "";
        for (Payment payment : getPayments()) {
            if (payment.getPayType().getId().equals("1")) {
                if (result.equals("2"))
                    return "";
                else
                    result = "1";
            } else if (payment.getPayType().getId().equals("2")) {
                if (result.equals("1"))
                    return "";
                else
                    result = "2";
            }
        }
        return result;
    }

    @Override
    public boolean isPayedCard() {
        return getPayType().equals("2");
    }

    @Override
    public boolean isPayedCash() {
        return getPayType().equals("1");
    }

    @Override
    public boolean isPayedMix() {
        // True for "", so a cheque with no payments, or with only other type ids, counts as mixed.
        String payType = getPayType();
        return !payType.equals("1") && !payType.equals("2");
    }

    /**
     * These three return fixed strings that do not depend on the cheque's data.
     */
    @Override
    public String getBarcode() {
        return "ШтрихкодЧека";
    }

    @Override
    public String getBarcodePostpone() {
        return "ШтрихкодОтложенногоЧека";
    }

    @Override
    public String getType() {
        return "ТипЧека";
    }

}
