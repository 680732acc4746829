/*
 * Shows one receipt position for editing and sends every keypad press and button click to an
 * EditBuyPresenter, which holds the typed input and the editing logic. onCreateView inflates the
 * layout and calls the overridable setupPresenter. setupPresenter labels the buttons, hides the
 * scale row and builds the InputWatcher. The presenter then pushes data back through setResults,
 * setMode, enableEditQuantity and showScaleButtons. The mode field is the only state the fragment
 * keeps, and fillGoodInfo reads it to set the flag on the button panel.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.presenters.EditBuyPresenter;
import com.valrilix.kkt.model.views.IEditBuyView;

public class EditBuyFragment extends BaseFragment implements IEditBuyView {
	
	/**
	 * Stays null until setMode is called; while it is null, fillGoodInfo passes false for the
	 * button panel flag.
	 */
	private Mode mode=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {			
			super.onCreateView(inflater, container, savedInstanceState);
			
			view = inflater.inflate(R.layout.screen_edit_buy2, null);
			
			// Must follow the inflate, because setupPresenter looks up and labels views inside
			// view.
			setupPresenter();
			
			// The lambda reads inputWatcher when clicked, not now, so the header icon cancels
			// through whichever watcher setupPresenter assigned, including a subclass's.
			attachClickByIds(R.id.q_panel_header,R.id.q_icon1, v -> inputWatcher.onCancel());
			
			setupKeypad(R.id.q_panel_keypad);
			
			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	protected void setupPresenter() {		
		presenter = presenterService.getEditBuy();
		
		((EditBuyPresenter)presenter).onCreate(this);
		
		// The final local copy shadows the field so the anonymous watcher and the lambdas can
		// capture it already cast.
		final EditBuyPresenter presenter=(EditBuyPresenter)this.presenter;
		
		// getInt yields 0 when the key is absent, so a missing mode still reaches Mode.fromInt as
		// 0; a null getArguments throws and lands in onCreateView's catch.
		Integer i=getArguments().getInt("EditBuyViewMode");
		presenter.setMode(Mode.fromInt(i));
		
		setTextByIds(R.id.q_panel_buttons3,R.id.q_button1,"УБРАТЬ ПОЗИЦИЮ (СТОРНО)");
		setTextByIds(R.id.q_panel_buttons3,R.id.q_button2,"СКИДКА");
		setTextByIds(R.id.q_panel_buttons3,R.id.q_button3,"ИЗМЕНИТЬ ЦЕНУ");
		
		setTextByIds(R.id.q_panel_buttons4,R.id.q_button1,"ОБНУЛИТЬ\nВЕСЫ");
		setTextByIds(R.id.q_panel_buttons4,R.id.q_button2,"ТАРА");
		setTextByIds(R.id.q_panel_buttons4,R.id.q_button3,"СЧИТАТЬ\nВЕС");
		
		// Scale buttons start hidden; the presenter can reveal them later through
		// showScaleButtons.
		showScaleButtons(false);
		
		// The presenter holds the input text: each key reads it with getInput, derives the new
		// string and hands the whole value back to onInput, so the fragment keeps no copy.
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
		
		
		attachClickByIds(R.id.q_panel_buttons3,R.id.q_button1, v -> presenter.onClickReversal());
		attachClickByIds(R.id.q_panel_buttons3,R.id.q_button2, v -> presenter.onClickDiscount());
		attachClickByIds(R.id.q_panel_buttons3,R.id.q_button3, v -> presenter.onClickPrice());
		
		attachClickByIdsAlt(R.id.q_panel_quantity,R.id.q_icon1, v -> presenter.onClickSubQuantity());
		attachClickByIdsAlt(R.id.q_panel_quantity,R.id.q_icon2, v -> presenter.onClickAddQuantity());
		
		attachClickByIds(R.id.q_panel_buttons4,R.id.q_button1, v -> presenter.zeroScale());
		attachClickByIds(R.id.q_panel_buttons4,R.id.q_button2, v -> presenter.tareScale());
		attachClickByIds(R.id.q_panel_buttons4,R.id.q_button3, v -> presenter.measure());
	}


	/**
	 * A null or empty barcode or article is skipped, and " / " is added only when both exist:
	 * barcode "123" and article "A1" give "ШК: 123 / Артикул: A1", while the article alone gives
	 * "Артикул: A1".
	 */
	private void fillGoodInfo(final String header,final String name,final String ean13,String articl,String country, final String quantinty,final String price,final String priceP,final String priceR,final String discount) {
		final StringBuilder s=new StringBuilder();
		
		setTextByIds(R.id.q_panel_header, R.id.q_text1, header);
		setTextByIds(R.id.q_panel_good, R.id.q_text1, name);
		
		setTextByIds(R.id.q_panel_good, R.id.q_text2, priceP);
		
		if (ean13!=null&&ean13.length()!=0) {
			s.append("ШК: ");
			s.append(ean13);
		}
		
		if (articl!=null&&articl.length()!=0) {
			if (s.length()!=0){s.append(" / ");}
			s.append("Артикул: ");
			s.append(articl);
		}
		setTextByIds(R.id.q_panel_good, R.id.q_text3, s.toString());
		
		// Страна производства
		if(country != null) {
			// A null country clears the line, but an empty string still shows the label prefix.
			setTextByIds(R.id.q_panel_good, R.id.q_text5, "Страна производства: " + country);
		} else {			
		setTextByIds(R.id.q_panel_good, R.id.q_text5, "");}
		
		
		// String concatenation turns a null price or quantity into the text "null".
		setTextByIds(R.id.q_panel_good, R.id.q_text4, price+" x "+quantinty);
	
		// Reads the mode last set through setMode, so results that arrive before any setMode see
		// it as null.
		setFlagById(R.id.q_panel_buttons3, mode==Mode.EDIT_QUANTITY_AND_MENU);
		
		setTextByIds(R.id.q_panel_quantity, R.id.q_text1, priceR);
		setTextByIds(R.id.q_panel_quantity, R.id.q_text2, discount);
	}
	
	@Override
	public void setResults(String header, String name, String ean13, String quantity,
			String price, String priceP, String priceR, String discount) {
		// This overload has no article or country, so the code line shows only the barcode and the
		// country line is cleared.
		fillGoodInfo(header,name,ean13,null,null,quantity,price,priceP,priceR,discount);
	}
	
	@Override
	public void setResults(String header, String name, String ean13, String articl, String country, String quantity,
			String price, String priceP, String priceR, String discount) {
		fillGoodInfo(header,name,ean13,articl,country,quantity,price,priceP,priceR,discount);
	}

	@Override
	public Mode getMode() {
		return mode;
	}
	
	@Override
	public void setMode(Mode mode) {
		this.mode=mode;
	}

	@Override
	public void enableEditQuantity(Boolean dqp, Boolean pqp) {
		setStateByIds(R.id.q_panel_quantity,R.id.q_icon1, dqp);
		setStateByIds(R.id.q_panel_quantity,R.id.q_icon2, pqp);
	}
	@Override
	public void showScaleButtons(boolean f){
		setIntByIds(R.id.q_panel_buttons4,R.id.q_button1, f ? View.VISIBLE : View.GONE);
		setIntByIds(R.id.q_panel_buttons4,R.id.q_button2, f ? View.VISIBLE : View.GONE);
		setIntByIds(R.id.q_panel_buttons4,R.id.q_button3, f ? View.VISIBLE : View.GONE);
	}
}
