/*
 * Galtatra bank terminal reached over Bluetooth. The chosen device name lives in mDeviceId and is
 * offered on the settings page as a list of the adapter's bonded devices. It is stored back from
 * the "name" property and passed to PosExchange when the base class creates the exchange.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.valrilix.kkt.model.pluggabledevices.external_devices.hack.PosExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.galtatra.connector.lib.SAParam;

public class BluetoothGaltatraBankTerminal extends AbstractGaltatraBankTerminal {

	private String mDeviceId = "";
	
	@Override
	protected PosExchange createPosExchange(SAParam saParam, ru.galtatra.connector.lib.PosExchange.IAsynHandler asynHandler) {
		return new PosExchange(mDeviceId, saParam, asynHandler);
	}

	@Override
	public String getDeviceName() {
		return "Galtatra D200";
	}

	/**
	 * Lists only bonded devices and marks the one whose name equals mDeviceId as selected. If none
	 * matches, mDeviceId is cleared and a placeholder item is selected instead.
	 */
	@Override
	protected String getCustomFields() {
		String result = "";
		boolean selected = false;
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
		for (BluetoothDevice btd : devices) {
			if (btd.getName() != null && btd.getName().equals(mDeviceId)) {
				result += '\t' + "<ListItem Value=\"" + btd.getName() + "\" Selected=\"true\"/>" + '\n';
				selected = true;
			}
			else {
				result += '\t' + "<ListItem Value=\"" + btd.getName() + "\"/>" + '\n';
			}
		}
		if (selected == false) {
			mDeviceId = "";
			result += '\t' + "<ListItem Value=\"" + "Не выбрано" + "\" Selected=\"true\"/>" + '\n';
		}
		return String.format("<List Id=\"name\" Text=\"Имя устройства\" >%s</List>", result);
	}
	
	@Override
	public void setProperties(Map<String, String> data) {
		super.setProperties(data);
		mDeviceId = data.get("name");
	}
}
