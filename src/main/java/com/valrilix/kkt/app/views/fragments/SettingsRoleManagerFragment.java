/*
 * Shows the list of roles with an add button, backed by a local list of ManagerInfo entries that
 * is handed to a RoleManagerAdapter. onCreateView builds the list and its adapter, subscribes to
 * the SettingsPresenter from the application's factory and gives the adapter that presenter. Last,
 * it calls afterCreateRoleManager; after that, the list is driven through clearList, addRole,
 * removeRole and updateList.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.RoleManagerAdapter;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsRoleManagerView;
import com.valrilix.kkt.model.views.info.ManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingsRoleManagerFragment extends BaseFragment implements ISettingsRoleManagerView {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			super.onCreateView(inflater, container, savedInstanceState);
			// создание основного вью 
			view = inflater.inflate(R.layout.screen_settings_manager, null);
			// инициализация списка
			listView = (BaseListView) findViewByIds(R.id.q_panel_list, R.id.q_list);
			roleAdapter = new RoleManagerAdapter(getContext());
			listView.setAdapter(roleAdapter);
			// инициализируем презентер
			presenter = ((ShtrihCashApplication) viewService.getFragmentService()
				.getActivity().getApplication()).getPresenterFactory().getSettingsPresenter();
			final SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
			settingsPresenter.onCreate(this); // подписываем вью на презентер
			roleAdapter.setPresenter(settingsPresenter);
			// инициализация хэдера экрана
			setTextByIds(R.id.q_panel_header, R.id.q_text1, "Роли и права");
			// переход на предыдущий фрагмент 
			attachClickByIds(R.id.q_panel_header, R.id.q_icon1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.back();
				}
			});
			
			setTextByIds(R.id.q_panel_add, R.id.q_button1, "+ ДОБАВИТЬ РОЛЬ");
			attachClickByIds(R.id.q_panel_add, R.id.q_button1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settingsPresenter.onClickRoleManagerAdd();
				}
			});
			
			setTextByIds(R.id.q_panel_title, R.id.q_text1, "Роли");

			settingsPresenter.afterCreateRoleManager();
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return view;
	}
	@Override
	public void clearList() {
		// This clears only the backing list; the adapter sees the change at the next updateList.
		roles.clear();
	}
	@Override
	public void updateList() {
		roleAdapter.setManagers(roles);
	}
	@Override
	public void addRole(List<String> name, int num) {
		roles.add(new ManagerInfo(name, num));
		updateList();
	}
	@Override
	public void removeRole(int num) {
		try {
			// With an int argument, List.remove removes by position, not by the num stored in
			// ManagerInfo. For example, with three roles, removeRole(5) throws
			// IndexOutOfBoundsException, which is printed, and both the list and the adapter stay
			// unchanged.
			roles.remove(num);
			updateList();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private RoleManagerAdapter roleAdapter = null;
	/**
	 * This list exists from construction, so clearList works even before onCreateView, whereas
	 * addRole and updateList also need roleAdapter, which is null until then.
	 */
	private List<ManagerInfo> roles = new ArrayList<ManagerInfo>();
}
