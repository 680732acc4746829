/*
 * Reuses the parent's layout, header cancel and keypad, but swaps in an EditBuyPricePresenter
 * built from the Buyable passed in the arguments, so only keypad input, confirm and cancel reach
 * the presenter.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.domainobjects.Buyable;
import com.valrilix.kkt.model.presenters.EditBuyPricePresenter;
import com.valrilix.kkt.model.views.IEditBuyView;

public class EditBuyPriceFragment extends EditBuyFragment implements IEditBuyView {
	
	@Override
	protected void setupPresenter() {
		Bundle arguments=getArguments();
		
		Buyable buyable=(Buyable)arguments.getSerializable("EditBuyViewBuyable");
		
		presenter = presenterService.getEditBuyPrice(buyable);
		
		((EditBuyPricePresenter)presenter).onCreate(this);
		
		final EditBuyPricePresenter presenter=(EditBuyPricePresenter)this.presenter;
		
		// Passes false for the q_panel3 flag; none of the parent's button labels or click handlers
		// are set here.
		setFlagById(R.id.q_panel3, false);
		
		// The parent's header click reads inputWatcher lazily, so it also ends in this presenter's
		// back.
		inputWatcher=new InputWatcher(view,KeypadController.FLAG_ONE_DECIMAL_MASK) {
			@Override
			public void onConfirm() {
				presenter.onOk();
			}
			@Override
			public void onCancel() {
				presenter.back();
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
	}
	
	/**
	 * Leaving mode null keeps fillGoodInfo passing false for the button panel flag.
	 */
	@Override
	public void setMode(Mode mode) {
		//NOP
	}
}
