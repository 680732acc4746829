/*
 * Settings screen for EGAIS with five checkboxes, each reporting toggles to the shared settings
 * presenter, plus a list shown through a role adapter. onCreateView inflates the layout, gets the
 * presenter, wires up the adapter and the checkboxes, and then calls afterCreateEGAIS. The
 * presenter drives the list through clearList, fillList and updateList, and it drives the
 * checkboxes through setData.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.RoleAdapter;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsEGAISView;

import java.util.ArrayList;
import java.util.List;

/**
 * Экран для настройки ЕГАИС
 */
public class SettingsEGAISFragment extends BaseFragment implements ISettingsEGAISView{

	/**
	 * Null until onCreateView builds it, so updateList and fillList need onCreateView to have run.
	 */
	private RoleAdapter listAdapter = null;
	/**
	 * Starts as this fragment's own empty list. After fillList it refers to the caller's list
	 * object.
	 */
	private List<String> items;
	
	private CheckBox egaisCheckBox;
	private CheckBox demoCheckBox;
	private CheckBox exciseCheckBox;
	private CheckBox codeCheckBox;
	private CheckBox connectionCheckBox;
	
	/**
	 * Конструктор
	 */
	public SettingsEGAISFragment(){
		// Gives clearList a list to clear before any fillList call.
		items = new ArrayList<String>();
	}




	/**
	 * Создание фрагмента
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		try{
			super.onCreateView(inflater,container,savedInstanceState);
			view = inflater.inflate(R.layout.screen_settings_egais, null);
			
			
			ShtrihCashApplication applicationContext = (ShtrihCashApplication)
				viewService.getFragmentService().getActivity().getApplication();
			presenter = applicationContext.getAppComponent().getSettingsPresenter();
			presenter.onCreate(this);
			
			listView = (BaseListView)findViewByIds(R.id.q_panel_list, R.id.q_list);
			listAdapter = new RoleAdapter(getContext());
			listView.setAdapter(listAdapter);
			
			
			final SettingsPresenter presenter = (SettingsPresenter)this.presenter;
			presenter.onCreate(this);
			// The adapter is given the same presenter that the checkboxes report to.
			listAdapter.setPresenter(presenter);
			
			
			setTextByIds(R.id.q_panel_header, R.id.q_text1, "Настройки ЕГАИС");
			attachClickByIds(R.id.q_panel_header, R.id.q_icon1,
				clickedView -> this.presenter.back());

			
			// Настройка общей галочки ЕГАИС
			setTextByIds(R.id.q_panel_egais, R.id.q_text1, "Использовать ЕГАИС");
			egaisCheckBox = (CheckBox)findViewByIds(R.id.q_panel_egais, R.id.q_checkbox1);
			// The listener fires on user taps and also on setChecked from setData when the state
			// changes, so restored values reach the presenter too.
			egaisCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					presenter.onEGAISChanged(isChecked);
				}
			});
			
			// Демо-режим
			setTextByIds(R.id.q_panel_demo, R.id.q_text1, "Демо-режим");
			demoCheckBox = (CheckBox)findViewByIds(R.id.q_panel_demo, R.id.q_checkbox1);
			demoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					presenter.onEGAISDemoChanged(isChecked);
				}
			});

			
			// Подбор товаров по акцизной марке
			setTextByIds(R.id.q_panel_excise, R.id.q_text1, "Подбирать товары по акцизной марке");
			exciseCheckBox = (CheckBox)findViewByIds(R.id.q_panel_excise, R.id.q_checkbox1);
			exciseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					presenter.onEGAISExciseChanged(isChecked);
				}
			});

			// Проверять сканируемые акцизы по коду ЕГАИС товара
			setTextByIds(R.id.q_panel_code, R.id.q_text1, "Проверять сканируемые марки по коду ЕГАИС товара");
			codeCheckBox = (CheckBox)findViewByIds(R.id.q_panel_code, R.id.q_checkbox1);
			codeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					presenter.onEGAISCodeChanged(isChecked);
				}
			});

			// Проверять связь с УТМ?
			setTextByIds(R.id.q_panel_connection, R.id.q_text1, "Проверять связь с УТМ");
			connectionCheckBox = (CheckBox)findViewByIds(R.id.q_panel_connection, R.id.q_checkbox1);
			connectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					presenter.onEGAISConnectionChanged(isChecked);
				}
			});

			
			setTextByIds(R.id.q_panel_title, R.id.q_text1, "Параметры УТМ");
			
			// Called after all checkboxes and the adapter exist, because setData and the list
			// methods use them.
			presenter.afterCreateEGAIS();
			
		}catch(Exception e){
			e.printStackTrace();
			// If anything fails during setup, the trace is printed and no view is returned.
			return null;
		};

		return view;

	}



	@Override
	public void setData(Boolean egais, Boolean demo, Boolean excise, Boolean code, Boolean connection){
		
		// A null argument leaves its checkbox unchanged.
		if(egais!=null){
			egaisCheckBox.setChecked(egais);
		}
		
		if(demo!=null){
			demoCheckBox.setChecked(demo);
		}
		
		if(excise!=null){
			exciseCheckBox.setChecked(excise);
		}
		
		if(code!=null){
			codeCheckBox.setChecked(code);
		}
		
		if(connection!=null){
			connectionCheckBox.setChecked(connection);
		}
	}



	@Override
	public void clearList(){
		// Empties the held list, which after fillList is the caller's own object. The adapter sees
		// the change only at the next updateList.
		items.clear();
	}



	@Override
	public void updateList(){
		// Passes the current list object to the adapter.
		listAdapter.setRoles(items);
	}



	@Override
	public void fillList(List<String> items){
		// Keeps the reference instead of copying the list, then updates the adapter right away.
		this.items = items;
		updateList();
	}








}
