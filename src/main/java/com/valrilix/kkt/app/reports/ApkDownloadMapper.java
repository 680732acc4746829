/*
 * Turns an APK version number into the byte stream of that version's download, taking a fresh
 * update API client from the given AppUpdater's provider on each call.
 */
package com.valrilix.kkt.app.reports;

import java.io.InputStream;

import io.reactivex.functions.Function;

final class ApkDownloadMapper implements Function<Integer, InputStream> {

    private final AppUpdater updater;

    private ApkDownloadMapper(AppUpdater updater) {
        this.updater = updater;
    }

    public static Function<Integer, InputStream> create(final AppUpdater updater) {
        return new ApkDownloadMapper(updater);
    }

    @Override
    public InputStream apply(Integer o) throws Exception {
        try {
            // The version goes out as its decimal string with the fixed argument "current", and
            // execute() runs the request on the calling thread. UpdateFile.download wraps any
            // exception rethrown here in an IOException.
            return updater.apiProvider.get().downloadApp(String.valueOf(o), "current").execute().body().byteStream();
        } catch (Exception e) {
            // a failed request is passed on as the stream's error
            throw e;
        }
    }
}
