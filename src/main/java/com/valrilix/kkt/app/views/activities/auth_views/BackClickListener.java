package com.valrilix.kkt.app.views.activities.auth_views;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final ConnectionSettingsScreen screen;

    private BackClickListener(final ConnectionSettingsScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final ConnectionSettingsScreen screen) {
        return new BackClickListener(screen);
    }

    @Override
    public void onClick(final View v) {
        // back() runs first, so the lookup below sees the state it leaves. The entry at index
        // getBackstackSize() - 1 must hold an AuthBaseController, or the cast throws.
        screen.back();
        ((AuthBaseController) screen.getRouter().getBackstack().get(screen.getRouter().getBackstackSize() - 1).controller()).submitPin();
    }
}
