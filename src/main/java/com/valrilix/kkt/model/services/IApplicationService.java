/*
 * Contract for application-level file, asset and resource access: locating and copying files,
 * opening assets and raw resources by id or name, rewriting files, checking installed packages,
 * going home and reporting a setup exception.
 */
package com.valrilix.kkt.model.services;

import android.content.res.Resources;

import java.io.File;
import java.io.InputStream;

public interface IApplicationService {
    boolean AssertFileExists(String pName);

    File getFilesFolder();

    File getFile(String pFolder, String pName);

    File getFile(String pName);

    void copyAsset(String pFrom, String pTo);

    InputStream openAssetFile(String pName);

    String[] getAssetFiles(String pPath);

    void home();

    InputStream openRAWResource(int pResId);

    String getRAWResourceAsString(String pName);

    Resources getResources();

    Exception getSetupException();

    boolean isPackageInstalled(String pName);

    boolean rewriteFile(InputStream pNewRawFile, File pCurrentFile, boolean pNeedRewrite);
}
