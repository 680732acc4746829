package com.valrilix.kkt.app.views.fragments;

import android.view.View;

/**
 * Each click goes back through the presenter of the fragment captured at creation; instances come
 * only from create.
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
        fragment.presenter.back();
    }
}
