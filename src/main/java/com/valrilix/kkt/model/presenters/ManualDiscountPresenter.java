/*
 * Lets the user enter a manual discount, as a sum or a percent, either on the whole cheque or on
 * one purchase line. Every keypress and every kind switch runs applyDiscount, which reads the
 * limits from settings, clamps the input, and sends it to the registration service. The callback
 * then calls setData, which reads the stored discount back and refreshes the view. percentInput
 * and sumInput are shared by all these steps: the field for the active kind holds what was typed,
 * and setData recomputes the other one. onOk sends the same value with apply set to true.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.NumberFormat;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.views.IManualDiscountView;

public class ManualDiscountPresenter extends BasePresenter {
    private NumberFormat format = new NumberFormat();
    /**
     * Both fields hold display text; in percent mode sumInput is overwritten from the cheque in
     * setData, and in amount mode percentInput is.
     */
    String percentInput = "";
    String sumInput = "";
    /**
     * While true, getInput reports an empty string, so the next key the view sends starts a fresh
     * value instead of appending to the prefilled one.
     */
    private boolean clearInput = true;
    /**
     * Fixed to DISCOUNT, so every call here passes DISCOUNT to getDiscounts and getWithDiscount.
     */
    private final IDiscount.Sign sign = IDiscount.Sign.DISCOUNT;
    private IDiscount.Kind kind = IDiscount.Kind.PERCENT;
    //если покупка -1 то вся сумма
    private final int chequePosition;

    public ManualDiscountPresenter(int chequePosition) {
        this.chequePosition = chequePosition;
    }

    /**
     * The stored manual discount, from the cheque or from the buy at chequePosition, sets the
     * initial kind and prefills that kind's input. Any exception, such as a bad position, is
     * printed, and the defaults are kept.
     */
    public void onCreate(IManualDiscountView view) {
        super.onCreate(view);
        view.setTitle("Ручная скидка");
        try {
            IDiscount manualDiscount;
            if (isOnCheque()) {
                manualDiscount = mRegistrationService.getCheque().getManualDiscount();
            } else {
                manualDiscount = mRegistrationService.getCheque().getBuy(chequePosition).getManualDiscount();
            }
            if (manualDiscount != null) {
                kind = manualDiscount.getKind();
                if (kind == IDiscount.Kind.AMOUNT) {
                    sumInput = manualDiscount.getAmount().toString();
                } else {
                    percentInput = "" + format.toString(manualDiscount.getPercent());
                }
                clearInput = true;
            }
            // Called even when the kind did not change, so the view gets the kind and a preview is
            // computed from the prefilled input.
            setKind(kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setKind(IDiscount.Kind kind) {
        // Only a real switch clears; re-selecting the same kind keeps what was typed.
        if (this.kind != kind) {
            clearInput = true;
        }
        this.kind = kind;
        ((IManualDiscountView) view).setKind(kind);
        // Preview only; the value is sent with apply false.
        applyDiscount(false);
    }

    public void onClickSum() {
        setKind(IDiscount.Kind.AMOUNT);
    }

    public void onClickPercent() {
        setKind(IDiscount.Kind.PERCENT);
    }

    @Override
    public void back() {
        super.back();
    }

    /**
     * Any negative position counts as the whole cheque, matching the chequePosition > -1 test in
     * applyDiscount.
     */
    public boolean isOnCheque() {
        return (chequePosition < 0);
    }

    @Override
    public void onOk() {
        clearInput = true;
        // The clamped value is sent with apply true; showRegistration runs right after
        // subscribing, without waiting for the callback.
        applyDiscount(true);
        mViewService.showRegistration();
    }

    public void onInput(String input) {
        // Oversized input is rejected before any field changes, so the previous value stays in
        // effect.
        if (Money.isTooLong(input)) {
            getViewService().showError("Введено слишком большое значение.");
            return;
        }
        if (kind == IDiscount.Kind.AMOUNT) {
            this.sumInput = input;
        } else {
            percentInput = input.endsWith(",") ? input.substring(0, input.length() - 1) : input;
        }
        // From now on getInput echoes the typed text back to the view.
        clearInput = false;
        applyDiscount(false);
    }

    public String getInput() {
        if (clearInput) {
            return "";
        }
        if (kind == IDiscount.Kind.AMOUNT) {
            return sumInput;
        }
        return percentInput;
    }

    @Override
    public void onUpdateView() {
        setData();
    }

    /**
     * Here value is the total after the discount. percentAmount and max are the lowest totals the
     * percent and amount limits allow; a total below an active limit is raised to the higher of
     * the two floors, which is the tighter limit. Example: base 1000, percent 10, an amount limit
     * whose floor is 950, value 800: 800 is below 900, and 900 is not greater than 950, so 950 is
     * returned.
     */
    private Money getDiscount(Money base, Money value, int percent, int amount) {
        Money percentAmount = Money.subtract(base, Money.percent(base, percent));
        Money max = Money.subtract(base, new Money(amount));
        if ((percent > 0 && value.isLess(percentAmount)) ||
                (amount > 0 && value.isLess(max))) {
            value = (amount <= 0 || (percent > 0 && percentAmount.isGreater(max))) ? percentAmount : max; // a limit of 0 is none
        }
        return value;
    }

    /**
     * Mirror of getDiscount for an increase: the limits are ceilings, and an over-limit total is
     * lowered to the smaller ceiling.
     */
    private Money getIncrease(Money base, Money value, int percent, int amount) {
        Money percentAmount = Money.add(base, Money.percent(base, percent));
        Money max = Money.add(base, new Money(amount));
        if ((percent > 0 && value.isGreater(percentAmount)) ||
                (amount > 0 && value.isGreater(max))) {
            value = (amount <= 0 || (percent > 0 && percentAmount.isLess(max))) ? percentAmount : max;
        }
        return value;
    }

    private Money getWithDiscount(Money base, Money value, int percent, int amount, IDiscount.Sign sign) {
        if (sign == IDiscount.Sign.DISCOUNT) {
            return getDiscount(base, value, percent, amount);
        }
        return getIncrease(base, value, percent, amount);
    }

    /**
     * Returns {percent limit, amount limit} for the cheque or purchase scope and the sign.
     * applyDiscount treats -1 as forbidden, and the helpers treat 0 or less as no limit.
     */
    private int[] getDiscounts(IDiscount.Sign sign, boolean manualOnCheque) {
        int[] discounts = new int[2];
        IAppSettingsCacheService.IDiscounts parameters = mAppSettingsCacheService.getDiscountParameters();
        if (manualOnCheque) {
            if (sign == IDiscount.Sign.DISCOUNT) {
                discounts[0] = parameters.getMaxPercentDiscountOnCheque();
                discounts[1] = parameters.getMaxAmountDiscountOnCheque();
            } else {
                discounts[0] = parameters.getMaxPercentIncreaseOnCheque();
                discounts[1] = parameters.getMaxAmountIncreaseOnCheque();
            }
        } else {
            if (sign == IDiscount.Sign.DISCOUNT) {
                discounts[0] = parameters.getMaxPercentDiscountOnBuy();
                discounts[1] = parameters.getMaxAmountDiscountOnBuy();
            } else {
                discounts[0] = parameters.getMaxPercentIncreaseOnBuy();
                discounts[1] = parameters.getMaxAmountIncreaseOnBuy();
            }
        }
        return discounts;
    }

    private void applyDiscount(boolean apply) {
        IDocumentCheque cheque = mRegistrationService.getCheque();
        Money totalCheque = cheque.getChequeSum();
        Money total = Money.ZERO;
        // For a purchase the base is that line's amount; for the whole cheque it is replaced below
        // by the cheque sum.
        if (chequePosition > -1) {
            total = cheque.getBuy(chequePosition).getAmount();
        }
        if (kind == IDiscount.Kind.AMOUNT) {
            // The sign of the typed sum is ignored; the direction comes from sign.
            Money value = new Money(sumInput).getAbs();
            if (!value.isZero()) {
                int[] discounts = getDiscounts(sign, isOnCheque());
                int percent = discounts[0];
                int amount = discounts[1];
                // Only the amount limit can forbid a sum discount; the percent branch checks only
                // the percent limit.
                if (amount == -1) {
                    getViewService().showError("Скидка запрещена");
                    sumInput = "";
                    setData();
                    return;
                }
                if (isOnCheque()) {
                    total = totalCheque;
                }
                // The requested total is clamped, and newTotal is the discount still allowed.
                // Example: total 1000, value 200, percent limit 10, no amount limit: 800 is
                // clamped to 900, newTotal is 100, so value and sumInput become 100 and a toast is
                // shown.
                Money max = getWithDiscount(total, Money.subtract(total, value), percent, amount, sign);
                Money newTotal = Money.subtract(total, max);
                if (sign == IDiscount.Sign.DISCOUNT) {
                    if (newTotal.isLess(value)) {
                        value = newTotal;
                        sumInput = value.toString();
                        getViewService().showToast("Величина скидки ограничена");
                    }
                } else {
                    if (newTotal.isGreater(value)) {
                        value = newTotal;
                        sumInput = value.toString();
                        getViewService().showToast("Величина надбавки ограничена");
                    }
                    value = value.getNegative();
                }
            }
            // A zero sum skips the limit checks but is still sent.
            if (isOnCheque()) {
                mRegistrationService.manualDiscount(cheque, value, apply).subscribe(applyDiscountCallBack);
            } else {
                mRegistrationService.manualDiscount(cheque, chequePosition, value, apply).subscribe(applyDiscountCallBack);
            }
        } else {
            // A zero percent is sent as it is, with no limit check.
            double dbPercent = format.toDouble(percentInput);
            if (dbPercent != 0) {
                int[] discounts = getDiscounts(sign, isOnCheque());
                int percent = discounts[0];
                int amount = discounts[1];
                if (percent == -1) {
                    getViewService().showError("Скидка запрещена");
                    percentInput = "";
                    setData();
                    return;
                }
                // With both limits 0 there is nothing to clamp, and the typed percent is sent
                // unchanged.
                if (percent != 0 || amount != 0) {
                    if (isOnCheque()) {
                        total = totalCheque;
                    }
                    // currentTotal is the total after the typed percent, nameTotal the discount
                    // sum allowed after clamping, maxPercentDiscount the sum that was asked for,
                    // and currentPercent the allowed sum as a percent of total. Example: total
                    // 1000, input 15, percent limit 10: currentTotal 850 is clamped to 900, so
                    // nameTotal 100, maxPercentDiscount 150, currentPercent 10.
                    Money currentTotal = Money.subtract(total, Money.percent(total, dbPercent));
                    Money max = getWithDiscount(total, currentTotal, percent, amount, sign);
                    Money nameTotal = Money.subtract(total, max);
                    Money maxPercentDiscount = Money.percent(total, dbPercent);
                    double currentPercent = nameTotal.getDoubleValue() * 100 / total.getDoubleValue();
                    if (sign == IDiscount.Sign.DISCOUNT) {
                        if ((percent > 0 && dbPercent > percent) || nameTotal.isLess(maxPercentDiscount)) {
                            if (nameTotal.isLess(maxPercentDiscount)) {
                                sumInput = nameTotal.toString();
                            }
                            // Continuing the example: currentPercent 10 is not above 10, so
                            // dbPercent becomes 10, sumInput becomes "100", and percentInput is
                            // formatted through Money.
                            if (percent > 0 && currentPercent > percent) {
                                dbPercent = percent;
                            } else {
                                dbPercent = currentPercent;
                            }
                            percentInput = new Money(dbPercent).toString();
                            getViewService().showToast("Величина скидки ограничена");
                        }
                    } else {
                        if ((percent > 0 && dbPercent > percent) || nameTotal.isGreater(maxPercentDiscount)) {
                            if (nameTotal.isGreater(maxPercentDiscount)) {
                                sumInput = nameTotal.toString();
                            }
                            if (percent > 0 && currentPercent > percent) {
                                dbPercent = percent;
                            } else {
                                dbPercent = currentPercent;
                            }
                            percentInput = new Money(dbPercent).toString();
                            getViewService().showToast("Величина надбавки ограничена");
                        }
                        // An increase is sent as a negative percent.
                        dbPercent = -dbPercent;
                    }
                }
            }
            if (isOnCheque()) {
                mRegistrationService.manualDiscount(cheque, dbPercent, apply).subscribe(applyDiscountCallBack);
            } else {
                mRegistrationService.manualDiscount(cheque, chequePosition, dbPercent, apply).subscribe(applyDiscountCallBack);
            }
        }
    }

    /**
     * On success and on failure alike, the view is rebuilt from the cheque's current state;
     * onSubscribe ignores the Disposable.
     */
    private final CompletableObserver applyDiscountCallBack = new CompletableObserver() {
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onComplete() {
            setData();
        }

        @Override
        public void onError(Throwable e) {
            setData();
            getViewService().showError(e.getMessage());
        }
    };


    /**
     * Reads back what the registration service stored, rather than the typed input, and fills the
     * inactive kind's field from it. Exceptions are printed, and the view keeps its last results.
     */
    private void setData() {
        try {
            IDocumentCheque cheque = mRegistrationService.getCheque();
            Money discountValue = new Money(0);
            IDiscount manualDiscount;
            Money total;
            Money totalB4M;
            if (isOnCheque()) {
                manualDiscount = cheque.getManualDiscount();
                total = cheque.getTotal();
                // totalB4M adds the discount amount back to the total and is the base that the
                // manual discount is calculated on.
                totalB4M = Money.add(total, cheque.getDiscountAmount());
            } else {
                Buy buy = cheque.getBuy(chequePosition);
                manualDiscount = buy.getManualDiscount();
                total = buy.getTotal();
                totalB4M = Money.add(total, buy.getDiscountAmount());
            }
            if (manualDiscount != null) {
                discountValue = manualDiscount.calculate(totalB4M);
            }
            if (kind == IDiscount.Kind.AMOUNT) {
                long totalValue = totalB4M.getValue();
                percentInput = "";
                if (totalValue != 0) {
                    // Long division truncates: a discount of 150 on 1000 gives "15", and 1 on 300
                    // gives "0". A zero total leaves the field empty instead of dividing.
                    percentInput = "" + discountValue.getValue() * 100 / totalValue;
                }
            } else {
                sumInput = discountValue.toString();
            }
            ((IManualDiscountView) view).setResults(percentInput, sumInput, totalB4M.toString(), total.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
