/*
 * Screen editing a line in PRICE or QUANTITY mode, with optional scale buttons and results given
 * as text.
 */
package com.valrilix.kkt.model.views;

public interface IEditVoidBuyView extends IBaseView {
	public static enum Mode {
		PRICE,
		QUANTITY
	}

	void setMode(Mode mode);
	void showScaleButtons(boolean show);
	void setResults(String name, String autoPrice, String price, String quantity, String sum,
						 String percent, String percentType);
}
