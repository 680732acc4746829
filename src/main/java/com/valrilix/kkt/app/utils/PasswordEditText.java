/*
 * A password text field that re-runs an optional validator after every text change and shows a
 * check or red cross icon at its right edge. isValid applies the same validator on demand; with
 * none set, every password counts as valid and the icon is left unchanged.
 */
package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.valrilix.kkt.R;

public class PasswordEditText extends TextInputEditText implements TextWatcher {
    private PasswordValidator validator = null;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
        // Registers itself as its own TextWatcher so afterTextChanged sees every edit.
        addTextChangedListener(this);
    }

    /**
     * Можно добавить валидатор
     */
    public void setValidator(PasswordValidator validator) {
        // Setting a validator does not refresh the icon; it updates on the next text change.
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (validator == null)
            return;
        if (validator.validate(s.toString())) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.q_icon_v, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.q_icon_x_red, 0);
        }
    }

    public boolean isValid() {
        if (validator == null) {
            return true;
        }
        // Checks the current text directly, so it does not depend on the icon state.
        return validator.validate(getText().toString());
    }

    /**
     * Интерфейс валидатора
     */
    public interface PasswordValidator {
        public boolean validate(String password);
    }
}
