/*
 * Cash-in screen logic: it previews the cashbox total after adding the entered sum, asks for
 * confirmation, and then records the income through the registration service.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.views.ICashInOutView;

/**
 * Реализация CashInOutPresenter для внесения средств
 */
public class CashInPresenter extends BaseCashInOutPresenter {

	@Override
	protected void setData() {
		Money sum = pay.getSum();
		Money newCashboxSum = Money.add(cashboxSum, sum);
		((ICashInOutView) view).setResults(cashboxSum.toString(), sum.toString(), newCashboxSum.toString());
		// OK is enabled only for a positive sum that yields a positive total. For example, 500.00
		// in the cashbox plus 0.00 gives 500.00, but the button stays disabled.
		boolean nonZeroSum = sum.isGreater(Money.ZERO) && newCashboxSum.isGreater(Money.ZERO);
		((ICashInOutView) view).enableOkButton(nonZeroSum);
	}

	@Override
	protected Single<String> showConfirm() {
		return getViewService().showConfirmCashIn(cashboxSum, pay.getSum());
	}

	@Override
	protected Completable flow() {
		return mRegistrationService.cashIncome(pay.getSum(), mDataExchangeService);
	}
}
