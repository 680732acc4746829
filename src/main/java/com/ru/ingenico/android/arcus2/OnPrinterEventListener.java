package com.ru.ingenico.android.arcus2;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.alnolix.pclservice.Fonts;

/**
 * Interface definition for a callback to handle the printer's events raised by the terminal.
 */
public interface OnPrinterEventListener {

    /**
     * Ordinals 0, 1 and 2 are not the multipliers. Convert from a multiplier with getScaleFactor.
     */
    enum ScaleFactor {

        X1,
        X2,
        X4;

        public static ScaleFactor getScaleFactor(int sizeMultiplier) {

            // Only 2 and 4 map to X2 and X4. Every other value falls back to X1, including 0, 3
            // and negatives.
            switch(sizeMultiplier) {

                case 1:
                default:
                    return X1;

                case 2:
                    return X2;

                case 4:
                    return X4;
            }
        }
    }

    /**
     * Alignment to be applied to the text.
     */
    enum Alignment {

        /**
         * Declaration order fixes the ordinals: CENTER 0, RIGHT 1, LEFT 2.
         */
        CENTER,
        RIGHT,
        LEFT
    }

    /**
     * List of possible receipt types that can be printed by the terminal.
     */
    class ReceiptType {

        /**
         * Holds only int constants and cannot be instantiated.
         */
        private ReceiptType() {
        }

        /**
         * Falls outside the 0 and 1 receipt values.
         */
        public static final int UNKNOWN = -1;
        public static final int MERCHANT = 0;
        public static final int CUSTOMER = 1;
    }


    /**
     * Callback invoked by the terminal when an image has to be printed.
     *
     * @param imageData The image to print.
     * @param align     Alignment (center/left/right) to apply to the image.
     */
    void onPrintImage(Bitmap imageData, Alignment align);

    /**
     * Callback invoked by the terminal to print text on the receipt.
     *
     * @param text is a character string to be printed - use <code>"\n"</code> character to start
     *             on a new line.
     */
    void onPrintText(@NonNull String text);


    /**
     * Callback invoked by the terminal to print raw text on the receipt.
     *
     * @param text is a byte array containing raw string characters to be printed - use <code>"\n"</code> character to start
     *             on a new line.
     */
    void onPrintRawText(@NonNull byte[] text, byte encoding, Fonts font, Alignment align, ScaleFactor widthScale, ScaleFactor heightScale, boolean isReversePrint, boolean isUnderLine);

    /**
     * Callback invoked by the terminal to print text on the receipt.
     *
     * @param text is a string to print - use <code>"\n"</code> character to start
     *             on a new line.
     * @param fonts font to use
     * @param align aligns text center. left and right
     * @param widthScale scales the text by width.
     * @param heightScale scales the text by height.
     * @param isReversePrint print the text with black background / white font. Boolean value.
     * @param isUnderLine print the text underlined. Boolean value.
     */
    void onPrintText(@NonNull String text, Fonts fonts, Alignment align, ScaleFactor widthScale,
                     ScaleFactor heightScale, boolean isReversePrint,
                     boolean isUnderLine);


    /**
     * Callback invoked by the terminal to feed the paper by the given amount of lines.
     *
     * @param nbLines number of discrete paper line feeds to be applied.
     */
    void onFeedPaper(int nbLines);


    /**
     * Callback invoked by the terminal when a signed receipt needs to be printed.
     * This callback will provide the necessary data to draw a clipping area (rectangle) on the
     * signature image to be printed.
     *
     * @param x      x integer coordinate of the upper left corner of the clipping area rectangle.
     * @param y      y integer coordinate of the upper left corner of the clipping area rectangle.
     * @param width  with of the clipping area rectangle.
     * @param height height of the clipping area rectangle.
     * @param fonts  to be applied
     */
    void onSignatureCapture(int x, int y, Fonts fonts, int width, int height);

    /**
     * Callback invoked by the terminal when no signature has been entered before the user signature
     * timeout has expired.
     */
    void onSignatureTimeoutExpired();

    /**
     * Callback invoked by the terminal before printing begins (before any of the print
     * orders).
     *
     * @param paperRollWidth the number of characters per line we can print (at the current font
     *                       size).
     */
    int onStartReceipt(int paperRollWidth);

    /**
     * Callback invoked by the terminal after printing ends (after all the print orders).
     */
    void onEndReceipt();

    /**
     * Callback invoked by the terminal to instruct to cut the paper.
     */
    void onCutPaper();

    /**
     * Callback invoked by the terminal instructing the application layer to add a
     * signature for the payment.
     */
    void onAddSignature();

}
