/*
 * Excise mark entry screen: its Mode reflects the state of the entered mark, and it exposes the
 * mark and quantity, with done finishing the input.
 */
package com.valrilix.kkt.model.views;

import com.valrilix.kkt.model.domainobjects.IExcise;
import com.valrilix.kkt.model.domainobjects.Quantity;

public interface IInputExciseMarkView extends IBaseView {
    public static enum Mode {
        MODE_ADD_GOOD,
        MODE_BAD_CODE,
        MODE_REPEAT,
        MODE_NOT_FOUND,
        MODE_REMOVE_GOOD
    }

    void setMode(Mode mode);
    Mode getMode();

    IExcise getExcise();
    Quantity getQuantity();
    void done(boolean fake, String fiscalData);
}
