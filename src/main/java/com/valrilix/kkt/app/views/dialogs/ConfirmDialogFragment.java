/*
 * Shows a yes/no confirmation dialog whose text and button labels come from a positional argument
 * list, and sounds a beep as soon as it is constructed. onCreate first installs a
 * DialogInputHandler as keyHandler. It then fills the two text lines and both labels and attaches
 * the button listeners. The positive button reaches keyHandler.onConfirm through
 * NoYesPositiveClickListener at click time, so keyHandler has to be set before any click can
 * arrive.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.os.Bundle;
import android.view.View;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.List;

import io.reactivex.SingleEmitter;

/**
 * Диалог подтверждения действия.
 */
public class ConfirmDialogFragment extends BaseDialog {

    /**
     * Argument positions: 0 is the first text line, 1 the second, 2 the negative button label and
     * 3 the positive button label.
     */
    protected static final int ARG_FIRST_INDEX = 0;
    protected static final int ARG_SECOND_INDEX = 1;
    protected static final int ARG_THIRD_INDEX = 2;
    protected static final int ARG_FOURTH_INDEX = 3;

    protected static final String DEFAULT_YES_LABEL = "ДА";
    protected static final String DEFAULT_NO_LABEL = "НЕТ";

    public ConfirmDialogFragment(IBaseView baseView, List<Object> args, SingleEmitter<String> callback) {
        super(baseView, R.layout.dialog_no_yes, callback, args);

        viewService.beep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHandler = new DialogInputHandler(this);

        String eReportInfo = (String) extras.get(ARG_FIRST_INDEX);
        String message = (String) extras.get(ARG_SECOND_INDEX);
        setViewText(R.id.q_text1, eReportInfo);
        setViewText(R.id.q_text2, message);
        // A line that is null or empty leaves its view disabled; for args [null, "Удалить?", ...]
        // only q_text2 is enabled.
        setViewEnabled(R.id.q_text1, !StrUtils.isNullOrEmpty(eReportInfo));
        setViewEnabled(R.id.q_text2, !StrUtils.isNullOrEmpty(message));

        setViewText(R.id.q_button1, getPositiveLabel());
        setViewText(R.id.q_button2, getNegativeLabel());

        setClickListener(R.id.q_button1, NoYesPositiveClickListener.create(this));
        setClickListener(R.id.q_button2, ConfirmCancelClickListener.create(this));
    }

    /**
     * The no button takes the same path as the cancel key.
     */
    void executeCancelListener(View v) {
        keyHandler.onCancel();
    }

    private String getPositiveLabel() {
        final String value = (String) extras.get(ARG_FOURTH_INDEX);
        // The positive label comes from position 3, after the negative one, and a null or empty
        // entry falls back to DEFAULT_YES_LABEL.
        return StrUtils.isNullOrEmpty(value) ? DEFAULT_YES_LABEL : value;
    }

    private String getNegativeLabel() {
        final String value = (String) extras.get(ARG_THIRD_INDEX);
        return StrUtils.isNullOrEmpty(value) ? DEFAULT_NO_LABEL : value;
    }
}
