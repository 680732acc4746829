/*
 * Presenter base for cash deposit and withdrawal screens. It keeps the amount being typed as a
 * string in an inner Pay holder, which banknote taps, free text and clear update, and it redraws
 * through the subclass setData. On create it reads the printer's cash total on an io thread and
 * shows it on the ui scheduler. onOk waits for the subclass confirmation, runs the subclass flow,
 * logs analytics and then calls back, which resets the input.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Maybe;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.views.ICashInOutView;

public abstract class BaseCashInOutPresenter extends BasePresenter {

    /**
     * While true, the next banknote tap or getInput empties pay first, so a new entry does not add
     * to an old amount.
     */
    protected boolean clearInput = true;
    protected Pay pay = null;
    /**
     * Stays zero until the asynchronous cash read in onCreate succeeds.
     */
    protected Money cashboxSum = new Money(0);

    public void onCreate(ICashInOutView view) {
        super.onCreate(view);

        // Reused across onCreate calls, so a recreated view keeps the typed amount.
        if (pay == null)
            pay = new Pay();

        Maybe.fromCallable(() -> mDeviceManager.getECRPrinter().getCash())
                .subscribeOn(Schedulers.io())
                .observeOn(ui)
                .subscribe(
                        oMoney -> {
                            cashboxSum = oMoney;
                            view.setResults(
                                    cashboxSum.toString(),
                                    Money.ZERO.toString(),
                                    cashboxSum.toString());
                        },
                        error -> mShowExceptionConsumer.accept(error)
                );
    }

    protected abstract Completable flow();

    protected abstract Single<String> showConfirm();

    @Override
    public void onUpdateView() {
        setData();
    }

    protected abstract void setData();

    public void onClickBanknote(int denomination) {
        try {
            if (clearInput)
                pay.clear();
            clearInput = false;

            // The new total is the current input plus the tapped note, e.g. input "100" and a 50
            // tap give 150.
            Money money = pay.getSum().add(new Money("" + denomination));
            String oldMoneyStr;

            // When isRubOnly holds, only rub() is written; otherwise toSerialize() is used.
            if (money.isRubOnly()) {
                oldMoneyStr = "" + money.rub();
            } else {
                oldMoneyStr = money.toSerialize();
            }

            // An over-long value is rejected before it is stored, so the input stays unchanged.
            if(Money.isTooLong(oldMoneyStr)) {
                getViewService().showError("Введено слишком большое значение.");
                return;
            }

            pay.setInput(oldMoneyStr.replaceAll("\\.", ","));
            setData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOk() {


        try {

            Single<String> ds = showConfirm();
            // An error from showConfirm is swallowed, and flow never runs.
            ds.subscribe(
                    str -> {
                        flow().subscribe(
                                () -> {
                                    // CashInPresenter is logged as a deposit and every other
                                    // subclass as a withdrawal.
                                    if (this instanceof CashInPresenter) mAnalytics.successfulDeposit(pay.getInput()); else mAnalytics.successfulWithdrawal(pay.getInput());
                                    mViewService.showToast("Чек распечатан");
                                    back();
                                },
                                error -> {
                                    // back runs on both success and failure, so the input is reset
                                    // either way.
                                    mShowExceptionConsumer.accept(error);
                                    back();
                                }
                        );
                    },
                    error -> {}
            );

        } catch (Exception e) {
            getViewService().showError(e.getMessage());
        }
    }

    @Override
    public void back() {
        pay.clear();
        clearInput = true;
        setListPosition(0);
        super.back();
    }

    public void onClickClear() {
        try {
            pay.setInput("");
            clearInput = false;
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onInput(String val) {
        try {
            if (Money.isTooLong(val)) {
                getViewService().showError("Введено слишком большое значение.");
                return;
            }
            pay.setInput(val);
            clearInput = false;
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getInput() {

        // A read right after a reset also empties the stored input.
        if (clearInput)
            pay.clear();

        return pay.getInput();
    }

    protected class Pay {

        private String input = "";

        public Pay() {}

        public void clear() {
            input = "";
        }

        public Money getSum() {
            // Parsed again from input on each call, so it follows every setInput.
            return new Money(input);
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }
    }
}
