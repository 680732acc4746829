package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;

import java.util.Map;

public interface IPluggableDevice {
    /**
     * The property page Ids are the keys given to setProperties, and each List Id is the key of
     * its filler.
     */
    void connect() throws PluggableDeviceException;

    void disconnect();

    boolean isConnected();

    /**
     * @return text description of device properties. It's about valuable info what driver can give to user. F.e. device
     * model, firmware version, etc.
     * @throws PluggableDeviceException
     */
    String getDescription() throws PluggableDeviceException;

    String getDeviceName();

    String getPropertyPage();

    Map<String, ChoiceList.Filler> getPropertyFillers();

    void setProperties(Map<String, String> keyValues);
}
