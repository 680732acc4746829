/*
 * Takes the loaded admin list for TemporaryLoginController and appends it to the controller's
 * users list, which the spinner adapter also wraps, then refreshes that adapter.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.User;
import io.reactivex.functions.Consumer;

import java.util.List;

final class AdminsLoadedConsumer implements Consumer {
    private final TemporaryLoginController controller;
    private final View view;

    private AdminsLoadedConsumer(TemporaryLoginController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    public static Consumer create(TemporaryLoginController controller, View view) {
        return new AdminsLoadedConsumer(controller, view);
    }

    /**
     * The submit button is enabled only when at least one user exists, so an empty result leaves
     * it disabled. The adapter is notified after addAll so the spinner shows the new rows.
     */
    @Override public void accept(Object o) throws Exception {
        controller.users.addAll((List<User>) o);
        ViewHelper.setEnabled(view, R.id.q_panel4, R.id.q_button2, controller.users.size() > 0);
        controller.usersAdapter.notifyDataSetChanged();
    }
}
