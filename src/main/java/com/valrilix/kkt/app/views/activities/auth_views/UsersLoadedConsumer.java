/*
 * Rx consumer that shows a short Toast with the size of the loaded users list, for example "users:
 * 5". The value must be a List or the cast throws. The Toast uses the controller's activity, so
 * loadUsers delivers results on the main thread.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.widget.Toast;

import java.util.List;

import io.reactivex.functions.Consumer;

final class UsersLoadedConsumer implements Consumer {

    private final TestScreenController controller;

    private UsersLoadedConsumer(TestScreenController controller) {
        this.controller = controller;
    }

    public static Consumer create(TestScreenController controller) {
        return new UsersLoadedConsumer(controller);
    }

    @Override public void accept(Object value) throws Exception {
        Toast.makeText(
            controller.getActivity(),
            "users: " + ((List) value).size(),
            Toast.LENGTH_SHORT
        )
            .show();
    }
}
