/*
 * Click handler that captures both a ChequeCardFragment and one IDocumentCheque at creation. Each
 * click passes them with the clicked view to ChequeCardFragment.access$2300, so every tap acts on
 * the same cheque.
 */
package com.valrilix.kkt.app.views.fragments;

import android.view.View;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;

final class ChequeCardPrintClickListener implements View.OnClickListener {
  private final ChequeCardFragment fragment;
  private final IDocumentCheque cheque;
  private ChequeCardPrintClickListener(ChequeCardFragment fragment, IDocumentCheque cheque) {
    this.fragment = fragment;
    this.cheque = cheque;
  }

  public static View.OnClickListener create(ChequeCardFragment fragment, IDocumentCheque cheque) {
    return new ChequeCardPrintClickListener(fragment, cheque);
  }

  @Override
  public void onClick(View view) {
    ChequeCardFragment.access$2300(fragment, cheque, view);
  }
}
