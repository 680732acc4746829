/*
 * Consumer holding a BasePresenter that forwards each emitted List, together with that presenter,
 * to BasePresenter._lambda$login$12.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

import java.util.List;

final class LoginConsumer implements Consumer {

    private final BasePresenter presenter;

    private LoginConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BasePresenter presenter) {
        return new LoginConsumer(presenter);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // A raw List cast that checks only that the item is a List, not what its elements are.
        BasePresenter._lambda$login$12(this.presenter, (List) t);
    }
}
