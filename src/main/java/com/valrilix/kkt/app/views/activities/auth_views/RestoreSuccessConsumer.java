/*
 * RxJava consumer that, on each emission and whatever its value, reopens the keyboard for the
 * card-ID field. It reads the package-private cardIdInput, so it must stay in the same package as
 * AuthCardIdView.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

final class RestoreSuccessConsumer implements io.reactivex.functions.Consumer {

    private final AuthCardIdView screen;

    private RestoreSuccessConsumer(final AuthCardIdView screen) {
        this.screen = screen;
    }

    public static io.reactivex.functions.Consumer create(final AuthCardIdView screen) {
        return new RestoreSuccessConsumer(screen);
    }

    @Override
    public void accept(final Object o) throws Exception {
        screen.showKeyboardFor(screen.cardIdInput);
    }
}
