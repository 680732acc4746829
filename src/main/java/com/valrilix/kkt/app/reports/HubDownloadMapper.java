/*
 * Turns a hub version number into the byte stream of that hub's download, taking a fresh update
 * API client from the given AppUpdater's provider on each call.
 */
package com.valrilix.kkt.app.reports;

import java.io.InputStream;

import io.reactivex.functions.Function;

final class HubDownloadMapper implements Function<Integer, InputStream> {

    private final AppUpdater updater;

    private HubDownloadMapper(AppUpdater updater) {
        this.updater = updater;
    }

    public static Function<Integer, InputStream> create(final AppUpdater updater) {
        return new HubDownloadMapper(updater);
    }

    @Override
    public InputStream apply(Integer o) throws Exception {
        try {
            // The version goes out as a decimal string with "current" and runs on the calling
            // thread. UpdateFile.download wraps any rethrown exception in an IOException.
            return updater.apiProvider.get().downloadHub(String.valueOf(o), "current").execute().body().byteStream();
        } catch (Exception e) {
            // a failed request is passed on as the stream's error
            throw e;
        }
    }
}
