/*
 * Click handler that ends the controller's subscriptions by calling its disposeSubscriptions on
 * each view click; instances come only through create, since the constructor is private.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class DisposeSubscriptionsClickListener implements View.OnClickListener {

    private final TestScreenController controller;

    private DisposeSubscriptionsClickListener(TestScreenController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(TestScreenController controller) {
        return new DisposeSubscriptionsClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.disposeSubscriptions();
    }
}
