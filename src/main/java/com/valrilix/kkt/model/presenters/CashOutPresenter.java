/*
 * Cash-out screen logic: it previews the cashbox total after subtracting the entered sum, asks for
 * confirmation, and then records the payout through cashFlow.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.views.ICashInOutView;

/**
 * Реализация CashInOutPresenter для выдачи средств
 */
public class CashOutPresenter extends BaseCashInOutPresenter {

	@Override
	protected void setData() {
		Money sum = pay.getSum();
		Money newCashboxSum = Money.subtract(cashboxSum, sum);
		((ICashInOutView) view).setResults(cashboxSum.toString(), sum.toString(), newCashboxSum.toString());
		// Unlike cash-in, the total may fall to zero. Taking 300.00 out of 300.00 leaves 0.00 and
		// enables OK, while 300.01 gives a negative total and keeps OK disabled.
		boolean nonZeroSum = sum.isGreater(Money.ZERO) && newCashboxSum.isGreaterOrEqual(Money.ZERO);
		((ICashInOutView) view).enableOkButton(nonZeroSum);
	}

	@Override
	protected Single<String> showConfirm() {
		return getViewService().showConfirmCashOut(cashboxSum, pay.getSum());
	}

	@Override
	protected Completable flow() {
		return mRegistrationService.cashFlow(pay.getSum(), mDataExchangeService);
	}
}
