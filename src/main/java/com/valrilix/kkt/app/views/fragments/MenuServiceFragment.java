/*
 * Shows a service menu: a header for the user from the "User" argument and a list of the
 * notifications from the "Notifications" argument, drawn by a NotificationAdapter. The presenter
 * is built from that same list and handed to the adapter, so list items report back to it. The
 * cancel key and the q_icon3 header icon both call back on the presenter, while the enter key does
 * nothing, and tapping the header calls onClickUser. Setup exceptions are printed and yield a null
 * view.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.NotificationAdapter;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.MenuServicePresenter;
import com.valrilix.kkt.model.views.IMenuView;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.List;

public class MenuServiceFragment extends BaseFragment implements IMenuView {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);

            view = inflater.inflate(R.layout.screen_menu_service, null);

            Bundle args = getArguments();

            UserInfo userInfo = (UserInfo) args.getSerializable("User");
            IMenuView.NotificationList notifications = (IMenuView.NotificationList) args.getSerializable("Notifications");
            List<Notification> notificationList = notifications.getNotifications();

            // The presenter is created and started before the adapter receives it. The cast below
            // throws if presenterService returns another type, and the catch turns that into a
            // null view.
            presenter = presenterService.getMenuService(notificationList);
            presenter.onCreate(this);

            MenuServicePresenter p = (MenuServicePresenter) presenter;

            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    p.back();

                }
            };

            final NotificationAdapter notificationAdapter = new NotificationAdapter(getContext());

            listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
            listView.setAdapter(notificationAdapter);

            notificationAdapter.setPresenter(p);
            notificationAdapter.setNotifications(notificationList);

            setTextByIds(R.id.q_panel_header, R.id.q_text1, userInfo.getName());
            setTextByIds(R.id.q_panel_header, R.id.q_icon1, userInfo.getInitials());
            setDrawableByIds(R.id.q_panel_header, R.id.q_icon1, ViewHelper.getUserSmallShapeRes(userInfo.getShape()));
            setFlagByIds(R.id.q_panel_header, R.id.q_icon2, true);
            setFlagByIds(R.id.q_panel_header, R.id.q_icon3, true);
            // Icons 2 and 3 are shown and icon 4 hidden, and only icon 3 gets a click handler
            // here.
            setFlagByIds(R.id.q_panel_header, R.id.q_icon4, false);

            attachClickById(R.id.q_panel_header, v -> p.onClickUser());
            // The header icon goes through inputWatcher.onCancel, so a click and the back key take
            // the same path.
            attachClickByIds(R.id.q_panel_header, R.id.q_icon3, v -> inputWatcher.onCancel());

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
