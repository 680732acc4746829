/*
 * Fills a RegistrationFragment's injected fields from ten providers, as a Dagger MembersInjector.
 * injectMembers goes through injectFragment, which first sets the nine base-fragment fields
 * through the static setters of BaseFragmentMembersInjector and then sets the registration
 * presenter. Each field gets the value from one provider's get() call, so this class holds no
 * state of its own beyond the providers it was built with. A new dependency needs a field, a
 * constructor parameter, a matching create parameter and one line in injectFragment.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.model.presenters.RegistrationPresenter;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationFragmentInjector implements MembersInjector<RegistrationFragment> {
	/**
	 * This provider is the last parameter of both the constructor and create, after the nine
	 * base-fragment providers, so callers must pass it in that position.
	 */
	private final Provider<RegistrationPresenter> presenterProvider;
	private final Provider<IViewService> viewServiceProvider;
	private final Provider<IdleLockManager> appProvider;
	private final Provider<IRegistrationService> registrationServiceProvider;
	private final Provider<INotificationService> notificationServiceProvider;
	private final Provider<IDeviceManager> deviceManagerProvider;
	private final Provider<IPresenterService> presenterServiceProvider;
	private final Provider<IEncryptionSafeService> encryptionSafeServiceProvider;
	private final Provider<IRestoreChequeService> restoreChequeServiceProvider;
	/**
	 * Despite its name, this supplies the Analytics instance that injectFragment hands to
	 * setKktState.
	 */
	private final Provider<Analytics> sessionProvider;

	public RegistrationFragmentInjector(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> sessionProvider, Provider<RegistrationPresenter> presenterProvider) {
		this.viewServiceProvider = viewServiceProvider;
		this.appProvider = appProvider;
		this.registrationServiceProvider = registrationServiceProvider;
		this.notificationServiceProvider = notificationServiceProvider;
		this.deviceManagerProvider = deviceManagerProvider;
		this.presenterServiceProvider = presenterServiceProvider;
		this.encryptionSafeServiceProvider = encryptionSafeServiceProvider;
		this.restoreChequeServiceProvider = restoreChequeServiceProvider;
		this.sessionProvider = sessionProvider;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(RegistrationFragment fragment) {
		// Delegates so that the same steps can also be run by calling injectFragment directly.
		this.injectFragment(fragment);
	}

	/**
	 * Static factory with the constructor's exact parameter order; it does nothing beyond building
	 * the instance.
	 */
	public static MembersInjector<RegistrationFragment> create(Provider<IViewService> viewServiceProvider, Provider<IdleLockManager> appProvider, Provider<IRegistrationService> registrationServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IDeviceManager> deviceManagerProvider, Provider<IPresenterService> presenterServiceProvider, Provider<IEncryptionSafeService> encryptionSafeServiceProvider, Provider<IRestoreChequeService> restoreChequeServiceProvider, Provider<Analytics> sessionProvider, Provider<RegistrationPresenter> presenterProvider) {
		return new RegistrationFragmentInjector(viewServiceProvider, appProvider, registrationServiceProvider, notificationServiceProvider, deviceManagerProvider, presenterServiceProvider, encryptionSafeServiceProvider, restoreChequeServiceProvider, sessionProvider, presenterProvider);
	}

	/**
	 * Calls get() on every provider for each fragment, so whether two fragments share an instance
	 * depends on each provider's own scoping, not on this class.
	 */
	public void injectFragment(RegistrationFragment fragment) {
		BaseFragmentMembersInjector.setViewService(fragment, this.viewServiceProvider.get());
		BaseFragmentMembersInjector.setApp(fragment, this.appProvider.get());
		BaseFragmentMembersInjector.setRegistrationService(fragment, this.registrationServiceProvider.get());
		BaseFragmentMembersInjector.setNotificationService(fragment, this.notificationServiceProvider.get());
		BaseFragmentMembersInjector.setDeviceManager(fragment, this.deviceManagerProvider.get());
		BaseFragmentMembersInjector.setPresenterService(fragment, this.presenterServiceProvider.get());
		BaseFragmentMembersInjector.setEncryptionSafeService(fragment, this.encryptionSafeServiceProvider.get());
		BaseFragmentMembersInjector.setRestoreChequeService(fragment, this.restoreChequeServiceProvider.get());
		BaseFragmentMembersInjector.setKktState(fragment, this.sessionProvider.get());
		// Set after every base-fragment field. The pay-button listeners in this package call
		// registrationPresenter.onClickPay, so this injection has to happen before those buttons
		// take clicks.
		RegistrationFragmentInjector.setPresenter(fragment, this.presenterProvider.get());
	}

	/**
	 * Public and static so a presenter can be assigned without any provider; it writes the field
	 * directly with no check, so a null presenter is stored as given.
	 */
	public static void setPresenter(RegistrationFragment fragment, RegistrationPresenter presenter) {
		fragment.registrationPresenter = presenter;
	}
}
