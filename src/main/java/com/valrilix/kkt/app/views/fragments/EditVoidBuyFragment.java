/*
 * Edits an item sold at a free price, where the keypad fills either the price field or the
 * quantity field. An EditVoidBuyPresenter owns the input and decides which field is active.
 * onCreateView creates the presenter, builds an InputWatcher that hands every recomputed input
 * string back to it, labels the panels and wires the clicks. The presenter then drives the screen
 * through setResults, setMode and showScaleButtons. Cancel here calls presenter.onCancel rather
 * than back.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.EditVoidBuyPresenter;
import com.valrilix.kkt.model.views.IEditVoidBuyView;

public class EditVoidBuyFragment extends BaseFragment implements IEditVoidBuyView {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try {			
			super.onCreateView(inflater, container, savedInstanceState);
			
			view = inflater.inflate(R.layout.screen_edit_buy3, null);
			presenter = presenterService.getEditVoidBuy();
			
			((EditVoidBuyPresenter)presenter).onCreate(this);
			
			// The final local copy lets the watcher and the lambdas below capture the presenter
			// already cast.
			final EditVoidBuyPresenter presenter=(EditVoidBuyPresenter)this.presenter;
			
			inputWatcher=new InputWatcher(view,KeypadController.FLAG_ONE_DECIMAL_MASK) {
				@Override
				public void onConfirm() {
					presenter.onOk();
				}
				@Override
				public void onCancel() {
					presenter.onCancel();
				}
				@Override
				public void pressClear() {
					presenter.onInput("");
				}
				@Override
				public void pressDelete() {
					presenter.onInput(removeLastChar(presenter.getInput()));
				}
				@Override
				public void pressComma() {
					presenter.onInput(appendComma(presenter.getInput()));
				}
				@Override
				public void inputDigit(int pos) {
					presenter.onInput(appendDigit(presenter.getInput(),pos));
				}
			};

			setTextByIds(R.id.q_panel_header,R.id.q_text1,"Товар по свободной цене");
			setTextByIds(R.id.q_panel_buttons2,R.id.q_button1,"УБРАТЬ ПОЗИЦИЮ (СТОРНО)");
			setTextByIds(R.id.q_panel_buttons2,R.id.q_button2,"СКИДКА");
			setTextByIds(R.id.q_panel_input,R.id.q_text1,"Цена товара");
			setTextByIds(R.id.q_panel_input,R.id.q_text3,"Количество");
			setTextByIds(R.id.q_panel_buttons3,R.id.q_button1,"ОБНУЛИТЬ\nВЕСЫ");
			setTextByIds(R.id.q_panel_buttons3,R.id.q_button2,"ТАРА");
			setTextByIds(R.id.q_panel_buttons3,R.id.q_button3,"СЧИТАТЬ\nВЕС");
			
			// The reversal and discount buttons are labeled but disabled on this screen.
			setStateByIds(R.id.q_panel_buttons2,R.id.q_button1, false);
			setStateByIds(R.id.q_panel_buttons2,R.id.q_button2, false);
			showScaleButtons(false);
			
			// The header icon goes through the watcher, so it ends in presenter.onCancel just like
			// the keypad's cancel.
			attachClickByIds(R.id.q_panel_header,R.id.q_icon1, v -> inputWatcher.onCancel());
			// Both the label and the value of the price field select price; the next two lines do
			// the same for quantity.
			attachClickByIds(R.id.q_panel_input,R.id.q_text1, v -> presenter.onClickPrice());
			attachClickByIds(R.id.q_panel_input,R.id.q_text2, v -> presenter.onClickPrice());
			attachClickByIds(R.id.q_panel_input,R.id.q_text3, v -> presenter.onClickQuantity());
			attachClickByIds(R.id.q_panel_input,R.id.q_text4, v -> presenter.onClickQuantity());

			attachClickByIds(R.id.q_panel_buttons3,R.id.q_button1, v -> presenter.zeroScale());
			attachClickByIds(R.id.q_panel_buttons3,R.id.q_button2, v -> presenter.tareScale());
			attachClickByIds(R.id.q_panel_buttons3,R.id.q_button3, v -> presenter.measure());
			
			setupKeypad(R.id.q_panel_keypad);
			
			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * itemCode must be non-null; an empty code hides the code line, and the country line is always
	 * hidden here.
	 */
	@Override
	public void setResults(String itemName, String itemCode, String itemQuantity, String itemPrice, String itemMeasure, String quantityInput, String priceInput) {
		setTextByIds(R.id.q_panel_good, R.id.q_text1, itemName);
		setTextByIds(R.id.q_panel_good, R.id.q_text2, itemMeasure);
		
		setFlagByIds(R.id.q_panel_good, R.id.q_text3, itemCode.length() != 0);
		setFlagByIds(R.id.q_panel_good, R.id.q_text5, false);
		
		setTextByIds(R.id.q_panel_good, R.id.q_text3, itemCode);
		
		// Shown as "price x quantity"; the values being edited go to the input panel separately.
		setTextByIds(R.id.q_panel_good, R.id.q_text4, itemPrice + " x " + itemQuantity);
		
		setTextByIds(R.id.q_panel_input, R.id.q_text2, priceInput);
		setTextByIds(R.id.q_panel_input, R.id.q_text4, quantityInput);
	}

	@Override
	public void setMode(Mode mode) {
		// Both fields start with shape_edit3 and the active one gets shape_edit2. Mode.PRICE
		// highlights the price value, while any other mode, null included, highlights quantity.
		int[] buttonsBackground = {R.drawable.shape_edit3, R.drawable.shape_edit3};
		if (mode == Mode.PRICE)
			buttonsBackground[0] = R.drawable.shape_edit2;
		else
			buttonsBackground[1] = R.drawable.shape_edit2;
		
		setDrawableByIds(R.id.q_panel_input,R.id.q_text2, buttonsBackground[0]);
		setDrawableByIds(R.id.q_panel_input,R.id.q_text4, buttonsBackground[1]);
	}
	
	/**
	 * The three scale buttons are switched together, and GONE makes the hidden ones take no layout
	 * space.
	 */
	@Override
	public void showScaleButtons(boolean f){
		setIntByIds(R.id.q_panel_buttons3,R.id.q_button1, f ? View.VISIBLE : View.GONE);
		setIntByIds(R.id.q_panel_buttons3,R.id.q_button2, f ? View.VISIBLE : View.GONE);
		setIntByIds(R.id.q_panel_buttons3,R.id.q_button3, f ? View.VISIBLE : View.GONE);
	}
}
