/*
 * Drives the cash register's sale and refund screen: it shows the current cheque's item list,
 * totals and pay buttons and forwards every button, checkbox and keypad event to the injected
 * RegistrationPresenter. onCreateView injects dependencies, wires the list adapter and click
 * handlers and registers the fragment with the presenter, whose view callbacks such as setCheque
 * and setSendToChecked then update the screen. setCheque picks one of three modes from the cheque
 * and uses it to set the header, captions and which pay buttons are enabled. The send-by-SMS/email
 * checkbox listener is attached in onViewStateRestored and onResume and removed in onPause.
 */
package com.valrilix.kkt.app.views.fragments;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.BuyAdapter;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.presenters.RegistrationPresenter;
import com.valrilix.kkt.model.views.IRegistrationView;

import java.util.Locale;

import javax.inject.Inject;

public class RegistrationFragment extends BaseFragment implements IRegistrationView {
    /**
     * Current screen mode; recomputed from the cheque on each setCheque and also read by the
     * asynchronous card-button check there.
     */
    Mode mode = Mode.SALE;
    private BuyAdapter adapter = null;
    /**
     * Set once in onCreateView; the per-mode card flag in setCheque uses this cached value rather
     * than the asynchronous lookup.
     */
    private boolean hasBankTerminal = false;

    @Inject
    RegistrationPresenter registrationPresenter;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ((TextView) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_text1)).setText(registrationPresenter.getSendPanelTitle());
        ((CheckBox) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_checkbox1)).setChecked(registrationPresenter.isChecked());
        // Attached only after the checkbox has been set from the presenter, so restoring its state
        // does not call onSendChequeChecked.
        attachSendToListener();
    }

    /**
     * Each user toggle goes to the presenter, which answers asynchronously with the state to show;
     * a false answer also clears the stored recipient data, and an error leaves the box unchecked.
     */
    private void attachSendToListener() {
        ((CheckBox) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_checkbox1)).setOnCheckedChangeListener(
                (button, isChecked) -> registrationPresenter.onSendChequeChecked(isChecked).subscribe(checked -> {
                    if (!checked) {
                        registrationPresenter.clearSendToData();
                    }
                    setSendToChecked(checked);
                }, error -> setSendToChecked(false)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Any exception during setup is printed and the method returns null, leaving the fragment
        // without a view.
        try {
            super.onCreateView(inflater, container, savedState);
            ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
            view = inflater.inflate(R.layout.screen_registration, null);
            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
            adapter = new BuyAdapter(getContext());
            listView.setAdapter(adapter);
            // The base presenter field must be set here because the adapter is handed that field,
            // not registrationPresenter.
            presenter = registrationPresenter;
            registrationPresenter.onCreate(this);
            adapter.setPresenter(presenter);
            // Every adapter data change rereads the cheque total from registrationService and
            // writes it into the result panel, replacing the initial 0.00.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    setTextByIds(R.id.q_panel_result, R.id.q_text4, registrationService.getCheque().getTotal().toString());
                }
            });
            // Only the cancel key is enabled; cancel navigates back through the presenter and
            // confirm does nothing.
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_CANCEL) {
                @Override
                public void onCancel() {
                    registrationPresenter.back();
                }

                @Override
                public void onConfirm() {
                }
            };
            // Evaluated synchronously once, so only the asynchronous check in setCheque can
            // reflect a different terminal state later.
            hasBankTerminal = ((RegistrationPresenter) presenter).getBankTerminal() != null;
            // Static captions; the alert says the shift is closed and opens once items are added
            // to the cheque.
            setTextByIds(R.id.q_panel_alert, R.id.q_text1, "Смена закрыта. Добавьте товары в чек и смена откроется");
            setTextByIds(R.id.q_panel_help, R.id.q_text1, "Считайте штрихкод сканером\nили добавьте товар вручную");
            setTextByIds(R.id.q_panel_buttons2, R.id.q_button1, "СКИДКА");
            setTextByIds(R.id.q_panel_buttons2, R.id.q_text2, "ТОВАР");
            setTextByIds(R.id.q_panel_result, R.id.q_text1, "Скидка");
            setTextByIds(R.id.q_panel_result, R.id.q_text3, "К оплате");
            setTextByIds(R.id.q_panel_result, R.id.q_text4, "0.00");
            setTextByIds(R.id.q_panel_buttons3, R.id.q_button1, "РАЗДЕЛЬНО");
            setTextByIds(R.id.q_panel_buttons3, R.id.q_button2, "КАРТОЙ");
            setTextByIds(R.id.q_panel_buttons3, R.id.q_button3, "НАЛИЧНЫМИ");
            attachClickById(R.id.q_panel_send_sms_email, v -> registrationPresenter.onSendPanelClick());
            attachClickByIds(R.id.q_panel_header, R.id.q_icon2, v -> registrationPresenter.onClickMenuService());
            attachClickByIds(R.id.q_panel_header, R.id.q_text1, v -> registrationPresenter.onClickTitle());
            attachClickByIds(R.id.q_panel_buttons2, R.id.q_button1, v -> registrationPresenter.onClickDiscounts());
            attachClickByIds(R.id.q_panel_buttons2, R.id.q_button2, v -> registrationPresenter.onClickVisualSearch());
            // Each pay button first disables all three pay buttons, then calls onClickPay: split
            // payment passes null, the card button "2" and the cash button "1".
            attachClickByIds(R.id.q_panel_buttons3, R.id.q_button1, v -> {
                disablePayButtons();
                registrationPresenter.onClickPay(null);
            });
            attachClickByIds(R.id.q_panel_buttons3, R.id.q_button2, v -> {
                disablePayButtons();
                registrationPresenter.onClickPay("2");
            });
            attachClickByIds(R.id.q_panel_buttons3, R.id.q_button3, v -> {
                disablePayButtons();
                registrationPresenter.onClickPay("1");
            });
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a wait indicator as soon as the view exists.
        viewService.showWait(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the listener that onPause removes.
        attachSendToListener();
    }

    /**
     * Removes the checkbox listener so that state changes while paused, including programmatic
     * setChecked calls, reach no presenter.
     */
    @Override
    public void onPause() {
        ((CheckBox) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_checkbox1)).setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void setCheque(IDocumentCheque cheque) {
        // Rebuilds the screen from the cheque: empty-state panels, mode, captions and pay-button
        // states.
        adapter.setDocument(cheque);
        boolean separable = false;
        boolean cash = false;
        boolean card = false;
        boolean discount = false;
        boolean text = false;
        // A cheque with only reversed lines counts as empty: the empty panel shows and the list
        // hides; the closed-shift alert appears only when in addition no session is open, and the
        // send panel hides only in that same case.
        setFlagById(R.id.q_panel_registration_empty, cheque.hasReversedOnly());
        setFlagById(R.id.q_panel_alert, cheque.hasReversedOnly() && !registrationService.isSessionOpen());
        setFlagById(R.id.q_panel_send_sms_email, (!cheque.hasReversedOnly() || registrationService.isSessionOpen()));
        setFlagById(R.id.q_panel_list, !cheque.hasReversedOnly());
        setTextByIds(R.id.q_panel_result, R.id.q_text2, cheque.getDiscountAmount().getAbs().toString());
        // The card button depends on the bank terminal, which is looked up off the main thread
        io.reactivex.Single.fromCallable(() -> ((RegistrationPresenter) presenter).getBankTerminal()).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(terminal -> setStateByIds(R.id.q_panel_buttons3, R.id.q_button2,
                                terminal != null && !cheque.getTotal().isEqual(Money.ZERO) && !cheque.hasReversedOnly()
                                        && (mode == Mode.SALE || (mode == Mode.REFUND_BY_NUMBER && cheque.isPayedCard()))),
                        error -> setStateByIds(R.id.q_panel_buttons3, R.id.q_button2, false));
        // Refund by number takes precedence over refund sale; any other cheque is a sale.
        mode = Mode.SALE;
        if (cheque.isRefundByNumber()) {
            mode = Mode.REFUND_BY_NUMBER;
        } else if (cheque.isRefundSale()) {
            mode = Mode.REFUND;
        }
        // For example, a refund by number paid by card with a terminal gives card true and cash
        // false, while one paid in cash gives cash true and card false.
        switch (mode) {
            case SALE:
                separable = true;
                cash = true;
                card = hasBankTerminal;
                discount = true;
                setStateByIds(R.id.q_panel_buttons2, R.id.q_button1, true);
                // Locale.US with %04d pads the cheque number to four digits, so 7 shows as 0007.
                setTextByIds(R.id.q_panel_header, R.id.q_text1, String.format(Locale.US, "Продажа № %04d", cheque.getNumber()));
                setTextByIds(R.id.q_panel_result, R.id.q_text3, "К оплате");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button1, "РАЗДЕЛЬНО");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button2, "КАРТОЙ");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button3, "НАЛИЧНЫМИ");
                break;
            // This case does not set the buttons2 states, so they keep whatever the previous call
            // left.
            case REFUND_BY_NUMBER:
                text = true;
                cash = !cheque.isPayedCard();
                card = cheque.isPayedCard() && hasBankTerminal;
                setTextByIds(R.id.q_panel_header, R.id.q_text1, "Возврат по чеку №" + cheque.getOriginalNumber());
                setTextByIds(R.id.q_panel_info, R.id.q_text1, "Удалите лишние позиции из чека возврата");
                setTextByIds(R.id.q_panel_result, R.id.q_text3, "К возврату");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button1, "");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button2, "ВЕРНУТЬ НА КАРТУ");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button3, "ВЕРНУТЬ НАЛИЧНЫМИ");
                break;
            case REFUND:
                text = !cheque.hasReversedOnly();
                cash = true;
                setTextByIds(R.id.q_panel_header, R.id.q_text1, "Возврат без чека");
                setTextByIds(R.id.q_panel_info, R.id.q_text1, "Считайте штрих-код сканером или добавьте товар вручную");
                // Discount button disabled and item button enabled for a refund without a cheque.
                setStateByIds(R.id.q_panel_buttons2, R.id.q_button1, false);
                setStateByIds(R.id.q_panel_buttons2, R.id.q_button2, true);
                setTextByIds(R.id.q_panel_result, R.id.q_text3, "К оплате");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button1, "");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button2, "");
                setTextByIds(R.id.q_panel_buttons3, R.id.q_button3, "ВЕРНУТЬ НАЛИЧНЫМИ");
                break;
        }
        // A zero total or reversed-only cheque disables all three pay buttons whatever the mode: a
        // 0.00 total in SALE mode leaves separable and cash true but every button off.
        boolean payable = !cheque.getTotal().isEqual(Money.ZERO) && !cheque.hasReversedOnly();
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button1, separable && payable);
        // This synchronous card state can be replaced when the asynchronous terminal check above
        // delivers its result on the main thread.
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button2, card && payable);
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button3, cash && payable);
        setFlagById(R.id.q_panel_info, text);
        setFlagById(R.id.q_panel_buttons2, true);
        // Discount label and amount are shown only in SALE mode.
        setFlagByIds(R.id.q_panel_result, R.id.q_text1, discount);
        setFlagByIds(R.id.q_panel_result, R.id.q_text2, discount);
        // The split-payment button's flag is set false in every mode, after its enabled state was
        // set.
        setFlagByIds(R.id.q_panel_buttons3, R.id.q_button1, false);
    }

    /**
     * Updates the checkbox and refreshes the panel title from the presenter; while the listener is
     * attached, a real change of state here also fires it.
     */
    @Override
    public void setSendToChecked(boolean checked) {
        ((CheckBox) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_checkbox1)).setChecked(checked);
        ((TextView) findViewByIds(R.id.q_panel_send_sms_email, R.id.q_text1)).setText(registrationPresenter.getSendPanelTitle());
    }


    /**
     * All three pay buttons stay disabled until a later setCheque sets their states again.
     */
    final void disablePayButtons() {
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button1, false);
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button2, false);
        setStateByIds(R.id.q_panel_buttons3, R.id.q_button3, false);
    }
}
