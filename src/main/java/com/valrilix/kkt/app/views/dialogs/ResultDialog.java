/*
 * Result dialog that beeps on creation, fills three text panels and two buttons from a list of
 * strings, and reports the outcome through the callback: the first button confirms and the second
 * cancels.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class ResultDialog extends BaseDialog {
    private List<String> messages;
    /**
     * The BaseDialog constructor has already injected viewService, so the beep works here. strings
     * must hold at least eight entries, or onCreate throws IndexOutOfBoundsException.
     */
    public ResultDialog(IBaseView owner, List<String> strings, io.reactivex.SingleEmitter<String> callback) {
        super(owner, R.layout.dialog_result, callback, new ArrayList<Object>());
        viewService.beep();
        messages = strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the buttons get their listeners, since those listeners call it on click.
        keyHandler = new DialogInputHandler(this);
        // Entries 0 to 5 fill the two text lines of panels 1 to 3; entries 6 and 7 label the two
        // buttons in panel 4.
        setNestedText(R.id.q_panel1, R.id.q_text1, messages.get(0));
        setNestedText(R.id.q_panel1, R.id.q_text2, messages.get(1));
        setNestedText(R.id.q_panel2, R.id.q_text1, messages.get(2));
        setNestedText(R.id.q_panel2, R.id.q_text2, messages.get(3));
        setNestedText(R.id.q_panel3, R.id.q_text1, messages.get(4));
        setNestedText(R.id.q_panel3, R.id.q_text2, messages.get(5));
        setNestedText(R.id.q_panel4, R.id.q_button1, messages.get(6));
        setNestedText(R.id.q_panel4, R.id.q_button2, messages.get(7));
        setNestedClickListener(R.id.q_panel4, R.id.q_button1, ResultFirstButtonListener.create(this));
        setNestedClickListener(R.id.q_panel4, R.id.q_button2, ResultSecondButtonListener.create(this));
    }
}
