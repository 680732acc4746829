/*
 * Reports the library version as a fixed string literal.
 */
package com.ru.ingenico.android.arcus2;

public final class Version {
    private Version() {
    }

    public static String getVersion() {
        return "2.2.1.15";
    }
}
