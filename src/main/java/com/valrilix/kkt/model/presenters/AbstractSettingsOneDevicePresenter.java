/*
 * Drives a settings screen for one device, taken as one row of the "deviceSettings.ActiveDevices"
 * table and that row's "Settings" child. setRowIndex picks the row and looks up its uuid through
 * mDeviceManager. Edits are buffered in newVals by changeParam. They are applied and persisted
 * only on back or on a connection test, and the test then runs mDeviceManager.testConnection for
 * that uuid. Test subscriptions live in mDisposable, which exists only between onResume and
 * onPause.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.views.ISettingsOneDeviceView;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSettingsOneDevicePresenter extends AbstractSettingsPresenter {
    /**
     * Stays -1 until setRowIndex runs. getAppSettingsDevice indexes the rows with it directly, so
     * setRowIndex must come first.
     */
    protected int rowIndex = -1;
    protected String uuid = null;
    /**
     * Created in onResume and disposed in onPause, so an onPause before any onResume would
     * dereference null.
     */
    private CompositeDisposable mDisposable;
    /**
     * Pending edits keyed by the last key segment; a later edit to the same key overwrites an
     * earlier one.
     */
    private Map<String, String> newVals = new HashMap<>();

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
        try {
            // If this throws, rowIndex is still updated and uuid is reset to null, so no value
            // from a previous row is kept.
            uuid = mDeviceManager.getUuid(rowIndex);
        } catch (PluggableDeviceException e) {
            uuid = null;
            e.printStackTrace();
        }
    }

    @Override
    protected final void setViewData() {
        ((ISettingsOneDeviceView) view).setData(getAppSettingsDevice().toMap());
    }

    @Override
    public void onPause() {
        mDisposable.dispose();
        super.onPause();
    }

    @Override
    public void onResume() {
        mDisposable = new CompositeDisposable();
        super.onResume();
    }

    public void onClickTestConnection() {
        // setResult re-enables the button, so the disable on the next line must follow this
        // clearing call.
        setResult("");
        enableTestButton(false);

        try {
            getAppSettingsDevice().loadFromMap(newVals);
            newVals.clear();
            // Persists on a computation thread, and the connection test starts only after the
            // store completes, so it follows the pending values being stored.
            mAppSettingsManager.storeValues("deviceSettings.ActiveDevices", null)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                            () -> {
                                // Reads mDisposable when the store completes, so the test joins
                                // whichever composite the latest onResume created. Success and
                                // error both end in setResult, which re-enables the button.
                                mDisposable
                                        .add(mDeviceManager.testConnection(uuid)
                                                .observeOn(sp.getMainScheduler())
                                                .subscribe(
                                                        cs -> setResult(cs),
                                                        tr -> setResult(tr.getMessage())
                                                )
                                        );
                            },
                            e -> {
                                e.printStackTrace();
                                // This callback has no observeOn, so the view update is posted to
                                // the main scheduler explicitly.
                                sp.getMainScheduler().scheduleDirect(() -> setResult(e.getMessage()));
                            }
                    );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected PageStore.SettingsElement getAppSettingsDevice() {
        return ((PageStore.TableSection) (mAppSettingsManager.getSettings()
                .findElement("deviceSettings.ActiveDevices"))).getRows().get(rowIndex).findChild("Settings");
    }

    protected void changeParam(String section, String value) {
        int m;

        // only the last segment of a dotted key is stored
        if ((m = section.lastIndexOf(".")) >= 0) {
            // For "net.port", lastIndexOf returns 3 and substring(4) keeps "port". A key with no
            // dot gives -1 and is kept whole.
            section = section.substring(m + 1);
        }

        newVals.put(section, value);
    }

    /**
     * Stores the settings without first applying newVals, so edits buffered by changeParam are not
     * included.
     */
    protected void saveAppSettingsDevices() {
        mAppSettingsManager.storeValues("deviceSettings.ActiveDevices", null)
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        () -> {},
                        e -> {
                            e.printStackTrace();
                        }
                );
    }

    protected void setResult(String str) {
        ((ISettingsOneDeviceView) view).setResult(str);
        enableTestButton(true);
    }

    protected void enableTestButton(boolean enable) {
        ((ISettingsOneDeviceView) view).enableTestConnectionButton(enable);
    }

    @Override
    public void back() {
        // super.back() runs before the pending edits are applied; the store itself completes later
        // on a computation thread.
        super.back();
        getAppSettingsDevice().loadFromMap(newVals);
        newVals.clear();

        mAppSettingsManager.storeValues("deviceSettings.ActiveDevices", null)
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        () -> {
                        },
                        e -> {
                            e.printStackTrace();
                        }
                );
    }
}
