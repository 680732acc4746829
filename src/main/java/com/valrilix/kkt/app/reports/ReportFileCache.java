/*
 * Keeps reports as numbered files under the app's files directory. A subclass supplies a path
 * pattern containing "{n}": write fills it with one above the highest number on disk, read and
 * delete fill it with a given number, and listNumbers recovers the numbers by matching file names
 * against the pattern. Each file is an object stream filled by a StreamWriter and decoded by a
 * matching StreamReader.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrilix.kkt.data.network.models.ReportsTransport;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.IoUtils;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public abstract class ReportFileCache<T> {
    /**
     * The "{n}" placeholder must sit in the last path segment: listSequenceNumbers looks for the
     * braces in the file name only and scans the parent directory.
     */
    static final String pathTemplate = "/SAFE/REP/{n}";
    private final ILog log = LogFactory.create(getClass());

    private final Context context;

    ReportFileCache(Context context) {
        this.context = context;
    }

    /**
     * Lists the numbers of the files next to the template whose names match it around "{n}", sorted ascending.
     */
    public static List<Integer> listSequenceNumbers(File template) {
        String tt = template.getName();
        int n = tt.indexOf('{');
        int m = tt.indexOf('}');

        // Example: for the name "{n}" start and end are both empty, so a file "12" gives 12 and
        // "a.txt" fails Integer.valueOf and is skipped; a name without '{' makes indexOf return -1
        // and substring throw.
        String start = tt.substring(0, n);
        String end = tt.substring(m + 1);

        List<Integer> result = new ArrayList<>();
        // Before the first save the directory may not exist; the empty list then makes isEmpty
        // true and firstNumber -1.
        if (!template.getParentFile().exists()) {
            return result;
        }

        for (File file : template.getParentFile().listFiles()) {
            String name = file.getName();
            if (!name.endsWith(end)) {
                continue;
            }
            name = name.substring(0, name.length() - end.length());
            if (!name.startsWith(start)) {
                continue;
            }
            name = name.substring(start.length());
            try {
                result.add(Integer.valueOf(name));
            } catch (Exception ex) {
                // not a numbered report file
            }
        }

        // Sorting puts the highest number last, which nextPath relies on, and the lowest first,
        // which firstNumber returns.
        Collections.sort(result);

        return result;
    }

    private String pathOf(int n) {
        return basePath().replace("{n}", String.valueOf(n));
    }

    private String nextPath() {
        List<Integer> n = listNumbers();
        // The new file takes one above the highest existing number, not the first gap: with files
        // 3 and 7 it is 8, with none it is 1.
        return pathOf(
            (n == null || n.size() <= 0 ? 0 : n.get(n.size() - 1)) + 1
        );
    }

    public List<Integer> listNumbers() {
        return listSequenceNumbers(new File(basePath()));
    }

    public boolean isEmpty() {
        return listNumbers().isEmpty();
    }

    public boolean delete(int reportId) {
        String path = basePath().replace("{n}", String.valueOf(reportId));

        return new File(path).delete();
    }

    private String basePath() {
        return context.getFilesDir().getPath() + pathPattern();
    }

    protected abstract boolean save(T type);

    protected abstract T load(int reportNumber);

    protected abstract String pathPattern();

    interface StreamWriter {
        void write(ObjectOutputStream out) throws IOException;
    }

    interface StreamReader<T> {
        T read(ObjectInputStream in) throws IOException, ClassNotFoundException;
    }

    /**
     * On any IOException, whether from opening, writing or closing, the partial file is deleted
     * and false is returned; true means the stream was flushed and closed.
     */
    protected final boolean write(StreamWriter writer) {
        String path = nextPath();
        File file = new File(path);

        IoUtils.checkPathAndCreate(file.getParentFile());
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                writer.write(out);
            } finally {
                out.close();
            }

            return true;
        } catch (IOException e) {
            log.e(e);
            file.delete();
            return false;
        }
    }

    /**
     * Returns null, after logging, when the file is missing, is not an object stream, or the
     * reader fails; uploadPendingReports skips such reports.
     */
    protected final T read(int reportNumber, StreamReader<T> reader) {
        String path = pathOf(reportNumber);
        try {
            File file = new File(path);
            IoUtils.checkPathAndCreate(file.getParentFile());
            FileInputStream fileIn = new FileInputStream(file);
            ObjectInputStream input;
            // If the stream header cannot be read, fileIn is closed here because no
            // ObjectInputStream owns it yet; after this point closing input also closes fileIn.
            try {
                input = new ObjectInputStream(fileIn);
            } catch (IOException e) {
                fileIn.close();
                throw e;
            }
            try {
                return reader.read(input);
            } finally {
                input.close();
            }
        } catch (IOException
            | ClassNotFoundException e) {
            log.e(e);
            return null;
        }
    }

    /**
     * @return -1 if no files
     */
    public int firstNumber() {
        List<Integer> ret = listNumbers();

        if (ret.isEmpty()) {
            return -1;
        }

        return ret.get(0);
    }

    /**
     * A failed delete is ignored and the loop goes on to the next number.
     */
    public void deleteAll() {
        List<Integer> ret = listNumbers();

        for (Integer df : ret) {
            delete(df);
        }
    }

    @Singleton
    public static class JsonReportCache extends ReportFileCache<ReportsTransport> {
        @Inject
        ObjectMapper mapper;

        final ILog log = LogFactory.create(getClass());

        @Inject
        JsonReportCache(Context context) {
            super(context);
        }

        @Override
        public ReportsTransport load(int reportNumber) {
            return loadReport(reportNumber);
        }

        /**
         * Any serialization or write failure is caught, logged and reported as false. writeUTF
         * rejects strings whose encoded form exceeds 65535 bytes, so a larger report also ends in
         * false.
         */
        public boolean save(ReportsTransport transport) {
            try {
                log.d("reports: " + transport);
                String json = mapper.writeValueAsString(transport);

                log.d("============================ save json =======================");
                log.d(json);
                log.d("============================ save json =======================");

                return write(StringStreamWriter.create(json));
            } catch (Throwable e) {
                log.e(e);
                return false;
            }
        }

        public ReportsTransport loadReport(int reportNumber) {
            return read(reportNumber, JsonStreamReader.create(this));
        }

        @Override
        protected String pathPattern() {
            return pathTemplate;
        }
    }
}
