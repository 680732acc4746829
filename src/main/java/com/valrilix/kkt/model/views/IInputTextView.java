/*
 * Declares a view that yields text from update and closes via done.
 */
package com.valrilix.kkt.model.views;

public interface IInputTextView extends IBaseView {
    public String update();

    public void done(boolean doNeedUpdate);
}
