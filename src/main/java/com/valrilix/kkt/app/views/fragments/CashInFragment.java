/*
 * Builds the cash deposit screen. It inflates the pay layout and labels the header, the three rows
 * and the confirm button. A tap on the amount row is reported to analytics. It then takes the
 * presenter from presenterService, calls its onCreate, and passes it to bindPresenter to wire the
 * keypad and buttons. Any failure is printed and logged, and no view is returned.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.presenters.CashInPresenter;
import com.valrilix.kkt.model.views.ICashInOutView;

public class CashInFragment extends BaseCashInOutFragment implements ICashInOutView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_pay1, null);

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Внесение средств");
            setTextByIds(R.id.q_panel2, R.id.q_text1, "В кассе");
            setTextByIds(R.id.q_panel3, R.id.q_text1, "Внести");
            setTextByIds(R.id.q_panel4, R.id.q_text1, "Сумма в кассе\nпосле операции");
            setTextByIds(R.id.q_panel_button, R.id.q_button1, "ВНЕСТИ СРЕДСТВА");

            // Only the analytics event is recorded; amount entry itself goes through the keypad.
            attachClickByIds(R.id.q_panel3, R.id.q_text2, v -> navigator.depositSumFieldTap());

            // The presenter must be assigned, and the layout inflated, before bindPresenter runs,
            // because its listeners and lookups depend on both.
            presenter = presenterService.getCashIn();
            ((CashInPresenter) presenter).onCreate(this);

            bindPresenter((CashInPresenter) presenter);

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            log.e(e);
            return null;
        }
    }
}
