/*
 * Edits the cheque position that is currently selected, holding the typed quantity and price as
 * text and switching between a quantity mode and a price mode. Keystrokes, the plus and minus
 * buttons and scale readings each replace the current mode's text and then call setData. setData
 * writes that text into the registration service as a new quantity or price and redraws the view.
 * OK or back in price mode returns to quantity mode. In quantity mode the screen closes unless the
 * stored quantity is zero or less. The scale actions use only the first USB scales device found.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;

import com.valrilix.kkt.model.Country;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.pluggabledevices.ScalesUsbDevice;
import com.valrilix.kkt.model.services.IDeviceManager.DeviceProcessor;
import com.valrilix.kkt.model.views.IEditBuyView;
import com.valrilix.kkt.model.views.IEditBuyView.Mode;

import java.util.concurrent.TimeUnit;

public class EditBuyPresenter extends BasePresenter
{
	/**
	 * Set true on a mode change and on OK, and false after accepted input; while it is true,
	 * getInput returns an empty string instead of the stored text.
	 */
	protected boolean	clearInput	= true;

	/**
	 * Kept as text and seeded from the buy in onCreate and setMode; it is parsed into Quantity or
	 * Money only in setData and the plus and minus handlers.
	 */
	protected String	quantityInput	= "";
	protected String	priceInput		= "";

	public void onCreate(IEditBuyView theView)
	{
		super.onCreate(theView);

		Buy buy = getChequeBuy();
		priceInput = buy.getPrice().toString();
		quantityInput = buy.getQuantity().toString();

		// Show the scale buttons shortly after creation, once the view is ready
		Single.timer(10L, TimeUnit.MILLISECONDS).observeOn(sp.getMainScheduler()).subscribe(v ->
		{
			// The buy and its good are read again when the timer fires rather than captured, and
			// the buttons are left alone when the position has no good.
			if (getChequeBuy() != null && getChequeBuy().getGood() != null)
			{
				theView.showScaleButtons(getChequeBuy().getGood().getPartitiveAllow());
			}
		});
	}

	/**
	 * Looks up the selected position on each call, so every handler acts on whichever position is
	 * selected at that moment.
	 */
	private Buy getChequeBuy()
	{
		IDocumentCheque cheque = mRegistrationService.getCheque();
		return cheque.getBuy(cheque.getSelectedPosition());
	}

	public void setMode(Mode mode)
	{
		// Asking for the current mode returns early, so text the user has already typed is not
		// overwritten with the stored value.
		if (((IEditBuyView) view).getMode() == mode)
			return;

		Buy buy = getChequeBuy();

		// Entering quantity mode reloads quantityInput from the buy, and any other mode reloads
		// priceInput, so unsaved text for the target mode is discarded.
		if (mode == Mode.EDIT_QUANTITY_AND_MENU)
			quantityInput = buy.getQuantity().toString();
		else
			priceInput = buy.getPrice().toString();

		clearInput = true;
		((IEditBuyView) view).setMode(mode);
	}

	protected void setData()
	{
		// Any exception while saving or drawing is printed and swallowed, leaving the view as it
		// was.
		try
		{
			Buy buy = getChequeBuy();

			IEditBuyView view = (IEditBuyView) this.view;

			String editPostfix;
			String editValue;

			if (view.getMode() == Mode.EDIT_QUANTITY_AND_MENU)
			{
				editPostfix = "Количество";
				editValue = quantityInput;

				view.enableEditQuantity(true, true);
				// Failures of this edit are ignored by the empty error handler; the view still
				// shows the typed text.
				mRegistrationService
							.editQuantityOfBuy(mRegistrationService.getCheque().getSelectedPosition(), new Quantity(quantityInput))
							.subscribe(() ->
							{}, (Throwable e) ->
							{});
			}
			else
			{
				editPostfix = "Цена";
				editValue = priceInput;

				view.enableEditQuantity(false, false);
				mRegistrationService
							.editPriceOfBuy(mRegistrationService.getCheque().getSelectedPosition(), new Money(priceInput))
							.subscribe(() ->
							{}, (Throwable e) ->
							{});
			}

			String country = null;
			if (buy.getGood() != null)
			{
				// A country id of 0 is looked up as code 643; if no country matches, null is
				// passed to the view.
				int code = (buy.getGood().getCounrtyId() == 0) ? 643 : buy.getGood().getCounrtyId();
				country = getCountryName(code);
			}
			view.setResults("Товар #" + buy.getBarcode(),
										 buy.getName(),
										 buy.getBarcode(),
										 buy.getArticle(),
										 country,
										 buy.getQuantity().toString(),
										 buy.getPrice().toString(),
										 buy.getTotal().toString(),
										 editPostfix,
										 editValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getCountryName(int code)
	{
		// A linear scan where the first matching code wins; it returns null when the list has no
		// match.
		for (Country country : getCountries(mApplicationService.getResources()))
		{
			if (country.getCode() == code)
			{
				return country.getName();
			}
		}
		return null;
	}

	@Override
	public void onUpdateView()
	{
		setData();
	}

	@Override
	public void onOk()
	{
		clearInput = true;

		// OK in price mode confirms the price and goes back to quantity mode instead of closing
		// the screen.
		if (((IEditBuyView) view).getMode() == Mode.EDIT_PRICE_AFTER_QUANTITY)
		{
			setMode(Mode.EDIT_QUANTITY_AND_MENU);
			setData();
		}
		else
		{
			// For example, minus on a quantity of 1 stores "0", so OK shows this error and the
			// screen stays open.
			if (getChequeBuy() != null && getChequeBuy().getQuantity().isLessOrEqual(Quantity.ZERO))
			{
				getViewService().showError("Нельзя продать нулевое количество товара");
				return;
			}
			else
			{
				super.back();
			}
		}
	}

	@Override
	public void back()
	{
		// Back takes the same path as OK, so it is also blocked for a zero quantity.
		onOk();
	}

	public void onInput(String input)
	{
		// Input that is too long is rejected, leaving both the previous text and clearInput
		// unchanged.
		if (((IEditBuyView) view).getMode() == Mode.EDIT_PRICE_AFTER_QUANTITY)
		{
			if (Money.isTooLong(input))
			{
				getViewService().showError("Введено слишком большое значение.");
				return;
			}
			else
			{
				priceInput = input;
			}
		}
		else if (Quantity.isTooLong(input))
		{
			getViewService().showError("Введено слишком большое значение.");
			return;
		}
		else
			quantityInput = input;

		clearInput = false;

		setData();
	}

	public String getInput()
	{
		if (clearInput)
			return "";

		if (((IEditBuyView) view).getMode() == Mode.EDIT_PRICE_AFTER_QUANTITY)
			return priceInput;

		return quantityInput;
	}

	public void onClickDiscount()
	{
		getViewService().showMenuDiscountOnBuy();
	}

	public void onClickPrice()
	{
		// Price editing needs permission; only when it is granted does the view switch to price
		// mode and redraw.
		mPermissionChecker
					.editPriceOfBuy("Изменение цены товара")
					.subscribe(
						 userWhoGave ->
						 {
							 setMode(Mode.EDIT_PRICE_AFTER_QUANTITY);
							 setData();
						 },
						 mPermissionErrorConsumer
						);
	}

	public void onClickReversal()
	{
		mPermissionChecker
					.reversal()
					.subscribe(
						 userWhoGave ->
						 {
							 // Both success and failure call back(), which goes through onOk and
							 // its zero-quantity check.
							 mRegistrationService
											 .reversal(mRegistrationService.getCheque().getSelectedPosition())
											 .subscribe(() -> back(), (Throwable e) ->
											 {
												 getViewService().showError(e.getMessage());
												 back();
											 });
						 },
						 mPermissionErrorConsumer
						);
	}


	public void onClickSubQuantity()
	{
		Quantity quantity = new Quantity(quantityInput);
		// Any value of 1 or less becomes "0" rather than being reduced, e.g. 0.5 gives "0" and 3
		// gives 2.
		if (quantity.isLessOrEqual(Quantity.ONE))
		{
			quantityInput = "0";
			setData();
		}
		else
		{
			quantity.subtract(new Quantity(1));
			quantityInput = quantity.toString();
			setData();
		}
	}

	public void onClickAddQuantity()
	{
		Quantity quantity = new Quantity(quantityInput);
		quantity.add(new Quantity(1));
		quantityInput = quantity.toString();
		setData();
	}

	public void zeroScale()
	{
		// breakLoop on the first ScalesUsbDevice means only that device is zeroed; with no scales
		// connected, nothing happens and no error is shown.
		mDeviceManager.forEachDevice(
			new DeviceProcessor()
			{
				@Override
				protected void process(IPluggableDevice device)
				{
					if (device instanceof ScalesUsbDevice)
					{
						breakLoop();
						if (!((ScalesUsbDevice) device).setZero())
							mViewService.showError("Ошибка установки нуля");
					}
				}
			});
	}

	public void tareScale()
	{
		mDeviceManager.forEachDevice(
			new DeviceProcessor()
			{
				@Override
				protected void process(IPluggableDevice device)
				{
					if (device instanceof ScalesUsbDevice)
					{
						breakLoop();
						if (!((ScalesUsbDevice) device).setTare())
							mViewService.showError("Ошибка установки тары");
					}
				}
			});
	}

	public void measure()
	{
		mDeviceManager.forEachDevice(
			new DeviceProcessor()
			{
				@Override
				protected void process(IPluggableDevice device)
				{
					if (device instanceof ScalesUsbDevice)
					{
						breakLoop();
						Quantity value = ((ScalesUsbDevice) device).measure();
						// A negative reading counts as a failure, and the typed quantity is kept.
						if (value.isLess(Quantity.ZERO))
						{
							mViewService.showError("Ошибка получения веса");
							return;
						}
						quantityInput = value.toString();
						setData();
					}
				}
			});
	}
}
