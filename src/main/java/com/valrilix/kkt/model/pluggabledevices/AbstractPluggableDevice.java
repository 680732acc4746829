/*
 * Base for pluggable devices: holds a Context, several services and schedulers filled by field
 * injection, and exposes them through protected getters. The fields stay null until members
 * injection runs, after which the annotated init method is called, so subclasses can override init
 * for setup needing those values. Each instance also gets a logger for its concrete class.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.Context;

import io.reactivex.Scheduler;

import com.valrilix.kkt.app.Schedulers;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import javax.inject.Inject;

abstract public class AbstractPluggableDevice implements IPluggableDevice {

    @Inject
    Context mContext;
    @Inject
    IEncryptionSafeService mEncryptionSafeService;
    @Inject
    IApplicationService mApplicationService;
    @Inject
    IDeviceEventService mDeviceEventService;
    @Inject
    IViewService mViewService;
    @Inject
    INotificationService mNotificationService;
    @Inject
    Schedulers sp;
    /**
     * getClass returns the runtime subclass, so log entries name the concrete device.
     */
    protected final ILog log = LogFactory.create(getClass());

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

    /**
     * Main-thread scheduler from the injected Schedulers; valid only after injection.
     */
    protected Scheduler ui() {
        return sp.getMainScheduler();
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Called by the injector after every field is set; empty here so overriding is optional.
     */
    @Inject
    public void init() { }

}
