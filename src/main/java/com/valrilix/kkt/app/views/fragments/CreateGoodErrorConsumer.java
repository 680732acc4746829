package com.valrilix.kkt.app.views.fragments;

import android.support.design.widget.TextInputLayout;

import com.valrilix.kkt.model.utils.StrUtils;

import io.reactivex.functions.Consumer;

/**
 * This consumer holds only the layout, not the fragment. It clears the layout's error once the
 * text is non-empty.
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
        // Non-String values fail the cast. A null or empty value leaves the error in place.
        if (!StrUtils.isNullOrEmpty((String) o)) {
            layout.setError(null);
        }
    }
}
