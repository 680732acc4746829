/*
 * Rx consumer bound to one ChequeCardFragment. It casts each value to IDocument and passes it with
 * that fragment to ChequeCardFragment.access$2200; a value of another type throws
 * ClassCastException.
 */
package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.IDocument;

import io.reactivex.functions.Consumer;

final class ChequeCardDocumentConsumer implements Consumer {
  private final ChequeCardFragment fragment;
  private ChequeCardDocumentConsumer(ChequeCardFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(ChequeCardFragment fragment) {
    return new ChequeCardDocumentConsumer(fragment);
  }

  @Override
  public void accept(Object value) throws Exception {
    ChequeCardFragment.access$2200(fragment, (IDocument) value);
  }
}
