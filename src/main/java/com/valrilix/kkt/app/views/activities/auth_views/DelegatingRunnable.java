package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Action;

/**
 * Wraps a PIN screen so that run() only calls its handleEnteredPin().
 */
final class DelegatingRunnable implements Action
{
    private final PinScreen screen;

    private DelegatingRunnable(PinScreen screen)
    {
        this.screen = screen;
    }

    public static Action create(PinScreen screen)
    {
        return new DelegatingRunnable(screen);
    }

    @Override
    public void run()
    {
        screen.handleEnteredPin();
    }
}
