package com.valrilix.kkt.app.utils;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the one log sink: a text file per day (yyyyMMdd.txt) in the log folder, read back by the /log page.
 */
public final class LogSinkHolder {

    private static LogSink sink;

    private LogSinkHolder() {
    }

    public static synchronized LogSink init(File folder) {
        if (sink == null || !sink.folder.equals(folder)) {
            sink = new LogSink(folder);
        }
        return sink;
    }

    public static synchronized LogSink getSink() {
        return sink;
    }

    /**
     * Appends "yyyy-MM-dd HH:mm:ss.SSS [thread]\tmessage" lines; the main thread is shown as MAIN.
     */
    public static class LogSink {
        private final File folder;
        private final SimpleDateFormat fileFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        private final SimpleDateFormat lineFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        public LogSink(File folder) {
            this.folder = folder;
        }

        public synchronized void write(String msg, long threadId) {
            Date now = new Date();
            Looper main = Looper.getMainLooper();
            String thread = main != null && main.getThread().getId() == threadId ? "MAIN" : String.valueOf(threadId);
            folder.mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, fileFormat.format(now) + ".txt"), true), "UTF-8")) {
                out.write(lineFormat.format(now) + " [" + thread + "]\t" + msg + "\n");
            } catch (IOException ignored) {
                // Logging must never break the caller.
            }
        }
    }
}
