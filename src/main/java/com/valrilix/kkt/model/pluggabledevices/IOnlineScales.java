/*
 * Scales contract: zero the reading, set a tare quantity and read the current weight.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Quantity;

public interface IOnlineScales extends IPluggableDevice {
    void setZero();
    void setTare( Quantity tare );
    Quantity getWeight();
}
