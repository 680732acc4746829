/*
 * Marker contract for the limits settings screen that adds nothing to IBaseView.
 */
package com.valrilix.kkt.model.views;

public interface ISettingsLimitsView extends IBaseView {
}
