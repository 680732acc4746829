/*
 * Dagger members injector that fills a cheque card fragment's fields from ten providers. The
 * constructor and the static create only store the providers, and nothing is fetched until
 * injectMembers runs. Each injection then calls get on every provider once and hands nine of the
 * values to the shared base-fragment setters. Last of all it writes the cheque card presenter
 * itself. Whether get returns a fresh or a shared object depends on how each Provider is bound,
 * not on this class.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.presenters.ChequeCardPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChequeCardFragmentMembersInjector implements MembersInjector<ChequeCardFragment> {
    /**
     * Providers are held instead of values, so each injection asks for its dependencies at the
     * moment it runs rather than when the injector is built.
     */
    private final Provider<IViewService> viewServiceProvider;

    /**
     * Supplies the IdleLockManager that injectFragment passes to the base setApp setter.
     */
    private final Provider<IdleLockManager> appProvider;

    private final Provider<IRegistrationService> registrationServiceProvider;

    private final Provider<INotificationService> notificationServiceProvider;

    private final Provider<IDeviceManager> deviceManagerProvider;

    private final Provider<IPresenterService> presenterServiceProvider;

    private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

    private final Provider<IRestoreChequeService> restoreChequeServiceProvider;

    /**
     * Supplies the Analytics value that injectFragment passes to the base setter named
     * setKktState.
     */
    private final Provider<Analytics> managerProvider;

    private final Provider<ChequeCardPresenter> presenterProvider;

    public ChequeCardFragmentMembersInjector(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> managerProvider, Provider<ChequeCardPresenter> presenterProvider) {
        this.viewServiceProvider = viewServiceProvider;
        this.appProvider = appProvider;
        this.registrationServiceProvider = registrationServiceProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.presenterServiceProvider = presenterServiceProvider;
        this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
        this.restoreChequeServiceProvider = restoreChequeServiceProvider;
        this.managerProvider = managerProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that builds the same object as the public constructor, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<ChequeCardFragment> create(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> managerProvider, Provider<ChequeCardPresenter> presenterProvider) {
        return new ChequeCardFragmentMembersInjector(viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, managerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(final ChequeCardFragment instance) {
        // Delegates to injectFragment, so both entry points perform the same full injection.
        injectFragment(instance);
    }

    public void injectFragment(final ChequeCardFragment fragment) {
        // Base fields are set first and in this order. If a provider throws, the exception stops
        // injection and every field after it stays unset.
        BaseFragmentMembersInjector.setViewService(fragment, viewServiceProvider.get());
        BaseFragmentMembersInjector.setApp(fragment, appProvider.get());
        BaseFragmentMembersInjector.setRegistrationService(fragment, registrationServiceProvider.get());
        BaseFragmentMembersInjector.setNotificationService(fragment, notificationServiceProvider.get());
        BaseFragmentMembersInjector.setDeviceManager(fragment, deviceManagerProvider.get());
        BaseFragmentMembersInjector.setPresenterService(fragment, presenterServiceProvider.get());
        BaseFragmentMembersInjector.setEncryptionSafeService(fragment, encryptionSafeServiceProvider.get());
        BaseFragmentMembersInjector.setRestoreChequeService(fragment, restoreChequeServiceProvider.get());
        BaseFragmentMembersInjector.setKktState(fragment, managerProvider.get());
        // The presenter is written last, after every base field, through this class's own setter.
        setPresenter(fragment, presenterProvider.get());
    }

    /**
     * Writes the field directly, so chequeCardPresenter must stay non-private and in this package.
     * Being public and static, this method can set the presenter without running any of the other
     * setters.
     */
    public static void setPresenter(final ChequeCardFragment fragment, final ChequeCardPresenter presenter) {
        fragment.chequeCardPresenter = presenter;
    }
}
