/*
 * Marker contract for the good selection screen that adds nothing to IBaseView.
 */
package com.valrilix.kkt.model.views;

public interface ISelectGoodView extends IBaseView {
}
