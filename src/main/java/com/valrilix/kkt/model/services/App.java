/*
 * Static access point to the IApplicationService, which setImpl must supply before any other
 * method here is called. Otherwise getImpl returns null and the calls below fail. It opens assets,
 * and resolves file paths against the service's files folder for reading and writing.
 */
package com.valrilix.kkt.model.services;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public final class App {

    /**
     * Built once when the class loads, so it stays the same for the process and differs on each
     * launch.
     */
    public static final String GLOBAL_USER_AGENT_NAME = "USER-AGENT[" + UUID.randomUUID().toString().toUpperCase() + "]";

    private static IApplicationService impl;

    private App(){}

    public static void setImpl(IApplicationService applicationService) {
        impl = applicationService;
    }

    public static IApplicationService getImpl() {
        return impl;
    }

    public static InputStream openAssetFile( String path ) {
        return getImpl().openAssetFile(path);
    }

    public static FileInputStream openFile(String path) {
        try {
            // A path already under the files folder is used as is: with folder "/f", "/f/a.txt"
            // stays; "a.txt" becomes "/f/a.txt", as does any other path, which is placed under the
            // folder.
            if (path.startsWith(getImpl().getFilesFolder().getAbsolutePath())) {
                return new FileInputStream(path);
            } else {
                return new FileInputStream(new File(getImpl().getFilesFolder(), path));
            }
        } catch (FileNotFoundException e) {
            // Rethrown unchecked so callers need no checked-exception handling; createFile does
            // the same.
            throw new RuntimeException(e);
        }
    }

    public static FileOutputStream createFile(String path) {
        try {
            if (path.startsWith(getImpl().getFilesFolder().getAbsolutePath())) {
                return new FileOutputStream(path);
            } else {
                return new FileOutputStream(new File(getImpl().getFilesFolder(), path));
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String openAssetFileAsString(String path) {
        // Returns null for a missing asset, distinct from an empty string for an existing empty
        // asset.
        if (!getImpl().AssertFileExists(path)) {
            return null;
        }
        InputStream assest = getImpl().openAssetFile(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The asset is copied one byte at a time. On a read error the trace is printed and
            // whatever was read so far is still returned.
            int assetChar = assest.read();
            while (assetChar != -1){
                outputStream.write(assetChar);
                assetChar = assest.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                assest.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Bytes become text with the platform default charset.
        return outputStream.toString();
    }
}
