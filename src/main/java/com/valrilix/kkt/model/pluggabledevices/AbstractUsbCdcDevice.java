/*
 * Base for devices reached over USB CDC: connect replaces any existing UsbCDCConnector and keeps
 * the new one only if its connect succeeds, and disconnect releases it. Subclasses reach the
 * connector through getCdcConnector, which returns null while disconnected.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.usb.UsbCDCConnector;

abstract public class AbstractUsbCdcDevice extends AbstractPluggableDevice {

    private UsbCDCConnector cdc;

    protected UsbCDCConnector getCdcConnector() {
        return cdc;
    }

    @Override
    public void connect() throws PluggableDeviceException {
        // Reconnecting first releases the previous connection, so only one connector is held.
        if (isConnected()) {
            disconnect();
        }
        // Uses the injected context, so injection must have run before connect.
        cdc = new UsbCDCConnector(mContext, false);
        // false: no device found; the connector is dropped and the next connect looks again.
        if (!cdc.connect()) {
            disconnect();
        }
    }

    @Override
    public void disconnect() {
        // Does nothing before the first connect.
        if (cdc != null) {
            cdc.disconnect();
        }
        cdc = null;
    }

    @Override
    public boolean isConnected() {
        // False both before any connect and after a failed one, since cdc is then null.
        return cdc != null && cdc.isConnected();
    }

    @Override
    public String getDeviceName() {
        return "USB CDC device";
    }
}
