/*
 * Text field that paints a suffix string straight after the typed text, on the text baseline and
 * in the field's current text color.
 */
package com.valrilix.kkt.app.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TextInputEditText;
import android.text.TextPaint;
import android.util.AttributeSet;

public class TextInputEditTextWithSuffix extends TextInputEditText {

    private TextPaint suffixPaint = new TextPaint();
    /**
     * Starts empty, so nothing extra is drawn until setSuffix is called.
     */
    private String suffix = "";

    public TextInputEditTextWithSuffix(Context context) {
        super(context);
        initPaint();
    }

    public TextInputEditTextWithSuffix(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextInputEditTextWithSuffix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // The text size is copied once at construction, so later setTextSize calls leave the
        // suffix at the old size.
        suffixPaint.setTextSize(getTextSize());
        suffixPaint.setAntiAlias(true);
        suffixPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Takes effect the next time the field is drawn.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String currentText = getText().toString();
        // The suffix is hidden only while the field is unfocused and empty. Its x position is the
        // measured text width plus the left padding; for example, text measuring 40px with 12px
        // padding puts the suffix at x = 52.
        if (isFocused() || currentText.length() > 0) {
            int left = (int)suffixPaint.measureText(currentText) + getPaddingLeft();
            suffixPaint.setColor(getCurrentTextColor());
            canvas.drawText(suffix, left, getBaseline(), suffixPaint);
        }
    }

}
