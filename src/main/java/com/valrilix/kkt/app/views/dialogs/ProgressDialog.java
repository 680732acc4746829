/*
 * Full-screen progress dialog that shows one message kept in extras at MESSAGE_INDEX. setMessage
 * replaces that message while the dialog is showing.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.Arrays;

public class ProgressDialog extends BaseDialog {

    protected static final int MESSAGE_INDEX = 0;

    public ProgressDialog(IBaseView onScreenClosed, String message) {
        // There is no emitter, so this dialog delivers no result. Arrays.asList gives a fixed-size
        // list that still allows set.
        super(onScreenClosed, R.layout.screen_progress1, null, Arrays.asList((Object) message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fillScreen();
        hideSystemUi();
        setTextViewText(R.id.q_panel2, R.id.q_text1, (String) extras.get(MESSAGE_INDEX));
    }

    public void setMessage(String message) {
        // Updates the stored extra and the on-screen text together.
        extras.set(MESSAGE_INDEX, message);
        setTextViewText(R.id.q_panel2, R.id.q_text1, (String)extras.get(MESSAGE_INDEX));
    }
}
