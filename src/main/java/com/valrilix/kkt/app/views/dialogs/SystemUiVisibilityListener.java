/*
 * Listener that BaseDialog.onCreate attaches to the dialog's decor view to keep navigation hidden;
 * each change that clears the hide-navigation flag triggers hideSystemUi again.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final BaseDialog dialog;

    private SystemUiVisibilityListener(BaseDialog dialog){
        this.dialog = dialog;
    }

    public static View.OnSystemUiVisibilityChangeListener create(BaseDialog dialog) {
        return new SystemUiVisibilityListener(dialog);
    }

    /**
     * A value that still has the flag set leaves the dialog untouched.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Hide the system bars again once the navigation bar shows up
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            dialog.hideSystemUi();
        }
    }
}
