/*
 * Keeps the app's list of attached devices in step with the settings table of active devices. The
 * constructor registers the known device classes and their display labels, then waits for the
 * settings section to appear. It hooks the section's Type selects and save events, and starts a
 * first reload. Each reload runs saveDevices on the single device-thread scheduler: it empties the
 * registry, builds one Device entry per row, and creates, keeps or replaces the pluggable device
 * for each row. A row whose type is not a registered class is passed to ECRPrinter instead. The
 * public methods work on snapshots of the registry to connect, disconnect, toggle, list and test
 * devices.
 */
package com.valrilix.kkt.model.services;

import dagger.Lazy;

import io.reactivex.Scheduler;
import io.reactivex.Completable;
import io.reactivex.Maybe;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.app.MainComponent;
import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.app.settings.PageStore.FieldGroup;
import com.valrilix.kkt.app.settings.PageStore.Page;
import com.valrilix.kkt.app.settings.PageStore.SelectField;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.app.settings.PageStore.TableSection;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.settings.SettingsXmlParser;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.AbstractECRDevice;
import com.valrilix.kkt.model.pluggabledevices.AbstractPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.AutonomousBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.BankTerminalIBox;
import com.valrilix.kkt.model.pluggabledevices.BluetoothGaltatraBankTerminal;
import com.valrilix.kkt.model.pluggabledevices.CameraScanner;
import com.valrilix.kkt.model.pluggabledevices.ClipboardScanner;
import com.valrilix.kkt.model.pluggabledevices.HIDScanner;
import com.valrilix.kkt.model.pluggabledevices.HIDScannerHub;
import com.valrilix.kkt.model.pluggabledevices.IECRDevice;
import com.valrilix.kkt.model.pluggabledevices.IInputDevice;
import com.valrilix.kkt.model.pluggabledevices.IManuallyTurnDevice;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.GaltatraVX820BankTerminal;
import com.valrilix.kkt.model.pluggabledevices.ScalesUsbDevice;
import com.valrilix.kkt.model.pluggabledevices.USBScannerHub;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.serialization.XmlSerializer;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import static com.valrilix.kkt.model.utils.StrUtils.isNullOrEmpty;

/**
 * Singleton implementation of IDeviceManager that turns settings-table rows into Device entries;
 * all reloads are queued on the dev scheduler, while readers use copies of the registry.
 */
@Singleton
public class DefaultDeviceManager implements IDeviceManager {
    /**
     * Single-thread scheduler shared with ecrPrinter via setDevShed; saveDevices subscribes on it,
     * so overlapping reloads run one after another rather than in parallel.
     */
    private final Scheduler dev;

    /**
     * Handles rows whose type is not a registered pluggable class, and the register entry keyed by
     * fakeUid.
     */
    final ECRPrinter ecrPrinter;

    /**
     * Registry of Device entries; every access locks on sync, and get returns a copy so callers
     * iterate and remove without holding the lock or changing the stored list.
     */
    private static class Devices {

        final Object sync = new Object();
        final List<IDeviceManager.Device> list = new ArrayList<>();

        private void add(Device device) {
            synchronized (sync) {
                list.add(device);
            }
        }

        /**
         * Disconnects each entry before dropping it, so a reload does not leave connections open
         * on entries that are no longer reachable.
         */
        private void clear() {
            synchronized (sync) {
                for (IDeviceManager.Device dev : list) {
                    dev.disconnect();
                }
                list.clear();
            }
        }

        private List<IDeviceManager.Device> get() {
            synchronized (sync) {
                return new CopyOnWriteArrayList<>(list);
            }
        }
    }

    /**
     * Key for the single entry that stands for the register row; testConnection uses this key to
     * send a test to ecrPrinter.
     */
    public static final String fakeUid="00000000000";
    private final Devices mDevices = new Devices();
    final private MainComponent mInjector;

    final private PageStore.TableSection mDeviceSettings;
    private final Lazy<SettingsManager> mAppSettingsManagerLazy;

    /**
     * Fills a Type select with the label of each registered class, in registration order; unlike
     * getNonECRDeviseList it does not put the placeholder first.
     */
    private final ChoiceList.Filler listFiller = new ChoiceList.Filler() {
        @Override
        protected void executeFilling(List<String> listToFill) {
            for (Class<? extends AbstractPluggableDevice> deviceClazz : deviceClasses) {
                listToFill.add(deviceNames.get(deviceClazz));
            }
        }
    };

    private final ILog log = LogFactory.create(getClass());;

    /**
     * deviceClasses and deviceNames must be filled before any row is hooked or reloaded, because
     * listFiller and getDeviceByName read them.
     */
    @javax.inject.Inject
    DefaultDeviceManager(ECRPrinter printer, MainComponent injector,
                         final Lazy<SettingsManager> appSettingsManagerLazy,
                         Schedulers schedulers,
                         SettingsModel settingsModel
    ) {
        deviceClasses = new ArrayList<>(); //создаем список устройств
        deviceNames = new HashMap<>();

        ecrPrinter = printer;
        mInjector = injector;
        mAppSettingsManagerLazy = appSettingsManagerLazy;
        dev = schedulers.getSingleThreadScheduler();
        // Gives the printer the same device thread, so its work is ordered with reloads.
        ecrPrinter.setDevShed(dev);

        // Registration order sets the order of labels in every list; each label is also the exact
        // value stored in a row's Type and matched by getDeviceByName, so renaming a label stops
        // old rows from matching.
        addDeviceClass(HIDScanner.class, "HID сканер штрихкодов");
        addDeviceClass(HIDScannerHub.class, "HID сканер штрихкодов(Hub)");
        addDeviceClass(USBScannerHub.class, "USB сканер штрихкодов(Hub)");
        addDeviceClass(CameraScanner.class, "Камера-сканер штрихкодов");
        addDeviceClass(ClipboardScanner.class, "Сканер штрихкодов (буфер обмена)");
        addDeviceClass(BankTerminalIBox.class, "Терминал 2can"); // bank terminals
        addDeviceClass(BluetoothGaltatraBankTerminal.class, "Терминал Galtatra (Bluetooth)");
        addDeviceClass(GaltatraVX820BankTerminal.class, "Терминал Galtatra (USB)");
        addDeviceClass(AutonomousBankTerminal.class, "Автономный POS-терминал");
        addDeviceClass(ScalesUsbDevice.class, "Весы Штрих (USB)");

        //подключаем все устройства(настройки) из xml; ждем, пока раздел не появится (до 10 попыток)
        TableSection activeDevices=null;

        // Tries up to 10 times, sleeping 100 ms between misses, so the wait for the ActiveDevices
        // section is about one second plus lookup time; each miss also subscribes to
        // settingsModel.getAll on the second single-thread scheduler to prompt the settings to
        // load.
        for(int i=0;i<10&&activeDevices==null;i++) {
            FieldGroup indexPage = appSettingsManagerLazy.get().getSettings().getIndexPage();
            activeDevices = (TableSection) indexPage.findNested("ActiveDevices");
            if(activeDevices==null) {
                //warmup
                settingsModel.getAll().subscribeOn(schedulers.getSecondSingleThreadScheduler()).subscribe(g->{},e->log.e(e));
                try {
                    Thread.sleep(100);
                } catch (Exception ignore) {
                }
            }
        }
        mDeviceSettings=activeDevices;

        // Rows that already exist, and the special row, get the label filler here; rows added
        // later get a default Type through the row filler below.
        setFiller(mDeviceSettings.getSpecialRow());
        for(TableSection.TableRow r:mDeviceSettings.getRows()) {
            setFiller(r);
        }

        mDeviceSettings.setRowFiller(new TableSection.RowFiller() {
            @Override
            protected void onFill(FieldGroup newRow) {
                // A new row with a null or empty Type is given the placeholder value, so it reads
                // as an empty slot and not as a register type.
                SettingsElement type = newRow.findChild("Type");
                if(isNullOrEmpty(type.getValue())){
                    HashMap<String, String> e = new HashMap<>();
                    e.put("Type",NO_DEVICE_SELECTED);
                    type.loadFromMap(e);
                }
            }
        });
        // Every save of the table triggers a full reload from the saved rows, using the same path
        // as start-up.
        mDeviceSettings.addSaveHandler(new TableSection.SaveHandler() {
            @Override
            protected Completable onSave(TableSection section) {
                return saveDevices(section.getRows(),appSettingsManagerLazy.get());
            }
        });

        // когда данные загрузились создаем устройства
        saveDevices(mDeviceSettings.getRows(),appSettingsManagerLazy.get()).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(()->{}, e->e.printStackTrace());
    }

    /**
     * A null, empty or placeholder type means the row has no pluggable device.
     */
    private static boolean isEmptyDeviceType(String type){
        return isNullOrEmpty(type) || NO_DEVICE_SELECTED.equals(type);
    }
    /**
     * Placeholder label; it is shown first in the non-register list and stored as the Type of
     * empty rows.
     */
    private static final String NO_DEVICE_SELECTED = "Устройство не выбрано";    /**
     * Загружаем данные из настроечной страницы. Создаем или удаляем экземпляры устройств
     * @param rows данные настроечной страницы
     * @param appSettings настройки приложения для сохранения
     */
    private synchronized Completable saveDevices(final List<TableSection.TableRow> rows, final SettingsManager appSettings){
        // The synchronized modifier covers only building the Completable; the work below runs when
        // subscribed, on dev. Example: rows [A: scanner, B: placeholder] give entry A with a
        // scanner that is kept in validDevices, and entry B with no device.
        return Completable.fromAction(()->{
            HashMap<String, Device> validDevices = new HashMap<>();
            // Every reload starts from an empty registry, so each row gets a fresh entry unless an
            // earlier row in the same pass used the same UUID.
            mDevices.clear();
            for(final TableSection.TableRow row: rows){
                FieldGroup settings = (FieldGroup)row.findChild("Settings");
                String deviceTypeName = getRowType(row);

                // A type that matches no registered label and is not the placeholder goes to the
                // register path; a null or empty Type also matches no label, so it takes this
                // branch too.
                if(getDeviceByName(deviceTypeName)==null&&!NO_DEVICE_SELECTED.equals(deviceTypeName)){
                    // Later edits to this row's settings are pushed straight to the printer.
                    settings.setSaveHandler(new FieldGroup.GroupSaveHandler() {
                        @Override
                        protected void onSave(FieldGroup newGroup) {
                            ecrPrinter.setSettings(newGroup.toMap());
                        }
                    });
                    // The printer is set to the chosen type first, so that settings() returns that
                    // type's property page XML for the merge below.
                    ecrPrinter.initDevice(deviceTypeName, mInjector);
                    Page p = (Page)settings;
                    if (p != null) {
                        // Adds the register's fields to the row's Settings page; the cast assumes
                        // Settings is a Page, and the null check only covers a missing child.
                        p.copyChildrenFrom(getPropertiesFromXLM(ecrPrinter.settings()));
                    }
                    // Stored values for this row are read under
                    // deviceSettings.ActiveDevices.<UUID>; errors from this call are only printed.
                    appSettings.getSettingValue(settings,"deviceSettings.ActiveDevices."+row.findNested("UUID").getValue())
                            .subscribe(()->{},e->e.printStackTrace());
                    ecrPrinter.setSettings(settings.toMap());
                    // The register entry has no pluggable device, and the continue keeps it out of
                    // validDevices, so the final pass sets its device to null.
                    addDevice(fakeUid);
                    continue;
                }


                // Entries are matched by UUID ignoring case; a row with a null or empty UUID gets
                // no entry, because addDevice returns null, and the row is skipped.
                Device deviceByName = findDevice(getRowUUID(row));
                if (deviceByName == null) {
                    deviceByName = addDevice(getRowUUID(row));
                    if (deviceByName == null) {
                        continue;
                    }
                }

                // The entry is kept as an empty slot; skipping validDevices leaves it with no
                // device after the final pass as well.
                if(isEmptyDeviceType(deviceTypeName)) {
                    deviceByName.setDevice(null);
                    continue;
                }

//если обьект не существует создаем. если ошибка пропускаем
                // устройство было удалено или новое
                boolean updatePropertyPage=false;
                // A failed creation, such as an unknown label or a reflection error, skips the
                // row, and its entry stays without a device.
                if(deviceByName.getDevice() ==null) {
                    deviceByName.setDevice(createPluggableDevice(deviceTypeName, settings));
                    if(deviceByName.getDevice() ==null) {
                        continue;
                    }else{
                        updatePropertyPage=true;
                    }
                }

                // устройство было заменено
                if(deviceByName.getDevice().getClass() != getDeviceByName(deviceTypeName)){
                    // The running instance's class differs from the class for the row's label, so
                    // a new instance replaces it, and its property page is refreshed below.
                    deviceByName.setDevice(createPluggableDevice(deviceTypeName, settings));
                    if(deviceByName.getDevice() == null) {
                        continue;
                    }else{
                        updatePropertyPage=true;
                    }
                }

                // Only rows that reach this point keep their device after the final pass.
                validDevices.put(deviceByName.getUuid(),deviceByName);

                // Runs only for a newly created instance: it loads stored values, applies them to
                // the device, wires choice fillers and installs the save handler.
                if (updatePropertyPage){
                    appSettings.getSettingValue(settings,"deviceSettings.ActiveDevices."
                        +row.findNested("UUID").getValue()).subscribe(()->{},e->{e.printStackTrace();});
                    deviceByName.setSettings(settings.toMap());
                    // Filler keys are child names in Settings; null fillers and children that are
                    // not select fields are ignored.
                    Map<String,ChoiceList.Filler> fillers= deviceByName.getDevice().getPropertyFillers();
                    if(fillers!=null) {
                        for (Map.Entry<String, ChoiceList.Filler> entry : fillers.entrySet()) {
                            if (entry.getValue() == null) continue;
                            SettingsElement childElement = settings.findChild(entry.getKey());
                            if (childElement != null && childElement instanceof SelectField) {
                                ((SelectField) childElement).setFiller(entry.getValue());
                            }
                        }
                    }

                    // Effectively final copy for the handler, which pushes later edits of this
                    // group to this entry.
                    final Device finalDeviceByName = deviceByName;
                    settings.setSaveHandler(new FieldGroup.GroupSaveHandler() {
                        @Override
                        protected void onSave(FieldGroup newGroup) {
                            finalDeviceByName.setSettings(newGroup.toMap());
                        }
                    });
                }
            }

            // Entries absent from validDevices lose their device but stay in the registry.
            for(Device device: mDevices.get()) {
                if(validDevices.get(device.getUuid())==null){
                    device.setDevice(null);
                }
            }
        }).subscribeOn(dev); // reloads (start-up, table saves, reloadDevices) run one at a time on the device thread
    }

    private static String getRowUUID(TableSection.TableRow row) {
        return getRowField(row, "UUID");
    }

    private static String getRowType(TableSection.TableRow row) {
        return getRowField(row, "Type");
    }

    /**
     * Returns null when the row has no child with that name.
     */
    private static String getRowField(TableSection.TableRow row, String type) {
        SettingsElement deviceType = row.findChild(type);
        if(deviceType==null) return null;
        return deviceType.getValue();
    }

    /**
     * Null or empty UUID yields null and adds nothing.
     */
    private Device addDevice(String uuid) {
        if(isNullOrEmpty(uuid)) return null;
        Device newDevice= new Device(uuid);
        mDevices.add(newDevice);
        return newDevice;
    }

    /**
     * Returns the first entry in the snapshot whose UUID equals the argument ignoring case; a null
     * argument matches nothing.
     */
    private Device findDevice(String uuid) {
        List<Device> list = mDevices.get();
        for (Device dev : list) {
            if(dev.getUuid().equalsIgnoreCase(uuid)) return dev;
        }
        return null;
    }

    /**
     * Добавляет класс устройства и его имя
     * @param deviceClass класс устройства. Должен иметь не приватный конструктов по умолчанию
     */
    private void addDeviceClass(Class<? extends AbstractPluggableDevice> deviceClass, String name) {
        // Registering a class twice lists it twice, while the map keeps only the last label.
        deviceClasses.add(deviceClass);
        deviceNames.put(deviceClass, name);
    }

    /**
     * The cast assumes Type is a SelectField; rows without a Type child are left alone.
     */
    private void setFiller(FieldGroup newRow) {
        SelectField type = (SelectField)newRow.findChild("Type");
        if(type!=null){
            type.setFiller(listFiller);
        }
    }

    /**
     * Вызов обратного вызова для каждого подключенного устройства
     * @param procecor обработчик выбранных устройств
     */
    @Override
    public void  forEachConnectedDevice(DeviceProcessor procecor){
        // doBreak is checked before each entry, so a processor stops the loop by setting it; only
        // connected, non-empty entries with a device in use are passed on.
        for(Device device: mDevices.get()){
            if(procecor.doBreak) break;
            if(device.isEmpty()) continue;
            if(!device.getConnected()) continue;
            IPluggableDevice dev=device.getDeviceInUse();
            if(dev==null) continue;
            procecor.process(dev);
        }
    }
    @Override
    public void  forEachDevice(DeviceProcessor procecor){
        // Unlike forEachConnectedDevice, connection state is ignored; every non-empty entry with a
        // device is processed.
        for(Device device: mDevices.get()){
            if(procecor.doBreak) break;
            if(device.isEmpty()) continue;
            if(device.getDevice()==null) continue;
            procecor.process(device.getDevice());
        }
    }

    //передаем список всех устройств
    private List<Class<? extends AbstractPluggableDevice>> deviceClasses;
    /**
     * Label for each registered class; together with deviceClasses it is filled only in the
     * constructor.
     */
    private Map<Class<? extends AbstractPluggableDevice>, String> deviceNames;

    /**
     * Linear search with exact, case-sensitive equals; null or unknown names give null.
     */
    private Class<? extends AbstractPluggableDevice> getDeviceByName(String name) {
        for(Class<? extends AbstractPluggableDevice> clazz: deviceClasses){
            if(deviceNames.get(clazz).equals(name)) return clazz;
        }
        return null;
    }

    /**
     * Builds an instance through the no-argument constructor, injects dependencies through
     * mInjector, and merges the device's property page into settings; reflection failures are
     * printed and yield null.
     */
    private IPluggableDevice createPluggableDevice(String name, FieldGroup settings) {
        log.d("createPluggableDevice: "+name);
        Class<? extends AbstractPluggableDevice> clazz = getDeviceByName(name);
        if(clazz==null) return null;
        AbstractPluggableDevice device;
        try {
            device = clazz.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException | IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }

        mInjector.inject(device);
        Page p = (Page)settings;
        if (p != null) {
            p.copyChildrenFrom(getPropertiesFromXLM(device.getPropertyPage()));
        }

        return device;
    }

    /**
     * Empty XML gives null; XML that fails to parse throws IllegalStateException; the bytes come
     * from the platform default charset.
     */
    private FieldGroup getPropertiesFromXLM(String xml) {
        if(isNullOrEmpty(xml)) return null;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        PageStore p = XmlSerializer.fromStream(new SettingsXmlParser(), inputStream);
        if(p==null) throw new IllegalStateException();
        return p.getIndexPage();
    }

    @Override
    public ECRPrinter getECRPrinter(){
        return ecrPrinter;
    }

    /**
     * The second loop connects only the first entry holding an AbstractECRDevice and skips later
     * ones; the first failure disconnects every entry and rethrows.
     */
    @Override
    public void connectAll() throws PluggableDeviceException {
        final List<IECRDevice> connected=new ArrayList<IECRDevice>();
        final List<Device> devices = mDevices.get();
        for (Device dev:devices) {
            if(dev.isEmpty())continue;
            final IPluggableDevice device = dev.getDevice();
            if(device instanceof IECRDevice) {
                connected.add((IECRDevice)device);
            }
        }

        try {
            // подключается только первое ККМ-устройство
            boolean ecrSkiped = false;
            for (Device dev : devices) {
                if(dev.getDevice() instanceof AbstractECRDevice) {
                    if(ecrSkiped)continue;
                    ecrSkiped=true;
                }
                dev.connect();
            }
        }catch (PluggableDeviceException e){
            disconnectAll();
            throw e;
        }
    }

    @Override
    public void disconnectAll() {
        // Disconnects every entry in a snapshot, including entries that are empty.
        for (Device dev:mDevices.get()) {
            dev.disconnect();
        }
    }

    @Override
    public void connectInputDevices() {
        List<Device> list = mDevices.get();
        for (Device dev:list) {
            if(dev.isEmpty()){
                list.remove(dev);
                continue;
            }
            if(dev.getDevice() instanceof IInputDevice) try {
                dev.connect();
            } catch (PluggableDeviceException ignore) {
            }
        }
    }

    @Override
    public void manuallyTurnOnAllConnectedDevices() {
        manuallyTurnDevices(true);
    }

    @Override
    public void manuallyTurnOffAllConnectedDevices() {
        manuallyTurnDevices(false);
    }

    /**
     * True as soon as any connected entry holds an IManuallyTurnDevice.
     */
    @Override
    public boolean hasManuallyTurnedDevice() {
        for (Device dev:mDevices.get()) {
            if(dev.getConnected()) {
                if (dev.getDevice() instanceof IManuallyTurnDevice) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends TurnOn or TurnOff to each connected IManuallyTurnDevice; disconnected entries are
     * skipped.
     */
    private void manuallyTurnDevices(boolean on){
        for (Device dev:mDevices.get()) {
            if(dev.getConnected()) {
                if (dev.getDevice() instanceof IManuallyTurnDevice) {
                    if(on){
                        ((IManuallyTurnDevice)dev.getDevice()).TurnOn();
                    }else {
                        ((IManuallyTurnDevice)dev.getDevice()).TurnOff();
                    }
                }
            }
        }
    }
    /**
     * Same result as getNonECRDeviseList.
     */
    @Override
    public List<String> getDeviseList(){
        return getNonECRDeviseList();
    }

    @Override
    public List<String> getECRDeviseList(){
        return ecrPrinter.ecrNames();
    }

    /**
     * The placeholder comes first, then the labels of classes not assignable to AbstractECRDevice,
     * in registration order.
     */
    @Override
    public List<String> getNonECRDeviseList() {
        List<String> res = new ArrayList<>();
        res.add(NO_DEVICE_SELECTED);
        for(Class<? extends AbstractPluggableDevice> cls : deviceClasses){
            if(!AbstractECRDevice.class.isAssignableFrom(cls)) {
                res.add(deviceNames.get(cls));
            }
        }
        return res;
    }

    /**
     * Needs an existing entry with the given UUID; if none exists, an error Maybe is returned.
     */
    @Override
    public Maybe<String> testConnection(String uuid) {
        Device device= findDevice(uuid);
        if(device==null){
            return Maybe.error(new PluggableDeviceException("Нет устройства"));
        }
        // The register test reads the settings of the first table row, which the code treats as
        // the register row.
        if(fakeUid.equals(uuid)){
            FieldGroup settings=(FieldGroup) mDeviceSettings.getRows().get(0).findChild("Settings");
            return ecrPrinter.checkConnection(settings.toMap());
        }
        for (TableSection.TableRow row:mDeviceSettings.getRows()){
            if(uuid.equals(getRowUUID(row))){
                FieldGroup settings=(FieldGroup) row.findChild("Settings");
                // Tests a freshly built instance and not the running one; stored values are loaded
                // on the computation scheduler first, then the test runs on dev.
                IPluggableDevice deviceToTest=createPluggableDevice(getRowType(row),(FieldGroup) row.findChild("Settings"));
                return mAppSettingsManagerLazy.get().getSettingValue(settings,"deviceSettings.ActiveDevices."+uuid).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(dev)
                        .andThen(Maybe.fromCallable(() -> device.testConnection(deviceToTest)));
            }
        }
        // An entry exists, but no row carries its UUID.
        return Maybe.error(new PluggableDeviceException("Нет настроек для устройства"));
    }

    /**
     * Index into a snapshot; throws when i is at or past its size, e.g. i = 2 with two entries.
     */
    @Override
    public String getUuid(int i) {
        List<Device> listOfDevices = mDevices.get();
        if(listOfDevices.size()<=i){
            throw new PluggableDeviceException("Нет устройства");
        }
        return listOfDevices.get(i).getUuid();
    }
    /**
     * May return null for an entry that exists but has no device.
     */
    @Override
    public IPluggableDevice getDevice(String uuid) throws PluggableDeviceException {
        Device device= findDevice(uuid);
        if(device==null){
            throw new PluggableDeviceException("Нет устройства");
        }
        return device.getDevice();
    }

    /**
     * this method "resets" DefaultECR settings
     */
    @Override
    public Completable updateDefaultECR(String newEcrType){
        // Makes sure row 0 exists and stores the table before the type is read from it.
        if(mDeviceSettings.getRows().isEmpty()) {
            mDeviceSettings.addNewRow();
            mAppSettingsManagerLazy.get().storeValues("deviceSettings.ActiveDevices", new HashMap<String, String>())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline()).subscribe(()->{}, log::e);
        }
        // Row 0's Type holds the register type.
        SelectField typeSelect = (SelectField) mDeviceSettings.getRows().get(0).findChild("Type");
        // When the type is unchanged, it completes without a reload or connection check.
        if(newEcrType.equals(typeSelect.getValue())){
            return Completable.complete().observeOn(io.reactivex.schedulers.Schedulers.trampoline());
        }
        typeSelect.assignValue(newEcrType);
        // Stored on the device thread, so the reload the store triggers runs after the row is saved; completes once
        // the new register is built and its settings applied (both queued on that thread).
        return Completable.defer(() -> mAppSettingsManagerLazy.get().storeValues("deviceSettings.ActiveDevices", new HashMap<String, String>()))
                .subscribeOn(dev).andThen(reloadDevices()).observeOn(dev)
                .doOnComplete(()->{
                    try{
                        connectAll();
                    }finally {
                        disconnectAll();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                ;

    }

    /**
     * Adds and stores a row if the table is empty, and returns a fixed default label when row 0's
     * Type is null or empty.
     */
    @Override
    public String getDefaultECRType(){
        if(mDeviceSettings.getRows().isEmpty()) {
            mDeviceSettings.addNewRow();
            mAppSettingsManagerLazy.get().storeValues("deviceSettings.ActiveDevices", new HashMap<String, String>())
                    .subscribe(()->{}, log::e);
        }
        final SelectField typeSelect = (SelectField) mDeviceSettings.getRows().get(0).findChild("Type");
        String value = typeSelect.getValue();
        return isNullOrEmpty(value) ? "Эмулятор ККМ" : value;
    }

    @Override
    public Completable reloadDevices() {
        return saveDevices(mDeviceSettings.getRows(),mAppSettingsManagerLazy.get());
    }
}
