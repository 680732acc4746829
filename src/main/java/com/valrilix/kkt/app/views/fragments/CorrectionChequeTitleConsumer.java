package com.valrilix.kkt.app.views.fragments;

import io.reactivex.functions.Consumer;

/**
 * The constructor is private, so create is the only way to build this consumer.
 */
final class CorrectionChequeTitleConsumer implements Consumer {

    private final CorrectionChequeFragment fragment;

    private CorrectionChequeTitleConsumer(CorrectionChequeFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(CorrectionChequeFragment fragment) {
        return new CorrectionChequeTitleConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Each change of the field's text rechecks the fragment's button; the text is not read.
        fragment.updateButtonState();
    }
}
