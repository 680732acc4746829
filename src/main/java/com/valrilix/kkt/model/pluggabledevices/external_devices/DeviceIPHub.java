/*
 * Fronts one device reached through a hub. SetSettings stores the device name, the hub address
 * and, for the TTYUSB type, a baud rate. Connect finds that name among the hub's descriptors, asks
 * the hub for an address and opens an AbstractDeviceProxy to it, and Read then takes exact byte
 * counts from that socket. Connect relies on SetSettings having run first, Read relies on a
 * successful Connect, and failures are kept for GetErrorMessage.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceIPHub
{
	private final ILog log = LogFactory.create(getClass());

	private int[] DeviceBaudrate = {1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};

	private String nameDevice = "";
	private String typeDevice = "";
	private final String TYPE_DEVICE_TTY = "TTYUSB";

	private int propDeviceBaudrate = 0;

	private HubProxy hubProxy;
	private AbstractDeviceProxy realDevice;
    private String lastError;

	public DeviceIPHub(String type)
	{
		typeDevice = type;
        lastError = null;
		// Type matching ignores case. TTYUSB and hid each select a device type, and any other
		// string passes a null DeviceType array to HubProxy.
		if (type.equalsIgnoreCase(TYPE_DEVICE_TTY))
		{
			hubProxy = new HubProxy(ExternalDeviceDescriptor.DeviceType.TTYUSB);
		}
		else if (type.equalsIgnoreCase("hid"))
		{
			hubProxy = new HubProxy(ExternalDeviceDescriptor.DeviceType.HID);
		}
		else
		{
			hubProxy = new HubProxy((ExternalDeviceDescriptor.DeviceType[]) null);
		}
	}

    /**
     * With no device held, realDevice.close() throws NullPointerException, which the catch
     * swallows, so Disconnect can be called at any time and always returns true.
     */
    public boolean Disconnect()
    {
        try {
            realDevice.close();
        } catch (Exception ignored) {
        }
        realDevice = null;
        return true;
    }

    public String GetSettings()
    {
        String s = "";

        if (typeDevice.equalsIgnoreCase(TYPE_DEVICE_TTY))
        {
            boolean good = false;
            s = "\t<List Id=\"Baudrate\" Text=\"Скорость\" >\n";
            for (int i : DeviceBaudrate)
            {
                if (propDeviceBaudrate == i)
                {
                    good = true;
                    s += "\t<ListItem Value=\"" + String.valueOf(i) + "\" Selected=\"true\"/>\n";
                }
                else
                {
                    s += "\t<ListItem Value=\"" + String.valueOf(i) + "\"/>\n";
                }
            }
            // When the stored rate is not in DeviceBaudrate, such as the initial 0, an extra Не
            // выбрано item is the one marked selected.
            if (!good)
            {
                s += "\t<ListItem Value=\"Не выбрано\" Selected=\"true\"/>\n";
            }
            s += "\t</List>";
        }

        // The %s slot receives only the Не выбрано item, so this Name list carries no device
        // entries. For types other than TTYUSB, s stays empty and no Baudrate list appears.
        return String.format("\t<List Id=\"Name\" Text=\"Имя устройства\" >\n%s\t</List>" +
                s + "<Str Id=\"IPTimeout\" Text=\"Таймаут подключения\" Value=\"5000\"/>" +
                "<Str Id=\"WorkTimeout\" Text=\"Таймаут чтения\" Value=\"5000\"/>" +
                "<Str Id=\"HubAddress\" Text=\"Адрес хаба\" Value=\"" + HubProxy.DEFAULT_HUB_ADDRESS + "\"/>", "\t<ListItem Value=\"Не выбрано\" Selected=\"true\"/>\n");
    }

    public boolean Connect()
    {
        Disconnect();
        lastError = null;

        for (ExternalDeviceDescriptor e_hld : hubProxy.getDeviceDescriptors())
        {
            // A name is built as the connection id, a hyphen and the description, so id 3 with
            // description Printer gives 3-Printer. It is compared ignoring case, and the first
            // match wins.
            String current_dev_name = e_hld.getConnectionId() + "-" + e_hld.getDescription();
            if (current_dev_name.equalsIgnoreCase(nameDevice))
            {
                ExternalDeviceAddress addr = hubProxy.connectWith(e_hld, propDeviceBaudrate);
                realDevice = new AbstractDeviceProxy(addr);
                break;
            }
        }

        if (realDevice == null)
        {
            if (lastError == null) {
                lastError = "Устройство не найдено";
            }
            return false;
        }
        if (realDevice.connect())
        {
            return true;
        }
        // A proxy that fails to connect is dropped here, so isConnected stays false.
        Disconnect();
        lastError = "Не удалось подключиться у устройству";
        return false;
    }

    public boolean isConnected()
    {
        return realDevice != null && realDevice.isOpen();
    }

    public String GetErrorMessage() {
        return lastError == null ? "" : lastError;
    }

    public void SetSettings(Map<String, String> map)
    {
        if (map.get("Device.Name") == null)
            nameDevice = "";
        else
            nameDevice = map.get("Device.Name");
        hubProxy.setHubAddress(map.get("Device.HubAddress"));

        // Like GetSettings, this type check ignores case.
        if (typeDevice.equalsIgnoreCase(TYPE_DEVICE_TTY))
        {
            try
            {
                // A missing Device.Baudrate or non-numeric text makes Integer.valueOf throw
                // NumberFormatException, so either case falls back to 9600. A number outside
                // DeviceBaudrate, such as 300, is kept as it is.
                propDeviceBaudrate = Integer.valueOf(map.get("Device.Baudrate"));
            }
            catch (NumberFormatException ignored)
            {
                propDeviceBaudrate = 9600;
            }
        }
    }

    /**
     * length bytes are read into readbuf from offset; ucBytesNumberToRead is
     * unused. For example, a 16-byte buffer with offset 0 and length 16 succeeds once all 16 have
     * arrived, in one read or in several.
     */
    public boolean Read(byte[] readbuf, int offset, int length, int ucBytesNumberToRead)
    {
        int buflen;
        try
        {
            // Each call sets a 1000 ms read timeout, replacing the 5000 ms that connect() set.
            realDevice.setReadTimeout(1000);
            buflen = realDevice.getInputStream().read(readbuf, offset, length);
            // TCP may deliver fewer bytes in one read: the rest are read after them.
            while (buflen > 0 && buflen < length)
            {
                int count = realDevice.getInputStream().read(readbuf, offset + buflen, length - buflen);
                // A negative count means end of stream and ends the loop. For example, with length
                // 16, a first read of 10 and a second of 6 total 16 and return true; if the second
                // read returns -1 instead, buflen becomes -1.
                buflen = count < 0 ? count : buflen + count;
            }

            if (buflen == length)
                return true;
            // The hub closed the device's connection: it is released, so the reader stops.
            if (buflen < 0)
                Disconnect();
        }
        catch (SocketTimeoutException ignored)
        {
            // A timeout returns false but keeps the connection, even when some bytes have already
            // landed in readbuf.
            return false;
        }
        catch (Exception e)
        {
            // Any other failure, including the NullPointerException raised when no device is held,
            // is printed and the device is released.
            e.printStackTrace();
            Disconnect();
        }
        return false;
    }

    public Map<String, ChoiceList.Filler> getPropertyFillers()
    {
        Map<String, ChoiceList.Filler> fillers = new HashMap<String, ChoiceList.Filler>();
        fillers.put("Device.Name", new ChoiceList.Filler()
        {
            @Override
            protected void executeFilling(List<String> list)
            {
                for (ExternalDeviceDescriptor e_hld : hubProxy.getDeviceDescriptors())
                    list.add(e_hld.getConnectionId()+"-"+e_hld.getDescription());
            }
        } );
        fillers.put("Device.Baudrate", new ChoiceList.Filler()
        {
            @Override
            protected void executeFilling(List<String> list)
            {
                for (int k : DeviceBaudrate)
                {
                    list.add(String.valueOf(k));
                }
            }
        });

        return fillers;
    }

    public String getDeviceName()
    {
        return "TODO";
    }
}
