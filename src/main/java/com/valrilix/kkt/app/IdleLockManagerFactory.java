/*
 * Builds IdleLockManager from a view-service provider and a settings provider, fetching both on
 * every get(). Each get() makes a new manager, because get() itself does no caching. The static
 * overloads build the same object either from providers or from ready values.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

public final class IdleLockManagerFactory implements dagger.internal.Factory<IdleLockManager> {
    private final javax.inject.Provider<IViewService> viewService;

    private final javax.inject.Provider<SettingsModel> settingsModel;

    public IdleLockManagerFactory(javax.inject.Provider<IViewService> viewService, javax.inject.Provider<SettingsModel> settingsModel) {
        this.viewService = viewService;
        this.settingsModel = settingsModel;
    }

    @Override
    public IdleLockManager get() {
        return new IdleLockManager(this.viewService.get(), this.settingsModel.get());
    }

    public static dagger.internal.Factory<IdleLockManager> create(javax.inject.Provider<IViewService> viewService, javax.inject.Provider<SettingsModel> settingsModel) {
        return new IdleLockManagerFactory(viewService, settingsModel);
    }

    public  static IdleLockManager create(IViewService viewService, SettingsModel settingsModel) {
        return new IdleLockManager(viewService, settingsModel);
    }
}
