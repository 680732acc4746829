/*
 * All three fields are fixed when create is called, so every value refills the same spinner with
 * the same delegate. accept only casts the value to ChoiceList and calls populateSpinner; a value
 * of another type throws ClassCastException before the spinner is touched. Its code is the same as
 * SpinnerChoiceConsumer's.
 */
package com.valrilix.kkt.app.views.fragments;

import android.widget.Spinner;

import com.valrilix.kkt.model.presenters.ChoiceList;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer like SpinnerChoiceConsumer, for the ChoiceList of an Observable rather than a
 * Single.
 */
final class SpinnerChoiceUpdateConsumer implements Consumer {
  private final BaseFragment fragment;
  private final Spinner spinner;
  private final Consumer delegate;
  private SpinnerChoiceUpdateConsumer(BaseFragment fragment, Spinner spinner, Consumer delegate) {
    this.fragment = fragment;
    this.spinner = spinner;
    this.delegate = delegate;
  }

  public static Consumer create(BaseFragment fragment, Spinner spinner, Consumer delegate) {
    return new SpinnerChoiceUpdateConsumer(fragment, spinner, delegate);
  }

  @Override
  public void accept(Object value) throws Exception {
    // populateSpinner runs on whatever thread the stream delivers on; this consumer does not
    // switch threads.
    fragment.populateSpinner(spinner, (ChoiceList) value, delegate);
  }
}
