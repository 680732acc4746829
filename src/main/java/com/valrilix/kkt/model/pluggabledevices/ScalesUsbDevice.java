/*
 * Drives a USB CDC scale through a command protocol: setProperties reads the administrator
 * password and channel, then tries to connect at once. Tare, zero and measure each connect lazily
 * when the usb field is null and send their command through it. The usb field is the shared state,
 * and any UsbException during a command calls disconnect, which clears it so the next call
 * reconnects. Failures reach callers as false, or as a Quantity of -1 that getDescription reports
 * as a weighing error.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.UsbShtrihConnector;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales.GetChannelInfo;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales.GetScale;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales.TareScale;
import com.valrilix.kkt.model.pluggabledevices.protocols.shtrih.scales.ZeroScale;
import com.valrilix.kkt.model.pluggabledevices.usb.UsbException;
import com.valrilix.kkt.model.presenters.ChoiceList;

import java.util.Map;

public class ScalesUsbDevice extends AbstractUsbCdcDevice {

    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CHANNEL = "channel";

    /**
     * The password goes with every tare, zero and weight command, and the channel picks which
     * channel's info measure reads.
     */
    private int password = 0x1e;
    private int channel = 0;
    /**
     * Set only by a connect that found a CDC connector, and cleared by disconnect.
     */
    private UsbShtrihConnector usb;

    @Override
    public String getPropertyPage() {

        // The ids match the keys that setProperties reads, so values edited on this page come back
        // under the same names.
        return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Settings>\n\n" +
                "\t<Int Id=\"%s\" Text=\"Пароль администратора\" Value=\"%d\"/>" +
                "\t<Int Id=\"%s\" Text=\"Канал\" Value=\"%d\"/>" +
                "</Settings>",
                KEY_PASSWORD, password, KEY_CHANNEL, channel);
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        // A missing key keeps the current value, and a non-numeric value makes Integer.parseInt
        // throw NumberFormatException out of this method.
        if (properties.containsKey(KEY_PASSWORD))
            password = Integer.parseInt(properties.get(KEY_PASSWORD));

        if (properties.containsKey(KEY_CHANNEL))
            channel = Integer.parseInt(properties.get(KEY_CHANNEL));
        try {
            connect();
        } catch (UsbException e) {
            // No scale on USB now: the next command connects again.
            log.e(e);
        }
    }

    @Override
    public void connect() throws PluggableDeviceException {
        super.connect();
        // Without a connector usb stays null, so the commands return false or -1.
        if (getCdcConnector() != null)
            usb = new UsbShtrihConnector(getCdcConnector());
    }

    @Override
    public void disconnect() {
        usb = null;
        super.disconnect();
    }

    /**
     * Returns true only when the scale answers with error code 0; false when no connector exists,
     * the code is non-zero, or a UsbException occurred.
     */
    public boolean setTare() {
        try {
            if(usb == null) {
                connect();
            }
            // Checked again because connect can return without creating a connector.
            if(usb != null) {
                TareScale cmd = new TareScale(password);
                if (usb.ask(cmd).getErrCode() == 0)
                    return true;
            }
        } catch (UsbException e) {
            disconnect();
        }
        return false;
    }

    /**
     * Same connect-then-ask pattern as setTare, with the zeroing command.
     */
    public boolean setZero() {
        try {
            if(usb == null) {
                connect();
            }
            if(usb != null) {
                ZeroScale zScale = new ZeroScale(password);
                if (usb.ask(zScale).getErrCode() == 0)
                    return true;
            }
        } catch (UsbException e) {
            disconnect();
        }
        return false;
    }

    public Quantity measure() {
        try {
            if(usb == null) {
                connect();
            }
            if(usb != null) {

                // Channel info comes first because it supplies the decimal power applied to the
                // raw weight.
                GetChannelInfo gInfo = usb.ask(new GetChannelInfo(channel));
                if (gInfo.getErrCode() != 0)
                    return new Quantity(-1);

                GetScale gScale = usb.ask(new GetScale(password));
                if (gScale.getErrCode() != 0)
                    return new Quantity(-1);

                // raw weight is scaled by the channel's decimal power
                Quantity res = new Quantity(gScale.getWeight() * Math.pow(10,gInfo.getPower()));
                // For example, a raw weight of 1234 with power -3 gives 1234 × 10^-3 = 1.234.
                return res;
            }
        } catch (UsbException e) {
            disconnect();
        }
        // Reached when no connector exists or after a UsbException; -1 is below zero, so
        // getDescription reports an error.
        return new Quantity(-1);
    }

    @Override
    public String getDescription() throws PluggableDeviceException {
        // A description takes a live measurement, so it sends two commands to the scale.
        if (isConnected()) {
            Quantity val = this.measure();
            if (val.isLess(Quantity.ZERO))
                return "Ошибка взвешивания";
            else
                return "Получен вес: " + val.toString();
        } else
            return "USB CDC устройство не найдено";
    }

    @Override
    public Map<String, ChoiceList.Filler> getPropertyFillers() {
        return null;
    }
}
