/*
 * Screen for limits on discounts and surcharges, shown as eight inputs that cover per-item and
 * per-receipt limits, each as a percent and an amount for both discount and surcharge. An input's
 * position in the parallel arrays encodes its level, kind and sign. The three helpers decode that
 * position when an edit goes to the presenter, and getInputIndex encodes it again when the
 * presenter sends a value back through setData.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.customviews.TextInputEditTextWithSuffix;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsDiscountsView;

/**
 * Экран для настройки скидок/наценок
 */
public class SettingsDiscountsFragment extends BaseFragment implements ISettingsDiscountsView{


	/**
	 * The order carries meaning: bit 0 of the index is the kind, bit 1 is the sign and bit 2 is
	 * the level. fieldTitles must keep the same order.
	 */
	private static final int[] fieldIds = new int[]{
		R.id.q_panel_position_percent,
		R.id.q_panel_position_sum,
		R.id.q_panel_position_percent_add,
		R.id.q_panel_position_sum_add,
		R.id.q_panel_cheque_percent,
		R.id.q_panel_cheque_sum,
		R.id.q_panel_cheque_percent_add,
		R.id.q_panel_cheque_sum_add
	};

	private static final String[] fieldTitles = new String[]{
		"Максимальная скидка, %",
		"Максимальная скидка, рубли",
		"Максимальная надбавка, %",
		"Максимальная надбавка, рубли",
		"Максимальная скидка, %",
		"Максимальная скидка, рубли",
		"Максимальная надбавка, %",
		"Максимальная надбавка, рубли"
	};

	private static final int fieldCount = fieldIds.length;

	/**
	 * Holds one slot per field id. The slots are filled in onCreateView and looked up through
	 * getInputIndex in setData.
	 */
	private TextInputEditTextWithSuffix[] discountInputs = new TextInputEditTextWithSuffix[fieldCount];




	/**
	 * Создание фрагмента
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		try{
			super.onCreateView(inflater,container,savedInstanceState);
			view = inflater.inflate(R.layout.screen_settings_discounts, null);

			ShtrihCashApplication applicationContext = (ShtrihCashApplication)
				viewService.getFragmentService().getActivity().getApplication();
			presenter = applicationContext.getAppComponent().getSettingsPresenter();
			presenter.onCreate(this);


			final SettingsPresenter presenter = (SettingsPresenter)this.presenter;
			setTextByIds(R.id.q_panel_header, R.id.q_text1, "Скидки и надбавки");
			attachClickByIds(R.id.q_panel_header, R.id.q_icon1,
				clickedView -> this.presenter.back());

			for(int i=0;i<fieldCount;i++){
				// Each lambda keeps its own copy of the position. For example, position 6 reports
				// a receipt-level percent surcharge.
				final int index = i;
				TextInputLayout panelInput = (TextInputLayout)
						findViewByIds(fieldIds[i], R.id.q_input1);
				discountInputs[i] = (TextInputEditTextWithSuffix)ViewHelper.setupEditText(
					panelInput, fieldTitles[i], 2,
					false, value -> presenter.onDiscountsChanged(value, isChequeLevel(index), getKind(index), getSign(index)));
				// Even positions are percent fields and odd positions are amounts, which matches
				// getKind.
				if(i%2==0){
					discountInputs[i].setSuffix("%");
				}else{
					discountInputs[i].setSuffix(" рублей");
				}
			}

			setTextByIds(R.id.q_panel_position, R.id.q_text1, "На позицию");
			setTextByIds(R.id.q_panel_cheque, R.id.q_text1, "На чек");


			// Called once all inputs exist, so any values sent back through setData have an input
			// to land in.
			presenter.afterCreateDiscounts();
		}catch(Exception e){
			e.printStackTrace();
			// If anything fails during setup, the trace is printed and the fragment gets no view.
			return null;
		};

		return view;

	}




	final boolean isChequeLevel(int inputIndex){
		// Positions 4 to 7 are receipt level, and 0 to 3 are per item.
		return inputIndex >= fieldCount/2;
	}

	final IDiscount.Kind getKind(int inputIndex){
		if(inputIndex%2==1){
			return IDiscount.Kind.AMOUNT;
		}else{
			return IDiscount.Kind.PERCENT;
		}
	}

	final IDiscount.Sign getSign(int inputIndex){
		// Positions 2, 3, 6 and 7 are surcharges.
		if(inputIndex%4>=2){
			return IDiscount.Sign.INCREASE;
		}else{
			return IDiscount.Sign.DISCOUNT;
		}
	}

	private int getInputIndex(boolean chequeLevel, IDiscount.Kind kind, IDiscount.Sign sign){
		// This reverses the helpers above only when PERCENT and DISCOUNT have ordinal 0 and AMOUNT
		// and INCREASE have ordinal 1. In that case a receipt-level AMOUNT with INCREASE gives 1 +
		// 2 + 4 = 7.
		int index = kind.ordinal() + sign.ordinal()*2;
		if(chequeLevel) index += 4;
		return index;
	}




	@Override
	public void setData(String value, Boolean active, boolean chequeLevel, IDiscount.Kind kind, IDiscount.Sign sign){
		// A null value leaves the input unchanged. An index outside 0 to 7 ends up in the catch
		// and is only printed.
		try{
			int index = getInputIndex(chequeLevel, kind, sign);
			if(value!=null){
				discountInputs[index].setText(value);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}




}
