package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Forwards each click, with the fragment captured at creation, to access$1300; instances come only
 * from create.
 */
final class SettingsRoleManagerClickHandler implements View.OnClickListener {
    private final SettingsRoleManagerFragment fragment;

    private SettingsRoleManagerClickHandler(SettingsRoleManagerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SettingsRoleManagerFragment fragment) {
        return new SettingsRoleManagerClickHandler(fragment);
    }

    @Override
    public void onClick(View v) {
        SettingsRoleManagerFragment.access$1300(fragment, v);
    }
}
