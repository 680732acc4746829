/*
 * Builds ViewServiceImpl instances from four Dagger providers, one for each constructor argument.
 * get() asks every provider for a value on each call and returns a new ViewServiceImpl each time,
 * so it does no caching itself. The static create overloads offer the same construction either
 * from providers or from ready-made values.
 */
package com.valrilix.kkt.app;

import android.content.Context;

import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.INotificationService;

public final class AppCoordinatorFactory implements dagger.internal.Factory<ViewServiceImpl> {
    /**
     * Providers are stored unresolved, so no dependency is fetched until get() runs.
     */
    private final javax.inject.Provider<Context> context;

    private final javax.inject.Provider<INotificationService> notificationService;

    private final javax.inject.Provider<IDeviceEventService> deviceEventService;

    private final javax.inject.Provider<IAuthorizationService> authorizationService;

    public AppCoordinatorFactory(javax.inject.Provider<Context> context,
                                 javax.inject.Provider<INotificationService> notificationService,
                                 javax.inject.Provider<IDeviceEventService> deviceEventService,
                                 javax.inject.Provider<IAuthorizationService> authorizationService) {
        this.context = context;
        this.notificationService = notificationService;
        this.deviceEventService = deviceEventService;
        this.authorizationService = authorizationService;
    }

    @Override
    public ViewServiceImpl get() {
        // Each provider is called once per get(), in the order the ViewServiceImpl constructor
        // takes its arguments: context, notification, device event, then authorization.
        return new ViewServiceImpl(
                this.context.get(),
                this.notificationService.get(),
                this.deviceEventService.get(),
                this.authorizationService.get());
    }

    /**
     * Returns the factory typed only as the Factory interface, so callers depend on nothing but
     * get().
     */
    public static dagger.internal.Factory<ViewServiceImpl> create(javax.inject.Provider<Context> context,
                                                  javax.inject.Provider<INotificationService> notificationService,
                                                  javax.inject.Provider<IDeviceEventService> deviceEventService,
                                                  javax.inject.Provider<IAuthorizationService> authorizationService) {
        return new AppCoordinatorFactory(context, notificationService, deviceEventService, authorizationService);
    }

    /**
     * Bypasses the providers and builds directly from values the caller already holds.
     */
    public  static ViewServiceImpl create(Context context, INotificationService notificationService, IDeviceEventService deviceEventService, IAuthorizationService authorizationService) {
        return new ViewServiceImpl(context, notificationService, deviceEventService, authorizationService);
    }
}
