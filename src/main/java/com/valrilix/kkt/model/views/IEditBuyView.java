/*
 * Editing screen for a cheque line in one of two modes. Results arrive as display text, and an
 * overload adds a category name and code.
 */
package com.valrilix.kkt.model.views;

public interface IEditBuyView extends IBaseView {
	public static final String BUNDLE_MODE = "EditBuyViewMode";
	public static final String BUNDLE_BUYABLE = "EditBuyViewBuyable";

	public enum Mode {
		EDIT_QUANTITY_AND_MENU,		// допустимо менять количество
		EDIT_PRICE_AFTER_QUANTITY; 	// допустимо менять цену

		/**
		 * Maps an ordinal back to a Mode: 1 gives EDIT_PRICE_AFTER_QUANTITY, and any value without
		 * a constant, such as -1 or 5, falls back to EDIT_QUANTITY_AND_MENU instead of failing.
		 */
		public static Mode fromInt(int value) {
			for (Mode m: Mode.values())
				if (m.ordinal() == value)
					return m;
			return EDIT_QUANTITY_AND_MENU;
		}
	}

	Mode getMode();
	void setMode(Mode mode);
	void showScaleButtons(boolean show);
	void enableEditQuantity(Boolean quantityEnabled, Boolean scaleEnabled);
	void setResults(String name, String price, String quantity, String sum, String percent,
			String discountType, String barcode, String taxType);
	void setResults(String name, String price, String quantity, String sum, String percent,
			String discountType, String barcode, String taxType, String catName, String catCode);
}
