/*
 * Presenter for HID scanner settings, kept as one instance by @Singleton. getNames builds the
 * device-name choice list from the device's property filler and the saved settings, and the
 * setters write edited values back through changeParam under fixed keys.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsDeviceHidScannerPresenter
    extends AbstractSettingsOneInputDevicePresenter {
  /**
   * Keys passed to changeParam; FIELD_DEVICE_NAME also selects the property filler and the saved
   * value read in getNames.
   */
  public static final String FIELD_DEVICE_NAME = "Device";
  public static final String FIELD_START_FLAG = "StartFlag";
  public static final String FIELD_STOP_FLAG = "StopFlag";
  public static final String FIELD_BUFFER_LIFETIME = "BufferLifetime";

  private ChoiceList mChoiceList = new ChoiceList(true);

  @Inject
  public SettingsDeviceHidScannerPresenter() {}

  /**
   * Single.defer plus create refills the shared mChoiceList on every subscription. An exception
   * thrown inside, such as from the device lookup, reaches subscribers through onError.
   */
  public Single<ChoiceList> getNames() {
    return Single.defer(
        new Callable<SingleSource<ChoiceList>>() {
          @Override
          public SingleSource<ChoiceList> call() throws Exception {
            return Single.create(
                new SingleOnSubscribe<ChoiceList>() {
                  @Override
                  public void subscribe(SingleEmitter<ChoiceList> emitter) throws Exception {
                    mChoiceList.setFiller(
                            mDeviceManager.getDevice(uuid).getPropertyFillers().get(FIELD_DEVICE_NAME));
                    mChoiceList.fill();
                    mChoiceList.setValue(
                        getAppSettingsDevice().toMap().get(FIELD_DEVICE_NAME));
                    emitter.onSuccess(mChoiceList);
                  }
                });
          }
        });
  }

  /**
   * The position indexes the list as it was last filled by getNames.
   */
  public void setName(int itemPosition) {
    mChoiceList.setSelectedIndex(itemPosition);

    changeParam(FIELD_DEVICE_NAME, mChoiceList.getValue());
  }

  public void onStartFlagChanged(String startFlag) {
    changeParam(FIELD_START_FLAG, startFlag);
  }

  public void onStopFlagChanged(String stopFlag) {
    changeParam(FIELD_STOP_FLAG, stopFlag);
  }

  public void onTimeChanged(String time) {
    changeParam(FIELD_BUFFER_LIFETIME, time);
  }
}
