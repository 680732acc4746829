/*
 * Boots the application. onCreate first installs a file-backed logger and registers this object
 * with App. It then builds AppComponent from an AppModule and an EncryptionSafeModule, builds
 * MainComponent on top of it with a network module, requests the settings server and creates an
 * AnalyticsSender. A failure during that graph setup is caught and kept for getSetupException
 * instead of ending the process, which can leave component null. The remaining methods implement
 * IApplicationService as thin wrappers over assets, raw resources, the files directory and the
 * package manager, and AppModule supplies the bindings, lazily caching the DAO factory and the
 * database.
 */
package com.valrilix.kkt.app;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.valrilix.kkt.AppComponent;
import com.valrilix.kkt.AppComponentImpl;
import com.valrilix.kkt.EncryptionSafeModule;
import com.valrilix.kkt.app.analytics.AnalyticsSender;
import com.valrilix.kkt.app.utils.LogSinkHolder;
import com.valrilix.kkt.app.utils.SinkLogger;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.data.network.certificates.CertificateStore;
import com.valrilix.kkt.data.network.certificates.CertificateUpdater;
import com.valrilix.kkt.model.dao.DAOFactoryImpl;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.db.Migrations;
import com.valrilix.kkt.model.services.AndroidEncryptionSafeService;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dagger.Module;
import dagger.Provides;

/**
 * Application: sets up logging, App, both components, and starts the settings server and the analytics upload.
 */
public class ShtrihCashApplication extends Application implements IApplicationService {

    /** Room database file; the legacy SQLite store is "MAIN_BD". */
    static final String APP_DB_NAME = "APP_DB";

    private AppComponent appComponent;
    private MainComponent component;
    /**
     * Stays null unless the setup block in onCreate threw, in which case it holds that exception.
     */
    private Exception setupException;

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is installed before anything else so that failures in the setup below can be
        // logged. The sink writes to the file "LOG" in the app's files directory, resolved through
        // getFile(String).
        final LogSinkHolder.LogSink sink = LogSinkHolder.init(getFile("LOG"));
        LogFactory.setImpl(name -> new SinkLogger(name, sink));
        ILog log = LogFactory.create("ShtrihCashApplication");
        log.i("* APPLICATION STARTED *");
        // Runs outside the try, so code reaching the application through App finds it even when
        // the graph setup fails.
        App.setImpl(this);
        // Any exception from building the components is stored and logged rather than rethrown.
        // Fields assigned before the failure keep their values, and the others stay null.
        try {
            AppModule module = new AppModule(this);
            // module.provideDaoFactory() caches its result, and the same module object is passed
            // to the builder on the next line, so the encryption service and later graph users
            // share one DAO factory.
            EncryptionSafeModule encryptionSafeModule =
                    new EncryptionSafeModule(new AndroidEncryptionSafeService(this, module.provideDaoFactory()));
            appComponent = AppComponentImpl.builder().encryptionSafeModule(encryptionSafeModule).application(module).build();
            // One store object is handed both to the network module and to the CertificateUpdater,
            // so both work on the same certificates.
            CertificateStore certificateStore = new CertificateStore();
            component = DaggerMainComponent.builder()
                    .appComponent(appComponent)
                    .networkClientFactoryModule(new NetworkClientFactoryModule(appComponent.encryptionSafeService(),
                            certificateStore, new CertificateUpdater(this, certificateStore)))
                    .build();
            // The returned server is discarded; the call only makes the graph create it during
            // startup rather than on first request.
            component.getSettingsServer();
            // The instance is not kept. It is created after component is assigned, so getComponent
            // already returns the built graph if its constructor asks for it.
            new AnalyticsSender(this);
        } catch (Exception e) {
            setupException = e;
            log.e(e);
        }
    }

    /**
     * getAppComponent, getComponent and getPresenterFactory all return the same field, which is
     * null before onCreate or when setup failed.
     */
    public MainComponent getAppComponent() {
        return component;
    }

    public MainComponent getComponent() {
        return component;
    }

    public MainComponent getPresenterFactory() {
        return component;
    }

    @Override
    public boolean AssertFileExists(String pName) {
        try {
            getAssets().open(pName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public File getFilesFolder() {
        return getFilesDir();
    }

    @Override
    public File getFile(String pFolder, String pName) {
        // pFolder is taken as a path as given and is not resolved against the files directory,
        // unlike the one-argument overload below.
        return new File(pFolder, pName);
    }

    @Override
    public File getFile(String pName) {
        return new File(getFilesDir(), pName);
    }

    @Override
    public void copyAsset(String pFrom, String pTo) {
        try {
            // Always passes true, so an existing target is overwritten. Errors, including a
            // missing asset, are logged and not reported to the caller.
            rewriteFile(getAssets().open(pFrom), new File(pTo), true);
        } catch (IOException e) {
            LogFactory.create("ShtrihCashApplication").e(e);
        }
    }

    @Override
    public InputStream openAssetFile(String pName) {
        try {
            // The caller owns the returned stream and must close it. A missing asset surfaces as
            // an unchecked RuntimeException wrapping the IOException.
            return getAssets().open(pName);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The names of the direct children of the asset folder; none for a file or a missing path.
     */
    @Override
    public String[] getAssetFiles(String pPath) {
        try {
            String[] names = getAssets().list(pPath);
            // Guards against a null result from list so callers can always iterate the array.
            return names != null ? names : new String[0];
        } catch (IOException e) {
            return new String[0];
        }
    }

    @Override
    public void home() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from the Application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public InputStream openRAWResource(int pResId) {
        return getResources().openRawResource(pResId);
    }

    @Override
    public String getRAWResourceAsString(String pName) {
        // getIdentifier returns 0 when there is no raw resource with that name; for example, "foo"
        // resolves only if R.raw.foo exists, and otherwise the method returns null.
        int id = getResources().getIdentifier(pName, "raw", getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = openRAWResource(id)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole resource is gathered in 4096-byte chunks and decoded as UTF-8 in one step,
            // so multi-byte characters split across chunk borders still decode correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Exception getSetupException() {
        return setupException;
    }

    @Override
    public boolean isPackageInstalled(String pName) {
        try {
            // Flags 0 requests only basic package info; NameNotFoundException is the sole signal
            // of absence.
            getPackageManager().getPackageInfo(pName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies the stream into the file when the file is missing or pNeedRewrite is set; the stream is closed.
     */
    @Override
    public boolean rewriteFile(InputStream pNewRawFile, File pCurrentFile, boolean pNeedRewrite) {
        // The try-with-resources closes the input stream on every path, including the early false
        // return when the file is kept unchanged.
        try (InputStream in = pNewRawFile) {
            if (pCurrentFile.exists() && !pNeedRewrite) {
                return false;
            }
            File parent = pCurrentFile.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored; if the folder cannot be created,
                // FileOutputStream throws, and the catch returns false.
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(pCurrentFile)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            LogFactory.create("ShtrihCashApplication").e(e);
            return false;
        }
    }

    /**
     * Module of AppComponent: the application's context, databases, services and Wi-Fi manager, one of each.
     */
    @Module
    public static class AppModule {
        private final ShtrihCashApplication application;
        /**
         * Created on the first provideDaoFactory call, either directly from onCreate or through
         * the graph.
         */
        private IDAOFactory daoFactory;
        private AppDB appDb;

        public AppModule(ShtrihCashApplication application) {
            this.application = application;
        }

        @Provides
        Context provideContext() {
            return application;
        }

        @Provides
        synchronized IDAOFactory provideDaoFactory() {
            if (daoFactory == null) {
                daoFactory = new DAOFactoryImpl(application);
            }
            return daoFactory;
        }

        @Provides
        synchronized AppDB provideAppDb() {
            if (appDb == null) {
                appDb = Room.databaseBuilder(application, AppDB.class, APP_DB_NAME)
                        .addMigrations(new Migrations().getMigrations())
                        .build();
            }
            return appDb;
        }

        @Provides
        IApplicationService provideApplicationService() {
            // Returns the same application object that onCreate registered with App.setImpl.
            return application;
        }

        @Provides
        WifiManager provideWifiManager() {
            // Unscoped, so the system service is looked up on each request; it uses the
            // application context rather than an activity context.
            return (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }
}
