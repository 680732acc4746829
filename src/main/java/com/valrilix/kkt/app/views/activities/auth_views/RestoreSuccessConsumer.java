package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Passed as the first consumer when the invalid-ID message is shown; shows the keyboard for the ID
 * field again.
 */
final class RestoreSuccessConsumer implements c.b.f.g_2 {

    private final AuthCardIdView screen;

    private RestoreSuccessConsumer(final AuthCardIdView screen) {
        this.screen = screen;
    }

    public static c.b.f.g_2 create(final AuthCardIdView screen) {
        return new RestoreSuccessConsumer(screen);
    }

    @Override
    public void accept(final Object o) throws Exception {
        screen.showKeyboardFor(screen.cardIdInput);
    }
}
