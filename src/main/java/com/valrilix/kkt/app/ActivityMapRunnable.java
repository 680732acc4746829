/*
 * Defers a call to ViewServiceImpl.openActivityWithExtrasFrom so it can be handed to anything that
 * takes a Runnable, such as a Handler post. The five values are captured once and passed through
 * unchanged each time run() executes.
 */
package com.valrilix.kkt.app;

import android.app.Activity;

import java.util.Map;

final class ActivityMapRunnable implements Runnable {

    private final ViewServiceImpl service;

    private final Class type;

    private final int count;

    private final Map map;

    private final Activity activity;

    private ActivityMapRunnable(final ViewServiceImpl service, final Class type, final int count, final Map map, final Activity activity) {
        this.service = service;
        this.type = type;
        this.count = count;
        this.map = map;
        this.activity = activity;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static Runnable create(final ViewServiceImpl service, final Class type, final int count, final Map map, final Activity activity) {
        return new ActivityMapRunnable(service, type, count, map, activity);
    }

    @Override
    public void run() {
        ViewServiceImpl.openActivityWithExtrasFrom(service, type, count, map, activity);
    }
}
