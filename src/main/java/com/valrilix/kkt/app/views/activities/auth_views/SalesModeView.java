/*
 * Demo-mode choice screen. A checkbox decides whether the sale point runs in demo mode. The
 * confirm button, through SalesModeClickListener, calls submitPin, which sends the checkbox state
 * to the presenter's setSalePointMode. goToSettings, a QiwiAuth.ModeView callback, pushes
 * ConnectionSettingsScreen onto the router.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;

public class SalesModeView extends AuthBaseController implements QiwiAuth.ModeView {

    private CheckBox demoModeCheckBox;

    @Override
    @NonNull
    protected View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_select_mode, container, false);

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Демо-режим кассы");

        ViewHelper.setSpannedText(
                view,
                R.id.q_panel2,
                R.id.q_text1,
                Html.fromHtml("Если вы хотите ознакомиться\nс работой кассы, включите демо-режим. В этом режиме <strong>чеки не печатаются и не передаются в ФНС</strong>, " +
                "одна" +
                "ко доступны к просмотру в личном кабинете.")
        );
        ViewHelper.setText(view, R.id.q_panel3, R.id.q_text1, "Демо-режим");

        // The checkbox is read only at submit time, so its state at that moment is what gets sent.
        demoModeCheckBox = (CheckBox) ViewHelper.findView(view, R.id.q_panel3, R.id.q_checkbox1);

        setNextButton(ViewHelper.findView(view, R.id.q_panel6, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel6, R.id.q_button2, SalesModeClickListener.create(this));

        return view;
    }

    @Override
    protected boolean submitPin() {
        // Unlike the other auth screens, this one returns true after starting its request.
        addDisposable(getPresenter().setSalePointMode(this, demoModeCheckBox.isChecked()));
        return true;
    }

    @Override
    public void goToSettings() {
        getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(new ConnectionSettingsScreen()));
    }
}
