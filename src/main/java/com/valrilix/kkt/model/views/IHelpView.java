/*
 * Help screen contract; it adds nothing beyond IBaseView.
 */
package com.valrilix.kkt.model.views;

public interface IHelpView extends IBaseView {
}
