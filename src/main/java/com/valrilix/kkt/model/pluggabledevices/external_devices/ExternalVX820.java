/*
 * Builds a fixed payment request for a terminal reached through the hub and hands it to
 * PosExchange at the device's address and port.
 */
package com.valrilix.kkt.model.pluggabledevices.external_devices;

import ru.galtatra.connector.lib.PosExchange;
import ru.galtatra.connector.lib.SAParam;

public class ExternalVX820 {

    private final ExternalDeviceAddress mDevice;

    //-------------------------------------------------------------------------------------------

    public ExternalVX820(ExternalDeviceAddress device) {
        mDevice = device;

        SAParam param = new SAParam();
        param.putString(SAParam.ID.SAF_TRX_CURRENCY_CODE, "643");
        param.putString(SAParam.ID.SAF_TERMINAL_ID, "40000170");
        param.putString(SAParam.ID.SAF_TRX_AMOUNT, "123");
        param.putInteger(SAParam.ID.SAF_OPER_ID, 1);

        // The PosExchange instance is not kept, and both callbacks have empty bodies, so this
        // class reacts to neither progress nor the result.
        new PosExchange(device.getAddress(), device.getPort(),
                param, new PosExchange.IAsynHandler() {
            @Override
            public void OnProgress(PosExchange.Progress progress) {
            }

            @Override
            public void OnDone(PosExchange.Result result) {
            }
        });
    }

}
