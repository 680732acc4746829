/*
 * Shows the user selection screen in one of two layouts, chosen by the "ShowSmallMenu" argument:
 * the compact service-menu layout on transparent panels, or the full users layout. The presenter
 * fills the list through fillList, clearList and updateList, and sets the header through
 * setActiveUser, which also toggles the adapter's edit mode. The header, the lock button and the
 * q_icon3 header icon route clicks to the presenter, and the cancel key calls back. Setup
 * exceptions are printed and yield a null view.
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
import com.valrilix.kkt.app.views.adapters.UserInfoAdapter;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.MenuUsersPresenter;
import com.valrilix.kkt.model.views.IMenuUsersView;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** Форма выбора пользователей. */
public class MenuUsersFragment extends BaseFragment implements IMenuUsersView {
	/**
	 * Список пользователей.
	 *
	 * @see #clearList()
	 * @see #fillList(java.util.List)
	 * @see #updateList()
	 */
	private List<UserInfo> users = new ArrayList<UserInfo>();

	/** Адаптер. */
	private UserInfoAdapter adapter = null;

	/** Показывать маленькое главное меню. */
	boolean showSmallMenu = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			super.onCreateView(inflater, container, savedInstanceState);

			// Without arguments the full layout is used.
			if(getArguments() != null){
				showSmallMenu = getArguments().getBoolean("ShowSmallMenu", false);
			}else{
				showSmallMenu = false;
			}

			if(showSmallMenu) {
				view = inflater.inflate(R.layout.screen_menu_service, null);
				setFlagWithValue(R.id.q_panel_list, R.color.q_transparent_dark);
				setFlagWithValue(R.id.container, R.color.q_transparent);

			}else{
				view = inflater.inflate(R.layout.screen_users, null);
				setFlagByIds(R.id.q_panel_header, R.id.q_icon3, true);
				setIntByIds(R.id.q_panel_header, R.id.q_icon3, View.GONE);
			}

			// The header is first filled from an empty UserInfo. The adapter is still null at this
			// point, which is why setActiveUser checks it.
			setActiveUser(new UserInfo(), false);
			listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
			adapter = new UserInfoAdapter(getContext(), showSmallMenu);
			listView.setAdapter(adapter);

			presenter = presenterService.getMenuUsers();
			// This local shadows the field and is what the lambdas below capture.
			MenuUsersPresenter presenter = (MenuUsersPresenter) this.presenter;

			// The adapter is created before this call, so fillList or setActiveUser called from
			// the presenter's onCreate finds it set.
			presenter.onCreate(this);

			adapter.setPresenter(this.presenter);

			inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
				@Override
				public void onConfirm() {

				}

				@Override
				public void onCancel() {
					presenter.back();
				}
			};

			attachClickById(R.id.q_panel_header, v -> presenter.onClickCurrentUser());
			attachClickByIds(R.id.q_panel_button, R.id.q_button1,
					v -> presenter.onClickButton(new Notification(INotification.Code.LOCK, "")));
			attachClickByIds(R.id.q_panel_header, R.id.q_icon3, v -> {
				// In the small menu the icon closes both screens instead of editing
				if (showSmallMenu) {
					presenter.back();
					presenter.back();
					return;
				}
				presenter.onEditActiveUser();
			});

			setTextByIds(R.id.q_panel_button, R.id.q_button1, "ЗАБЛОКИРОВАТЬ КАССУ");
			setFlagByIds(R.id.q_panel_header, R.id.q_date, false);
			setDrawableByIds(R.id.q_panel_header, R.id.q_icon2, R.drawable.q_icon_up);
			navigator.coworkersListOpen("logo menu");

			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void clearList() {
		// Empties the stored list, which after fillList is the caller's own list, not a copy. The
		// adapter is not told until updateList runs.
		users.clear();
	}

	@Override
	public void updateList() {
		adapter.setUsers(users);
	}

	@Override
	public void fillList(List<UserInfo> users) {
		// Keeps the reference itself and pushes it to the adapter at once.
		this.users = users;
		updateList();
	}

	@Override
	public void setActiveUser(UserInfo userInfo, boolean editable) {
		setTextByIds(R.id.q_panel_header, R.id.q_text1, userInfo.getName());
		setTextByIds(R.id.q_panel_header, R.id.q_text2, userInfo.getRole());
		setTextByIds(R.id.q_panel_header, R.id.q_icon1, userInfo.getInitials());

		// The small menu uses the smaller shape drawable for the same shape value.
		if(showSmallMenu)
			setDrawableByIds(R.id.q_panel_header, R.id.q_icon1, ViewHelper.getUserSmallShapeRes(userInfo.getShape()));
		else
			setDrawableByIds(R.id.q_panel_header, R.id.q_icon1, ViewHelper.getUserShapeRes(userInfo.getShape()));

		if (adapter != null){
			adapter.setEditable(editable);
			adapter.notifyDataSetChanged();
		}

		// In the full layout the edit icon shows only when editable is true. The small menu leaves
		// q_icon3 as it is, since there it closes screens.
		if(!showSmallMenu) {
			if (editable) {
				setIntByIds(R.id.q_panel_header, R.id.q_icon3, View.VISIBLE);
				setDrawableWithTint(R.id.q_panel_header, R.id.q_icon3, R.drawable.icon_edit);

			} else {
				setIntByIds(R.id.q_panel_header, R.id.q_icon3, View.GONE);
			}
		}
	}
}
