// Stand-in for the vendor JavaPOS driver's file-path helper (driver not available): called members only.
package com.shtrih.util;

public class SysUtils {
    private static String filesPath = "";

    public static void setFilesPath(String path) {
        filesPath = path;
    }

    public static String getFilesPath() {
        return filesPath;
    }
}
