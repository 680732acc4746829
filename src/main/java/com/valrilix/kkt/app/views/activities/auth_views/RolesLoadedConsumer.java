/*
 * RxJava consumer that loads each emitted role list into RoleSelectView's shared roles list and
 * tells the adapter to redraw.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

final class RolesLoadedConsumer implements io.reactivex.functions.Consumer {
    private final RoleSelectView screen;

    private RolesLoadedConsumer(final RoleSelectView screen) {
        this.screen = screen;
    }

    public static io.reactivex.functions.Consumer create(final RoleSelectView screen) {
        return new RolesLoadedConsumer(screen);
    }

    @Override
    public void accept(final Object o) throws Exception {
        // Clearing before addAll replaces the contents, so repeated emissions do not pile up
        // duplicates. The adapter is notified only after the list is complete.
        screen.roles.clear();
        screen.roles.addAll((List<RoleOfUser>) o);
        screen.roleAdapter.notifyDataSetChanged();
    }
}
