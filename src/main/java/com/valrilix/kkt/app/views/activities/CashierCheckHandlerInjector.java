/*
 * Dagger members injector that fills the three service fields of a QiwiCashierCheckHandler from
 * javax.inject providers. create builds an injector over the providers. injectMembers delegates to
 * injectFields, which takes one instance from each provider and hands it to the matching static
 * setter. Each setter writes the handler's field directly. The static setters also let a single
 * field be set without going through the injector.
 */
package com.valrilix.kkt.app.views.activities;

import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IViewService;

public final class CashierCheckHandlerInjector implements
        dagger.MembersInjector<QiwiCashierCheckHandler> {
    private final javax.inject.Provider<IRegistrationService> registrationServiceProvider;

    private final javax.inject.Provider<IViewService> viewServiceProvider;

    private final javax.inject.Provider<INotificationService> notificationServiceProvider;

    public CashierCheckHandlerInjector(
        javax.inject.Provider<IRegistrationService> registrationServiceProvider,
        javax.inject.Provider<IViewService> viewServiceProvider,
        javax.inject.Provider<INotificationService> notificationServiceProvider) {

        this.registrationServiceProvider = registrationServiceProvider;
        this.viewServiceProvider = viewServiceProvider;
        this.notificationServiceProvider = notificationServiceProvider;
    }

    public static dagger.MembersInjector<QiwiCashierCheckHandler> create(
        javax.inject.Provider<IRegistrationService> registrationServiceProvider,
        javax.inject.Provider<IViewService> viewServiceProvider,
        javax.inject.Provider<INotificationService> notificationServiceProvider) {

        return new CashierCheckHandlerInjector(
            registrationServiceProvider,
            viewServiceProvider,
            notificationServiceProvider);
    }

    @Override
    public void injectMembers(QiwiCashierCheckHandler instance) {
        injectFields(instance);
    }

    /**
     * Calls get() on every provider at each injection, so whether handlers share a service
     * instance depends on each provider's scoping. The setters run in the order registration,
     * view, notification, so a provider that throws leaves the later fields unset.
     */
    public void injectFields(QiwiCashierCheckHandler instance) {
        setRegistrationService(
                instance, registrationServiceProvider.get());
        setViewService(instance, viewServiceProvider.get());
        setNotificationService(instance, notificationServiceProvider.get());
    }

    /**
     * Writes straight into the handler's field with no check, so a null service is stored exactly
     * as given.
     */
    public static void setRegistrationService(QiwiCashierCheckHandler instance,
                                              IRegistrationService registrationService) {
        instance.registrationService = registrationService;
    }

    public static void setViewService(QiwiCashierCheckHandler instance,
                                      IViewService viewService) {
        instance.viewService = viewService;
    }

    public static void setNotificationService(QiwiCashierCheckHandler instance,
                                              INotificationService notificationService) {
        instance.notificationService = notificationService;
    }
}
