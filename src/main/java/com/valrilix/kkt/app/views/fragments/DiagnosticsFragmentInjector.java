/*
 * Fills the fields of a DiagnosticsFragment from ten javax.inject providers held since
 * construction. injectMembers passes the fragment to injectDiagnosticsFragment, which first sets
 * the nine fields shared with other fragments through BaseFragmentMembersInjector and then the two
 * fields this fragment declares itself. Nothing is cached between calls: every injection asks each
 * provider again, so the providers alone decide whether two fragments share an object.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.qiwi.presenters.DiagnosticsPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Implementing dagger.MembersInjector lets this injector stand wherever Dagger expects one for
 * DiagnosticsFragment, as the create factory returns it.
 */
public final class DiagnosticsFragmentInjector implements MembersInjector<DiagnosticsFragment> {
  private final Provider<IViewService> viewService;

  /**
   * Despite its name this provider yields an IdleLockManager, and its value is handed to
   * BaseFragmentMembersInjector.setApp.
   */
  private final Provider<IdleLockManager> appComponent;

  private final Provider<IRegistrationService> registrationService;

  private final Provider<INotificationService> notificationService;

  private final Provider<IDeviceManager> deviceManager;

  private final Provider<IPresenterService> presenterService;

  /**
   * Read twice on every injection, once for the base field and once for the fragment's own field.
   */
  private final Provider<IEncryptionSafeService> encryptionSafeService;

  private final Provider<IRestoreChequeService> restoreChequeService;

  /**
   * Its value goes to BaseFragmentMembersInjector.setKktState.
   */
  private final Provider<Analytics> analytics;

  private final Provider<DiagnosticsPresenter> diagnosticsPresenter;

  /**
   * Only stores the providers; none is called here, so a provider that cannot yet supply a value
   * fails at injection time, not at construction.
   */
  public DiagnosticsFragmentInjector(Provider<IViewService> viewService,
      Provider<IdleLockManager> appComponent,
      Provider<IRegistrationService> registrationService,
      Provider<INotificationService> notificationService, Provider<IDeviceManager> deviceManager,
      Provider<IPresenterService> presenterService,
      Provider<IEncryptionSafeService> encryptionSafeService,
      Provider<IRestoreChequeService> restoreChequeService, Provider<Analytics> analytics,
      Provider<DiagnosticsPresenter> diagnosticsPresenter) {
    this.viewService = viewService;
    this.appComponent = appComponent;
    this.registrationService = registrationService;
    this.notificationService = notificationService;
    this.deviceManager = deviceManager;
    this.presenterService = presenterService;
    this.encryptionSafeService = encryptionSafeService;
    this.restoreChequeService = restoreChequeService;
    this.analytics = analytics;
    this.diagnosticsPresenter = diagnosticsPresenter;
  }

  /**
   * Static factory returning the interface type; it forwards the providers to the constructor in
   * the same order.
   */
  public static MembersInjector<DiagnosticsFragment> create(Provider<IViewService> viewService,
      Provider<IdleLockManager> appComponent,
      Provider<IRegistrationService> registrationService,
      Provider<INotificationService> notificationService, Provider<IDeviceManager> deviceManager,
      Provider<IPresenterService> presenterService,
      Provider<IEncryptionSafeService> encryptionSafeService,
      Provider<IRestoreChequeService> restoreChequeService, Provider<Analytics> analytics,
      Provider<DiagnosticsPresenter> diagnosticsPresenter) {
    return new DiagnosticsFragmentInjector(viewService, appComponent, registrationService, notificationService, deviceManager, presenterService, encryptionSafeService, restoreChequeService, analytics, diagnosticsPresenter);
  }

  @Override
  public void injectMembers(DiagnosticsFragment diagnosticsFragment) {
    // Delegates so callers holding the interface and callers holding the concrete class run
    // identical steps.
    injectDiagnosticsFragment(diagnosticsFragment);
  }

  /**
   * Each setter writes one field directly with no check: a provider returning null leaves that
   * field null, and a provider that throws stops the run with earlier fields already set.
   */
  public void injectDiagnosticsFragment(DiagnosticsFragment instance) {
    BaseFragmentMembersInjector.setViewService(instance, viewService.get());
    BaseFragmentMembersInjector.setApp(instance, appComponent.get());
    BaseFragmentMembersInjector.setRegistrationService(instance, registrationService.get());
    BaseFragmentMembersInjector.setNotificationService(instance, notificationService.get());
    BaseFragmentMembersInjector.setDeviceManager(instance, deviceManager.get());
    BaseFragmentMembersInjector.setPresenterService(instance, presenterService.get());
    // This provider is called again for the fragment's own field below, so with an unscoped
    // provider the two fields may receive different objects.
    BaseFragmentMembersInjector.setEncryptionSafeService(instance, encryptionSafeService.get());
    BaseFragmentMembersInjector.setRestoreChequeService(instance, restoreChequeService.get());
    BaseFragmentMembersInjector.setKktState(instance, analytics.get());
    // The fragment keeps its own reference to the encryption service besides the base one.
    setEncryptionSafeService(instance, encryptionSafeService.get());
    setDiagnosticsPresenter(instance, diagnosticsPresenter.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance.
   */
  public static void setEncryptionSafeService(DiagnosticsFragment instance,
      IEncryptionSafeService encryptionSafeService) {
    instance.encryptionSafeService = encryptionSafeService;
  }

  /**
   * DiagnosticsClickListener2 reads this field on each click to call load, so it must be set
   * before that click.
   */
  public static void setDiagnosticsPresenter(DiagnosticsFragment instance,
      DiagnosticsPresenter diagnosticsPresenter) {
    instance.diagnosticsPresenter = diagnosticsPresenter;
  }
}
