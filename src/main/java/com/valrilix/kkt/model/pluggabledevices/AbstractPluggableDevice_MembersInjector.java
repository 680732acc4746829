/*
 * Dagger members injector for AbstractPluggableDevice: it holds one Provider per injected field,
 * and injectMembers takes a value from each provider and assigns it straight to the
 * package-private field, then calls init. Because the fields are package-private, the assignments
 * compile only from this package. The static inject methods let each step be performed without an
 * injector instance.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.Context;

import dagger.MembersInjector;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

public final class AbstractPluggableDevice_MembersInjector implements MembersInjector<AbstractPluggableDevice> {
  /**
   * Providers are queried on every injectMembers call, so each instance receives whatever they
   * return at that moment.
   */
  private final Provider<INotificationService> mNotificationServiceProvider;

  private final Provider<IViewService> mViewServiceProvider;

  private final Provider<IDeviceEventService> mDeviceEventServiceProvider;

  private final Provider<IApplicationService> mApplicationServiceProvider;

  private final Provider<Schedulers> spProvider;

  private final Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider;

  private final Provider<Context> mContextProvider;

  public AbstractPluggableDevice_MembersInjector(
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceEventService> mDeviceEventServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<Schedulers> spProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Context> mContextProvider) {
    this.mNotificationServiceProvider = mNotificationServiceProvider;
    this.mViewServiceProvider = mViewServiceProvider;
    this.mDeviceEventServiceProvider = mDeviceEventServiceProvider;
    this.mApplicationServiceProvider = mApplicationServiceProvider;
    this.spProvider = spProvider;
    this.mEncryptionSafeServiceProvider = mEncryptionSafeServiceProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Argument order must match the constructor, since it passes them through unchanged.
   */
  public static MembersInjector<AbstractPluggableDevice> create(
      Provider<INotificationService> mNotificationServiceProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceEventService> mDeviceEventServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<Schedulers> spProvider,
      Provider<IEncryptionSafeService> mEncryptionSafeServiceProvider,
      Provider<Context> mContextProvider) {
    return new AbstractPluggableDevice_MembersInjector(
        mNotificationServiceProvider,
        mViewServiceProvider,
        mDeviceEventServiceProvider,
        mApplicationServiceProvider,
        spProvider,
        mEncryptionSafeServiceProvider,
        mContextProvider);
  }

  @Override
  public void injectMembers(AbstractPluggableDevice instance) {
    // Each provider's get is called once per injected instance; the field steps are independent,
    // so their order among themselves does not matter.
    injectMNotificationService(instance, mNotificationServiceProvider.get());
    injectMViewService(instance, mViewServiceProvider.get());
    injectMDeviceEventService(instance, mDeviceEventServiceProvider.get());
    injectMApplicationService(instance, mApplicationServiceProvider.get());
    injectSp(instance, spProvider.get());
    injectMEncryptionSafeService(instance, mEncryptionSafeServiceProvider.get());
    injectMContext(instance, mContextProvider.get());
    // Runs last so that init sees every field already set.
    injectInit(instance);
  }

  public static void injectMNotificationService(
      AbstractPluggableDevice instance, INotificationService mNotificationService) {
    // Assigns directly with no null check; a null value is stored as is.
    instance.mNotificationService = mNotificationService;
  }

  public static void injectMViewService(
      AbstractPluggableDevice instance, IViewService mViewService) {
    instance.mViewService = mViewService;
  }

  public static void injectMDeviceEventService(
      AbstractPluggableDevice instance, IDeviceEventService mDeviceEventService) {
    instance.mDeviceEventService = mDeviceEventService;
  }

  public static void injectMApplicationService(
      AbstractPluggableDevice instance, IApplicationService mApplicationService) {
    instance.mApplicationService = mApplicationService;
  }

  public static void injectSp(AbstractPluggableDevice instance, Schedulers sp) {
    instance.sp = sp;
  }

  public static void injectMEncryptionSafeService(
      AbstractPluggableDevice instance, IEncryptionSafeService mEncryptionSafeService) {
    instance.mEncryptionSafeService = mEncryptionSafeService;
  }

  public static void injectMContext(AbstractPluggableDevice instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectInit(AbstractPluggableDevice instance) {
    // Virtual dispatch means a subclass override of init runs here.
    instance.init();
  }
}
