package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceAddress;
import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceDescriptor;
import com.valrilix.kkt.model.pluggabledevices.external_devices.HubProxy;
import com.valrilix.kkt.model.pluggabledevices.external_devices.hack.PosExchange;

import ru.galtatra.connector.lib.SAParam;

public class GaltatraVX820BankTerminal extends AbstractGaltatraBankTerminal {
    @Override
    protected PosExchange createPosExchange(SAParam param, ru.galtatra.connector.lib.PosExchange.IAsynHandler posListener ) {
        // connectWith gives null when no address is available.
        ExternalDeviceAddress addr = new HubProxy(ExternalDeviceDescriptor.DeviceType.TTYUSB).connectWith(298451481, 115200);
        // When no address is found this returns null, and callers must handle that.
        return addr != null ? new PosExchange(addr.getAddress(), addr.getPort(), param, posListener ) : null;
    }

    @Override
    public String getDeviceName() {
        return "vx820";
    }
}
