package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.camera.open;

/**
 * Direction a camera faces.
 */
public enum CameraFacing {
    /**
     * Rear-facing camera
     */
    BACK,
 /**
  * Front-facing camera
  */
 FRONT  
}
