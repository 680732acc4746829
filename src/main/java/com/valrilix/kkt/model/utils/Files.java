/*
 * Wipes and recreates the app's cache and files directories, deletes file trees recursively and
 * closes streams while logging instead of throwing on failure.
 */
package com.valrilix.kkt.model.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Files {
    private final ILog log = LogFactory.create(getClass());

    private final Context app;

    @Inject
    Files(Context app) {
        // Holding the application context keeps this singleton from pinning any shorter-lived
        // context.
        this.app = app.getApplicationContext();
    }

    public void recreatePaths() {
        File cache = app.getCacheDir();
        File dir = app.getFilesDir();

        remove(cache);
        remove(dir);

        // Both roots are removed first, so after this call the two directories exist again and are
        // empty.
        cache.mkdir();
        dir.mkdir();
    }

    public void remove(File root) {
        if (root.isDirectory()) {
            // Children go first because File.delete cannot remove a directory that still has
            // entries.
            for (File file : root.listFiles())
                remove(file);
        }

        root.delete();
    }

    public void close(Closeable closeable) {
        // Any exception from close is logged and swallowed, so the caller keeps going.
        try {
            closeable.close();
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * Each item is closed on its own, so one failing close does not stop the rest.
     */
    public void close(Closeable... closeable) {
        for (Closeable c : closeable) {
            close(c);
        }
    }
}
