/*
 * Contract for switching a device on and off and passing it a barcode.
 */
package com.valrilix.kkt.model.pluggabledevices;

public interface IManuallyTurnDevice {
    void TurnOn();
    void TurnOff();
    void SetBarcode(String prefix, String barcode);
}
