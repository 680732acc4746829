/*
 * Holds the application's settings page tree, built once on demand and kept in step with the
 * settings model. The first getSettings call parses index.xml from the assets, migrates a legacy
 * JSON values file into the model, adds a default device row when the table has none and fills
 * string fields from raw resources. A save writes page values and then applies them, which copies
 * the whole tree back into the model through ApplySettingsTask. reconnectDevice, run with retries
 * by saveValuesAsync, writes an IP address and port into the first suitable device row, converting
 * an emulator row or adding a row when needed.
 */
package com.valrilix.kkt.app.settings;

import io.reactivex.CompletableSource;

import com.valrilix.kkt.app.settings.PageStore.SelectField;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.app.settings.PageStore.StringField;
import com.valrilix.kkt.app.settings.PageStore.TableSection;
import com.valrilix.kkt.app.settings.PageStore.TableSection.TableRow;
import com.valrilix.kkt.model.exceptions.SerializationException;
import com.valrilix.kkt.model.serialization.JsonSerializer;
import com.valrilix.kkt.model.serialization.XmlSerializer;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.IoUtils;
import com.valrilix.kkt.model.utils.LogFactory;

import dagger.Lazy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives one manager per component, so every caller reads and edits the same
 * PageStore.
 */
@Singleton
public class SettingsManager {

    /**
     * Asset that describes the settings pages; it is parsed only when the tree is first built.
     */
    private static final String INDEX_FILE_NAME = "index.xml";
    /**
     * Legacy values file in the app's files folder; it is deleted once its contents have reached
     * the settings model.
     */
    private static final String VALUES_FILE_NAME = "appSettingsValues.json";

    /**
     * Package-private so that ApplySettingsTask can write the flattened tree into the model.
     */
    final SettingsModel settingsModel;
    /**
     * Lazy wrappers resolve their services only on the first get(), so constructing this manager
     * does not build those services.
     */
    private final Lazy<IApplicationService> applicationServiceProvider;
    private final Lazy<IAppSettingsCacheService> cacheServiceProvider;
    private final ILog log = LogFactory.create(getClass());

    /**
     * The double-checked locking in getSettings needs volatile here, so that another thread never
     * sees a half-built store.
     */
    private volatile PageStore settings;

    @Inject
    public SettingsManager(SettingsModel settingsModel, Lazy<IApplicationService> applicationServiceProvider,
                           Lazy<IAppSettingsCacheService> cacheServiceProvider) {
        this.settingsModel = settingsModel;
        this.applicationServiceProvider = applicationServiceProvider;
        this.cacheServiceProvider = cacheServiceProvider;
    }

    /**
     * The first call builds the tree under the lock and blocks until initSettings finishes,
     * including its wait on the io scheduler; later calls return the cached store without locking.
     */
    public PageStore getSettings() {
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    settings = initSettings();
                }
            }
        }
        return settings;
    }

    /**
     * Reads all stored values and, on success, loads them into the element under valuePath; the
     * Single still emits the same map to its subscriber.
     */
    private io.reactivex.Single<Map<String, String>> loadSettingValue(final SettingsElement settingItem, final String valuePath) {
        return settingsModel.getAll()
                .doOnSuccess(LoadSettingsConsumer.create(settingItem, valuePath));
    }


    /**
     * Deferred: the tree is copied into the model only when the returned Completable is
     * subscribed, and again on every resubscription.
     */
    private io.reactivex.Completable applySettingsAsync(final PageStore settings) {
        return io.reactivex.Completable.fromAction(ApplySettingsTask.create(this, settings));
    }

    // Загружает сохранённые значения настроек в элемент
    public io.reactivex.Completable getSettingValue(final SettingsElement settingItem, final String valuePath) {
        // Drops the map, so callers learn only whether loading finished or failed.
        return loadSettingValue(settingItem, valuePath).ignoreElement();
    }

    /**
     * A null map skips writing page values but still applies the current tree. Trampoline runs
     * that apply on this thread before the method returns, and its errors are discarded.
     */
    public synchronized void saveValues(final String path, final Map<String, String> map, final IAppSettingsCacheService cacheService) {
        if (map != null) {
            this.getSettings().savePageValues(path, map, cacheService);
        }

        this.applySettings(this.getSettings())
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(NoOpAction.getInstance(), StartupErrorIgnorer.getInstance());
    }

    /**
     * Writes the page values at once but returns the apply step unsubscribed, so the model changes
     * only when the caller subscribes.
     */
    public io.reactivex.Completable storeValues(final String path, final Map<String, String> map) {
        if (map != null) {
            this.getSettings().savePageValues(path, map, cacheServiceProvider.get());
        }
        return this.applySettings(this.getSettings());
    }

    /**
     * Returns true at once. The save, the filter for a true result and the step built by
     * SettingsToggleMapper run later on the io scheduler. Their outcome reaches only
     * SettingsCompleteAction or SettingsErrorConsumer.
     */
    public synchronized boolean updateConnection(String serial, String ssid, String ip, int port, String password,
                                                 IAppSettingsCacheService appSettingsCacheService) {
        this.getSettings().savePageAsync(serial, ssid, ip, port, password, appSettingsCacheService)
                .filter(BooleanPassPredicate.getInstance())
                .flatMapCompletable(SettingsToggleMapper.create(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(SettingsCompleteAction.instance(), SettingsErrorConsumer.instance());
        return true;
    }

    /**
     * Static method with the shape of a flatMapCompletable mapper; it ignores the Boolean and
     * applies the current tree.
     */
    static CompletableSource applyCurrentSettings(SettingsManager settingsManager, Boolean value) throws Exception {
        return settingsManager.applySettings(settingsManager.getSettings());
    }

    final io.reactivex.Completable applySettings(final PageStore settings) {
        return this.applySettingsAsync(settings);
    }


    /**
     * Steps run in this order: parse, the blocking migration step, the default device check, then
     * the resource templates. Because the templates come last, they overwrite any stored value for
     * those fields.
     */
    private PageStore initSettings() {
        final PageStore indexSettings = loadIndexSettings();

        // blockingGet makes the build wait for the migration and the mapper's follow-up. An error
        // is printed and replaced by an empty map, and the result is discarded, so the tree keeps
        // whatever that step left in it.
        migrateLegacySettings(indexSettings)
                .flatMap(SettingsResultMapper.create(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // Room refuses the main thread: load there, wait here
                .doOnError(PrintStackTraceConsumer.getInstance()).onErrorReturnItem(new HashMap()).blockingGet();

        ensureActiveDevice(indexSettings);

        loadResourceTemplates(indexSettings, applicationServiceProvider.get());

        return indexSettings;
    }

    /**
     * Static mapper shape for a Single<PageStore>: loads every stored value into the index page
     * from the root path "" and emits the stored map.
     */
    static io.reactivex.SingleSource loadIndexValues(SettingsManager settingsManager, PageStore settings) throws Exception {
        return settingsManager.loadSettingValue(settings.getIndexPage(), "");
    }


    /**
     * The file is read, copied into the model and deleted while this method runs, on the caller's
     * thread; the returned Single only carries the unchanged store.
     */
    private io.reactivex.Single<PageStore> migrateLegacySettings(final PageStore indexSettings) {
        final File settingsFile = this.getSettingsFile();
        // When there is no legacy file there is nothing to migrate.
        if (!settingsFile.exists()) {
            return io.reactivex.Single.just(indexSettings);
        }

        try {
            final SettingsManager.JsonSettingsReader reader = new SettingsManager.JsonSettingsReader();
            JsonSerializer.fromFile(settingsFile, reader);

            settingsModel.setMap(reader.values);
            // The file is deleted only after the parse and setMap succeed. After a parse error the
            // file stays, so migration is tried again the next time the tree is built.
            settingsFile.delete();
        } catch (SerializationException e) {
            log.e(e);
        }

        return io.reactivex.Single.just(indexSettings);
    }

    private File getSettingsFile() {
        return new File(applicationServiceProvider.get().getFilesFolder(), VALUES_FILE_NAME);
    }

    // Если активных устройств нет, добавляем устройство по умолчанию
    private void ensureActiveDevice(final PageStore settings) {
        // If the table is missing or already has rows, the settings are left untouched.
        final TableSection deviceTable = (TableSection) settings.findElement("deviceSettings.ActiveDevices");
        if (deviceTable != null && deviceTable.getRows().isEmpty()) {
            final TableRow newRow = deviceTable.addNewRow();
            final Map<String, String> values = new HashMap<>();
            // The default device type depends on whether the package checked by isTelpoInstalled
            // is present.
            if (isTelpoInstalled()) {
                values.put("Type", "ШТРИХ-СМАРТПОС-Ф");
            } else {
                values.put("Type", "Эмулятор ККМ");
            }
            newRow.loadFromMap(values);
            // Trampoline applies the change on this thread, so the model holds the new row before
            // startup goes on; failures are ignored.
            applySettings(settings)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .subscribe(EmptyRunnable.getInstance(), SettingsErrorIgnorer.getInstance());

        }
    }

    private boolean isTelpoInstalled() {
        return App.getImpl().isPackageInstalled("com.valrilix.telpo_kkt_man");
    }

    /**
     * Exceptions from opening or parsing the asset propagate out of getSettings, and the stream is
     * closed in every case.
     */
    private PageStore loadIndexSettings() {
        InputStream inputStream = null;
        final PageStore settings;

        try {
            inputStream = App.openAssetFile(INDEX_FILE_NAME);
            settings = XmlSerializer.fromStream(new SettingsXmlParser(), inputStream);
            // A null parse result counts as a failure, so a built tree is never null.
            if (settings == null) {
                throw new IllegalStateException();
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        return settings;
    }

    /**
     * Every time the tree is built, each listed string field is replaced by the text of its raw
     * resource.
     */
    private void loadResourceTemplates(final PageStore settings, final IApplicationService appService) {
        // Раскладки интерфейса и шаблоны печатных форм из raw-ресурсов
        setSettingValue(settings, "configUI.Registration.R_Keyboard", appService.getRAWResourceAsString("actions_keyboard"));
        setSettingValue(settings, "configUI.Registration.R_Keypad", appService.getRAWResourceAsString("actions_keypad"));
        setSettingValue(settings, "configUI.Registration.R_Service", appService.getRAWResourceAsString("actions_menu_service"));
        setSettingValue(settings, "configUI.Registration.R_Status", appService.getRAWResourceAsString("actions_status"));
        setSettingValue(settings, "configUI.Registration.R_TableView", appService.getRAWResourceAsString("visualization_registration"));
        setSettingValue(settings, "configUI.Registration.R_BuyDetails", appService.getRAWResourceAsString("visualization_position"));
        setSettingValue(settings, "configUI.Registration.R_MainInputView", appService.getRAWResourceAsString("visualization_total"));
        setSettingValue(settings, "configUI.Registration.R_KeyMap", appService.getRAWResourceAsString("registration_keymap"));
        setSettingValue(settings, "configUI.Supervisor.SV_Main", appService.getRAWResourceAsString("actions_supervisor"));
        setSettingValue(settings, "configUI.Search.S_Main", appService.getRAWResourceAsString("actions_visual_search"));
        setSettingValue(settings, "configUI.Search.S_TableView", appService.getRAWResourceAsString("visualization_visual_search"));
        setSettingValue(settings, "configUI.Search.S_KeyMap", appService.getRAWResourceAsString("search_keymap"));
        setSettingValue(settings, "Templates.Cheque.Ch_Top", appService.getRAWResourceAsString("ch_top"));
        setSettingValue(settings, "Templates.Cheque.Ch_Buy", appService.getRAWResourceAsString("ch_buy"));
        setSettingValue(settings, "Templates.Cheque.Ch_DiscountOnBuy", appService.getRAWResourceAsString("ch_discountonbuy"));
        setSettingValue(settings, "Templates.Cheque.Ch_Bottom", appService.getRAWResourceAsString("ch_bottom"));
        setSettingValue(settings, "Templates.Cheque.Ch_DiscountOnCheque", appService.getRAWResourceAsString("ch_discountoncheque"));
        setSettingValue(settings, "Templates.Cheque.Ch_Pays", appService.getRAWResourceAsString("ch_pays"));
        setSettingValue(settings, "Templates.Cheque.Ch_BonusOnBuy", appService.getRAWResourceAsString("ch_bonusonbuy"));
        setSettingValue(settings, "Templates.Cheque.Ch_BonusOnCheque", appService.getRAWResourceAsString("ch_bonusoncheque"));
        setSettingValue(settings, "Templates.Cheque.Ch_TaxOnCheque", appService.getRAWResourceAsString("ch_taxoncheque"));
        setSettingValue(settings, "Templates.Cheque.Ch_Certificates", appService.getRAWResourceAsString("ch_certificates"));
        setSettingValue(settings, "Templates.Cheque.Ch_Ad", appService.getRAWResourceAsString("ch_ad"));
        setSettingValue(settings, "Templates.XReport.XR_Top", appService.getRAWResourceAsString("xr_top"));
        setSettingValue(settings, "Templates.XReport.XR_Ad", appService.getRAWResourceAsString("xr_ad"));
        setSettingValue(settings, "Templates.ZReport.ZR_Top", appService.getRAWResourceAsString("zr_top"));
        setSettingValue(settings, "Templates.ZReport.ZR_Ad", appService.getRAWResourceAsString("zr_ad"));
        setSettingValue(settings, "Templates.CashIncome.CI_Top", appService.getRAWResourceAsString("ci_top"));
        setSettingValue(settings, "Templates.CashIncome.CI_Ad", appService.getRAWResourceAsString("ci_ad"));
        setSettingValue(settings, "Templates.CashFlow.CF_Top", appService.getRAWResourceAsString("cf_top"));
        setSettingValue(settings, "Templates.CashFlow.CF_Ad", appService.getRAWResourceAsString("cf_ad"));
    }

    /**
     * A path that is missing, or whose element is not a StringField, is skipped silently, so that
     * field keeps its current value.
     */
    private static void setSettingValue(final PageStore settings, final String path, final String value) {
        final SettingsElement element = settings.findElement(path);
        if (element instanceof StringField) {
            ((StringField) element).setValue(value);
        }
    }

    /**
     * Static bridge for ReconnectDeviceTask, which cannot call the private reconnectDevice.
     */
    static void runReconnectDevice(SettingsManager settingsManager, Map values, IAppSettingsCacheService service) throws Exception {
        settingsManager.reconnectDevice(values, service);
    }

    /**
     * Flattens the legacy JSON file into a map from dot-joined keys to string values.
     */
    private static final class JsonSettingsReader implements JsonSerializer.IReadable<Object> {
        private final Map<String, String> values;

        private JsonSettingsReader() {
            this.values = new HashMap<>();
        }

        @Override
        public Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
            try {
                // Starts at the top level with an empty key prefix. The filled map is returned
                // only after the whole document is read, and an IOException is printed and
                // rethrown.
                this.readObject(reader, "");
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

            return this.values;
        }

        /**
         * Null counts as empty, and a dot is added only between two non-empty parts: ("a","b")
         * gives "a.b", ("","b") gives "b", ("a","") gives "a".
         */
        private String joinKey(String base, String key) {
            if (base == null) {
                base = "";
            }

            if (key == null) {
                key = "";
            }

            if (base.length() == 0) {
                return key;
            } else if (key.length() == 0) {
                return base;
            } else {
                StringBuilder sb = new StringBuilder(base.length() + key.length() + 1);
                sb.append(base);
                sb.append(".");
                sb.append(key);
                return sb.toString();
            }
        }

        // Разворачивает JSON в плоскую карту с ключами через точку
        private void readObject(final com.google.gson.stream.JsonReader reader, String valueKey) throws IOException {
            com.google.gson.stream.JsonToken token;
            try {
                // Holds the last field name read at this level; it labels the next value, object
                // or array.
                String name = "";

                while (true) {
                    // This level ends when its container or the document has no more items. A
                    // closing brace is consumed here, while a closing bracket is left for the
                    // array loop in the caller.
                    if (!reader.hasNext() || (token = reader.peek()) == com.google.gson.stream.JsonToken.END_DOCUMENT) {
                        if (reader.peek() == com.google.gson.stream.JsonToken.END_OBJECT) {
                            reader.endObject();
                        }

                        return;
                    }

                    if (reader.peek() == com.google.gson.stream.JsonToken.NAME) {
                        name = reader.nextName();
                    } else if (token != com.google.gson.stream.JsonToken.STRING && token != com.google.gson.stream.JsonToken.BOOLEAN && token != com.google.gson.stream.JsonToken.NUMBER) {
                        // A JSON null is consumed and stores nothing.
                        if (token == com.google.gson.stream.JsonToken.NULL) {
                            reader.nextNull();
                        } else if (token == com.google.gson.stream.JsonToken.BEGIN_OBJECT) {
                            // A nested object is read recursively with the field name appended to
                            // the key prefix.
                            reader.beginObject();
                            this.readObject(reader, joinKey(valueKey, name));
                        } else if (token == com.google.gson.stream.JsonToken.BEGIN_ARRAY) {
                            // Each array element is opened as an object and read with the same
                            // prefix, so elements are told apart only by their UUID.
                            reader.beginArray();

                            while (reader.peek() != com.google.gson.stream.JsonToken.END_ARRAY) {
                                reader.beginObject();
                                this.readObject(reader, joinKey(valueKey, name));
                            }

                            reader.endArray();
                        }
                    } else {
                        // Scalars are read as strings.
                        String val = reader.nextString();
                        // A UUID field extends the prefix for the rest of this object. Inside
                        // "Devices":[{"UUID":"x","Type":"t"}] it stores Devices.x=x,
                        // Devices.x.UUID=x and Devices.x.Type=t; fields that come before the UUID
                        // keep the shorter prefix.
                        if ("UUID".equals(name)) {
                            valueKey = joinKey(valueKey, val);
                            this.values.put(valueKey, val);
                        }

                        this.values.put(joinKey(valueKey, name), val);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Runs reconnectDevice on the io scheduler and retries each failure through
     * ReconnectRetryPredicate. With a 2 s pause before each of up to 50 retries, a reconnect that
     * keeps failing waits about 100 seconds before its error is delivered.
     */
    public io.reactivex.Completable saveValuesAsync(final Map<String, String> map, final IAppSettingsCacheService cacheService) {
        return io.reactivex.Completable
                .fromAction(ReconnectDeviceTask.create(this, map, cacheService))
                .retry(ReconnectRetryPredicate.getInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Scans the device table rows in order and handles only the first row whose type it knows;
     * rows of any other type are passed over.
     */
    private void reconnectDevice(final Map<String, String> map, final IAppSettingsCacheService cacheService) throws InterruptedException {
        log.i(map.get("ip"));
        log.i(map.get("port"));

        // These keys are loaded into a matching row's Settings.Device element.
        Map<String, String> deviceValues = new HashMap<>();
        deviceValues.put("IPAddress", map.get("ip"));
        deviceValues.put("IPPort", map.get("port"));
        // A missing table yields null and the loop throws; when run through saveValuesAsync, that
        // counts as a failed attempt.
        TableSection settings = (TableSection) this.getSettings().findElement("deviceSettings.ActiveDevices");

        for (TableRow line : settings.getRows()) {
            final String deviceType = line.findChild("Type").getValue();
            // IP, JPOS and SMARTPOS rows take the address as they are. saveValues with a null map
            // skips writing page values and only applies the tree to the model.
            if ("ККМ Штрих-М (IP)".equals(deviceType)) {
                line.findChild("Settings.Device").loadFromMap(deviceValues);

                this.saveValues("deviceSettings.ActiveDevices", null, null);
                return;
            } else if ("ККМ Штрих-М (JPOS)".equals(deviceType)) {
                line.findChild("Settings.Device").loadFromMap(deviceValues);

                this.saveValues("deviceSettings.ActiveDevices", null, null);
                return;
            } else if ("ШТРИХ-СМАРТПОС-Ф".equals(deviceType)) {
                line.findChild("Settings.Device").loadFromMap(deviceValues);

                this.saveValues("deviceSettings.ActiveDevices", null, null);
                return;
            } else if ("Эмулятор ККМ".equals(deviceType)) {
                ((SelectField) line.findChild("Type")).assignValue("ККМ Штрих-М (IP)");
                // The emulator row is switched to the IP type and saved, and the recursive call
                // then finds it as an IP row and writes the address.
                saveValues("deviceSettings.ActiveDevices", new HashMap<String, String>(), cacheService);
                this.reconnectDevice(map, cacheService);
                return;
            }
        }

        // When no row's type matched, a new row is added and set to the IP type, and the recursive
        // call picks it up on its next scan.
        final TableSection activeDevices = (TableSection) this.getSettings().findElement("deviceSettings.ActiveDevices");
        TableRow line = activeDevices.addNewRow();
        Thread.sleep(500);
        ((SelectField) line.findChild("Type")).assignValue("ККМ Штрих-М (IP)");
        saveValues("deviceSettings.ActiveDevices", new HashMap<String, String>(), cacheService);

        this.reconnectDevice(map, cacheService);
    }

    /**
     * Static error hook with an empty body; the throwable is dropped.
     */
    static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Static completion hook with an empty body.
     */
    static void ignoreComplete() throws Exception {
    }
}
