/*
 * One-button message dialog. The constructor beeps and makes dismissal signal an error on the
 * delegate emitter through DismissCallbackListener. onCreate reads two texts and a button label
 * from extras at fixed positions, shows them and routes the button through the key handler.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;

import io.reactivex.SingleEmitter;

import java.util.List;

public class MessageDialog extends BaseDialog {

    /**
     * extras must hold at least three entries in this order, each a String or null.
     */
    protected static final int TEXT1_INDEX = 0;
    protected static final int TEXT2_INDEX = 1;
    protected static final int BUTTON_INDEX = 2;

    public MessageDialog(IBaseView prevView, List<Object> extras, SingleEmitter<String> delegate) {
        super(prevView, R.layout.dialog_yes, delegate, extras);
        setOnDismissListener(DismissCallbackListener.create(delegate));
        viewService.beep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the button listener is attached, which reads it at click time.
        keyHandler = new DialogInputHandler(this);

        final String text1 = (String) extras.get(TEXT1_INDEX);
        final String text2 = (String) extras.get(TEXT2_INDEX);
        final String button = (String) extras.get(BUTTON_INDEX );
        setViewText(R.id.q_text1, text1);

        setViewText(R.id.q_text2, text2);
        setViewText(R.id.q_button1, button);
        // Each text view is enabled only when its text is non-null and non-empty.
        setViewEnabled(R.id.q_text1, !StrUtils.isNullOrEmpty(text1));
        setViewEnabled(R.id.q_text2, !StrUtils.isNullOrEmpty(text2));

        // The button goes through keyHandler.onConfirm, so the on-screen button and the hardware
        // key take the same path.
        setClickListener(R.id.q_button1, MessageButtonListener.create(this));
    }
}
