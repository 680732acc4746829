/*
 * Dagger members injector for the card-payment close-cheque fragment. Construction only keeps the
 * ten providers, and values are requested later, once per provider, each time injectFragment runs.
 * Nine of those values go into the common base-fragment fields through
 * BaseFragmentMembersInjector. Then the close-cheque presenter is written straight into the
 * fragment. Whether two injections share an object or get separate ones is decided by each
 * provider's binding, not here.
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

public final class CloseChequeByCardMembersInjector implements MembersInjector<CloseChequeByCardFragment> {
    /**
     * Stored as providers, so no dependency is created or looked up until a fragment is actually
     * injected.
     */
    private final Provider<IViewService> viewServiceProvider;

    /**
     * Its value is passed to the base setApp setter, even though its type is IdleLockManager.
     */
    private final Provider<IdleLockManager> appProvider;

    private final Provider<IRegistrationService> registrationServiceProvider;

    private final Provider<INotificationService> notificationServiceProvider;

    private final Provider<IDeviceManager> deviceManagerProvider;

    private final Provider<IPresenterService> presenterServiceProvider;

    private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;

    private final Provider<IRestoreChequeService> restoreChequeServiceProvider;

    /**
     * Yields the Analytics object that goes to the base setter named setKktState.
     */
    private final Provider<Analytics> managerProvider;

    private final Provider<CloseChequePresenter> presenterProvider;

    public CloseChequeByCardMembersInjector(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> managerProvider, Provider<CloseChequePresenter> presenterProvider) {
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
     * Static factory that returns a new injector built from the given providers, exposed only as
     * MembersInjector.
     */
    public static MembersInjector<CloseChequeByCardFragment> create(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> managerProvider, Provider<CloseChequePresenter> presenterProvider) {
        return new CloseChequeByCardMembersInjector(viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, managerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(final CloseChequeByCardFragment instance) {
        // The interface entry point simply runs injectFragment, so the two behave the same.
        injectFragment(instance);
    }

    public void injectFragment(final CloseChequeByCardFragment fragment) {
        // Base setters run before the presenter, in this fixed order. An exception from any get
        // call propagates, leaving the remaining fields untouched.
        BaseFragmentMembersInjector.setViewService(fragment, viewServiceProvider.get());
        BaseFragmentMembersInjector.setApp(fragment, appProvider.get());
        BaseFragmentMembersInjector.setRegistrationService(fragment, registrationServiceProvider.get());
        BaseFragmentMembersInjector.setNotificationService(fragment, notificationServiceProvider.get());
        BaseFragmentMembersInjector.setDeviceManager(fragment, deviceManagerProvider.get());
        BaseFragmentMembersInjector.setPresenterService(fragment, presenterServiceProvider.get());
        BaseFragmentMembersInjector.setEncryptionSafeService(fragment, encryptionSafeServiceProvider.get());
        BaseFragmentMembersInjector.setRestoreChequeService(fragment, restoreChequeServiceProvider.get());
        BaseFragmentMembersInjector.setKktState(fragment, managerProvider.get());
        // The presenter is assigned only after all the base services are in place.
        setPresenter(fragment, presenterProvider.get());
    }

    /**
     * Assigns closeChequePresenter directly, which needs that field to be visible from this
     * package. It can be called on its own to replace just the presenter.
     */
    public static void setPresenter(final CloseChequeByCardFragment fragment, final CloseChequePresenter presenter) {
        fragment.closeChequePresenter = presenter;
    }
}
