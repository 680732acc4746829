/*
 * Edits a user's name and role. It injects its presenter from the application component, wires the
 * name field and the role spinner to it, and receives the user back through setUser. In
 * onCreateView, injection comes before any use of the presenter, the spinner lookup comes before
 * presenter.onCreate, and the listeners are attached only after it.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.RoleItemAdapter;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.presenters.EditProfilePresenter;
import com.valrilix.kkt.model.views.IEditProfileView;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

import javax.inject.Inject;

/**
 * Every name keystroke and role selection is forwarded to editProfilePresenter as it happens.
 */
public class EditProfileFragment extends BaseFragment implements IEditProfileView {
	
	private Spinner roleSpinner;
	
	@Inject
	EditProfilePresenter editProfilePresenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try {			
			// The injection on the next line fills editProfilePresenter; without it, the header
			// click and onCreate below would hit null.
			super.onCreateView(inflater, container, savedInstanceState);
			
			((ShtrihCashApplication)inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
			
			view = inflater.inflate(R.layout.screen_edit_profile, null);
			
			setTextByIds(R.id.q_panel_header,R.id.q_text1,"Редактирование профиля");
			
			// Имя и фамилия
			setTextByIds(R.id.q_panel_role,R.id.q_text1,"Роль пользователя");
			TextInputLayout textInputLayout_name=(TextInputLayout)ViewHelper.findView(view,R.id.q_panel1,R.id.q_input1);
			EditText name=ViewHelper.setupEditText(textInputLayout_name,"Имя и фамилия пользователя",1,false,null);
			

			attachClickByIds(R.id.q_panel_header,R.id.q_icon1, v -> editProfilePresenter.back());
			
			// Found before editProfilePresenter.onCreate because setUser dereferences roleSpinner.
			roleSpinner=(Spinner)findViewByIds(R.id.q_panel_role,R.id.q_spinner1);
			
			editProfilePresenter.onCreate(this);
			
			// Attached after onCreate, so text set on this field before this point does not reach
			// inputName; after that, each change sends the whole current text, not only the
			// changed part.
			name.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {}
	
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										int count) {editProfilePresenter.inputName(s.toString());}
				});
			
			roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// position is the index within the adapter that setUser installed.
					editProfilePresenter.selectRole(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * user, its role and rolesList must be non-null. Each call replaces the adapter, then selects
	 * the first role whose code matches the user's; with no match, the selection is left as the
	 * adapter sets it.
	 */
	@Override
	public void setUser(User user, List<RoleOfUser> rolesList) {
		setTextByIds(R.id.q_panel1, R.id.q_edit1, user.getName());
		RoleItemAdapter roleItemAdapter = new RoleItemAdapter(getContext(), rolesList);
		
		roleSpinner.setAdapter(roleItemAdapter);
		for (int i=0; i<rolesList.size(); i++) {
			if (rolesList.get(i).getCode().equals(user.getRole().getCode())) {
				roleSpinner.setSelection(i);
				break;
			}
		}
	}
}
