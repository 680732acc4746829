package com.valrilix.kkt.app.views.fragments;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;

/**
 * The cheque is fixed at creation, so every emitted terminal is paired with that same cheque. The
 * card button is enabled from the terminal, that cheque and the fragment's current mode.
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
    fragment.setStateByIds(R.id.q_panel_buttons3, R.id.q_button2,
        terminal != null && !cheque.getTotal().isEqual(Money.ZERO) && !cheque.hasReversedOnly()
            && (fragment.mode == RegistrationFragment.Mode.SALE
                || (fragment.mode == RegistrationFragment.Mode.REFUND_BY_NUMBER && cheque.isPayedCard())));
  }
}
