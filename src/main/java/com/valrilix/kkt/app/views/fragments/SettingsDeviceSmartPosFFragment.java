/*
 * Settings screen for one device: it wires an operator password, two timeouts, a checkbox and a
 * choice spinner to the presenter, and it offers a button that opens a service app or its store
 * page. setupViews gets the presenter from the application component, and setupContent casts it to
 * its concrete type, so setupViews must set it first. onResume checks whether the service app is
 * present, relabels the button to match, and asks the presenter to refresh the view. The click
 * handler reads serviceAppInstalled, which is the only state that onResume writes.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.presenters.SettingsDeviceSmartPosFPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceSmartPosFFragment extends AbstractSettingsOneDeviceFragment{
	
	private EditText passwordInput;
	private EditText connectionTimeoutInput;
	private EditText responseTimeoutInput;
	
	private CheckBox ofdCheckBox;
	
	/**
	 * Written on every onResume and read by the button's click handler. It stays false until the
	 * first resume.
	 */
	boolean serviceAppInstalled = false;




	/**
	 * Настройка отображения элементов формы
	 */
	@Override
	protected void setupContent(){
		// A local final copy lets the method references and the listener below bind to the
		// concrete presenter type.
		final SettingsDeviceSmartPosFPresenter presenter =
			(SettingsDeviceSmartPosFPresenter)this.presenter;

		// Пароль
		TextInputLayout panelPassword = (TextInputLayout)
				findViewByIds(R.id.q_panel_password, R.id.q_input1);
		passwordInput = ViewHelper.setupEditText(panelPassword, "Пароль оператора", 1,
				presenter::onConnectionPasswordChanged);

		// Таймаут соединения
		TextInputLayout panelConnectionTimeout = (TextInputLayout)
				findViewByIds(R.id.q_panel_connection_timeout, R.id.q_input1);
		connectionTimeoutInput = ViewHelper.setupEditText(panelConnectionTimeout, "Таймаут соединения", 2,
				presenter::onConnectionTimeoutChanged);

		// Таймаут ожидания ответа
		TextInputLayout panelResponseTimeout = (TextInputLayout)
				findViewByIds(R.id.q_panel_response_timeout, R.id.q_input1);
		responseTimeoutInput = ViewHelper.setupEditText(panelResponseTimeout, "Таймаут ожидания ответа", 2,
				presenter::onConnectionResponseTimeoutChanged);




		// Блок настроек ОФД
		setTextByIds(R.id.q_panel_ofd, R.id.q_text1, "Работа с ОФД");
		
		// Блок с устройством
		setTextByIds(R.id.q_panel_device, R.id.q_text1, "Устройство");
		
		
		// Признак ОФД
		ofdCheckBox = (CheckBox)findViewByIds(R.id.q_panel_ofd, R.id.q_checkbox1);
		// Both user taps and any setChecked from setData that changes the state reach the
		// presenter here.
		ofdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				presenter.onConnectionOFDChanged(isChecked);
			}
		});
		
		
		
		
		
		
		// Блок с системой налогообложения
		TextView sno = (TextView)findViewByIds(R.id.q_panel_sno, R.id.q_text1);
		sno.setText("Система налогообложения");

		Spinner snoSpinner = (Spinner)findViewByIds(R.id.q_panel_sno, R.id.q_spinner1);
		// The choices arrive as one asynchronous value. bindChoices fills the spinner and passes
		// each selection to setSNO.
		io.reactivex.Single<ChoiceList> snoSource = presenter.getSNOList();
		bindChoices(snoSpinner, snoSource, presenter::setSNO);
		
		
		
		// Обработчик кнопки перехода в сервисное приложение: запуск установленного приложения или его страница в магазине
		attachClickByIds(R.id.q_panel_goto_service_app, R.id.q_button1,
				clickedView -> {
					// When the app is installed, it is started by an intent action rather than by
					// the launch intent found in onResume. The intent gets a new task and an extra
					// that marks where the call came from.
					if (serviceAppInstalled) {
						Intent intent = new Intent("com.shtrih.airsettings.frompluscashier");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("from_plus_cashier", true);
						startActivity(intent);
					} else {
						// When the app is not installed, the store app URI is tried first. If no
						// activity handles it, the web address of the same listing is opened
						// instead.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=com.shtrih.airsettings")));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.shtrih.airsettings")));
						}
					}
				});
	}




	/**
	 * Получение ссылки на презентер
	 */
	@Override
	protected void setupViews(){
		ShtrihCashApplication applicationContext = (ShtrihCashApplication)
				viewService.getFragmentService().getActivity().getApplication();
		presenter = applicationContext.getAppComponent().getSettingsDeviceSmartPosFPresenter();
	}



	@Override
	public void onResume() {
		super.onResume();
		
		// Определение, установлено ли приложение для настройки СмартПОС-Ф
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.shtrih.airsettings");
		
		// The second package name is checked only when the first one has no launch intent. Either
		// package counts as installed.
		if (intent==null) {
			// Проверяем отладочную версию приложения
			intent = getContext().getPackageManager().getLaunchIntentForPackage("com.shtrih.airsettings.debug");
		}
		
		if (intent==null) {
			serviceAppInstalled = false;
			
		} else {
			serviceAppInstalled = true;
		}
		
		
		// The label follows the check, so it is refreshed each time the screen is resumed.
		setTextByIds(R.id.q_panel_goto_service_app, R.id.q_button1,
				serviceAppInstalled?"АВТОМАТИЧЕСКАЯ НАСТРОЙКА":"ЗАГРУЗИТЕ НА GOOGLE PLAY");
		
		// Called last, so the refresh happens after the install state and the label are current.
		presenter.onUpdateView();
	}




	/**
	 * Заполнение значений полей формы
	 * @param data значения полей
	 */
	@Override
	public void setData(Map<String, String> data){

		// Пароль
		if( data.get("Password")!=null ){
			// Each field is written only when its key is present. A missing key leaves the current
			// text in place.
			passwordInput.setText(data.get("Password"));
		}


		// Значение таймаута соединения
		if( data.get("Device.IPTimeout")!=null ){
			connectionTimeoutInput.setText(data.get("Device.IPTimeout"));
		}

		// Значение тайматута ожидания ответа
		if( data.get("Device.WorkTimeout")!=null ){
			responseTimeoutInput.setText(data.get("Device.WorkTimeout"));
		}



		// Признак ОФД
		if( data.get("WithOFD")!=null ){
			// Only the exact string "true" checks the box, and any other present value unchecks
			// it. A change here also fires the listener, so it reaches the presenter.
			ofdCheckBox.setChecked("true".equals(data.get("WithOFD")));
		}

	}




	@Override
	protected int getLayoutId(){
		return R.layout.q_screen_settings_device_smart_pos_f;
	}
	



	@Override
	protected String getTitle(){
		return "ШТРИХ-СМАРТПОС-Ф";
	}
}
