/*
 * Consumer holding a BasePresenter and a String given in create; each emitted String is passed
 * after that stored one to BasePresenter._lambda$editGood$15.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.functions.Consumer;

final class EditGoodConsumer implements Consumer {

    private final BasePresenter presenter;
    private final String value;

    private EditGoodConsumer(BasePresenter presenter, String value) {
        this.presenter = presenter;
        this.value = value;
    }

    public static Consumer create(BasePresenter presenter, String value) {
        return new EditGoodConsumer(presenter, value);
    }

    @Override
    public void accept(final Object t) throws Exception {
        // Two Strings reach the target, the stored value first and the emitted item second, and
        // this order must match the target's parameters.
        BasePresenter._lambda$editGood$15(this.presenter, this.value, (String) t);
    }
}
