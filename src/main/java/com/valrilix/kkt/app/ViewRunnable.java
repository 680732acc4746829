/*
 * Runnable that pairs a service with an IBaseView and calls ViewServiceImpl.runWithView with both
 * on each run, so that call can be posted to a Handler or queued.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.model.views.IBaseView;

final class ViewRunnable implements Runnable {

    private final ViewServiceImpl service;

    private final IBaseView view;

    private ViewRunnable(final ViewServiceImpl service, final IBaseView view) {
        this.service = service;
        this.view = view;
    }

    public static Runnable create(final ViewServiceImpl service, final IBaseView view) {
        return new ViewRunnable(service, view);
    }

    @Override
    public void run() {
        ViewServiceImpl.runWithView(service, view);
    }
}
