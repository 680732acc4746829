/*
 * Builds the cash withdrawal screen on the shared pay layout. It labels the header, the three
 * amount rows and the action button, then takes the cash-out presenter from the presenter service,
 * starts it with this view and binds it. Amount handling lives in the base class and the
 * presenter; this fragment only supplies the texts and one extra click.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.presenters.CashOutPresenter;
import com.valrilix.kkt.model.views.ICashInOutView;

/**
 * Cash-out screen, the twin of CashInFragment with withdrawal texts.
 */
public class CashOutFragment extends BaseCashInOutFragment implements ICashInOutView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_pay1, null);

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Изъятие средств");
            setTextByIds(R.id.q_panel2, R.id.q_text1, "В кассе");
            setTextByIds(R.id.q_panel3, R.id.q_text1, "Изъять");
            setTextByIds(R.id.q_panel4, R.id.q_text1, "Сумма в кассе\nпосле операции");
            setTextByIds(R.id.q_panel_button, R.id.q_button1, "ИЗЪЯТЬ СРЕДСТВА");

            // Tapping the amount only reports to analytics.
            attachClickByIds(R.id.q_panel3, R.id.q_text2, CashOutClickListener.create(this));

            // The presenter field is typed by the base class, so each use here casts it to
            // CashOutPresenter.
            presenter = presenterService.getCashOut();
            ((CashOutPresenter) presenter).onCreate(this);

            bindPresenter((CashOutPresenter) presenter);

            return view;
        } catch (Exception e) {
            // If any step fails, the error is printed and logged, and null is returned as the
            // view.
            e.printStackTrace();
            log.e(e);
            return null;
        }
    }

    static void access$1300(CashOutFragment fragment, View view) {
        // The view argument is not used; only the navigator is told of the tap.
        fragment.navigator.withdrawalSumFieldTap();
    }
}
