/*
 * Turns objects to and from JSON text through caller-supplied read and write callbacks, with
 * strings, files or input streams as source or target. Every public method funnels into fromSource
 * or toSource. These wrap the reader or writer in a Gson stream, run the callback and close the
 * stream in all cases. Any exception thrown along the way comes out as the unchecked
 * SerializationException.
 */
package com.valrilix.kkt.model.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.valrilix.kkt.model.exceptions.SerializationException;
import com.valrilix.kkt.model.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public final class JsonSerializer {

    private JsonSerializer(){}

    public interface IWritable<T> {
        void write(T t, JsonWriter writer) throws IOException;
    }

    public interface IReadable<T> {
        T read(JsonReader jsonReader) throws IOException;
    }

    /**
     * Combines both directions so one object can be passed to both the reading and the writing
     * methods.
     */
    public interface ISerializable<T> extends IReadable<T>, IWritable<T> {
    }

    public static <T> String toString(T t, IWritable<T> writable) {
        StringWriter writer = new StringWriter();
        toSource(t, writable, writer);
        return writer.toString();
    }

    public static <T> void toFile(T t, IWritable<T> writable, File file) {
        // The file writer opened here has no other owner; it is closed when toSource closes the
        // JsonWriter wrapped around it.
        toSource(t, writable, IoUtils.createBufFileWriter(file));
    }

    public static <T> T fromString(String source, IReadable<T> readable) {
        return fromSource(new StringReader(source), readable);
    }

    public static <T> T fromFile(File file, IReadable<T> readable) {
        return fromSource(IoUtils.createBufReader(file), readable);
    }

    public static <T> T fromStream(InputStream is, IReadable<T> readable) {
        return fromSource(IoUtils.createBufReader(is), readable);
    }

    /**
     * Any exception, including one thrown by the callback, is rethrown as SerializationException,
     * and the reader is closed whether reading succeeded or not.
     */
    private static <T> T fromSource(Reader reader, IReadable<T> readable) {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            T t = readable.read(jsonReader);
            return t;
        } catch (Exception e) {
            throw new SerializationException(e);
        } finally {
            IoUtils.closeQuietly(jsonReader);
        }
    }

    private static <T> void toSource(T t, IWritable<T> writable, Writer writer) {
        JsonWriter jsonWriter = new JsonWriter(writer);
        try {
            // Output is indented with tabs, so written text spans several lines rather than one
            // compact line.
            jsonWriter.setIndent("\t");
            writable.write(t, jsonWriter);
            // Flushing inside the try means an output error surfaces as SerializationException
            // instead of only during the quiet close.
            jsonWriter.flush();
        } catch(Exception e) {
            throw new SerializationException(e);
        } finally {
            IoUtils.closeQuietly(jsonWriter);
        }
    }
}
