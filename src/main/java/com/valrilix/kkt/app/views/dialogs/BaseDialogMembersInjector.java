/*
 * Dagger members injector that fills the four service fields of a BaseDialog. It is built with one
 * Provider per field. injectFields asks each provider for a value and stores it through the
 * matching static setter, in the fixed order activityController, viewService, notificationService,
 * presenterService. injectMembers accepts any object and casts it, so anything other than a
 * BaseDialog throws ClassCastException. The static setters also let a caller set a single field
 * without the injector.
 */
package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseDialogMembersInjector implements MembersInjector {
    private final Provider<IdleLockManager> activityControllerProvider;
    private final Provider<IViewService> viewServiceProvider;
    private final Provider<INotificationService> notificationServiceProvider;
    private final Provider<IPresenterService> presenterServiceProvider;

    @Override
    public void injectMembers(Object object) {
        BaseDialog target = (BaseDialog) object;
        injectFields(target);
    }

    public BaseDialogMembersInjector(Provider<IdleLockManager> activityControllerProvider, Provider<IViewService> viewServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IPresenterService> presenterServiceProvider) {
        this.activityControllerProvider = activityControllerProvider;this.viewServiceProvider = viewServiceProvider;this.notificationServiceProvider = notificationServiceProvider;this.presenterServiceProvider = presenterServiceProvider;
    }

    /**
     * Each call builds a new injector; nothing is cached here.
     */
    public static MembersInjector<BaseDialog> create(Provider<IdleLockManager> activityControllerProvider, Provider<IViewService> viewServiceProvider, Provider<INotificationService> notificationServiceProvider, Provider<IPresenterService> presenterServiceProvider) {
        return new BaseDialogMembersInjector(activityControllerProvider, viewServiceProvider, notificationServiceProvider, presenterServiceProvider);
    }

    /**
     * Every call asks each provider again, so whether a dialog gets a shared or a fresh instance
     * depends on the provider's scope.
     */
    public void injectFields(BaseDialog instance) {
        setActivityController(instance, activityControllerProvider.get());
        setViewService(instance, viewServiceProvider.get());
        setNotificationService(instance, notificationServiceProvider.get());
        setPresenterService(instance, presenterServiceProvider.get());
    }

    public static void setActivityController(BaseDialog instance, IdleLockManager activityController) {
        instance.activityController = activityController;
    }

    public static void setViewService(BaseDialog instance, IViewService viewService) {
        instance.viewService = viewService;
    }

    public static void setNotificationService(BaseDialog instance, INotificationService notificationService) {
        instance.notificationService = notificationService;
    }

    public static void setPresenterService(BaseDialog instance, IPresenterService presenterService) {
        instance.presenterService = presenterService;
    }
}
