/*
 * Turns one cached report file back into a ReportsTransport. It reads the single modified-UTF
 * string that StringStreamWriter wrote, logs it through the owning cache's logger, and parses it
 * with that cache's ObjectMapper.
 */
package com.valrilix.kkt.app.reports;

import com.valrilix.kkt.data.network.models.ReportsTransport;

import java.io.IOException;
import java.io.ObjectInputStream;

final class JsonStreamReader implements ReportFileCache.StreamReader {

    @Override
    public Object read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String json = in.readUTF();

        cache.log.d("============================ load json =======================");
        cache.log.d(json);
        cache.log.d("============================ load json =======================");

        // A Jackson parse error is an IOException, so ReportFileCache.read logs it and returns
        // null.
        return cache.mapper.readValue(json, ReportsTransport.class);
    }

    private final ReportFileCache.JsonReportCache cache;

    private JsonStreamReader(ReportFileCache.JsonReportCache cache) {
        this.cache = cache;
    }

    static ReportFileCache.StreamReader create(ReportFileCache.JsonReportCache cache) {
        return new JsonStreamReader(cache);
    }
}
