/*
 * Downloads an app APK and a hub zip into a local updates directory and decides when each should
 * be installed. applyUpdates compares server UpdateInfo with the installed versions, and
 * UpdateFile.checkAndDownload fetches a file through a mapper into a ".load" temp file. The temp
 * file is renamed into place and its version is recorded in a ".info" file in the cache directory.
 * shouldUpdate and installUpdates later read those recorded versions; installUpdates either
 * launches a manager app or opens the package installer, and leaves a ".startupdate" flag file.
 */
package com.valrilix.kkt.app.reports;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.valrilix.kkt.data.network.api.UpdateDownloadApi;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.utils.IoUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import javax.inject.Inject;
import javax.inject.Provider;

public class AppUpdater {

    /**
     * Each name starts with a slash because it is appended to a directory path string.
     */
    private static final String APK_PATH = "/app.apk";
    private static final String HUB_PATH = "/hub.zip";
    private static final String UPDATES_DIR = "/kkt/updates/";

    /**
     * Set by the constructor and set again by member injection; the download mappers read it on
     * every request.
     */
    @Inject
    Provider<UpdateDownloadApi> apiProvider;

    final Context context;
    final UpdateFile apkFile;
    final UpdateFile hubFile;

    @Inject
    public AppUpdater(Context context, Provider<UpdateDownloadApi> apiProvider) {
        this.context = context;
        this.apiProvider = apiProvider;
        File targetDir;
        // From Android N on, the directory comes from App.getImpl(); older versions use the public
        // Downloads directory plus UPDATES_DIR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            targetDir = App.getImpl().getFile(UPDATES_DIR);
        } else {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            targetDir = new File(downloadsDir.getPath() + UPDATES_DIR);
        }
        // Both files share targetDir, and each UpdateFile constructor deletes any leftover
        // ".startupdate" flag.
        apkFile = new UpdateFile(context, targetDir, APK_PATH);
        hubFile = new UpdateFile(context, targetDir, HUB_PATH);
    }

    /**
     * apkVersion and hubVersion are the versions already on the device. The APK check runs first,
     * so an IOException from its download skips the hub check.
     */
    void applyUpdates(UpdateInfo updateInfo, int apkVersion, int hubVersion) throws IOException {
        if (updateInfo == null)
            return;
        if (updateInfo.hasApkUpdate())
            apkFile.checkAndDownload(updateInfo.getApkVersion(), updateInfo.getApkRollbackFor(), apkVersion, ApkDownloadMapper.create(AppUpdater.this));
        if (updateInfo.hasHubUpdate())
            hubFile.checkAndDownload(updateInfo.getHubVersion(), updateInfo.getHubRollbackFor(), hubVersion, HubDownloadMapper.create(AppUpdater.this));
    }

    boolean shouldUpdate(long currentTime) {
        // The hub is compared against 1, so any recorded hub version above 1 counts as pending.
        return apkFile.shouldInstall(currentTime, installedApkVersion()) || hubFile.shouldInstall(currentTime, 1);
    }

    int installedApkVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the package lookup fails; shouldInstall then compares recorded APK
            // versions against 126.
            return 126;
        }
    }

    void installUpdates(long currentTime) {
        if (apkFile.shouldInstall(currentTime, installedApkVersion())) {
            // If the first manager package is installed, it is launched and performs the update.
            // Otherwise the second package's presence decides whether the system installer is
            // opened; with neither package, nothing happens for the APK.
            Intent launchManRequest = context.getPackageManager().getLaunchIntentForPackage("com.valrilix.kkt_man");
            if (launchManRequest != null) {
                apkFile.markStartUpdate();
                Completable.fromAction(LaunchActivityAction.create(AppUpdater.this, launchManRequest))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(NoOpAction.get(), NoOpErrorConsumer.get());
            } else {
                boolean isTelpo = context.getPackageManager().getLaunchIntentForPackage("com.valrilix.telpo_kkt_man") != null;
                if (isTelpo) {
                    Uri fileUri = Uri.fromFile(apkFile.prepareDataFile());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        fileUri = FileProvider.getUriForFile(context, context.getPackageName(), apkFile.prepareDataFile());
                    }
                    Intent installIntent = new Intent(Intent.ACTION_VIEW, fileUri);
                    installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    // This replaces the data set in the constructor and adds the APK MIME type so
                    // the package installer handles it.
                    installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    // NEW_TASK lets a non-Activity context start the activity. READ_URI_PERMISSION
                    // lets the installer open the content URI.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // startActivity runs on the main thread, and the empty callbacks discard both
                    // completion and any error.
                    Completable.fromAction(InstallActivityAction.create(AppUpdater.this, installIntent))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(EmptyRunAction.get(), EmptyErrorConsumer.get());
                }
            }
        }
        // For the hub, only the flag file is written; nothing is launched.
        if (hubFile.shouldInstall(currentTime, 1)) {
            hubFile.markStartUpdate();
        }
    }

    /**
     * Manages one downloadable update: the data file, its ".load" temp file beside it, and an
     * ".info" file holding the recorded version as a single int. Every file access goes through a
     * prepare method, which first creates the parent directory.
     */
    static class UpdateFile {

        private final File dataFile;
        private final File tempFile;
        private final File infoFile;

        private UpdateFile(Context context, File targetDir, String fileName) {
            dataFile = new File(targetDir.getPath() + fileName);
            tempFile = new File(targetDir.getPath() + fileName + ".load");
            infoFile = new File(context.getCacheDir() + fileName + ".info");
            clearStartUpdate();
        }

        private File prepareDataFile() {
            IoUtils.checkPathAndCreate(dataFile.getParentFile());
            return dataFile;
        }

        private File prepareTempFile() {
            IoUtils.checkPathAndCreate(tempFile.getParentFile());
            return tempFile;
        }

        private File prepareInfoFile() {
            IoUtils.checkPathAndCreate(infoFile.getParentFile());
            return infoFile;
        }

        /**
         * Reads a 4-byte int. A missing file, or any read error such as a file shorter than 4
         * bytes, gives 0, meaning nothing is downloaded.
         */
        private int readVersion() {
            try {
                DataInputStream dataInputStream = new DataInputStream(new FileInputStream(prepareInfoFile()));
                try {
                    return dataInputStream.readInt();
                } finally {
                    dataInputStream.close();
                }
            } catch (FileNotFoundException e) {
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Overwrites the info file with just the new version.
         */
        private void writeVersion(int version) throws IOException {
            prepareInfoFile().createNewFile();
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(prepareInfoFile()));
            try {
                dataOutputStream.writeInt(version);
                dataOutputStream.flush();
            } finally {
                dataOutputStream.close();
            }
        }

        /**
         * Recording 0 and deleting the data makes shouldInstall return false until the next
         * download.
         */
        private void clearVersion() throws IOException {
            writeVersion(0);
            prepareDataFile().delete();
        }

        /**
         * The data file is replaced only after the whole stream is saved. The previous data moves
         * to ".old", and the version is written only if the rename succeeds, so a failed rename
         * leaves the old record and the next check downloads again. Every failure, including a
         * null stream, reaches the caller as an IOException with the original as its cause.
         */
        private void download(Function<Integer, InputStream> downloadMapper, int version) throws IOException {
            try {
                InputStream inputStream = downloadMapper.apply(version);
                if (inputStream == null)
                    throw new IOException("not download");
                try {
                    if (saveStream(inputStream)) {
                        File backupFile = new File(prepareDataFile().getPath() + ".old");
                        backupFile.delete();
                        prepareDataFile().renameTo(backupFile);
                        if (prepareTempFile().renameTo(prepareDataFile()))
                            writeVersion(version);
                    } else {
                        throw new IOException("not download");
                    }
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

        /**
         * Copies in 8192-byte chunks, flushing each one. True is returned only at end of stream;
         * on an IOException the partial temp file is deleted.
         */
        public boolean saveStream(InputStream is) {
            try {
                prepareTempFile().createNewFile();
                FileOutputStream fout = new FileOutputStream(prepareTempFile());
                try {
                    byte b[] = new byte[8192];
                    int length;
                    while ((length = is.read(b)) != -1) {
                        fout.write(b, 0, length);
                        fout.flush();
                    }
                    return true; //file downloaded
                } finally {
                    fout.close();
                }
            } catch (IOException e) {
                prepareTempFile().delete();
                return false;
            }
        }

        /**
         * If the installed version is already at least the target, nothing happens. With
         * rollbackFor set and equal to the installed version, the download is cleared; otherwise
         * the target is fetched unless it is already recorded. Without a rollback, the target is
         * fetched only when the recorded version is lower. Example: version 5, rollbackFor 0,
         * installed 3, recorded 4 gives a download, and 5 is recorded, so the next call does
         * nothing.
         */
        void checkAndDownload(int version, int rollbackFor, int alreadyPlaced, Function<Integer, InputStream> downloadMapper) throws IOException {
            if (alreadyPlaced >= version) // installed version is already up to date
                return; //do nothing
            int current = readVersion();
            if (rollbackFor != 0) {
                if (rollbackFor == alreadyPlaced) {
                    clearVersion();
                } else if (version != current) {
                    download(downloadMapper, version);
                }
            } else if (current < version) {
                download(downloadMapper, version);
            }
        }

        /**
         * Install only when the recorded version exceeds the installed one, the data file still
         * exists, and currentTime falls before noon in the default time zone. Example: recorded 5,
         * installed 4, 09:30 gives true; 13:00 gives false.
         */
        boolean shouldInstall(long currentTime, int alreadyPlaced) {
            if (readVersion() <= alreadyPlaced)
                return false;

            if (!prepareDataFile().exists()) {
                // Deleting the info makes later reads return 0, so a vanished download stops
                // counting as pending.
                prepareInfoFile().delete();
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 12)
                return true;
            return false;
        }

        void markStartUpdate() {
            try {
                // An empty marker beside the data file; a failure to create it is only printed.
                new File(prepareDataFile().getPath() + ".startupdate").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        void clearStartUpdate() {
            try {
                new File(prepareDataFile().getPath() + ".startupdate").delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
