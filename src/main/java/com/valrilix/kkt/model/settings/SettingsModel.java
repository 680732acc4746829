/*
 * Stores hierarchical settings as database rows addressed by dotted paths, with each segment a row
 * whose parent id points at the segment before it. Reads check an in-memory map keyed by full path
 * and fall back to getDb, which walks the rows and creates missing intermediate rows with ids from
 * the sequence. Writes go through the cache's change check before touching the database, and
 * getAll fills the cache from every row once. The model's monitor serialises default setup, set
 * and getAll, while the sequence's monitor guards creation of intermediate rows.
 */
package com.valrilix.kkt.model.settings;

import android.support.annotation.Nullable;
import android.util.LongSparseArray;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.db.tables.SettingsRow;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsModel {

    private final ILog log = LogFactory.create(getClass());

    /**
     * Given an empty value by initDefaults when it has none, so this row exists once that
     * background task has run.
     */
    private static final String DEVICE_SETTINGS_ACTIVE_DEVICES = "deviceSettings.ActiveDevices";

    private final AppDB db;
    private final Sequence mSequence;
    private final Schedulers schedulers;
    private final Cache cache = new Cache();
    /**
     * Set once getAll has loaded the table into the cache and never reset; read and written only
     * under the model's monitor.
     */
    private boolean loaded;

    @Inject
    SettingsModel(AppDB db, Sequence sequence, Schedulers schedulers) {
        this.db = db;
        mSequence = sequence;
        this.schedulers = schedulers;

        initDefaults();
    }

    /**
     * Runs asynchronously on the second single-thread scheduler, so construction does not wait for
     * the row to be written; errors are only logged.
     */
    private void initDefaults() {
        Completable.fromAction(() -> {
            synchronized (SettingsModel.this) {
                db.beginTransaction();
                try {
                    notNull(DEVICE_SETTINGS_ACTIVE_DEVICES);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        })
            .subscribeOn(schedulers.getSecondSingleThreadScheduler())
            .subscribe(() -> {

            }, log::e);
    }

    public SettingsTransaction beginTransaction() {
        return new SettingsTransaction(this);
    }

    /**
     * Upserts every row inside one database transaction, so an exception part way through leaves
     * none of them written; rows go straight to the table without the path walk.
     */
    void saveTransactions(List<SettingsRow> rows) {
        db.beginTransaction();
        try {
            for (SettingsRow row : rows) {
                if (db.getSettingsRowDao().insert(row) == -1) {
                    db.getSettingsRowDao().update(row);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A null parent id selects root rows, so the first segment of every path is matched among rows
     * without a parent.
     */
    private List<SettingsRow> getByKeyAndName(@Nullable Long parentId, String name) {
        return (parentId == null)
            ? db.getSettingsRowDao().getRootByName(name)
            : db.getSettingsRowDao().getByParentAndName(parentId, name);
    }

    /**
     * A cache hit returns a new row with id 0 and null parent carrying only path and value; a miss
     * goes to getDb, which may insert intermediate rows.
     */
    public SettingsRow get(String path) {
        String settings = cache.get(path);
        if (settings == null) {
            return getDb(path);
        } else {
            return new SettingsRow(0, null, path, settings);
        }
    }

    private SettingsRow getDb(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path is null");
        }
        // Example: a.b.c splits into a, b and c; a and b are found or created as a parent chain,
        // and c is looked up under b. A path without dots is looked up among root rows.
        final String[] pathItems = path.split("[.]");
        final String finalName = pathItems[pathItems.length - 1];

        Long parentId = null;
        for (int i = 0; i < pathItems.length - 1; ++i) {
            final String paramName = pathItems[i];
            final List<SettingsRow> settingsForInsert = getByKeyAndName(parentId, paramName);
            if (settingsForInsert.size() > 1) {
                throw new IllegalStateException(
                        "database exception: some rows with non-unique name " + paramName + " in path " + path);
            } else if (settingsForInsert.isEmpty()) {
                // Rechecks under the sequence lock, so two callers here that both missed the
                // segment do not both insert it; the later one reuses the first one's id.
                synchronized (mSequence) {
                    final List<SettingsRow> existing = getByKeyAndName(parentId, paramName);
                    if (existing.isEmpty()) {
                        long insertId = mSequence.next();
                        SettingsRow entryForInsert = new SettingsRow(insertId, parentId, paramName, null);
                        db.getSettingsRowDao().insert(entryForInsert);
                        parentId = insertId;
                    } else {
                        parentId = existing.get(0).getId();
                    }
                }
            } else {
                parentId = settingsForInsert.get(0).getId();
            }
        }
        List<SettingsRow> settings = getByKeyAndName(parentId, finalName);
        // The final row is never inserted here; a missing one comes back with a fresh sequence id
        // and null value for the caller to persist.
        if (settings.isEmpty()) {
            return new SettingsRow(mSequence.next(), parentId, finalName, null);
        } else if (settings.size() > 1) {
            throw new IllegalStateException(
                    "database exception: some rows with non-unique name " + finalName + " in path " + path);
        } else {
            return settings.get(0);
        }
    }

    public void set(String path, String value) {
        // valueChanged stores the value in the cache while checking, so the database is written
        // only when the cached value differed; setting the same value twice writes once.
        if (cache.valueChanged(path, value)) {
            synchronized (SettingsModel.this) {
                SettingsRow entryForUpdate = getDb(path);
                entryForUpdate.setValue(value);
                log.d("***************************************** save entry " + path + ": " +
                        entryForUpdate.toString());
                // A -1 from insert is taken to mean the row exists, so it is updated instead.
                if (db.getSettingsRowDao().insert(entryForUpdate) == -1) {
                    db.getSettingsRowDao().update(entryForUpdate);
                }
            }
        }
    }

    public void setMap(Map<String, String> map) {
        log.d("***************************************** set settings: " );
        for (Map.Entry<String, String> entry : map.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
        log.d("***************************************** map saved to database! ");
    }

    /**
     * Creates the row if needed and gives it an empty string only when its value is null; a
     * non-null value is left as is.
     */
    private void notNull(String path) {
        SettingsRow row = getDb(path);
        if (row.getValue() == null) {
            row.setValue("");
            if (db.getSettingsRowDao().insert(row) == -1) {
                db.getSettingsRowDao().update(row);
            }
        }
    }

    /**
     * Nothing runs until subscription, and no scheduler is chosen here. Only when exactly one
     * device row matches uuid are its Settings children deleted and replaced by one empty Settings
     * row with a new id; zero or several matches do nothing.
     */
    public Completable clearDeviceSettings(String uuid) {
        return Completable.fromAction(() -> {
            List<SettingsRow> devices = db.getSettingsRowDao().getDeviceByUUID(uuid);
            if (devices.size() == 1) {
                SettingsRow deviceSettings = devices.get(0);
                for (SettingsRow row : db.getSettingsRowDao().getByParentAndName(deviceSettings.getId(), "Settings")) {
                    db.getSettingsRowDao().delete(row);
                }
                SettingsRow row = new SettingsRow(mSequence.next(), deviceSettings.getId(), "Settings", null);
                db.getSettingsRowDao().insert(row);
            }
        });
    }

    public Completable removeDeviceByUUID(String uuid) {
        return Completable.fromAction(() -> {
            List<SettingsRow> devices = db.getSettingsRowDao().getDeviceByUUID(uuid);
            if (devices.size() == 1) {
                db.getSettingsRowDao().delete(devices.get(0));
            }
        });
    }

    /**
     * Lazy: the first subscription loads all rows into the cache, and later ones skip the
     * database.
     */
    public Single<Map<String, String>> getAll() {
        log.d("***************************************** get settings");
        return Single.fromCallable(() -> {
            synchronized (SettingsModel.this) {
                // The database is read only until it has been loaded once. The caller receives a
                // copy of the cache map.
                if (!loaded) {
                    log.d("***************************************** loading");
                    List<SettingsRow> settings = db.getSettingsRowDao().getAll();
                    cache.set(settings);
                    loaded = true;
                    log.d("***************************************** loaded!");
                }
                log.d("***************************************** return settings");
                return cache.get();
            }
        });
    }

    private static class Cache {
        private LinkedHashMap<String, String> mCache = new LinkedHashMap<>();

        /**
         * Builds each path by following parent ids through rows seen earlier in this list, so
         * parents must precede children. Example: a (id 1, root) then b (id 2, parent 1) give a
         * and a.b; with b first, the walk meets an unseen parent, the leading dot is dropped and b
         * is keyed as b. Existing entries are kept, and a repeated path takes the later value.
         */
        public synchronized void set(List<SettingsRow> settings) {
            LongSparseArray<SettingsRow> ids = new LongSparseArray<>();
            StringBuilder builder = new StringBuilder(128);
            for (SettingsRow row : settings) {
                ids.put(row.getId(), row);
                builder.setLength(0);
                SettingsRow node;
                // Build the dotted path by walking up through the already-seen parents
                for (node = row; node != null && node.getParentId() != null;
                        node = ids.get(node.getParentId())) {
                    builder.insert(0, "." + node.getParamName());
                }
                if (node == null) {
                    builder.deleteCharAt(0);
                } else {
                    builder.insert(0, node.getParamName());
                }
                mCache.put(builder.toString(), row.getValue());
            }
        }

        public synchronized Map<String, String> get() {
            return new LinkedHashMap<>(mCache);
        }

        public synchronized String get(String key) {
            return mCache.get(key);
        }

        /**
         * Compares with the previous value, null when the path is absent, so a first set of null
         * on a new path returns false and writes nothing.
         */
        synchronized boolean valueChanged(String path, String value) {
            return !Objects.equals(mCache.put(path, value), value);
        }
    }
}
