package com.valrilix.kkt.app.views.fragments;

import android.support.design.widget.TextInputLayout;

import io.reactivex.functions.Consumer;

/**
 * This consumer holds only the layout, not the fragment. access$4200 is static and receives the
 * layout directly.
 */
final class CreateGoodErrorConsumer implements Consumer {

    private final TextInputLayout layout;

    private CreateGoodErrorConsumer(TextInputLayout layout) {
        this.layout = layout;
    }

    public static Consumer create(TextInputLayout layout) {
        return new CreateGoodErrorConsumer(layout);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Non-String values fail the cast. A null value passes the cast and reaches access$4200.
        CreateGoodFragment.access$4200(layout, (String) o);
    }
}
