/*
 * Bank terminal driver that reaches its PIN pad through a hub proxy. The hub address lives in
 * mHubAddress: setProperties updates it and createPosExchange reads it, so properties must be
 * applied before the exchange is created.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceAddress;
import com.valrilix.kkt.model.pluggabledevices.external_devices.ExternalDeviceDescriptor;
import com.valrilix.kkt.model.pluggabledevices.external_devices.HubProxy;
import com.valrilix.kkt.model.pluggabledevices.external_devices.hack.PosExchange;

import java.util.Map;

import ru.galtatra.connector.lib.SAParam;

public class GaltatraVX820BankTerminal extends AbstractGaltatraBankTerminal {
    private String mHubAddress = HubProxy.DEFAULT_HUB_ADDRESS;

    @Override
    protected PosExchange createPosExchange(SAParam param, ru.galtatra.connector.lib.PosExchange.IAsynHandler posListener ) {
        HubProxy hub = new HubProxy(ExternalDeviceDescriptor.DeviceType.TTYUSB);
        hub.setHubAddress(mHubAddress);
        ExternalDeviceAddress addr = hub.connectWith(298451481, 115200);
        return addr != null ? new PosExchange(addr.getAddress(), addr.getPort(), param, posListener ) : null;
    }

    @Override
    protected String getCustomFields() {
        return "\t<Str Id=\"HubAddress\" Text=\"Адрес хаба\" Value=\"" + mHubAddress + "\"/>";
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        // Base settings are applied first; without a HubAddress key the earlier or default address
        // stays.
        super.setProperties(properties);
        if (properties.containsKey("HubAddress")) {
            mHubAddress = properties.get("HubAddress");
        }
    }

    @Override
    public String getDeviceName() {
        return "vx820";
    }
}
