/*
 * Shows the authorization menu where the user chooses between adding a new register and restoring
 * an earlier one. Both choices start the idle lock manager, set the presenter's flow and then call
 * next(), so the following screen reads the chosen flow. The texts go into fixed panels of a
 * shared layout, and the sixth panel holds the next button.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.Flow;

public class AuthMenuScreen extends AuthBaseController {

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated with attachToRoot false because the view is returned to the controller rather
        // than added to the container here.
        View rv = inflater.inflate(R.layout.q_screen_auth_menu_select_entry, container, false);

        ViewHelper.setText(rv, R.id.q_panel1, R.id.q_text1, "Настройте вашу кассу");
        ViewHelper.setText(rv, R.id.q_panel2, R.id.q_text1, "Если у вас появилась новая касса, добавьте её к своему аккаунту.");
        ViewHelper.setText(rv, R.id.q_panel3, R.id.q_button1, "ДОБАВИТЬ КАССУ");
        ViewHelper.setText(rv, R.id.q_panel4, R.id.q_text1, "Если вы хотите использовать данные (например, каталог товаров) из ранее работающей кассы, восстановите её.");
        ViewHelper.setText(rv, R.id.q_panel5, R.id.q_button1, "ВОССТАНОВИТЬ КАССУ");

        // The first button of panel 6 becomes the next button, and its neighbour is made INVISIBLE
        // rather than gone, so it still takes up its space in the layout.
        setNextButton(ViewHelper.findView(rv, R.id.q_panel6, R.id.q_button1));
        ViewHelper.setVisibility(rv, R.id.q_panel6, R.id.q_button2, View.INVISIBLE);

        // Adding a register also reports the choice to analytics, then continues under the LOGIN
        // flow.
        ViewHelper.findAndSetDebouncedClick(rv, R.id.q_panel3, R.id.q_button1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.attachCashRegisterTap();
                idleLockManager.start();
                // The flow must be set before next(), because the screen that follows depends on
                // it.
                getPresenter().setFlow(Flow.LOGIN);
                next();
            }
        });

        // Restoring makes no analytics call and continues under the RESTORE flow.
        ViewHelper.findAndSetDebouncedClick(rv, R.id.q_panel5, R.id.q_button1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleLockManager.start();
                getPresenter().setFlow(Flow.RESTORE);
                next();
            }
        });

        // Null is passed because the menu has no text field to focus.
        showKeyboardFor(null);
        return rv;
    }
}
