/*
 * Builds directory paths for the app: the native library directory, and a "drivers10" folder under
 * the external files directory with "logs" and "tables" subfolders. The folders are created on
 * demand, and each path ends with a separator.
 */
package ru.obvonex.drivers10.fptr.bluetooth;

import android.content.Context;

import java.io.File;

/**
 * 
 * get native library dir, external dir, data dir, logs dir and tables dir
 */
class ByteUtils {

	public static String getNativeLibraryDir(Context context) {
		return context.getApplicationInfo().nativeLibraryDir;
	}

	public static String getExternalDir(Context context) {
		File result = context.getExternalFilesDir("drivers10");
		result.mkdirs();
		return result.getAbsolutePath() + File.separator;
	}

	/**
	 * Same folder as getExternalDir.
	 */
	public static String getDataDir(Context context) {
		return getExternalDir(context);
	}

	public static String getLogsDir(Context context) {
		// getExternalDir creates the parent first, so mkdirs only adds the subfolder.
		File result = new File(getExternalDir(context), "logs");
		result.mkdirs();
		return result.getAbsolutePath() + File.separator;
	}

	public static String getTablesDir(Context context) {
		File result = new File(getExternalDir(context), "tables");
		result.mkdirs();
		return result.getAbsolutePath() + File.separator;
	}

	
}
