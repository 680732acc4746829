/*
 * Consumer bound to one BasePresenter that passes each emitted Boolean to
 * BasePresenter._lambda$openSettings$34.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class OpenSettingsConsumer implements Consumer {

    private final BasePresenter presenter;

    private OpenSettingsConsumer(BasePresenter presenter) {this.presenter = presenter;}

    public static Consumer create(BasePresenter presenter) {
        return new OpenSettingsConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for anything other than a Boolean or null.
        BasePresenter._lambda$openSettings$34(this.presenter, (Boolean) t);
    }
}
