/*
 * Builds a per-good sales and refunds report for a chosen date range, shows it, and can print it
 * on the fiscal printer as non-fiscal text. onSelectDateInterval loads closed-cheque transactions
 * on the IO scheduler and restores them into documents. It keeps only sale and refund cheques and
 * folds their visible buys into one element per good code, plus running totals. The result is
 * stored in the data field and passed to the view on the main scheduler. printReport reads that
 * same field, so it does nothing until a date range has loaded successfully.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.DocumentCheque;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Transaction;
import com.valrilix.kkt.model.domainobjects.TransactionType;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.pluggabledevices.IECRDevice;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.GoodsReportView;
import com.valrilix.kkt.model.views.GoodsReportView.GoodReportElement;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoodReportPresenter extends BasePresenter {

	/**
	 * Last successful report, shared by the loading pipeline and printReport. It stays null until
	 * a range loads and is written from the background map step.
	 */
	private Result data;

	@Inject
	GoodReportPresenter() {
	}

	private GoodsReportView view() {
		return (GoodsReportView) view;
	}

	@Override
	public void onCreate(IBaseView view) {
		// Other view types are rejected here so the unchecked cast in view() cannot fail later.
		if (!(view instanceof GoodsReportView))
			throw new IllegalArgumentException("only GoodsReportView accepted");
		super.onCreate(view);
	}

	public void onClickCalendar() {
		view().showCalendar(null, null);
	}

	private List<IDocument> restoreDocumentsForDateInterval(Date start, Date end) {
		// Selects only close-cheque transactions whose Date lies in start..end inclusive, ordered
		// by Code so the first and last entries bound the span.
		List<Transaction> chequeTransactions = mTransactionRepository.query(() -> {
			ConditionSQL condition = new ConditionSQL();
			condition.addAnd("Type", String.valueOf(TransactionType.CLOSE_CHEQUE.getId()), "=");
			condition.addAnd("Date", StrUtils.DateToString(start), ">=");
			condition.addAnd("Date", StrUtils.DateToString(end), "<=");
			condition.setOrder("Code");
			return condition;
		});
		// An empty range becomes an error, which the subscriber turns into the empty screen with
		// zero totals.
		if (chequeTransactions.isEmpty()) throw new RuntimeException("no data found");
		// restore every transaction between the first closed cheque's child and the last closed cheque
		long from = Long.valueOf(chequeTransactions.get(0).getChildId());
		// The span ends at the last cheque's own code, so that closing transaction is included.
		long to = chequeTransactions.get(chequeTransactions.size() - 1).getCode();

		List<Transaction> transactions = mRestoreChequeService.getTransactionsIn(from, to);
		return mRestoreChequeService.restoreFromTransactions(transactions, false);
	}

	public void onSelectDateInterval(Date start, Date end) {

		// Restoring runs inside Single.create so a thrown exception reaches onError instead of
		// escaping. The emitted value is typed as Object, which the next map casts back to a list.
		Single.create(callback -> {
			List<IDocument> cheques;
			try {
				cheques = restoreDocumentsForDateInterval(start, end);
			} catch (Exception e) {
				callback.onError(e);
				return;
			}
			callback.onSuccess((Object) cheques);
		})
				.subscribeOn(sp.getIoScheduler())
				.map(o -> filterForCheques((List<IDocument>) o))
				.map(list -> {
					// Elements are keyed by good code as a string, and buys without a good are
					// grouped under "0". Example: a sale of 2 of good 15 for 100 and a refund of 1
					// for 50 give one element with sum 50, sales 2, refunds 1.
					Map<String, GoodReportElement> cache = new HashMap<>();
					Quantity commonSales = new Quantity(0);
					Quantity commonRefunds = new Quantity(0);
					Money commonSum = new Money(0);
					for (DocumentCheque cheque : list) {
						if (!(cheque.isSale() || cheque.isRefundSale()))
							continue;
						int count = cheque.getVisibleBuyCount();
						for (int i = 0; i < count; i++) {
							Buy buy = cheque.getVisibleBuy(i);
							String code = (buy.getGood() == null) ? "0" : buy.getGood().getCode();
							GoodReportElement el = cache.get(code);
							if (el == null) {
								// Long.valueOf needs a numeric code; otherwise it throws and the
								// whole report goes to the error branch.
								el = new GoodReportElement(Long.valueOf(code), buy.getName(), buy.getBarcode(), buy.getArticle());
								cache.put(code, el);
							}
							if (cheque.isSale()) {
								el.add(buy.getTotal(), buy.getQuantity(), Quantity.ZERO);
								commonSales = commonSales.add(buy.getQuantity());
								commonSum = commonSum.add(buy.getTotal());
							} else {
								// Refund totals are negated so the element sum and commonSum are
								// net of returns.
								el.add(buy.getTotal().getNegative(), Quantity.ZERO, buy.getQuantity());
								commonRefunds = commonRefunds.add(buy.getQuantity());
								commonSum = commonSum.add(buy.getTotal().getNegative());
							}
						}
					}
					List<GoodReportElement> data = new ArrayList<>();
					data.addAll(cache.values());
					// Order comes from GoodReportElement's own comparison.
					Collections.sort(data);
					// The result is stored here, on the background thread, so printReport can
					// reuse it after the view is updated.
					this.data = new Result(data, commonSales, commonRefunds, commonSum, start, end);
					return this.data;
				})
				.observeOn(sp.getMainScheduler())
				.doOnSubscribe(s -> mViewService.showWait("Получение данных..."))
				.doFinally(() -> mViewService.showWait(null))
				.subscribe(r -> {
					view().setData(r.data);
					// The shown quantity is sales minus refunds, with the decimal point replaced
					// by a comma.
					view().showSummary(Quantity.subtract(r.commonSales, r.commonRefunds).toString().replaceAll("\\.", ","), r.commonSum.toString());
					view().showStub(false);
				}, e -> {
					log.e(e);
					// On failure the data field keeps its previous value, since it is only
					// assigned in the map step.
					view().showSummary("0", "00,00");
					view().showEmptyScreen();
					view().showStub(true);
				});
	}

	/**
	 * Keeps only DocumentCheque instances, in their original order.
	 */
	final List<DocumentCheque> filterForCheques(List<IDocument> list) {
		List<DocumentCheque> result = new ArrayList<>();
		for (IDocument doc : list) {
			if (doc instanceof DocumentCheque)
				result.add((DocumentCheque) doc);
		}
		return result;
	}

	public void printReport() {
		// Nothing to print until a report has loaded.
		if (data == null)
			return;
		mViewService.showWait("Печать отчета...");
		Completable
				.create(controller -> {
					try {
						long t = System.currentTimeMillis();
						// Printer attributes for the header are read from the ECR on the IO
						// thread.
						String sn = mDeviceManager.getECRPrinter().getECRAttribute(IECRDevice.ECRAttribute.RNKKT);
						String fn = mDeviceManager.getECRPrinter().getECRAttribute(IECRDevice.ECRAttribute.FN);
						String storeName = mSettingsModel.get("salepoint.name").getValue();
						Date now = new Date();

						AlignedString.Builder text = new AlignedString.Builder();
						text
								.center().bold("ТОВАРНЫЙ ОТЧЕТ")
								.next().center().text("за период")
								.next().center().format("%s - %s", StrUtils.dateToCheque(data.startDate), StrUtils.dateToCheque(data.endDate))
								.next().fill(' ')
								.next().format("Кассир: %s", mAuthorizationService.getUser().getName())
								.next().format("Касса: %s", storeName == null ? "" : storeName)
								.next().text("РН ККТ:").right(sn)
								.next().text("ФН:").right(fn)
								.next().text("Сформирован:").right(StrUtils.SprDateFormat(now) + " " + StrUtils.SprTimeFormat(now))
								.next().fill('-')
								.next();

						// Goods are numbered from 1. Each gets a name line with its sum, then sale
						// and refund count lines only when hasSales or hasRefunds allow them.
						int counter = 1;
						for (GoodReportElement el : data.data) {
							text.text(counter + ". " + el.getName()).fill('.').text(el.getSum())
									.next();
							if (el.hasSales()) {
								text.text("Продажа:").right("x" + el.getSales()).next();
							}
							if (el.hasRefunds()) {
								text.text("Возврат:").right("x" + el.getRefunds()).next();
							}
							counter++;
						}
						text
								.fill('-')
								.next().text("ИТОГО")
								.next().text("Количество:").right(Quantity.subtract(data.commonSales, data.commonRefunds).toString().replaceAll("\\.", ","))
								.next().text("Сумма:").right(data.commonSum.toString().replaceAll("\\.", ","));

						mDeviceManager.getECRPrinter().printUnfiscal(text.build());
						// keep the wait indicator visible for at least one second
						t = System.currentTimeMillis() - t;
						if (t < 1000)
							Thread.sleep(1000 - t);
						mViewService.showWait(null);
						mViewService.showToast("Товарный отчет распечатан");
					} catch (Throwable thr) {
						// The error is signalled first, then the wait indicator is hidden. These
						// view service calls run on the IO thread, not the main scheduler.
						controller.onError(thr);
						mViewService.showWait(null);
						mViewService.showError("Ошибка при печати отчета");
						return;
					}
					controller.onComplete();
				})
				.subscribeOn(sp.getIoScheduler())
				.observeOn(sp.getMainScheduler())
				.subscribe(() -> {
				}, e -> {
					// Errors are only logged here, because the user message was already shown
					// inside create.
					log.e(e);
				});
	}

	/**
	 * One report snapshot: the sorted elements, the totals, and the requested range printed in the
	 * header.
	 */
	static class Result {
		final List<GoodReportElement> data;
		final Quantity commonSales;
		final Quantity commonRefunds;
		final Money commonSum;
		final Date startDate;
		final Date endDate;

		Result(List<GoodReportElement> data, Quantity commonSales, Quantity commonRefunds, Money commonSum, Date startDate, Date endDate) {
			this.data = data;
			this.commonSales = commonSales;
			this.commonRefunds = commonRefunds;
			this.commonSum = commonSum;
			this.startDate = startDate;
			this.endDate = endDate;
		}
	}
}
