/*
 * Builds the screen for editing one user role: a name field plus checkboxes grouped into common
 * rights, refunds, discounts and markups, cash reports and other actions. onCreateView inflates
 * the layout and obtains the SettingsPresenter from the application's presenter factory. It then
 * subscribes this view, labels every row and wires each control so that a change goes to a
 * matching onRight…Changed call on the presenter. Values come back in through setName and the
 * setCommon, setRefund, setDiscounts, setReports and setOther setters, which touch only the
 * arguments that are not null. These setters use the widget fields that onCreateView assigns, so
 * they can only run after it has finished.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.views.ISettingsRightView;

public class SettingsRightFragment extends BaseFragment implements ISettingsRightView {
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		try {
			// The fields view, presenter and viewService are not declared here; they come from
			// BaseFragment, and the base call runs before any of them is used.
			super.onCreateView(inflater, container, savedInstanceState);
			// создание основного вью 
			view = inflater.inflate(R.layout.screen_settings_right, null);
			// инициализируем презентер
			presenter = ((ShtrihCashApplication) viewService.getFragmentService().getActivity().getApplication()).getPresenterFactory().getSettingsPresenter();
			// Subscribing happens before any widget field is assigned, so a setter called back at
			// this point would find the fields still null; the screen's values are requested only
			// by afterCreateRight at the end.
			presenter.onCreate(this); // подписываем вью на презентер
			// The cast is held in a final local so that the anonymous listeners and the method
			// reference below can capture it; if the cast fails, the exception is caught at the
			// bottom of the method.
			final SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
			// инициализация хэдера экрана
			setTextByIds(R.id.q_panel_header, R.id.q_text1, "Права пользователя");
			// переход на предыдущий фрагмент 
			attachClickByIds(R.id.q_panel_header, R.id.q_icon1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This reads the inherited presenter field at click time rather than the
					// captured local; both point to the same object unless the field is reassigned
					// later.
					presenter.back();
				}
			});
			// init field
			TextInputLayout inputRightName = (TextInputLayout) findViewByIds(R.id.q_panel_name, R.id.q_input1);
			// The presenter's onRightNameChanged is passed in as the callback for this input, and
			// the 2 is passed through as given; the returned EditText is kept so that setName can
			// fill it.
			roleName = ViewHelper.setupEditText(inputRightName, "Название роли", 2,
				settingsPresenter::onRightNameChanged);

			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_common_scanner, R.id.q_text1, "Регистрация по штрихкоду сканером");
			// Every row panel reuses the inner ids q_text1 and q_checkbox1, so only the panel id
			// picks out the row, and a row's label and checkbox lookups must use the same panel
			// id. The six common rows follow the argument order of setCommon: scanner, search,
			// reversal, create, price, defaults.
			commonScanner = (CheckBox) findViewByIds(R.id.q_panel_common_scanner, R.id.q_checkbox1);
			// Android also calls this listener when setChecked changes the state from code, so
			// values pushed in by the setters are reported back to the presenter. For example, if
			// commonScanner is unchecked, setCommon(true, …) checks it and calls
			// onRightCommonScannerChanged(true). Setting a box to the state it already has fires
			// nothing.
			commonScanner.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonScannerChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_common_search, R.id.q_text1, "Регистрация визуальным подбором");
			commonSearch = (CheckBox) findViewByIds(R.id.q_panel_common_search, R.id.q_checkbox1);
			commonSearch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonSearchChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_common_reversal, R.id.q_text1, "Сторно");
			commonReversal = (CheckBox) findViewByIds(R.id.q_panel_common_reversal, R.id.q_checkbox1);
			commonReversal.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonReversalChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_common_create, R.id.q_text1, "Создание товара");
			commonCreate = (CheckBox) findViewByIds(R.id.q_panel_common_create, R.id.q_checkbox1);
			commonCreate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonCreateChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_common_price, R.id.q_text1, "Ввод цены");
			commonPrice = (CheckBox) findViewByIds(R.id.q_panel_common_price, R.id.q_checkbox1);
			commonPrice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonPriceChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_common_default, R.id.q_text1, "Включить настроки по умолчанию");
			// Nothing in this view links the default row to the other boxes in its group; it is
			// reported on its own, like any other row.
			commonDefault = (CheckBox) findViewByIds(R.id.q_panel_common_default, R.id.q_checkbox1);
			commonDefault.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightCommonDefaultChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_cheque, R.id.q_text1, "Ввод чека для возврата");
			// The refund group has seven rows, in the same order as the arguments of setRefund:
			// cheque, number, scanner, search, create, other, defaults.
			refundCheque = (CheckBox) findViewByIds(R.id.q_panel_refund_cheque, R.id.q_checkbox1);
			refundCheque.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundChequeChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_number, R.id.q_text1, "Возврат по номеру чека");
			refundNumber = (CheckBox) findViewByIds(R.id.q_panel_refund_number, R.id.q_checkbox1);
			refundNumber.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundNumberChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_refund_scanner, R.id.q_text1, "Возврат по штрихкоду сканером");
			refundScanner = (CheckBox) findViewByIds(R.id.q_panel_refund_scanner, R.id.q_checkbox1);
			refundScanner.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundScannerChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_search, R.id.q_text1, "Возврат визуальным подбором");
			refundSearch = (CheckBox) findViewByIds(R.id.q_panel_refund_search, R.id.q_checkbox1);
			refundSearch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundSearchChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_create, R.id.q_text1, "Создание товара при отсутствии кода");
			refundCreate = (CheckBox) findViewByIds(R.id.q_panel_refund_create, R.id.q_checkbox1);
			refundCreate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundCreateChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_other, R.id.q_text1, "Возврат не в текущую смену");
			refundOther = (CheckBox) findViewByIds(R.id.q_panel_refund_other, R.id.q_checkbox1);
			refundOther.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundOtherChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_refund_default, R.id.q_text1, "Включить настроки по умолчанию");
			refundDefault = (CheckBox) findViewByIds(R.id.q_panel_refund_default, R.id.q_checkbox1);
			refundDefault.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightRefundDefaultChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_discounts_position_percent, R.id.q_text1, "Процентная скидка на позицию");
			// The discounts group has five rows and, unlike the common, refund and reports groups,
			// no default row; their order matches setDiscounts.
			discountsPositionPercent = (CheckBox) findViewByIds(R.id.q_panel_discounts_position_percent, R.id.q_checkbox1);
			discountsPositionPercent.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightDiscountsPositionPercentChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_discounts_position_sum, R.id.q_text1, "Суммовая надбавка на позицию");
			discountsPositionSum = (CheckBox) findViewByIds(R.id.q_panel_discounts_position_sum, R.id.q_checkbox1);
			discountsPositionSum.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightDiscountsPositionSumChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_discounts_cheque_sum, R.id.q_text1, "Суммовая скидка на чек");
			discountsChequeSum = (CheckBox) findViewByIds(R.id.q_panel_discounts_cheque_sum, R.id.q_checkbox1);
			discountsChequeSum.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightDiscountsChequeSumChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_discounts_cheque_add, R.id.q_text1, "Суммовая надбавка на чек");
			discountsChequeAdd = (CheckBox) findViewByIds(R.id.q_panel_discounts_cheque_add, R.id.q_checkbox1);
			discountsChequeAdd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightDiscountsChequeAddChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_discounts_cancel, R.id.q_text1, "Отмена скидки");
			discountsCancel = (CheckBox) findViewByIds(R.id.q_panel_discounts_cancel, R.id.q_checkbox1);
			discountsCancel.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightDiscountsCancelChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_reports_x, R.id.q_text1, "Снятие отчёта без гашения");
			// The reports group has three rows, x, z and default, matching the arguments of
			// setReports.
			reportsX = (CheckBox) findViewByIds(R.id.q_panel_reports_x, R.id.q_checkbox1);
			reportsX.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightReportsXChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_reports_z, R.id.q_text1, "Снятие отчёта с гашением");
			reportsZ = (CheckBox) findViewByIds(R.id.q_panel_reports_z, R.id.q_checkbox1);
			reportsZ.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightReportsZChanged(isChecked);
				}
			});
			// иницилизация clickable filed
			setTextByIds(R.id.q_panel_reports_default, R.id.q_text1, "Включить настроки по умолчанию");
			reportsDefault = (CheckBox) findViewByIds(R.id.q_panel_reports_default, R.id.q_checkbox1);
			reportsDefault.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightReportsDefaultChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_other_quantity, R.id.q_text1, "Редактировать количество");
			// The other group has three rows, quantity, price and cancel, matching the arguments
			// of setOther.
			otherQuantity = (CheckBox) findViewByIds(R.id.q_panel_other_quantity, R.id.q_checkbox1);
			otherQuantity.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightOtherQuantityChanged(isChecked);
				}
			});
			// init field
			setTextByIds(R.id.q_panel_other_price, R.id.q_text1, "Редактировать цену");
			otherPrice = (CheckBox) findViewByIds(R.id.q_panel_other_price, R.id.q_checkbox1);
			otherPrice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightOtherPriceChanged(isChecked);
					
				}
			});
			// init field
			setTextByIds(R.id.q_panel_other_cancel, R.id.q_text1, "Отмена чека");
			otherCancel = (CheckBox) findViewByIds(R.id.q_panel_other_cancel, R.id.q_checkbox1);
			otherCancel.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					settingsPresenter.onRightOtherCancelChanged(isChecked);
				}
			});

			// иницилизация таб
			setTextByIds(R.id.q_panel_common, R.id.q_text1, "Общие права");
			// The group titles only get label text; no listener is attached to the group panels
			// here.
			setTextByIds(R.id.q_panel_refund, R.id.q_text1, "Возврат");
			setTextByIds(R.id.q_panel_discounts, R.id.q_text1, "Скидки и надбавки");
			setTextByIds(R.id.q_panel_reports, R.id.q_text1, "Кассовые отчеты");
			setTextByIds(R.id.q_panel_other, R.id.q_text1, "Прочие");

			// This is called last, after every widget field is assigned and every listener is
			// attached, so any setter call made during it finds the widgets in place and its
			// changes reach the presenter through the listeners.
			settingsPresenter.afterCreateRight();
			
		} catch(Exception e) {
			// Any failure during setup, such as a failed cast or a lookup that yields null, is
			// printed and the fragment gets no view. Fields assigned before the failure keep their
			// values, and the rest stay null.
			e.printStackTrace();
			return null;
		}
		return view;
	}

	@Override
	public void setName(String name) {
		// A null name means there is nothing to show, and the current text is left as it is.
		if(name != null) {
			roleName.setText(name);
		}
	}
	/**
	 * Each argument drives one common checkbox in screen order, and a null leaves that box
	 * untouched. For example, setCommon(null, true, null, null, null, null) changes only
	 * commonSearch and, if its state changes, calls onRightCommonSearchChanged(true).
	 */
	@Override
	public void setCommon(Boolean scanner, Boolean search, Boolean reversal, Boolean create,
	Boolean price, Boolean defaults) {
		if(scanner != null) {
			commonScanner.setChecked(scanner);
		}
		if(search != null) {
			commonSearch.setChecked(search);
		}
		if(reversal != null) {
			commonReversal.setChecked(reversal);
		}
		if(create != null) {
			commonCreate.setChecked(create);
		}
		if(price != null) {
			commonPrice.setChecked(price);
		}
		if(defaults != null) {
			commonDefault.setChecked(defaults);
		}
	}
	/**
	 * The same null-skipping rule applies here for the seven refund boxes; each real change is
	 * echoed to the presenter through that box's listener.
	 */
	@Override
	public void setRefund(Boolean cheque, Boolean number, Boolean scanner, Boolean search,
	Boolean create, Boolean other, Boolean defaults) {
		if(cheque != null) {
			refundCheque.setChecked(cheque);
		}
		if(number != null) {
			refundNumber.setChecked(number);
		}
		if(scanner != null) {
			refundScanner.setChecked(scanner);
		}
		if(search != null) {
			refundSearch.setChecked(search);
		}
		if(create != null) {
			refundCreate.setChecked(create);
		}
		if(other != null) {
			refundOther.setChecked(other);
		}
		if(defaults != null) {
			refundDefault.setChecked(defaults);
		}
	}
	/**
	 * The five discount boxes follow the same pattern, and there is no defaults argument because
	 * this group has no default row.
	 */
	@Override
	public void setDiscounts(Boolean positionPercent, Boolean positionSum, Boolean chequeSum, Boolean chequeAdd, Boolean cancel) {
		if(positionPercent != null) {
			discountsPositionPercent.setChecked(positionPercent);
		}
		if(positionSum != null) {
			discountsPositionSum.setChecked(positionSum);
		}
		if(chequeSum != null) {
			discountsChequeSum.setChecked(chequeSum);
		}
		if(chequeAdd != null) {
			discountsChequeAdd.setChecked(chequeAdd);
		}
		if(cancel != null) {
			discountsCancel.setChecked(cancel);
		}
	}
	/**
	 * The reports boxes are set by the same rule: null means no change, and a changed state is
	 * echoed back to the presenter.
	 */
	@Override
	public void setReports(Boolean x, Boolean z, Boolean defaults) {
		if(x != null) {
			reportsX.setChecked(x);
		}
		if(z != null) {
			reportsZ.setChecked(z);
		}
		if(defaults != null) {
			reportsDefault.setChecked(defaults);
		}
	}
	/**
	 * The other-actions boxes are set by the same rule: null leaves a box unchanged, and a real
	 * change calls the matching onRightOther…Changed.
	 */
	@Override
	public void setOther(Boolean quantity, Boolean price, Boolean cancel) {
		if(quantity != null) {
			otherQuantity.setChecked(quantity);
		}
		if(price != null) {
			otherPrice.setChecked(price);
		}
		if(cancel != null) {
			otherCancel.setChecked(cancel);
		}
	}

	/**
	 * This field is assigned from ViewHelper.setupEditText in onCreateView and written only by
	 * setName.
	 */
	private EditText roleName;
	// Общие права
	private CheckBox commonScanner;
	private CheckBox commonSearch;
	private CheckBox commonReversal;
	private CheckBox commonCreate;
	private CheckBox commonPrice;
	private CheckBox commonDefault;
	// Возврат
	private CheckBox refundCheque;
	private CheckBox refundNumber;
	private CheckBox refundScanner;
	private CheckBox refundSearch;
	private CheckBox refundCreate;
	private CheckBox refundOther;
	private CheckBox refundDefault;
	// Скидки и надбавки
	private CheckBox discountsPositionPercent;
	private CheckBox discountsPositionSum;
	private CheckBox discountsChequeSum;
	private CheckBox discountsChequeAdd;
	private CheckBox discountsCancel;
	// Кассовые отчеты
	private CheckBox reportsX;
	private CheckBox reportsZ;
	private CheckBox reportsDefault;
	// Прочие
	private CheckBox otherQuantity;
	private CheckBox otherPrice;
	private CheckBox otherCancel;
}
