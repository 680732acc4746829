/*
 * Builds the last screen of owner setup. It resets the auth presenter, inflates the layout, fills
 * the panels with fixed Russian text and wires two debounced buttons. The first button records an
 * analytics event and replaces the whole router stack with the user selection controller. The
 * second puts the presenter into the create-user PIN mode and flow, then advances with next().
 * Pinging starts once the view is built.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.RouterTransaction;
import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.Flow;

public class AdminFinalFragment extends AuthBaseController {

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // Clears the presenter each time the view is created, before either button can change its
        // strategy or flow.
        getPresenter().clear();
        View rootView = inflater.inflate(R.layout.screen_auth_admin_final, container, false);

        ViewHelper.setText(rootView,
            R.id.q_panel_header,
            R.id.q_text1,
            "Теперь можно войти в кассу"
        );
        ViewHelper.setText(rootView,
            R.id.q_panel_text1,
            R.id.q_text1,
            "Обратите внимание!\n"
            + "PIN-код аккаунта владельца требуется вводить "
            + "каждый раз при открытии приложения кассира."
        );
        ViewHelper.setText(rootView,
            R.id.q_panel_button1,
            R.id.q_text1,
            "ВОЙТИ В КАССУ"
        );
        ViewHelper.setText(rootView,
            R.id.q_panel_text2,
            R.id.q_text1,
            "Также вы можете добавить сотрудника\n"
            + "с ограниченными правами, который\n"
            + "будет пользоваться кассой."
        );
        ViewHelper.setText(rootView,
            R.id.q_panel_button2,
            R.id.q_button1,
            "ДОБАВИТЬ СОТРУДНИКА"
        );

        ViewHelper.setBackgroundRes(rootView, R.id.q_panel_button1, R.id.q_icon1, R.drawable.icon_next_white);

        ViewHelper.findAndSetDebouncedClick(rootView,
                R.id.q_panel_button1,
                R.id.q_button1,
                (View view) -> {
                    analytics.enterCashRegister();
                    // Uses setRoot rather than a push, so back from the selection screen cannot
                    // return here.
                    getRouter().setRoot(RouterTransaction.with(new SelectUserController()));
                }
        );
        ViewHelper.findAndSetDebouncedClick(rootView,
                R.id.q_panel_button2,
                R.id.q_button1,
                (View view) -> {
                    analytics.addCoworkerTap("main menu");
                    // Strategy and flow must both be set before next() is called, so the following
                    // step runs in create-user mode.
                    presenter.setStrategy(TemporaryLoginController.PinMode.CREATE_USER);
                    getPresenter().setFlow(Flow.CREATE_USER);
                    next();
                }
        );

        showKeyboardFor(null);

        getPresenter().startPing();

        return rootView;
    }
}
