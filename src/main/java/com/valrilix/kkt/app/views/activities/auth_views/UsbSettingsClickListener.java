/*
 * Opens the system USB devices settings page when clicked; ConnectionSettingsScreen attaches it to
 * its first button in USB mode.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class UsbSettingsClickListener implements View.OnClickListener {
    private final ConnectionSettingsScreen screen;

    private UsbSettingsClickListener(final ConnectionSettingsScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final ConnectionSettingsScreen screen) {
        return new UsbSettingsClickListener(screen);
    }

    @Override
    public void onClick(final View v) {
        // An explicit ComponentName targets that one settings activity; the $ separates the nested
        // class in its binary name.
        screen.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$UsbDevicesSettingsActivity")));
    }
}
