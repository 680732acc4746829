/*
 * Groups one visual search row: up to two buttons and optional good, group and comment entries,
 * which start null.
 */
package com.valrilix.kkt.model.views.info;

public class VisualSearchRow {
    public VisualSearchButtonInfo[] buttons = new VisualSearchButtonInfo[2];
    public VisualSearchGoodInfo good = null;
    public VisualSearchGoodInfo group = null;
    public VisualSearchGoodInfo comment = null;

    public VisualSearchRow() {
        this.buttons[0] = null;
        this.buttons[1] = null;
    }
}
