/*
 * Consumer bound to a BasePresenter that forwards each emitted Boolean, together with that
 * presenter, to BasePresenter._lambda$sale$35.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class SaleConsumer implements Consumer {
    
    private final BasePresenter presenter;

    private SaleConsumer(BasePresenter presenter) {this.presenter = presenter;}

    public static Consumer create(BasePresenter presenter) {
        return new SaleConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // The cast throws ClassCastException for a non-Boolean item.
        BasePresenter._lambda$sale$35(this.presenter, (Boolean) t);
    }
}
