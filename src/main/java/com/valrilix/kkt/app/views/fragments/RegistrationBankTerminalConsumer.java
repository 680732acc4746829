package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;

/**
 * The cheque is fixed at creation, so every emitted terminal is paired with that same cheque. A
 * value that is not an IBankTerminal throws ClassCastException.
 */
final class RegistrationBankTerminalConsumer implements io.reactivex.functions.Consumer {
  private final RegistrationFragment fragment;

  private final IDocumentCheque cheque;

  private RegistrationBankTerminalConsumer(RegistrationFragment fragment, IDocumentCheque cheque) {
    this.fragment = fragment;
    this.cheque = cheque;
  }

  public static io.reactivex.functions.Consumer create(RegistrationFragment fragment, IDocumentCheque cheque) {
    return new RegistrationBankTerminalConsumer(fragment, cheque);
  }

  @Override
  public void accept(Object terminal) throws Exception {
    RegistrationFragment.onBankTerminal(fragment, cheque, (IBankTerminal) terminal);
  }
}
