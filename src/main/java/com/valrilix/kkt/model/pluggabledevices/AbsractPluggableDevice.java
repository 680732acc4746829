/*
 * Gives pluggable devices access to shared services: the constructor hands the new object to
 * ModelInjector.inject(), and subclasses then read the six @Inject fields through the protected
 * getters, with ui() returning the Scheduler and catcher() returning the ExceptionCatcher.
 */
package com.valrilix.kkt.model.pluggabledevices;

import io.reactivex.Scheduler;

import com.valrilix.kkt.ModelInjector;
import com.valrilix.kkt.model.exceptions.ExceptionCatcher;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;

import javax.inject.Inject;

/**
 * Base class of pluggable device
 * Defines link to services
 */
public abstract class AbsractPluggableDevice implements IPluggableDevice {
    private final ModelInjector mModelInjector;

    @Inject
    INotificationService mNotificationService;
    @Inject
    IViewService mViewService;
    @Inject
    IDeviceEventService mDeviceEventService;
    @Inject
    IApplicationService mApplicationService;
    @Inject
    Scheduler mScheduler;
    @Inject
    ExceptionCatcher mExceptionCatcher;

    protected INotificationService getNotificationService() {
        return mNotificationService;
    }

    protected IViewService getViewService() {
        return mViewService;
    }

    protected IDeviceEventService getDeviceEventService() {
        return mDeviceEventService;
    }

    protected IApplicationService getApplicationService() {
        return mApplicationService;
    }

    protected Scheduler ui() {
        return mScheduler;
    }

    protected ExceptionCatcher catcher() {
        return mExceptionCatcher;
    }

    public AbsractPluggableDevice(ModelInjector modelInjector) {
        mModelInjector = modelInjector;
        // Runs before any subclass field initializer or constructor body, so those can already use
        // the getters; all six fields are null before this call.
        mModelInjector.inject(this);
    }
}
