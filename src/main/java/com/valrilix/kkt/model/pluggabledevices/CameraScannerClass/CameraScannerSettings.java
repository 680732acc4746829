/*
 * Holds camera scanner options as process-wide state: each option has a default set when the class
 * loads, plus a getter and a setter, and every field is static, so all callers read and write the
 * same values. The setters store values as given, with no checks.
 */
package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass;

public final class CameraScannerSettings {

    private static boolean barcode2D = false;    // also read 2D barcodes

    private static boolean withBeep = true;   // play beep

    private static boolean withVibrate = false;

    /**
     * Free-form string, default "OFF"; setFrontLiteMode stores whatever it receives, null
     * included, with no check against any set of modes.
     */
    private static String frontLiteMode = "OFF";     // front light mode

    private static boolean autoFocus = true;     // use autofocus

    private static boolean invertScan = false;   // also scan inverted barcodes

    /**
     * The five disable* flags below all start as true, the opposite way round from autoFocus. Keep
     * that negation in mind when mapping them onto camera options.
     */
    private static boolean disableAutoOrientation = true; //disable auto orientation

    private static boolean disableContinuousFocus = true; //disable continuous focus

    private static boolean disableExposure = true; //disable exposure

    private static boolean disableMetering = true; //disable metering

    private static boolean disableBarcodeSceneMode = true; //disable barcode scene mode

    public static boolean getBarcode2D()
    {
        return barcode2D;
    }

    public static boolean getWithBeep()
    {
        return withBeep;
    }

    public static boolean getWithVibrate() { return withVibrate; }

    public static String getFrontLiteMode()
    {
        return frontLiteMode;
    }

    public static boolean getAutoFocus()
    {
        return autoFocus;
    }

    public static boolean getInvertScan()
    {
        return invertScan;
    }

    public static boolean getDisableAutoOrientation()
    {
        return disableAutoOrientation;
    }

    public static boolean getDisableContinuousFocus()
    {
        return disableContinuousFocus;
    }

    public static boolean getDisableExposure()
    {
        return disableExposure;
    }

    public static boolean getDisableMetering()
    {
        return disableMetering;
    }

    public static boolean getDisableBarcodeSceneMode()
    {
        return disableBarcodeSceneMode;
    }

    /**
     * Setters write plain static fields with no synchronization and no volatile, so a change made
     * on one thread is not guaranteed to be visible to a reader on another thread.
     */
    public static void setBarcode2D(boolean value)
    {
        barcode2D = value;
    }

    public static void setWithBeep(boolean value)
    {
        withBeep = value;
    }

    public static void setWithVibrate(boolean value){ withVibrate = value; }

    public static void setFrontLiteMode(String value)
    {
        frontLiteMode = value;
    }

    public static void setAutoFocus(boolean value)
    {
        autoFocus = value;
    }

    public static void setInvertScan(boolean value)
    {
        invertScan = value;
    }

    public static void setDisableAutoOrientation(boolean value)
    {
        disableAutoOrientation = value;
    }

    public static void setDisableContinuousFocus(boolean value)
    {
        disableContinuousFocus = value;
    }

    public static void setDisableExposure(boolean value)
    {
        disableExposure = value;
    }

    public static void setDisableMetering(boolean value)
    {
        disableMetering = value;
    }

    public static void setDisableBarcodeSceneMode(boolean value)
    {
        disableBarcodeSceneMode = value;
    }
}
