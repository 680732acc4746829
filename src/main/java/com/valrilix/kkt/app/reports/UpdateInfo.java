/*
 * Update data for AppUpdater: target APK and hub versions, the installed version each rollback
 * applies to, and flags.
 */
package com.valrilix.kkt.app.reports;

public interface UpdateInfo {

    int getApkRollbackFor();

    int getApkVersion();

    int getHubRollbackFor();

    int getHubVersion();

    boolean hasApkRollback();

    boolean hasApkUpdate();

    boolean hasHubRollback();

    boolean hasHubUpdate();

}
