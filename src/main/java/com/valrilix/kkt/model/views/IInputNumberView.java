/*
 * Number entry screen; it only declares which kind of value is typed.
 */
package com.valrilix.kkt.model.views;

public interface IInputNumberView extends IBaseView {
	public static enum InputType {
		CODE, MONEY, FRACTIONAL_QUANTITY, EVEN_QUANTITY, PERCENT
	}
}
