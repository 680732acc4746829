/*
 * Contract for managing pluggable devices by UUID: connecting and disconnecting them, iterating
 * with a stoppable DeviceProcessor, choosing the default ECR and testing connections. The nested
 * Device class tracks one slot: the configured device, the instance actually connected
 * (deviceInUse), and settings buffered while that instance is live. Settings go straight to the
 * configured device when it is not the live one. Otherwise they are queued and applied at the next
 * connect.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Интерфейс менеджера устройств */
public interface IDeviceManager {

	void connectAll() throws PluggableDeviceException;

	void connectInputDevices();

	void disconnectAll();

	/**
	 * Callback for the forEach methods; breakLoop only raises doBreak and does not stop the
	 * current process call itself.
	 */
	abstract static class DeviceProcessor {

		boolean doBreak = false;

		protected abstract void process(IPluggableDevice pDevice);

		protected void breakLoop() {
			doBreak = true;
		}
	}

	void forEachConnectedDevice(DeviceProcessor pProcessor);

	void forEachDevice(DeviceProcessor pProcessor);

	ECRPrinter getECRPrinter();

	Completable updateDefaultECR(String pType);

	IPluggableDevice getDevice(String pUuid) throws PluggableDeviceException;

	Maybe<String> testConnection(String pUUID);

	Completable reloadDevices();

	List<String> getDeviseList();

	List<String> getNonECRDeviseList();

	List<String> getECRDeviseList();

	boolean hasManuallyTurnedDevice();

	void manuallyTurnOnAllConnectedDevices();

	void manuallyTurnOffAllConnectedDevices();

	String getDefaultECRType();

	String getUuid(int i);

	/**
	 * Each constant's value is the visible device-type text, so editing the wording changes the
	 * string value itself.
	 */
	String DEVICE_HID_SCANNER = "HID сканер штрихкодов";
	String DEVICE_HID_SCANNER_HUB = "HID сканер штрихкодов(Hub)";
	String DEVICE_USB_SCANNER_HUB = "USB сканер штрихкодов(Hub)";
	String DEVICE_SMARTPOS_F = "ШТРИХ-СМАРТПОС-Ф";
	String DEVICE_CLIPBOARD_SCANNER = "Сканер штрихкодов (буфер обмена)";
	String DEVICE_USB_SCALE = "Весы Штрих (USB)";
	String DEVICE_TEST_SCALE = "Тест весов";
	String DEVICE_KKM_ECR = "ККМ Штрих-М (IP)";
	String DEVICE_JPOS_ECR = "ККМ Штрих-М (JPOS)";
	String DEVICE_ATOL_ECR = "ККМ ATOL";
	String DEVICE_EMULATOR_ECR = "Эмулятор ККМ";
	String DEVICE_JPOS_ECR_BLUETOOTH = "ККМ JPOS Bluetooth";
	String DEVICE_TERMINAL_2CAN = "Терминал 2can";
	String DEVICE_CAMERA_SCANNER = "Камера-сканер штрихкодов";
	String DEVICE_TERMINAL_EMULATOR = "Автономный POS-терминал";
	String DEVICE_TERMINAL_GALTATRA_BLUETOOTH = "Терминал Galtatra (Bluetooth)";
	String DEVICE_TERMINAL_GALTATRA_USB = "Терминал Galtatra (USB)";
	String DEVICE_TERMINAL_GALTATRA_USB_SMARTPOS = "Терминал Galtatra (СМАРТПОС)";

	/** Описание устройства */
	public class Device {

		private String uuid;

		private boolean connected;

		/**
		 * Configured device; setDevice can swap it while an older instance stays connected.
		 */
		private IPluggableDevice device = null;

		/**
		 * Instance that connect actually connected; null whenever the slot is disconnected.
		 */
		private IPluggableDevice deviceInUse = null;

		/**
		 * Settings held back because they arrived while the configured device was live; null when
		 * none are pending.
		 */
		private Map<String, String> localSettings = null;

		IPluggableDevice getDeviceInUse() {
			return deviceInUse;
		}

		public Device(String pUUID) {
			uuid = pUUID;
			connected = false;
		}

		public IPluggableDevice getDevice() {
			return device;
		}

		public void setDevice(IPluggableDevice pDevice) {
			device = pDevice;
		}

		public void setSettings(Map<String, String> pSettings) {
			// Example: while connected with device == deviceInUse, settings are buffered; after
			// setDevice(other) they go straight to other, leaving the live instance untouched.
			if (!connected || device != deviceInUse) {
				if (device != null) {
					device.setProperties(pSettings);
				}
			} else {
				if (localSettings == null) {
					localSettings = new HashMap<>();
				}
				// putAll merges, so a later value for a key replaces an earlier buffered one.
				localSettings.putAll(pSettings);
			}
		}

		public String getUuid() {
			return uuid;
		}

		public boolean getConnected() {
			return connected;
		}

		public boolean isEmpty() {
			// True only for a slot that has never been given a device or had it cleared and is not
			// connected.
			return !connected && device == null && deviceInUse == null;
		}

		public void connect() throws PluggableDeviceException {
			// Does nothing when already connected or when no device is set. Buffered settings are
			// applied and dropped before device.connect(), so if connect throws they are lost and
			// connected stays false.
			if (!connected && device != null) {
				if (localSettings != null) {
					device.setProperties(localSettings);
					localSettings = null;
				}
				
				device.connect();
				connected = true;
				deviceInUse = device;
			} 
		}

		public void disconnect() throws PluggableDeviceException {
			// When not connected, only deviceInUse is cleared. When connected, deviceInUse is
			// disconnected first; if that throws, connected stays true.
			if (!connected) {
				deviceInUse = null;
			} else {
				if (deviceInUse != null) {
					deviceInUse.disconnect();
				}
				connected = false;
				deviceInUse = null;
			}
		}

		private String getTestInfo(IPluggableDevice pDevice) {
			return pDevice.getDescription();
		}
		
		public String testConnection(IPluggableDevice pDevice) throws PluggableDeviceException {
			// An idle slot is connected just for the test, described, and disconnected in finally,
			// so it ends disconnected even if describing fails.
			if (!connected || deviceInUse == null) {
				try {
					connect();
					return getTestInfo(deviceInUse);
				} finally {
					disconnect();
				}
			} else {
				
				// A live device with no pending settings is described as is. Pending settings are
				// tried on the passed-in instance, which is connected and disconnected around the
				// description, while localSettings stays buffered.
				if (deviceInUse == device) {
					if (localSettings == null) {
						return getTestInfo(deviceInUse);
					} else {
						// Unapplied settings are tested on the given device instance
						try {
							pDevice.setProperties(localSettings);
							pDevice.connect();
							return getTestInfo(pDevice);
						} finally {
							pDevice.disconnect();
						}
					}
				} else {
					// The configured device was swapped after connecting, so the old instance that
					// is still connected is described.
					return getTestInfo(deviceInUse);
				}
			}
		}
	}
}
