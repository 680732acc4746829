package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.camera;

/**
 * Torch use while scanning: always on, on when the scene is dark, or off.
 */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
