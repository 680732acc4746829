/*
 * Presenter for the cheque registration screen. It passes send-to-client actions to the injected
 * model, redraws the cheque view, maps visible list rows to real cheque positions, and starts the
 * barcode, visual search, pre-cheque, reversal and payment flows. Several entry points store the
 * current buy count in numberOfGood before an action that may add goods. The next onUpdateView
 * compares that count with the new one to decide whether to scroll to the bottom, then clears it.
 * Printing and the close check run off the main thread, and their results or errors are shown
 * through the view service.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.Completable;

import com.valrilix.kkt.model.SendToModel;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.pluggabledevices.FiscalCheque;
import com.valrilix.kkt.model.pluggabledevices.IBankTerminal;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IEditBuyView;
import com.valrilix.kkt.model.views.IRegistrationView;
import com.valrilix.kkt.model.views.IScrollable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RegistrationPresenter extends BasePresenter
{
	@Inject
	SendToModel model;

	// Количество товаров в чеке перед открытием EditBuy
	private Integer numberOfGood = null;

	//Текущий вес для дальнейшего добавления в чек
	private Quantity weight = new Quantity(0);

	@Inject
	RegistrationPresenter()
	{

	}

	public String getSendPanelTitle()
	{
		// With no send-to address stored in the model, the generic send title is shown; otherwise
		// the title names the stored address.
		return StrUtils.isNullOrEmpty(model.getSendTo())
				? "Отправить чек по E-mail/SMS"
				: "Отправить на " + model.getSendTo();
	}

	public Single<Boolean> onSendChequeChecked(boolean userSelect)
	{
		return model.onSendChequeChecked(userSelect);
	}

	public boolean isChecked()
	{
		return model.isSendToFlag();
	}

	public void onSendPanelClick()
	{
		// The dialog result sets the view checkbox; the error handler does nothing, so a failed
		// dialog leaves the checkbox as it was.
		model.onSendPanelClick().subscribe((Boolean userSelect) ->
		{
			((IRegistrationView) view).setSendToChecked(userSelect);
		}, (Throwable err) ->
		{
		});
	}

	public void clearSendToData()
	{
		model.clearClientInfo();
	}

	public void onCreate(IRegistrationView view)
	{
		super.onCreate(view);
	}

	@Override
	public IBankTerminal getBankTerminal()
	{
		return super.getBankTerminal();
	}

	@Override
	public void onDestroy()
	{
		// Devices are disconnected before the base class tears down.
		asyncDisconnectAllDevices();
		super.onDestroy();
	}

	@Override
	public void onUpdateView()
	{
		IDocumentCheque cheque = mRegistrationService.getCheque();
		IRegistrationView view;

		view = (IRegistrationView) this.view;
		view.setCheque(cheque);

		// A null count means no tracked action happened. Example: numberOfGood is 3 and the cheque
		// now holds 4 buys, so the view scrolls to the bottom; with 3 or fewer buys it does not
		// scroll.
		if ((numberOfGood != null) && (numberOfGood < cheque.getBuyCount()))
		{
			view.scrollToDirection(IScrollable.Direction.BOTTOM);
		}

		// Clearing the count means only the first refresh after a tracked action can scroll.
		numberOfGood = null;
	}

	@Override
	public void setListPosition(int listPosition)
	{
		super.setListPosition(listPosition);

		IDocumentCheque cheque = mRegistrationService.getCheque();
		// Reversal buys are skipped when counting visible rows. Example: buys [A, reversal, B]
		// with listPosition 1: A is row 0, the reversal is skipped, and B is row 1, so real
		// position 2 is selected. A listPosition past the last visible row leaves the selection
		// unchanged.
		for (int realPosition = 0, number = 0; realPosition < cheque.getBuyCount(); realPosition++)
		{
			// Отбрасываем сторно и их отмены. На экране мы их тоже не видим.
			// Получается оффсет, отражающий сколько отобразилось в нашем списке
			// уже операций.

			if (cheque.getBuy(realPosition).isReversal()) continue;

			// Как только оффсет совп. с позицией на которой мы сейчас, возвращаемся
			// назад

			if (number == listPosition)
			{
				// В чеке оффсет = реальной позиции и можем спокойно сохранить реальную позицию
				mRegistrationService.getCheque().setSelectedPosition(realPosition);
				return;
			}
			number++;
		} // for
	}

	@Override
	public boolean onScannerBarcode(String data)
	{
		// The scanner permission is checked only in cheque mode; in any other mode the barcode is
		// always added.
		if (isChequeMode() && !mPermissionChecker.addBuyByBarcodeScanner())
		{
			//Если в настройках выставлен запрет на сканирование штрихкода, то сообщаем об этом кассиру
			getViewService().showError("Добавление товара сканированием штрихкода запрещено");
		}
		else
		{
			// Добавляем операции ТОЛЬКО в Registration!
			numberOfGood = mRegistrationService.getCheque().getBuyCount();
			// The buy count is saved before adding so the next refresh can scroll to the new good.
			// Spaces are removed from the scanned data.
			addBuyByBarcode(data.replaceAll(" ", ""));
		}

		// Returns true in both branches, including when the scan is refused.
		return true;
	}

	public void onClickDiscounts()
	{
		getViewService().showMenuDiscountOnCheque();
	}

	@Override
	protected void onShowRegistration()
	{
		numberOfGood = mRegistrationService.getCheque().getBuyCount();
		mViewService.showWait(null);
	}

	public void onClickVisualSearch()
	{
		Single.<Boolean>create(
				continuation ->
				{
					// The setting is read on the computation scheduler and handled on the main
					// scheduler. When it is true, registration begins instead of visual search.
					continuation.onSuccess(Boolean.valueOf(mSettingsModel.get("Mode.UseOnlyVoidBuy").tryValueAsBoolean()));
				})
				.subscribeOn(sp.getComputationScheduler())
				.observeOn(sp.getMainScheduler())
				.subscribe(
						(Boolean onlyVoidBuySetting) ->
						{
							if (onlyVoidBuySetting)  beginRegistration();
							else
							{
								numberOfGood = mRegistrationService.getCheque().getBuyCount();
								getViewService().showVisualSearch();
							}
						});
	}

	public void onClickBarcodes()
	{
		onScannerOn();
	}

	public void onClickMenuService()
	{
		mNotificationService.notify(INotification.Code.VIEW_MENU_SERVICE);
	}

	@Override
	public void preCheque()
	{
		IDocumentCheque cheque = mRegistrationService.getCheque();

		// The visible buy count is checked rather than getBuyCount, so printing is refused when no
		// goods are visible.
		if (cheque.getVisibleBuyCount() == 0)
		{
			mViewService.showError("Для печати пречека добавьте товары в чек.");
			return;
		}

		Single<String> answer = mViewService.showNoYes(
				"Распечатать предварительный чек?",
				"ОТМЕНИТЬ",
				"ДА, РАСПЕЧАТАТЬ")
				.subscribeOn(sp.getMainScheduler());

		answer.subscribe(
				(String s) ->
				{
					Completable.create(
							emitter ->
							{
								try
								{
									mViewService.showWait("Печать чека");
									// The cheque is formatted with the cached app settings and
									// printed through the ECR printer.
									FiscalCheque formatter = new FiscalCheque(cheque, mAppSettingsCacheService);
									mDeviceManager.getECRPrinter().printFiscalDocument(cheque, formatter, "", false, true);
									mViewService.showWait(null);
									mViewService.showToast("Предварительный чек распечатан.");
								}
								catch(Throwable error)
								{
									// The error is shown and the wait indicator cleared before the
									// error goes to log::e.
									mViewService.showError("Ошибка при печати предварительного чека.");
									mViewService.showWait(null);

									emitter.onError(error);
									return;
								}

								emitter.onComplete();
							})
							.subscribeOn(sp.getSingleThreadScheduler())
							.observeOn(sp.getMainScheduler())
							.subscribe(
									() -> {},
									log::e
							);
				},
				log::e);
	}

	@Override
	public void scaleWeight(Quantity weight)
	{
		this.weight = weight;
		mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW);
	}

	@Override
	public void back()
	{

	}

	public void onClickTitle()
	{

	}

	public void onClickReversal(int listPosition)
	{
		// The list position is converted to a cheque index before the reversal. On success the
		// view is refreshed; on failure the error message is shown.
		mRegistrationService
				.reversal(mRegistrationService.getCheque().getBuyIndex(listPosition))
				.subscribe(
						() -> mNotificationService.notify(INotification.Code.UI_UPDATE_VIEW),
						error -> mViewService.showError(error.getMessage())
				);
	}

	public void onClickPay(String bank)
	{
		Completable
				.fromAction(
						() ->
						{
							// If checkCanCloseCheque throws, pay is skipped, and the error is
							// shown and logged on the ui scheduler.
							mDeviceManager.getECRPrinter().checkCanCloseCheque();
							pay(bank);
						})
				.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
				.observeOn(ui)
				.subscribe(
						/*onComplete*/ () -> {},
						/*onError*/  (error) ->
							{
								getViewService().showError(error.getMessage());
								log.e(error);
							});
	}

	@Override
	public void onListItemClick(int position)
	{
		super.onListItemClick(position);
		// Opens the buy editor with quantity editing and the menu; a long click takes this same
		// path.
		getViewService().showEditBuy(IEditBuyView.Mode.EDIT_QUANTITY_AND_MENU);
	}

	@Override
	public void onListItemLongClick(int position)
	{
		// Долгий клик заменяем коротким
		onListItemClick(position);
	}
}
