/*
 * Presenter for the device-settings screen. It mirrors the rows of the
 * "deviceSettings.ActiveDevices" table section into the view, and adds, deletes, retypes and opens
 * settings for those rows, saving the section after each change. Row 0 holds the cash register: it
 * chooses from the ECR device list and the view leaves it out, while every other row uses the
 * general device list. While the screen is resumed, the connected fiscal registrar's serial is
 * cached under KEY_FRID_CACHE. When row 0's type changes, checkFrId reads the serial again and, if
 * it differs from the cache, asks the user and runs the injected reset with the cached value.
 * setViewData must run before the click handlers, because they use the devices section it loads.
 */
package com.valrilix.kkt.model.presenters;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.model.IReset;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ISettingsDeviceManagerView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceManagerPresenter extends AbstractSettingsPresenter {

    /**
     * Settings key for the cached serial: onResume writes it, onPause clears it, and checkFrId
     * compares against it.
     */
    public static final String KEY_FRID_CACHE="KEY_FRID_CACHE";

    @javax.inject.Inject
    public SettingsDeviceManagerPresenter() {
    }

    /**
     * Both fields are filled by updateDeviceList, and the handlers below read devices, so it stays
     * null until that has run.
     */
    private List<String> allDevices;
    private PageStore.TableSection devices;

    /**
     * Subscription for the serial read started in onResume. It is disposed in onPause so that a
     * late result cannot refill the cache after it has been cleared.
     */
    Disposable onResume;


    @javax.inject.Inject
    Lazy<IReset> mReset;


    @Override
    public void onResume() {
        super.onResume();
        // Reads the serial once per resume. On failure the cache is set to null, so checkFrId
        // later finds no previous serial.
        onResume= getFrSerial()
                .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe( (fr)->{
                    mEncryptionSafeService.storeSetting(KEY_FRID_CACHE,fr);

                },(t)->{
                    t.printStackTrace();
                    mEncryptionSafeService.storeSetting(KEY_FRID_CACHE,null);
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if(onResume!=null)onResume.dispose();
        // Clearing after disposal means the cache holds a serial only while this screen is shown.
        mEncryptionSafeService.storeSetting(KEY_FRID_CACHE,null);
    }

    @Override
    protected void setViewData() {
        updateDeviceList();
    }


    /**
     * Rebuilds the view from stored settings. The index passed to addDevice is the stored type's
     * position in allDevices, or -1 when that type is not in the list.
     */
    final void updateDeviceList() {

        allDevices = mDeviceManager.getDeviseList();
        devices = (PageStore.TableSection) mAppSettingsManager.getSettings().findElement("deviceSettings.ActiveDevices");

        ((ISettingsDeviceManagerView) view).clearList();
        List<PageStore.TableSection.TableRow> rows = devices.getRows();
        if (!rows.isEmpty()) {
            for (PageStore.TableSection.TableRow row : rows) {
                // indexOf returns the first matching position, which is how the cash-register row
                // at position 0 is skipped.
                if (rows.indexOf(row) == 0) {
                    continue;
                }
                PageStore.SelectField type;
                // A row is left out of the view when it has no Type select field, whether the
                // lookup throws or the cast fails.
                try {
                    type = (PageStore.SelectField) row.findChild("Type");
                } catch (Exception e1) {
                    continue;
                }
                ((ISettingsDeviceManagerView) view).addDevice(allDevices, allDevices.indexOf(type.toMap().get("Type")));
            }
        }
        ((ISettingsDeviceManagerView) view).updateList();
    }

    /**
     * The view gets a placeholder entry at index 0 at once. The stored row is added and saved on
     * the computation scheduler, and then updateDeviceList rebuilds the view from the saved state.
     */
    public void onClickAdd() {
        ((ISettingsDeviceManagerView) view).addDevice(mDeviceManager.getDeviseList(), 0);
        ((ISettingsDeviceManagerView) view).updateList();

        // defer makes addNewRow run at subscription, on the computation thread, rather than on the
        // caller's thread.
        io.reactivex.Completable.defer(() -> {
            devices.addNewRow();
            return saveAppSettingsDevices();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(ui)
                .subscribe(() -> updateDeviceList(), e -> log.e(e));
    }

    /**
     * Opens the settings screen that matches the row's stored type text. Both Galtatra USB and
     * SMARTPOS labels open the USB screen. Unlisted types and the standalone POS terminal open
     * nothing, and a null type throws NullPointerException at the first equals.
     */
    public void onClickEdit(int rowNumber) {
        PageStore.SelectField type = (PageStore.SelectField) getAppSettingsDevice(rowNumber).findChild("Type");
        String deviceType = type.toMap().get("Type");
        if (deviceType.equals("ККМ Штрих-М (IP)"))
            mViewService.showSettingsDeviceShtrihECRIP(rowNumber);
        else if (deviceType.equals("ШТРИХ-СМАРТПОС-Ф"))
            mViewService.showSettingsDeviceSmartPosF(rowNumber);
        else if (deviceType.equals("ККМ Штрих-М (JPOS)"))
            mViewService.showSettingsDeviceJposShtrihECR(rowNumber);
        else if (deviceType.equals("ККМ ATOL"))
            mViewService.showSettingsDeviceAtolECR(rowNumber);
        else if (deviceType.equals("ККМ JPOS Bluetooth"))
            mViewService.showSettingsDeviceJposShtrihECRBluetooth(rowNumber);
        else if (deviceType.equals("Терминал 2can"))
            mViewService.showSettingsDeviceBankTerminalIBox(rowNumber);
        else if (deviceType.equals("Эмулятор ККМ"))
            mViewService.showSettingsDeviceEmulator(rowNumber);
        else if (deviceType.equals("HID сканер штрихкодов"))
            mViewService.showSettingsDeviceHidScanner(rowNumber);
        else if (deviceType.equals("HID сканер штрихкодов(Hub)"))
            mViewService.showSettingsDeviceHidScannerHub(rowNumber);
        else if (deviceType.equals("Камера-сканер штрихкодов"))
            mViewService.showSettingsDeviceCamera(rowNumber);
        else if (deviceType.equals("Сканер штрихкодов (буфер обмена)"))
            mViewService.showSettingsDeviceClipboardScanner(rowNumber);
        else if (deviceType.equals("Терминал Galtatra (Bluetooth)"))
            mViewService.showSettingsDeviceGaltatraBluetooth(rowNumber);
        else if (deviceType.equals("Терминал Galtatra (USB)"))
            mViewService.showSettingsDeviceGaltatraUsb(rowNumber);
        else if (deviceType.equals("Терминал Galtatra (СМАРТПОС)"))
            mViewService.showSettingsDeviceGaltatraUsb(rowNumber);
        else if (deviceType.equals("USB сканер штрихкодов(Hub)"))
            mViewService.showSettingsDeviceUsbScannerHub(rowNumber);
        else if (deviceType.equals("Весы Штрих (USB)"))
            mViewService.showSettingsDeviceScales(rowNumber);
        else if (deviceType.equals("Автономный POS-терминал"))
        {
            // no settings screen for this device type
        }


            }

    public void onClickDelete(final int rowNumber) {
        // The delete runs for whatever value the dialog emits, and an error from the dialog is
        // ignored.
        getViewService().showNoYes("Вы точно хотите удалить данное оборудование?", "", "ОТМЕНИТЬ", "ДА, УДАЛИТЬ")
                .subscribe((result) -> {
                    // The view lists the rows after row 0 (the cash register) from index 0.
                    ((ISettingsDeviceManagerView) view).removeDevice(rowNumber - 1);
                    // The settings row is removed before its UUID is looked up with the same
                    // index. The section save is started separately with its outcome ignored, so
                    // only removeDeviceByUUID decides completion.
                    Single.fromCallable(() -> {
                        devices.getRows().remove(rowNumber);
                        return mDeviceManager.getUuid(rowNumber);
                    })
                            .flatMapCompletable((deviceUUID) -> {
                                saveAppSettingsDevices()
                                        .subscribe(() -> {
                                        }, (e) -> {
                                        });
                                return mSettingsModel.removeDeviceByUUID(deviceUUID);
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(ui)
                            .subscribe(() -> updateDeviceList(), e -> log.e(e));
                }, e -> {

                });

    }

    /**
     * i is the row number and pos is the chosen position in that row's list; row 0 chooses from
     * ECR types only. Nothing happens when the choice equals the stored type, for example when the
     * same entry is chosen again.
     */
    public void onSelect(int i, int pos) {
        PageStore.TableSection.TableRow appSettingsDevice = getAppSettingsDevice(i);
        List<String> allTypesDevices = i == 0 ?
                mDeviceManager.getECRDeviseList() :
                mDeviceManager.getDeviseList();

        String deviceType = allTypesDevices.get(pos);
        PageStore.SelectField type = (PageStore.SelectField) appSettingsDevice.findChild("Type");
        if (!deviceType.equals(type.toMap().get("Type"))) {

            // Changing the cash-register type while an access token is present starts the serial
            // check against the cached value.
            if(i==0
                    && !StrUtils.isNullOrEmpty(mEncryptionSafeService.getAccessToken())
            ){
                checkFrId();
            }

            // The new type is set in memory first. The old device's settings are then cleared by
            // UUID, and only after that is the section saved. Exceptions thrown while building
            // this chain, such as from getUuid, are caught below.
            type.assignValue(deviceType);
            try {
                mSettingsModel.clearDeviceSettings(mDeviceManager.getUuid(i))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .andThen(saveAppSettingsDevices())
                        .subscribe(() -> {
                        }, e -> log.e(e));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PageStore.TableSection.TableRow getAppSettingsDevice(int rowNumber) {
        List<PageStore.TableSection.TableRow> rows = devices.getRows();
        return rows.get(rowNumber);
    }

    /**
     * Stores the section under its path with an empty map of extra values.
     */
    private io.reactivex.Completable saveAppSettingsDevices(){
        return mAppSettingsManager.storeValues("deviceSettings.ActiveDevices",
                new HashMap<String, String>()
        );
    }

    private void checkFrId() {

        // No check is done without a logged-in user, or for the user whose code is 0.
        if( (getViewService().getActiveUser().getUser()==null) ||
                getViewService().getActiveUser().getUser().getCode().equals("0")){
            return;
        }


        // The cached value is captured before the new read, so the comparison is against the
        // serial seen at resume.
        final String frid= mEncryptionSafeService.readSetting(KEY_FRID_CACHE);
        // Example: with the cache at "A", a device now reporting "B" and a token present,
        // reset("A") runs; a device reporting "A" changes nothing. The read starts after a 10 ms
        // timer.
        Single.timer(10L, TimeUnit.MILLISECONDS)
                .flatMapMaybe((tick)->getFrSerial())
                .map((fr)-> {
                    if(fr!=null && !fr.equals(frid)
                            && !StrUtils.isNullOrEmpty(mEncryptionSafeService.getAccessToken())
                    ) {
                        reset(frid);
                    }
                    // The boolean is discarded; map only serves to run the comparison.
                    return false;
                }).subscribe( (b)->{},(error)->{
                    error.printStackTrace();
                    // A read that found no serial (PluggableDeviceException) while a serial is
                    // cached is also treated as a changed registrar.
                    if(!StrUtils.isNullOrEmpty(mEncryptionSafeService.getAccessToken())
                            && frid!=null
                            && error instanceof PluggableDeviceException
                    ) {
                           reset(frid);
                    }

        });
    }



    /**
     * Connects all devices on the dev scheduler and reads the UIN from the ECR printer if one
     * exists, always disconnecting afterwards. Any exception is logged and treated as no serial.
     */
    private Maybe<String> getFrSerial(){



        return Maybe.<String>create((emitter)->{

            // The disposal checks avoid connecting or emitting once the subscriber has gone.
            if(emitter.isDisposed())return;
            String serial=null;
            try{

                mDeviceManager.connectAll();
                if(!emitter.isDisposed()) {
                    ECRPrinter cashDevice = mDeviceManager.getECRPrinter();
                    if(cashDevice!=null) {
                        serial = cashDevice.getUIN();
                    }
                }
            }catch (Throwable e){
                log.e(e);
            }finally {
                // Disconnect runs even after a failed connect, with its own errors logged so they
                // do not replace the result.
                try{
                    mDeviceManager.disconnectAll();
                }catch (Throwable e){
                    log.e(e);
                }
            }

            if (serial==null) {
                if(emitter.isDisposed()) return;
                // After onError the emitter reports itself disposed, so the next check stops a
                // null serial from also reaching onSuccess.
                emitter.onError(new PluggableDeviceException("no fr"));
            }

            if(emitter.isDisposed())return;

                emitter.onSuccess(serial);

        })
                .subscribeOn(dev);
    }

    /**
     * askUser blocks until its dialog resolves and shows a wait overlay. The reset then runs on
     * the current thread via trampoline, and the overlay is closed on success or error. The return
     * value of askUser is not checked, so the reset runs whatever it returns.
     */
    private void reset(String frid){

        askUser();
        Single<Boolean> result = mReset.get().reset(frid);

        result.subscribeOn(io.reactivex.schedulers.Schedulers.trampoline()).observeOn(io.reactivex.schedulers.Schedulers.trampoline()).subscribe((done)->{
        mViewService.showWait(null);

        },(t)->{
            t.printStackTrace();
            mViewService.showWait(null);
        });
    }


    /**
     * Shows the re-binding notice and blocks the calling thread with blockingGet until the dialog
     * resolves. Any emitted answer maps to true and an error maps to false; either way, the
     * non-cancellable wait is then shown on the ui scheduler.
     */
    private boolean askUser() {

        Single<String> answer=
                        mViewService.showYes("","Вы сменили фискальный регистратор. Вам нужно привязать кассу с новым фискальным регистратором к аккаунту.","Привязать");

                return (answer.map((confirmation)->{
                    return true;
                }).observeOn(ui).onErrorReturn((e)->false)
                        .doOnSuccess((confirmed)->{
                            mViewService.showWaitNoBack(
                                    "Пожалуйста, подождите...");
                        })
                ).blockingGet();
    }
}
