/*
 * Click listener bound to one UserInfo object rather than to a row position. On a tap it asks the
 * adapter's presenter to edit that user, but only when the presenter is a MenuUsersPresenter;
 * otherwise the tap does nothing.
 */
package com.valrilix.kkt.app.views.adapters;

import android.view.View;

import com.valrilix.kkt.model.presenters.MenuUsersPresenter;
import com.valrilix.kkt.model.views.info.UserInfo;

final class EditUserClickListener implements View.OnClickListener {
    private final UserInfoAdapter adapter;
    private final UserInfo user;

    private EditUserClickListener(UserInfoAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    public static View.OnClickListener create(UserInfoAdapter adapter, UserInfo user) {
        return new EditUserClickListener(adapter, user);
    }

    @Override
    public void onClick(View view) {
        if (adapter.presenter instanceof MenuUsersPresenter)
            ((MenuUsersPresenter) adapter.presenter).onEditUser(user);
    }
}
