/*
 * Handles cash and card payment of the open cheque on one screen, keeping the typed sum in input
 * and clearInput. Cash input from onInput, onClickBanknote and onClickClear redraws through
 * setData, and onOk turns it into a payment with change. A card pay type starts the terminal in
 * onCreate, and its completion pays the exact total with zero change. Both paths end in pay, which
 * sets the payment, writes the pay rows and then calls closeCheque. terminalPayment holds a
 * running terminal operation so that back() can dispose it.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.SlipPrinter;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.PayType;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.ISlipProcessor;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ICloseChequeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * Pays the open cheque and closes it. Cash: the received sum is typed or made of banknotes, OK
 * pays (an empty input means the exact total). Card: the bank terminal is started on creation and
 * its completion pays. Either way the payment is set on the cheque, written as pay transactions,
 * and the cheque is closed through BasePresenter.closeCheque, which shows the success screen.
 */
public class CloseChequePresenter extends BasePresenter {

    /**
     * These ids are compared with the view's pay type id, with PayType.getId() in findPayType and
     * with the pay type of earlier payments in findCardPayment.
     */
    private static final String PAY_TYPE_CASH = "1";
    private static final String PAY_TYPE_CARD = "2";
    /**
     * Passed only to terminal.pay; the refund call takes no timeout.
     */
    private static final int TERMINAL_TIMEOUT_SECONDS = 60;

    private final SendToModel sendToModel;
    private final SettingsModel settingsModel;

    /**
     * While true, getInput shows an empty field and the first banknote replaces the sum instead of
     * adding to it.
     */
    private boolean clearInput = true;
    private String input = "";
    /**
     * Null when no terminal operation is running; the callbacks null it on finish, so back()
     * disposes only a live one.
     */
    private Disposable terminalPayment = null;

    @Inject
    CloseChequePresenter(SendToModel sendToModel, SettingsModel settingsModel) {
        this.sendToModel = sendToModel;
        this.settingsModel = settingsModel;
    }

    public void onCreate(ICloseChequeView view) {
        super.onCreate(view);
        // With the input empty, the first draw shows the exact total as received and zero change.
        clearInput = true;
        input = "";
        setData();
        // A card payment starts right away with no OK press; onOk ignores the card pay type.
        if (PAY_TYPE_CARD.equals(view.getPayTypeId())) {
            payByCard();
        }
    }

    private IDocumentCheque getCheque() {
        return mRegistrationService.getCheque();
    }

    private String getPayTypeId() {
        return ((ICloseChequeView) view).getPayTypeId();
    }

    private Money getTotal() {
        // The absolute value keeps the shown and paid sums non-negative whatever the sign of the
        // cheque total.
        return getCheque().getTotal().getAbs();
    }

    /**
     * An empty input stands for the exact total.
     */
    private Money getReceived() {
        // For example, with a total of 250 and an empty input, the received sum is 250 and the
        // change is 0.
        return StrUtils.isNullOrEmpty(input) ? new Money(getTotal()) : new Money(input);
    }

    private void setData() {
        if (view == null)
            return;
        Money total = getTotal();
        if (PAY_TYPE_CARD.equals(getPayTypeId())) {
            ((ICloseChequeView) view).setResults("К оплате", total.toString(), "", "", "", "");
            return;
        }
        Money received = getReceived();
        // For example, a total of 250 and a received sum of 300 give change 50; a received sum of
        // 200 gives -50, which is shown as 0.
        Money change = Money.subtract(received, total);
        ((ICloseChequeView) view).setResults("К оплате", total.toString(),
                "Внесено", received.toString(),
                "Сдача", change.isLess(Money.ZERO) ? Money.ZERO.toString() : change.toString());
    }

    @Override
    public void onUpdateView() {
        setData();
    }

    public String getInput() {
        return clearInput ? "" : input;
    }

    public void onInput(String val) {
        // A rejected value leaves both input and clearInput as they were.
        if (Money.isTooLong(val)) {
            getViewService().showError("Введено слишком большое значение.");
            return;
        }
        input = val;
        clearInput = false;
        setData();
    }

    /**
     * The first banknote replaces the input; later ones add to it, so 100 then 50 gives "150".
     */
    public void onClickBanknote(int denomination) {
        if (clearInput)
            input = "";
        Money money = new Money(input).add(new Money("" + denomination));
        // Whole rubles are written without a fraction; otherwise the serialized form is used, and
        // at the next step its dots become commas.
        String text = money.isRubOnly() ? "" + money.rub() : money.toSerialize();
        if (Money.isTooLong(text)) {
            getViewService().showError("Введено слишком большое значение.");
            return;
        }
        input = text.replaceAll("\\.", ",");
        clearInput = false;
        setData();
    }

    /**
     * The field shows empty, and an empty input counts as the exact total in getReceived.
     */
    public void onClickClear() {
        input = "";
        clearInput = false;
        setData();
    }

    /**
     * Cash: the received sum must cover the total; the change goes with the payment record.
     */
    @Override
    public void onOk() {
        if (PAY_TYPE_CARD.equals(getPayTypeId()))
            return;
        Money received = getReceived();
        Money change = Money.subtract(received, getTotal());
        // The change can be negative here; a short sum fails inside pay, the error is shown and
        // the screen stays open.
        pay(PAY_TYPE_CASH, received, change, null, null, null);
    }

    private void payByCard() {
        final IBankTerminal terminal = getBankTerminal();
        // Without a terminal the screen cannot pay, so it reports the error and leaves.
        if (terminal == null) {
            getViewService().showError("PIN-пад не настроен");
            super.back();
            return;
        }
        final Money total = getTotal();
        try {
            io.reactivex.Observable<String> operation;
            if (getCheque().isRefund()) {
                // A refund passes the RRN and auth code of the cheque's card payment, or nulls
                // when it has none.
                Payment original = findCardPayment(getCheque());
                operation = terminal.refund(total,
                        original == null ? null : original.getRRN(),
                        original == null ? null : original.getAuthcode());
            } else {
                operation = terminal.pay(total, TERMINAL_TIMEOUT_SECONDS);
            }
            // Each message the terminal emits replaces the third slot of the screen; the
            // subscription is kept so back() can abandon it.
            terminalPayment = operation
                    .observeOn(ui)
                    .subscribe(
                            message -> {
                                if (view != null)
                                    ((ICloseChequeView) view).setResults("К оплате", total.toString(), message, "", "", "");
                            },
                            throwable -> {
                                // This calls super.back() directly, so the entered input is not
                                // reset and the subscription is cleared by hand.
                                terminalPayment = null;
                                mShowExceptionConsumer.accept(throwable);
                                super.back();
                            },
                            () -> {
                                terminalPayment = null;
                                // The card pays the exact total with zero change, and the RRN,
                                // auth code and driver are read from the terminal once it has
                                // finished.
                                pay(PAY_TYPE_CARD, total, new Money(0), terminal.getRRN(), terminal.getAuthcode(),
                                        terminal.getTerminalDriverType());
                            });
        } catch (Exception e) {
            // This catch covers failures raised while starting the operation, before any
            // subscription exists.
            showError(e);
            super.back();
        }
    }

    /**
     * Returns the first card payment, or null when the cheque has no payments or none by card.
     */
    private static Payment findCardPayment(IDocumentCheque cheque) {
        if (cheque.getPayments() == null)
            return null;
        for (Payment payment : cheque.getPayments()) {
            if (PAY_TYPE_CARD.equals(payment.getPayType().getId()))
                return payment;
        }
        return null;
    }

    /**
     * Returns null when no known pay type has the id.
     */
    private PayType findPayType(String id) {
        for (PayType payType : mRegistrationService.getPayTypes()) {
            if (payType.getId().equals(id))
                return payType;
        }
        return null;
    }

    /**
     * The payment replaces the cheque's payments (setPayments refuses a sum below the total), the
     * pay rows are written (a retry replaces them), then the cheque is closed.
     */
    private void pay(String payTypeId, Money amount, Money change, String rrn, String authCode,
                     IBankTerminal.TerminalDriver driver) {
        // Every step before closing shares this catch, so on failure nothing is closed and the
        // screen stays for another try.
        try {
            Payment payment = new Payment(findPayType(payTypeId), amount);
            payment.setAmountBack(change);
            payment.setRRN(rrn);
            payment.setAuthcode(authCode);
            // Only the card path passes a driver.
            if (driver != null)
                payment.setTerminalType(driver.value);
            List<Payment> payments = new ArrayList<>();
            payments.add(payment);
            getCheque().setPayments(payments);
            mRegistrationService.writePayTransaction(payTypeId, amount, change, rrn, authCode, driver);
        } catch (Exception e) {
            showError(e);
            return;
        }
        closeCheque().subscribe(() -> {
            sendToModel.clearClientInfo();
            clearInput = true;
            input = "";
            // The slip is printed only for a card payment, after the cheque has closed, using the
            // terminal that getBankTerminal() gives at that moment.
            if (driver != null)
                printSlip(getBankTerminal());
        }, throwable -> {
        });
    }

    /**
     * The bank slip goes to the printer after the cheque: the terminal's slip processor, or its slip text.
     */
    private void printSlip(IBankTerminal terminal) {
        // The terminal's processor is preferred; its slip text is wrapped only when there is no
        // processor.
        ISlipProcessor slip = terminal.getSlipProcessor();
        if (slip == null && terminal.getSlip() != null)
            slip = new ISlipProcessor.OnceString(terminal.getSlip());
        // Print failures are only logged; the cheque is already closed.
        new SlipPrinter(slip, mDeviceManager.getECRPrinter())
                .print().subscribe(printed -> {
                }, log::e);
    }

    /**
     * Leaving drops the entered sum; a running terminal operation is abandoned.
     */
    @Override
    public void back() {
        // Disposing abandons the terminal operation, so none of its callbacks, and no payment,
        // follow.
        if (terminalPayment != null) {
            terminalPayment.dispose();
            terminalPayment = null;
        }
        clearInput = true;
        input = "";
        super.back();
    }
}
