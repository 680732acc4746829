package com.ru.ingenico.android.arcus2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Interface definition for a callback to be invoked when terminal dialog requested.
 **/
public interface OnDialogRequestListener {

    /**
     * Terminal show menu dialog.
     *
     * @param menuTitle     is a title of the menu.
     * @param menuItems     is a menu items names.
     * @param dialogTimeout is the time during which the terminal will display the menu.
     * @return true if menu show was successful, false on failure.
     **/
    boolean onShowMenu(@NonNull OnDialogResultListener onMenuDialogResultListener, @NonNull String menuTitle
            , @NonNull List<String> menuItems, long dialogTimeout);

    /**
     * Terminal show question dialog.
     *
     * @param question      question to show.
     * @param dialogTimeout is the time during which the terminal will display the question.
     * @return true if dialog show was successful, false on failure.
     **/
    boolean onShowQuestion(@NonNull OnDialogResultListener onQuestionDialogResultListener
            , @NonNull String question, long dialogTimeout);

    /**
     * Terminal show warning dialog.
     *
     * @param warning text of warning to show.
     * @param dialogTimeout is the time during which the terminal will display the warning.
     * @return true if warning dialog show was successful, false on failure.
     **/
    boolean onShowWarning(@NonNull OnDialogResultListener onWarningDialogResultListener
            , @NonNull String warning, long dialogTimeout);


    /**
     * Terminal show data input dialog.
     *
     * @param title is a title of dialog.
     * @param message is a content of dialog.
     * @param inputMode is a data input mask.
     * @param maxDataLength is max length of data to input.
     * @param dialogTimeout is the time during which the terminal will display the dialog.
     * @return true if data input dialog show was successful, false on failure.
     *
     * @see InputMode
     */
    boolean onShowDataInput(@NonNull OnDialogResultListener onDataInputDialogResultListener
            , @NonNull String title, @NonNull String message, @NonNull InputMode inputMode
            , int maxDataLength, long dialogTimeout);


    /**
     * Dialog timout expired callback.
     **/
    void onDialogTimeout();


    /**
     * getInputMask maps an index to the constant with that ordinal, so reordering or inserting
     * constants changes which mask an index selects.
     */
    enum InputMode {
        /**
         * Every pattern ends in *, so the empty string matches each mode.
         */
        INPUT_MODE_0("\\d*"),
        INPUT_MODE_1("[\\d,]*"),
        INPUT_MODE_2("[\\d\\.,A-Z]*"),
        INPUT_MODE_3("[\\dA-F]*"),
        INPUT_MODE_4(".*"),
        INPUT_MODE_5("[\\d\\.]*"),
        INPUT_MODE_6("[\\d/\\-\u0400-\u04FF]*"),
        INPUT_MODE_7("[\\d\\.,A-Za-z]*"),
        INPUT_MODE_8("[\\d\\.,a-z]*"),
        INPUT_MODE_9("[\\dA-Z]*");


        private final String supportedSymbolsRegExp;

        InputMode(@NonNull String supportedSymbolsRegExp) {

            this.supportedSymbolsRegExp = supportedSymbolsRegExp;
        }

        /**
         * Returns the regular expression text, not a list of symbols.
         */
        @NonNull
        public String getSupportedSymbols() {

            return this.supportedSymbolsRegExp;
        }

        @Nullable
        public static InputMode getInputMask(int inputModeIndex) {

            // An index outside 0..9 returns null rather than throwing.
            if (0 <= inputModeIndex && inputModeIndex < InputMode.values().length) {

                return InputMode.values()[inputModeIndex];

            }

            return null;
        }
    }
}
