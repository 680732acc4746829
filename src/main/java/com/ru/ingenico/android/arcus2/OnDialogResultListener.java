package com.ru.ingenico.android.arcus2;

import android.support.annotation.Nullable;

/**
 * Interface definition for a callback to be invoked when dialog shown by terminal finished.
 **/
public interface OnDialogResultListener {

    /**
     * Menu dialog finished callback.
     *
     * @param selectedIndex is the index of selected menu item - 0 based.
     **/
    void onMenuDialogResult(int selectedIndex);

    /**
     * Question dialog finished callback.
     *
     * @param confirmed true if question answered positive.
     **/
    void onQuestionDialogResult(boolean confirmed);

    /**
     * Warning dismiss callback.
     **/
    void onWarningDismiss();

    /**
     * Data input dialog finished callback.
     *
     * @param confirmed true if input confirmed.
     * @param inputData is the input string value, may be null.
     **/
    void onDataInputDialogResult(boolean confirmed, @Nullable String inputData);
}
