package com.valrilix.kkt.app.views.activities.auth_views;

import io.reactivex.functions.Action;

/**
 * Wraps a PIN screen so that run() only calls its handleEnteredPin().
 */
final class PinEnteredAction implements Action
{
    private final PinScreen screen;

    private PinEnteredAction(PinScreen screen)
    {
        this.screen = screen;
    }

    public static Action create(PinScreen screen)
    {
        return new PinEnteredAction(screen);
    }

    @Override
    public void run()
    {
        screen.handleEnteredPin();
    }
}
