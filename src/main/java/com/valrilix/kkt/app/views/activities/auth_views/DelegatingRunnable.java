package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Action;

/**
 * Wraps a presenter so that run() only calls its cancelPending().
 */
final class DelegatingRunnable implements Action
{
    private final PinScreen presenter;

    private DelegatingRunnable(PinScreen presenter)
    {
        this.presenter = presenter;
    }

    public static Action create(PinScreen presenter)
    {
        return new DelegatingRunnable(presenter);
    }

    @Override
    public void run()
    {
        presenter.cancelPending();
    }
}
