/*
 * Writes one string as modified UTF-8 into a report file, the format that JsonStreamReader reads
 * back with readUTF.
 */
package com.valrilix.kkt.app.reports;

import java.io.IOException;
import java.io.ObjectOutputStream;

final class StringStreamWriter implements ReportFileCache.StreamWriter {

    @Override
    public void write(ObjectOutputStream out) throws IOException {
        // A string above 65535 encoded bytes throws here, failing the save.
        out.writeUTF(text);
    }

    private final String text;

    private StringStreamWriter(String text) {
        this.text = text;
    }

    public static ReportFileCache.StreamWriter create(String text) {
        return new StringStreamWriter(text);
    }
}
