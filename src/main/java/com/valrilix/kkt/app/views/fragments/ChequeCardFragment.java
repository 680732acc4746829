/*
 * Shows one cheque, found by the id passed in its arguments. The restore service rebuilds the
 * document on an IO thread. On the main thread the result is checked to be a cheque and then shown
 * as header rows, a line list and two buttons; otherwise an error is shown. The second button
 * starts a refund chain: earlier refunds are filtered out, a refund cheque is opened, and then
 * registration is started or shown again. The button row stays hidden until a cheque is shown.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.BuyAdapter;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.presenters.ChequeCardPresenter;
import com.valrilix.kkt.model.utils.LogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One cheque restored from its transactions: header data, its lines, a copy print and a refund
 * by this cheque's number.
 */
public class ChequeCardFragment extends BaseFragment {

    /**
     * Argument key for the cheque id: newInstance writes it, and onCreateView reads it back with
     * getLong.
     */
    static final String BUNDLE_CHEQUE_ID = "ChequeId";

    /**
     * Filled by the app component's inject(this) in onCreateView, so it is null before that call.
     */
    ChequeCardPresenter chequeCardPresenter;

    private BuyAdapter adapter = null;

    public static ChequeCardFragment newInstance(long chequeId) {
        ChequeCardFragment fragment = new ChequeCardFragment();
        Bundle args = new Bundle();
        args.putLong(BUNDLE_CHEQUE_ID, chequeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
            view = inflater.inflate(R.layout.screen_cheque_card, null);
            presenter = chequeCardPresenter;

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Чек");
            // Hidden so that print and refund cannot be pressed before a cheque has loaded;
            // showCheque turns the row on.
            setFlagById(R.id.q_panel_buttons, false);

            // Only Enter and Cancel are enabled. Confirm does nothing, and cancel goes back
            // through the presenter, which the header icon also reaches through access$1300.
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    chequeCardPresenter.back();
                }
            };
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, ChequeCardClickListener.create(this));

            adapter = new BuyAdapter(getContext());
            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
            listView.setAdapter(adapter);

            chequeCardPresenter.onCreate(this);

            // The lookup runs on an IO thread and delivers on the main thread, because the
            // document consumer leads to showCheque, which writes to views. Failures go to the
            // error consumer instead.
            restoreChequeService.restoreByChequeId(getArguments().getLong(BUNDLE_CHEQUE_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChequeCardDocumentConsumer.create(this), ChequeCardErrorConsumer.create(this));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showCheque(IDocumentCheque cheque) {
        // The header names the kind and the number; for example, a refund with number 15 gives
        // "Возврат № 15".
        setTextByIds(R.id.q_panel_header, R.id.q_text1, (cheque.isRefund() ? "Возврат" : "Продажа") + " № " + cheque.getNumber());
        setTextByIds(R.id.q_panel2, R.id.q_text1, "Сумма");
        setTextByIds(R.id.q_panel2, R.id.q_text2, cheque.getTotal().toString());
        setTextByIds(R.id.q_panel3, R.id.q_text1, "Дата");
        // The pattern is day.month.four-digit year, then 24-hour hours and minutes, in the
        // device's default time zone.
        setTextByIds(R.id.q_panel3, R.id.q_text2, new SimpleDateFormat("dd.MM.yyyy HH:mm").format(cheque.getDate()));
        setTextByIds(R.id.q_panel4, R.id.q_text1, "Оплата");
        setTextByIds(R.id.q_panel4, R.id.q_text2, cheque.isPayedCard() ? "Картой" : "Наличными");

        // Lines are copied by index from 0 to getBuyCount()-1, and each one is passed in order to
        // BuyConsumer; the adapter is then given the whole document.
        List<Buy> buys = new ArrayList<>();
        for (int i = 0; i < cheque.getBuyCount(); i++) {
            buys.add(cheque.getBuy(i));
        }
        Observable.fromIterable(buys).subscribe(BuyConsumer.getInstance());
        adapter.setDocument(cheque);
        adapter.notifyDataSetChanged();

        // The buttons appear only now that a cheque exists, and each listener captures this
        // cheque.
        setFlagById(R.id.q_panel_buttons, true);
        attachClickByIds(R.id.q_panel_buttons, R.id.q_button1, ChequeCardPrintClickListener.create(this, cheque));
        attachClickByIds(R.id.q_panel_buttons, R.id.q_button2, ChequeCardReprintClickListener.create(this, cheque));
        // A refund cheque cannot be refunded again.
        setFlagByIds(R.id.q_panel_buttons, R.id.q_button2, !cheque.isRefund());
    }

    static void access$1300(ChequeCardFragment fragment, View view) {
        fragment.inputWatcher.onCancel();
    }

    static void access$2200(ChequeCardFragment fragment, IDocument document) {
        // Any document that is not a cheque is reported as an error, and nothing is shown.
        if (document instanceof IDocumentCheque) {
            fragment.showCheque((IDocumentCheque) document);
        } else {
            fragment.viewService.showError("Документ не является чеком");
        }
    }

    /**
     * Prints a copy of the cheque (the presenter asks first and checks nothing else).
     */
    static void access$2300(ChequeCardFragment fragment, IDocumentCheque cheque, View view) {
        fragment.chequeCardPresenter.copyCheque(cheque);
    }

    /**
     * Refund by this cheque's number: earlier refunds are subtracted, then a refund cheque is
     * opened with the remaining lines. The buttons stay disabled while it runs.
     */
    static void access$2400(ChequeCardFragment fragment, IDocumentCheque cheque, View view) {
        // Both buttons are disabled before the chain is subscribed, so a second tap cannot start a
        // second refund.
        onBooleanAction(fragment, false);
        // andThen makes opening the refund cheque wait until filtering completes; if filtering
        // fails, no refund cheque is opened and the error handler runs. doFinally enables the
        // buttons again after either outcome.
        fragment.restoreChequeService.filterChequeOnRefundByNumber(cheque)
                .andThen(fragment.registrationService.openRefundCheque(cheque))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(ChequeCardBooleanAction.create(fragment, true))
                .subscribe(ChequeCardAction.create(fragment, cheque), ChequeCardErrorHandler.create(fragment));
    }

    static void access$2700(ChequeCardFragment fragment, Throwable throwable) {
        // Handles failure of the first lookup: it is logged and shown as a fixed not-found
        // message, whatever the cause.
        fragment.log.e(throwable);
        fragment.viewService.showError("Чек не найден");
    }

    static void onError(ChequeCardFragment fragment, Throwable throwable) {
        fragment.log.e(throwable);
        // A throwable with no message falls back to the generic "Ошибка" text.
        fragment.viewService.showError(throwable.getMessage() == null ? "Ошибка" : throwable.getMessage());
    }

    /**
     * The refund cheque is open: registration starts (or is shown again) with it.
     */
    static void onChequeAction(ChequeCardFragment fragment, IDocumentCheque cheque) {
        if (!fragment.registrationService.isRegistrationStarted()) {
            fragment.chequeCardPresenter.startRegistration(true);
        } else {
            fragment.viewService.showRegistration();
        }
        // Sent in both branches, after the registration step.
        fragment.notificationService.notify(INotification.Code.UI_UPDATE_VIEW);
    }

    static void onBooleanAction(ChequeCardFragment fragment, boolean enabled) {
        // Print and refund are always enabled or disabled together.
        fragment.setStateByIds(R.id.q_panel_buttons, R.id.q_button1, enabled);
        fragment.setStateByIds(R.id.q_panel_buttons, R.id.q_button2, enabled);
    }

    static void access$2900(Buy buy) {
        // One debug line per cheque line, made of the name, then the quantity, " x " and the
        // price; for example, "cheque line: Bread 2 x 45.00".
        LogFactory.create(ChequeCardFragment.class).d("cheque line: " + buy.getName() + " " + buy.getQuantity() + " x " + buy.getPrice());
    }
}
