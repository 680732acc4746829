/*
 * Fills a CloseChequeByCashFragment with its dependencies by pulling one object from each of ten
 * providers and handing it to the fragment. The constructor and the create factory only store the
 * providers, so nothing is resolved until injectMembers or injectFragment runs. Nine of the values
 * go through static setters on BaseFragmentMembersInjector. The tenth, the close-cheque presenter,
 * is written straight into the fragment's presenter field by injectPresenter. The steps run in a
 * fixed order, with the presenter assigned last.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.presenters.CloseChequePresenter;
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
 * @see BaseFragmentMembersInjector
 */
final public class CloseChequeByCashFragmentInjector implements MembersInjector<CloseChequeByCashFragment> {

    private final Provider<IViewService> viewService;

    /**
     * Supplies an IdleLockManager, which injectFragment passes to setApp.
     */
    private final Provider<IdleLockManager> appContextProvider;

    private final Provider<IRegistrationService> registrationService;

    private final Provider<INotificationService> notificationService;

    private final Provider<IDeviceManager> deviceManager;

    private final Provider<IPresenterService> presenterService;

    private final Provider<IEncryptionSafeService> encryptionSafeService;

    private final Provider<IRestoreChequeService> restoreChequeService;

    /**
     * Supplies an Analytics object, which injectFragment passes to setKktState.
     */
    private final Provider<Analytics> chequeStoreProvider;

    private final Provider<CloseChequePresenter> closeChequePresenter;

    /**
     * Only keeps the references. No provider's get is called here, so a provider that cannot yet
     * build its object does not fail at construction.
     */
    public CloseChequeByCashFragmentInjector(Provider<IViewService> viewService,
                                             Provider<IdleLockManager> appContextProvider,
                                             Provider<IRegistrationService> registrationService,
                                             Provider<INotificationService> notificationService,
                                             Provider<IDeviceManager> deviceManager,
                                             Provider<IPresenterService> presenterService,
                                             Provider<IEncryptionSafeService> encryptionSafeService,
                                             Provider<IRestoreChequeService> restoreChequeService,
                                             Provider<Analytics> chequeStoreProvider,
                                             Provider<CloseChequePresenter> closeChequePresenter) {
        this.viewService = viewService;
        this.appContextProvider = appContextProvider;
        this.registrationService = registrationService;
        this.notificationService = notificationService;
        this.deviceManager = deviceManager;
        this.presenterService = presenterService;
        this.encryptionSafeService = encryptionSafeService;
        this.restoreChequeService = restoreChequeService;
        this.chequeStoreProvider = chequeStoreProvider;
        this.closeChequePresenter = closeChequePresenter;
    }

    /**
     * Reached through the MembersInjector interface; all of the work is done in injectFragment.
     */
    @Override
    public void injectMembers(CloseChequeByCashFragment instance) {
        injectFragment(instance);
    }

    /**
     * All ten parameters have different Provider types, so arguments passed in the wrong order
     * fail to compile rather than wiring the wrong service.
     */
    public static MembersInjector<CloseChequeByCashFragment> create(Provider<IViewService> viewService,
                                                                    Provider<IdleLockManager> appContextProvider,
                                                                    Provider<IRegistrationService> registrationService,
                                                                    Provider<INotificationService> notificationService,
                                                                    Provider<IDeviceManager> deviceManager,
                                                                    Provider<IPresenterService> presenterService,
                                                                    Provider<IEncryptionSafeService> encryptionSafeService,
                                                                    Provider<IRestoreChequeService> restoreChequeService,
                                                                    Provider<Analytics> chequeStoreProvider,
                                                                    Provider<CloseChequePresenter> closeChequePresenter) {
        return new CloseChequeByCashFragmentInjector(viewService, appContextProvider, registrationService, notificationService, deviceManager, presenterService, encryptionSafeService, restoreChequeService, chequeStoreProvider, closeChequePresenter);
    }

    /**
     * Calls get on each provider once per injection, in the listed order, and hands each result to
     * the fragment. If a get throws, the setters before it have already run and the later ones,
     * including the presenter, are skipped.
     */
    public void injectFragment(CloseChequeByCashFragment instance) {
        BaseFragmentMembersInjector.setViewService(instance, viewService.get());
        BaseFragmentMembersInjector.setApp(instance, appContextProvider.get());
        BaseFragmentMembersInjector.setRegistrationService(instance, registrationService.get());
        BaseFragmentMembersInjector.setNotificationService(instance, notificationService.get());
        BaseFragmentMembersInjector.setDeviceManager(instance, deviceManager.get());
        BaseFragmentMembersInjector.setPresenterService(instance, presenterService.get());
        BaseFragmentMembersInjector.setEncryptionSafeService(instance, encryptionSafeService.get());
        BaseFragmentMembersInjector.setRestoreChequeService(instance, restoreChequeService.get());
        BaseFragmentMembersInjector.setKktState(instance, chequeStoreProvider.get());
        injectPresenter(instance, closeChequePresenter.get());
    }

    /**
     * Static, so a caller can set the presenter without an injector. It overwrites whatever the
     * presenter field held and stores the given reference as is.
     */
    public static void injectPresenter(CloseChequeByCashFragment instance, CloseChequePresenter presenter) {
        instance.presenter = presenter;
    }

}
