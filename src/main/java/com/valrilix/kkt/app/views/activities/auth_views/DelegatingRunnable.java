package com.valrilix.kkt.app.views.activities.auth_views;

import c.b.f.a_2;

/**
 * Wraps a presenter so that run() only calls its cancelPending().
 */
final class DelegatingRunnable implements a_2
{
    private final AuthPresenter presenter;

    private DelegatingRunnable(AuthPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static a_2 create(AuthPresenter presenter)
    {
        return new DelegatingRunnable(presenter);
    }

    @Override
    public void run()
    {
        presenter.cancelPending();
    }
}
