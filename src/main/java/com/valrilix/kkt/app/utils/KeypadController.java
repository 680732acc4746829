/*
 * Turns on-screen keypad clicks and device key events into edits of a numeric text field and into
 * confirm, cancel or scroll callbacks. Both paths end in dispatchKey, which parses a numeric key
 * code and acts only when that key's bit is set in flags. Digit, comma, delete and clear rebuild
 * the display from getText, while confirm and cancel go to the subclass. Member injection in the
 * constructor has to run first because viewService beeps on rejected input.
 */
package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.domainobjects.InputFormat;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IScrollable;

import java.util.HashMap;
import java.util.Map;

public abstract class KeypadController implements View.OnClickListener {
    /**
     * Low bits enable individual keys, bits from 0x10000 limit decimal places in appendDigit and
     * appendComma, and FLAG_DISABLED keeps the enabled state off.
     */
    public static final int FLAG_ENTER = 0x00000001;
    public static final int FLAG_CANCEL = 0x00000002;
    public static final int FLAG_COMMA = 0x00000004;
    public static final int FLAG_DELETE = 0x00000008;
    public static final int FLAG_CLEAR = 0x00000010;
    public static final int FLAG_SCROLL = 0x00000020;
    public static final int FLAG_DIGITS = 0x00000040;
    public static final int FLAG_RESERVED_128 = 0x00000080;
    public static final int FLAG_INTEGER_ONLY = 0x00010000;
    public static final int FLAG_ONE_DECIMAL = 0x00020000;
    public static final int FLAG_TWO_DECIMALS = 0x00040000;
    public static final int FLAG_ONE_DECIMAL_STRICT = 0x00080000;
    public static final int FLAG_DISABLED = 0x10000000;
    
    public static final int FLAG_ENTER_OR_CANCEL = FLAG_ENTER | FLAG_CANCEL;
    public static final int FLAG_EDIT_KEYS = FLAG_ENTER | FLAG_CANCEL | FLAG_DELETE | FLAG_CLEAR;
    public static final int FLAG_INTEGER_INPUT_MASK =
            FLAG_INTEGER_ONLY|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_ENTER|FLAG_CANCEL;
    public static final int FLAG_TWO_DECIMAL_INPUT_MASK =
            FLAG_TWO_DECIMALS|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_COMMA|FLAG_ENTER|FLAG_CANCEL;
    public static final int FLAG_TWO_DECIMAL_KEYS_MASK =
            FLAG_TWO_DECIMALS|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_ENTER|FLAG_CANCEL;
    public static final int FLAG_ONE_DECIMAL_STRICT_MASK =
            FLAG_ONE_DECIMAL_STRICT|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_COMMA|FLAG_ENTER|FLAG_CANCEL;
    public static final int FLAG_ONE_DECIMAL_MASK =
            FLAG_ONE_DECIMAL|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_COMMA|FLAG_ENTER|FLAG_CANCEL;
    /**
     * Has no decimal-limit bit, so digits are never capped and commas are never refused.
     */
    public static final int FLAG_DIGIT_MASK =
            FLAG_RESERVED_128|FLAG_DIGITS|FLAG_CLEAR|FLAG_DELETE|FLAG_COMMA|FLAG_ENTER|FLAG_CANCEL;
    
    /**
     * Values are key codes as zero-padded strings that dispatchKey parses as integers; e.g.
     * "048000" becomes 48000 and then digit 0. Both constructors attach listeners to exactly these
     * ids.
     */
    protected static final Map<Integer, String> buttonCodes = new HashMap<Integer, String>() { {
        put(R.id.q_button0, "048000"); put(R.id.q_button1, "049000"); put(R.id.q_button2, "050000");
        put(R.id.q_button3, "051000"); put(R.id.q_button4, "052000"); put(R.id.q_button5, "053000");
        put(R.id.q_button6, "054000"); put(R.id.q_button7, "055000"); put(R.id.q_button8, "056000");
        put(R.id.q_button9, "057000"); put(R.id.q_button_ok, "013000");
        put(R.id.q_button_dot, "110000"); put(R.id.q_button_del, "008000");
    }};
    
    protected int flags = 0;
    protected TextView displayView = null;
    
    protected IBaseView keypadView = null;
    
    // While set, the displayed text reads as empty, so the next key press starts a new value.
    private boolean enabledState = false;
    
    @javax.inject.Inject
    IViewService viewService;
    
    public KeypadController(IBaseView keypadView, Window window, TextView displayView, int flags) {
        ((ShtrihCashApplication) window.getContext().getApplicationContext())
                .getAppComponent().inject(this);
        
        this.keypadView = keypadView;
        this.flags = flags;
        setDisplay(displayView);
        
        // findViewById returns null for ids missing from this layout, and the resulting exception
        // is swallowed so that layouts with only some of the keys still work.
        for (Integer id : buttonCodes.keySet()) {
            try {
                window.findViewById(id).setOnClickListener(this);
            } catch (Exception e) {
                continue;
            }
        }
    }
    
    public KeypadController(IBaseView keypadView, Context context, View scrollView, TextView displayView, int flags) {
        ((ShtrihCashApplication) context.getApplicationContext())
                .getAppComponent().inject(this);
        
        this.keypadView = keypadView;
        this.flags = flags;
        setDisplay(displayView);
        
        for (Integer id : buttonCodes.keySet()) {
            try {
                scrollView.findViewById(id).setOnClickListener(this);
            } catch (Exception e) {
                continue;
            }
        }
    }
    
    public boolean hasFlag(int flag) { return (flag & flags) != 0; }
    
    /**
     * FLAG_DISABLED overrides the stored state, so a disabled controller always reads as not
     * enabled.
     */
    public boolean isEnabled() {  return hasFlag(FLAG_DISABLED) ? false : enabledState; }
    
    public void setEnabled(boolean enabled) {
        if (hasFlag(FLAG_DISABLED)) {
            enabledState = false;
        } else {
            enabledState = enabled;
        }
    }
    
    public void setDisplayText(String text) {
        try {
            displayView.setText(text);
            // The exact class match means EditText subclasses keep their cursor; a plain EditText
            // gets its cursor moved to the end of the new text.
            if (displayView.getClass() == EditText.class) {
                ((EditText) displayView).setSelection(text.length());
            }
        } catch (Exception e) {
            // Any failure, such as a null display, leaves the screen unchanged without an error.
            return;
        }
    }
    
    public void setDisplay(TextView displayView) {
        this.displayView = displayView;
        // true ^ x is !x, so a fresh display starts enabled unless FLAG_DISABLED is set, and the
        // first key press replaces whatever the display showed.
        setEnabled(true ^ hasFlag(KeypadController.FLAG_DISABLED));
    }
    
    public void setDisplay(TextView displayView, int flags) {
        this.displayView = displayView;
        // Replaces all flags, which changes both the allowed keys and the decimal limit for later
        // input.
        this.flags = flags;
        setEnabled(true ^ hasFlag(KeypadController.FLAG_DISABLED));
    }

    public String getText() {
        try {
            // While enabled, the shown text is discarded: after setDisplay, pressing 7 yields "7"
            // rather than appending to the old value.
            return !isEnabled() ? displayView.getText().toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
    
    public abstract void onConfirm();
    
    public abstract void onCancel();
    
    @Override
    public void onClick(View v) {
        try {
            // An id absent from buttonCodes gives null, and Integer.valueOf(null) then throws
            // NumberFormatException.
            dispatchKey(buttonCodes.get(v.getId()));
        } catch (Exception e) {
            // id was not found
        }
    }

    public String appendComma(String value) {
        // Adds a comma when none is present, or always when no decimal-limit flag is set; e.g.
        // with FLAG_TWO_DECIMALS, "12," beeps and stays "12,".
        if (!value.contains(",")
                || !(hasFlag(FLAG_INTEGER_ONLY) ||
                     hasFlag(FLAG_ONE_DECIMAL) ||
                     hasFlag(FLAG_ONE_DECIMAL_STRICT) ||
                     hasFlag(FLAG_TWO_DECIMALS))) {
            value += ",";
        } else {
            viewService.beep();
        }
        return value;
    }
    
    public String appendDigit(String value, int digit) {
        // 0x30 is '0' in ASCII, so digit 5 gives '5'.
        char new_char = (char) (0x30 + digit);
        int number_of_digits = InputFormat.getNumberOfDigitsAfterDot(value);
        // The count from InputFormat is checked against the limit for each set flag (0 for
        // integer-only, 1 for either one-decimal flag, 2 for two decimals), and reaching the limit
        // beeps and keeps the value.
        if ((hasFlag(FLAG_INTEGER_ONLY) && number_of_digits >= 0) ||
                (hasFlag(FLAG_ONE_DECIMAL) && number_of_digits >= 1) ||
                (hasFlag(FLAG_ONE_DECIMAL_STRICT) && number_of_digits >= 1) ||
                (hasFlag(FLAG_TWO_DECIMALS) && number_of_digits >= 2)) {
            viewService.beep();
        } else {
            value += new_char;
        }
        return value;
    }
    
    public String removeLastChar(String value) {
        // Deleting from an empty value does nothing and does not beep.
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
    
    public void inputDigit(int digit) {
        // Only 0 to 9 map to a character; anything else beeps.
        if (digit < 0 || digit > 9) {
            viewService.beep();
            return;
        }
        setDisplayText(appendDigit(getText(), digit));
        // Cleared after each edit so that the next key appends to the new text instead of starting
        // over.
        setEnabled(false);
    }
    
    public void pressComma() {
        setDisplayText(appendComma(getText()));
        setEnabled(false);
    }
    
    public void pressDelete() {
        setDisplayText(removeLastChar(getText()));
        setEnabled(false);
    }
    
    public void pressClear() {
        setDisplayText("");
        setEnabled(false);
    }
    
    public void onKeyEvent(DeviceEvent.KeyEvent keyEvent) {
        // The event's string form must be a numeric code of the kind stored in buttonCodes; a
        // non-numeric string throws NumberFormatException here, and this method does not catch it.
        dispatchKey(keyEvent.toString());
    }
    
    protected void dispatchKey(String keyCode) {
        int keyCodeValue = Integer.valueOf(keyCode);
        // Codes not listed here fall through and are ignored without a beep.
        switch (keyCodeValue) {
        case 13000: // Confirm
            if (hasFlag(FLAG_ENTER))
                onConfirm();
            break;
        case 27000: // Cancel
            if (hasFlag(FLAG_CANCEL))
                onCancel();
            break;
        case 35000: // Scroll to bottom
            // Scroll keys rely on keypadView being set.
            if (hasFlag(FLAG_SCROLL))
                keypadView.scrollToDirection(IScrollable.Direction.BOTTOM);
            break;
        case 36000: // Scroll to top
            if (hasFlag(FLAG_SCROLL))
                keypadView.scrollToDirection(IScrollable.Direction.TOP);
            break;
        case 38000: // Up
            if (hasFlag(FLAG_SCROLL))
                keypadView.scrollToDirection(IScrollable.Direction.UP);
            break;
        case 40000: // Down
            if (hasFlag(FLAG_SCROLL))
                keypadView.scrollToDirection(IScrollable.Direction.DOWN);
            break;
        case 48000: // '0'
        case 49000: // '1'
        case 50000: // '2'
        case 51000: // '3'
        case 52000: // '4'
        case 53000: // '5'
        case 54000: // '6'
        case 55000: // '7'
        case 56000: // '8'
        case 57000: // '9'
            if (hasFlag(FLAG_DIGITS))
                inputDigit(keyCodeValue / 1000 - 48);
            break;
        case 110000: // '.'
            if (hasFlag(FLAG_COMMA))
                pressComma();
            break;
        case 8000: // '\b' (backspace)
            if (hasFlag(FLAG_DELETE))
                pressDelete();
            break;
        case 123000: // Clear
            if (hasFlag(FLAG_CLEAR))
                pressClear();
            break;
        }
    }
}
