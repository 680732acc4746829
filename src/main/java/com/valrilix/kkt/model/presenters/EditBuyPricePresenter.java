/*
 * Takes a new price for an item before it is added to the cheque, keeping the typed price as text.
 * Each accepted keystroke redraws the view. On OK the text's format is checked, then the item gets
 * the price, is added through the assistant, and the registration screen is shown. Back runs the
 * same path as OK.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.domainobjects.InputFormat;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.views.IEditBuyView;

public class EditBuyPricePresenter extends BasePresenter
{
	protected boolean		clearInput	= true;
	protected String		input				= "";
	protected Buyable	buyable			= null;

	public EditBuyPricePresenter(Buyable buyable)
	{
		this.buyable = buyable;
	}

	public void onCreate(IEditBuyView theView)
	{
		super.onCreate(theView);
		// The typed text starts as the item's current price.
		input = buyable.getPrice().toString();
	}

	protected void setData()
	{
		try
		{
			((IEditBuyView) view).setResults("Товар #" + buyable.getBarcode(),
																			 buyable.getName(),
																			 "",
																			 Quantity.ONE.toString(),
																			 buyable.getPrice().toString(),
																			 buyable.getPrice().toString(),
																			 "Новая цена",
																			 input);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateView()
	{
		setData();
	}

	@Override
	public void onOk()
	{
		// Invalid text keeps the screen open with an error, and because back calls onOk, back is
		// blocked the same way.
		if (InputFormat.isStringCorrectForFormat(input))
		{
			buyable.setPrice(new Money(input));
			executeAddBuyWithAssistant(buyable);

			clearInput = true;
			getViewService().showRegistration();
		}
		else
		{
			getViewService().showError("Введена неверная цена");
		}
	}

	@Override
	public void back()
	{
		onOk();
	}

	public void onInput(String input)
	{
		// Text that is too long is dropped, and the previous input and the clearInput flag stay as
		// they were.
		if (Money.isTooLong(input))
		{
			getViewService().showError("Введено слишком большое значение.");
			return;
		}
		else
		{
			this.input = input;
		}

		clearInput = false;

		setData();
	}

	public String getInput()
	{
		if (clearInput)
			return "";

		return input;
	}
}
