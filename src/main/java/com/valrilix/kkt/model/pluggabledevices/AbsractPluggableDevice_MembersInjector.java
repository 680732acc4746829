/*
 * Sets the six service fields of an AbsractPluggableDevice from providers captured when the
 * injector is built. The constructor and create() store one provider per field. injectMembers()
 * then calls each provider's get() once and writes the result straight into the package-visible
 * field, in declaration order. The static inject methods do the same for a single field with a
 * provider the caller supplies, so one field can be refilled without building an injector. Unlike
 * the sync injectors, no field keeps a Provider, so every service is resolved at injection time.
 */
package com.valrilix.kkt.model.pluggabledevices;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import com.valrilix.kkt.model.exceptions.ExceptionCatcher;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

public final class AbsractPluggableDevice_MembersInjector implements MembersInjector<AbsractPluggableDevice> {
  private final Provider<INotificationService> mNotificationServiceProvider;
  private final Provider<IViewService> mViewServiceProvider;
  private final Provider<IDeviceEventService> mDeviceEventServiceProvider;
  private final Provider<IApplicationService> mApplicationServiceProvider;
  private final Provider<Scheduler> mSchedulerProvider;
  private final Provider<ExceptionCatcher> mExceptionCatcherProvider;

  public AbsractPluggableDevice_MembersInjector(Provider<INotificationService> mNotificationServiceProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceEventService> mDeviceEventServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<Scheduler> mSchedulerProvider,
      Provider<ExceptionCatcher> mExceptionCatcherProvider) {  
    // These asserts are skipped unless the JVM runs with assertions enabled; a null provider then
    // fails only at its first get(), inside injectMembers().
    assert mNotificationServiceProvider != null;
    this.mNotificationServiceProvider = mNotificationServiceProvider;  
    assert mViewServiceProvider != null;
    this.mViewServiceProvider = mViewServiceProvider;  
    assert mDeviceEventServiceProvider != null;
    this.mDeviceEventServiceProvider = mDeviceEventServiceProvider;  
    assert mApplicationServiceProvider != null;
    this.mApplicationServiceProvider = mApplicationServiceProvider;  
    assert mSchedulerProvider != null;
    this.mSchedulerProvider = mSchedulerProvider;  
    assert mExceptionCatcherProvider != null;
    this.mExceptionCatcherProvider = mExceptionCatcherProvider;
  }

  public static MembersInjector<AbsractPluggableDevice> create(Provider<INotificationService> mNotificationServiceProvider,
      Provider<IViewService> mViewServiceProvider,
      Provider<IDeviceEventService> mDeviceEventServiceProvider,
      Provider<IApplicationService> mApplicationServiceProvider,
      Provider<Scheduler> mSchedulerProvider,
      Provider<ExceptionCatcher> mExceptionCatcherProvider) {  
    return new AbsractPluggableDevice_MembersInjector(mNotificationServiceProvider, mViewServiceProvider, mDeviceEventServiceProvider, mApplicationServiceProvider, mSchedulerProvider, mExceptionCatcherProvider);
  }

  @Override
  public void injectMembers(AbsractPluggableDevice instance) {
    // Rejects a null target before any get() is made, so no provider is consulted for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The six get() calls always run in this order; if one throws, the fields before it are
    // already set and the later ones keep their old values.
    instance.mNotificationService = mNotificationServiceProvider.get();
    instance.mViewService = mViewServiceProvider.get();
    instance.mDeviceEventService = mDeviceEventServiceProvider.get();
    instance.mApplicationService = mApplicationServiceProvider.get();
    instance.mScheduler = mSchedulerProvider.get();
    instance.mExceptionCatcher = mExceptionCatcherProvider.get();
  }
  
  /**
   * Each static setter calls get() on the given provider every time it runs, replacing the current
   * field value.
   */
  public static void injectMNotificationService(AbsractPluggableDevice instance, Provider<INotificationService> mNotificationServiceProvider) {
    instance.mNotificationService = mNotificationServiceProvider.get();
  }
  
  public static void injectMViewService(AbsractPluggableDevice instance, Provider<IViewService> mViewServiceProvider) {
    instance.mViewService = mViewServiceProvider.get();
  }
  
  public static void injectMDeviceEventService(AbsractPluggableDevice instance, Provider<IDeviceEventService> mDeviceEventServiceProvider) {
    instance.mDeviceEventService = mDeviceEventServiceProvider.get();
  }
  
  public static void injectMApplicationService(AbsractPluggableDevice instance, Provider<IApplicationService> mApplicationServiceProvider) {
    instance.mApplicationService = mApplicationServiceProvider.get();
  }
  
  public static void injectMScheduler(AbsractPluggableDevice instance, Provider<Scheduler> mSchedulerProvider) {
    instance.mScheduler = mSchedulerProvider.get();
  }
  
  /**
   * Writes the object that the device's catcher() getter later returns.
   */
  public static void injectMExceptionCatcher(AbsractPluggableDevice instance, Provider<ExceptionCatcher> mExceptionCatcherProvider) {
    instance.mExceptionCatcher = mExceptionCatcherProvider.get();
  }
}
