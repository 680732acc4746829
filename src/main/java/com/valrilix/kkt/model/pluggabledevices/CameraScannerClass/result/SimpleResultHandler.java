/*
 * Supplies a ResultHandler that offers no buttons. The activity and both result forms go straight
 * to the base class. It reports zero buttons, returns 0 for button text and title, and does
 * nothing on a button press.
 */
package com.valrilix.kkt.model.pluggabledevices.CameraScannerClass.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.Result;

/**
 * A minimal implementation of {@link ResultHandler} without buttons.
 */
public class SimpleResultHandler extends ResultHandler {

    public SimpleResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public int getButtonCount() {
        return 0;
    }

    @Override
    public int getButtonText(int index) {
        return 0;
    }

    /**
     * Left empty because getButtonCount reports zero buttons, so no index is valid here.
     */
    @Override
    public void handleButtonPress(int index) {

    }

    @Override
    public int getDisplayTitle() {
        return 0;
    }
}
