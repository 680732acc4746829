/*
 * Rx consumer that shows a short Toast with the size of the roles list, for example "roles: 3".
 * The value must be a List or the cast throws. The Toast uses the controller's activity as its
 * context, which is why loadRoles observes on the main thread.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.widget.Toast;

import java.util.List;

import io.reactivex.functions.Consumer;

final class RolesCountToastConsumer implements Consumer {

    private final TestScreenController controller;

    private RolesCountToastConsumer(TestScreenController controller) {
        this.controller = controller;
    }

    public static Consumer create(TestScreenController controller) {
        return new RolesCountToastConsumer(controller);
    }

    @Override public void accept(Object value) throws Exception {
        Toast.makeText(
            controller.getActivity(),
            "roles: " + ((List) value).size(),
            Toast.LENGTH_SHORT
        )
            .show();
    }
}
