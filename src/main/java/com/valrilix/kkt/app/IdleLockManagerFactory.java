package com.valrilix.kkt.app;

import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.settings.SettingsModel;

/**
 * Each get() creates a new IdleLockManager with its own scheduler and listener set, reading both
 * dependencies at that moment.
 */
public final class IdleLockManagerFactory implements b.a.e_2<IdleLockManager> {
    private final javax.a.c_2<IViewService> viewService;

    private final javax.a.c_2<SettingsModel> settingsModel;

    public IdleLockManagerFactory(javax.a.c_2<IViewService> viewService, javax.a.c_2<SettingsModel> settingsModel) {
        this.viewService = viewService;
        this.settingsModel = settingsModel;
    }

    @Override
    public IdleLockManager get() {
        return new IdleLockManager(this.viewService.get(), this.settingsModel.get());
    }

    public static b.a.e_2<IdleLockManager> create(javax.a.c_2<IViewService> viewService, javax.a.c_2<SettingsModel> settingsModel) {
        return new IdleLockManagerFactory(viewService, settingsModel);
    }

    /**
     * Direct construction for callers that already hold both dependencies.
     */
    public  static IdleLockManager create(IViewService viewService, SettingsModel settingsModel) {
        return new IdleLockManager(viewService, settingsModel);
    }
}
