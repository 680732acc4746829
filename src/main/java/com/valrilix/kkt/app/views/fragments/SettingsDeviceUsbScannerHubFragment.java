/*
 * Settings screen for a scanner hub with two spinners, for name and speed, and five text inputs,
 * for two timeouts, the start and stop flags and the buffer lifetime. Each input reports edits
 * straight to the presenter. setupViews takes the presenter from the application component and
 * setupContent casts it, so setupViews has to run first. setData copies stored values back into
 * the five text inputs by key, while the spinners are filled from their own sources.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.presenters.SettingsDeviceUsbScannerHubPresenter;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SettingsDeviceUsbScannerHubFragment extends AbstractSettingsOneDeviceFragment{

	/**
	 * These fields are set in setupContent and used by setData. Until setupContent runs they are
	 * null.
	 */
	private EditText startFlagInput;
	private EditText stopFlagInput;
	private EditText connectionTimeoutInput;
	private EditText readTimeoutInput;
	private EditText bufferLifetimeInput;




	/**
	 * Настройка отображения элементов формы
	 */
	@Override
	protected void setupContent(){
		final SettingsDeviceUsbScannerHubPresenter presenter =
			(SettingsDeviceUsbScannerHubPresenter)this.presenter;




		// Название устройства
		TextView deviceName = (TextView)findViewByIds(R.id.q_device_name, R.id.q_text1);
		deviceName.setText("Название устройства");

		Spinner deviceNameSpinner = (Spinner)findViewByIds(R.id.q_device_name, R.id.q_spinner1);
		// The names arrive as an Observable. bindChoicesSingle attaches it to the spinner and
		// routes the chosen name to onDeviceNameSelected.
		io.reactivex.Observable<ChoiceList> deviceNameSource = presenter.getNames();
		bindChoicesSingle(deviceNameSpinner, deviceNameSource, presenter::onDeviceNameSelected);


		// Скорость соединения
		TextView deviceBaudrate = (TextView)findViewByIds(R.id.q_device_baudrate, R.id.q_text1);
		deviceBaudrate.setText("Скорость соединения");

		Spinner deviceBaudrateSpinner = (Spinner)findViewByIds(R.id.q_device_baudrate, R.id.q_spinner1);
		// Bound the same way as the name spinner, with speeds going to onDeviceBaudrateSelected.
		io.reactivex.Observable<ChoiceList> deviceBaudrateSource = presenter.getBaudrates();
		bindChoicesSingle(deviceBaudrateSpinner, deviceBaudrateSource, presenter::onDeviceBaudrateSelected);


		// Таймаут соединения
		TextInputLayout panelConnectionTimeout = (TextInputLayout)
				findViewByIds(R.id.q_device_timeout_connection, R.id.q_input1);
		// The label differs from the setData key: this input is filled from Device.IPTimeout.
		connectionTimeoutInput = ViewHelper.setupEditText(panelConnectionTimeout, "Таймаут подключения", 2,
				presenter::onConnectionTimeoutChanged);

		// Таймаут чтения ответа
		TextInputLayout panelReadTimeout = (TextInputLayout)
				findViewByIds(R.id.q_device_timeout_read, R.id.q_input1);
		// setData fills this input from Device.WorkTimeout.
		readTimeoutInput = ViewHelper.setupEditText(panelReadTimeout, "Таймаут чтения", 2,
				presenter::onReadTimeoutChanged);


		// стартовый фаг
		TextInputLayout panelStartFlag = (TextInputLayout)findViewByIds(R.id.q_panel_start_flag, R.id.q_input1);
		startFlagInput = ViewHelper.setupEditText(panelStartFlag, "Старт-флаг", 1,
				presenter::onStartFlagChanged);

		// Стоповый флаг
		TextInputLayout panelStopFlag = (TextInputLayout)findViewByIds(R.id.q_panel_stop_flag, R.id.q_input1);
		stopFlagInput = ViewHelper.setupEditText(panelStopFlag, "Стоп-флаг", 1,
				presenter::onStopFlagChanged);




		// Время хранения событий в буфере
		TextInputLayout bufferLifetime = (TextInputLayout)findViewByIds(R.id.q_panel_time, R.id.q_input1);
		// The label gives the unit as milliseconds. setData fills this input from BufferLifetime.
		bufferLifetimeInput = ViewHelper.setupEditText(bufferLifetime, "Время хранения событий в буфере, мс", 2,
				presenter::onBufferLifetimeChanged);
	}




	/**
	 * Получение ссылки на презентер
	 */
	@Override
	protected void setupViews(){
		ShtrihCashApplication applicationContext = (ShtrihCashApplication)
				viewService.getFragmentService().getActivity().getApplication();
		presenter = applicationContext.getAppComponent().getSettingsDeviceUsbScannerHubPresenter();
	}




	/**
	 * Заполнение значений полей формы
	 * @param data значения полей
	 */
	@Override
	public void setData(Map<String, String> data){

		// Стартовый фаг
		if( data.get("StartFlag")!=null ){
			// Each key is applied only when it is present, so an absent key keeps the current
			// text.
			startFlagInput.setText(data.get("StartFlag"));
		}

		// Стоповый фаг
		if( data.get("StopFlag")!=null ){
			stopFlagInput.setText(data.get("StopFlag"));
		}

		// Значение таймаута соединения
		if( data.get("Device.IPTimeout")!=null ){
			connectionTimeoutInput.setText(data.get("Device.IPTimeout"));
		}

		// Значение таймаута чтения
		if( data.get("Device.WorkTimeout")!=null ){
			readTimeoutInput.setText(data.get("Device.WorkTimeout"));
		}

		// Время хранения событий
		if( data.get("BufferLifetime")!=null ){
			bufferLifetimeInput.setText(data.get("BufferLifetime"));
		}
	}




	@Override
	protected int getLayoutId(){
		return R.layout.screen_settings_device_usb_scanner_hub;
	}
	



	@Override
	protected String getTitle(){
		return "USB сканер (HUB)";
	}
}
