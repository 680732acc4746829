package com.valrilix.kkt.app.views.fragments;

import android.widget.Spinner;

import com.valrilix.kkt.model.presenters.ChoiceList;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that casts each value to ChoiceList and fills the captured spinner with it through
 * the captured fragment, with the delegate as its selection consumer.
 */
final class SpinnerChoiceConsumer implements Consumer {
  private final BaseFragment fragment;
  private final Spinner spinner;
  private final Consumer delegate;
  private SpinnerChoiceConsumer(BaseFragment fragment, Spinner spinner, Consumer delegate) {
    this.fragment = fragment;
    this.spinner = spinner;
    this.delegate = delegate;
  }

  public static Consumer create(BaseFragment fragment, Spinner spinner, Consumer delegate) {
    return new SpinnerChoiceConsumer(fragment, spinner, delegate);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value of any other type fails here with ClassCastException.
    fragment.populateSpinner(spinner, (ChoiceList) value, delegate);
  }
}
