/*
 * Settings screen whose first fragment depends on the pageId extra of the launching Intent.
 */
package com.valrilix.kkt.app.views.activities;

import com.valrilix.kkt.app.views.fragments.SettingsDeviceManagerFragment;
import com.valrilix.kkt.app.views.fragments.SettingsMenuFragment;

/**
 * Активити настроек~
 */
public class SettingsActivity extends BaseFragmentActivity{
    @Override
    protected void showInitialFragment() {
        // equals is called on the literal, so a missing extra gives false instead of an exception.
        // Null or any other value opens the menu, and only "deviceSettings.xml" opens the device
        // manager fragment.
        if ("deviceSettings.xml".equals(getIntent().getStringExtra("pageId"))) {
            mViewService.getFragmentService().showFragment(new SettingsDeviceManagerFragment());
        }
        else {
            mViewService.getFragmentService().showFragment(new SettingsMenuFragment());
        }
    }
}
