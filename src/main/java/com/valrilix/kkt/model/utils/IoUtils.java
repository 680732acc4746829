/*
 * Static helpers for files: UTF-8 readers and writers, closing that swallows errors, directory
 * creation and recursive deletion. The File overloads wrap any IOException in
 * SerializationException, so callers need no throws clause; closing, directory creation and
 * deletion report nothing back.
 */
package com.valrilix.kkt.model.utils;

import com.valrilix.kkt.model.exceptions.SerializationException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Файловые помощники. Ошибки открытия файла выбрасываются как SerializationException.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Закрывает, не пропуская ошибок закрытия; null пропускается
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static BufferedReader createBufReader(File file) {
        try {
            // A missing or unreadable file raises FileNotFoundException, an IOException, so it is
            // wrapped like any other IOException; the returned reader owns the stream and closes
            // it.
            return createBufReader(new FileInputStream(file));
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    public static BufferedReader createBufReader(InputStream is) {
        return new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
    }

    /**
     * Писатель в файл (UTF-8); файл перезаписывается, папка создаётся
     */
    public static BufferedWriter createBufFileWriter(File file) {
        try {
            // The absolute form always has a parent for a bare name: for "out.txt",
            // getParentFile() alone gives null, while the absolute file gives the working
            // directory.
            checkPathAndCreate(file.getAbsoluteFile().getParentFile());
            // FileOutputStream truncates an existing file to empty before the first write.
            return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Создаёт папку со всеми родительскими, если её нет
     */
    public static void checkPathAndCreate(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Удаляет файл или папку со всем содержимым
     */
    public static void remove(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so only directories recurse; children go first
        // because File.delete cannot remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                remove(child);
            }
        }
        file.delete();
    }
}
