/*
 * Draws a fixed row of dotCount square child views and recolors them to track PIN entry progress.
 * Attributes are read once into three drawables, the dot size and spacing, the dot count and a
 * shake animation; addDots then creates every dot in the empty state. setFilledCount moves the
 * boundary between filled and empty dots and remembers the count. showError paints every dot with
 * the error drawable and plays the animation. The next setFilledCount call first restores the
 * remembered count, then applies the new one.
 */
package com.valrilix.kkt.app.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.valrilix.kkt.R;

/**
 * PinIndicator.
 * Row of dots showing how many digits have been entered.
 * On error all dots switch to the error drawable and the view plays the shake animation.
 */
public class PinIndicator extends LinearLayout {

    /**
     * The dp defaults are converted with density in readAttributes; the default dot count is used
     * as is.
     */
    private static final int DEFAULT_DOT_SPACING_DP = 2;
    private static final int DEFAULT_DOT_SIZE_DP = 8;
    private static final int DEFAULT_DOT_COUNT = 4;

    private Drawable emptyDrawable;
    private Drawable fillDrawable;
    private Drawable errorDrawable;
    private int dotSize;
    private int dotSpacing;
    /**
     * Fixed after construction, because children are only added in addDots.
     */
    private int dotCount;
    private int filledCount = 0; // without error condition
    /**
     * Set by showError and cleared by the next setFilledCount call.
     */
    private boolean inErrorState = false;
    private Animation shakeAnimation;

    public PinIndicator(Context context) {
        super(context);
        init(context);
    }

    public PinIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context) {
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        addDots(context);
        this.setOrientation(HORIZONTAL);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinIndicator);
        dotSize = a.getDimensionPixelSize(R.styleable.PinIndicator_pinDotSize,
                Math.round(getResources().getDisplayMetrics().density * DEFAULT_DOT_SIZE_DP));
        dotSpacing = a.getDimensionPixelSize(R.styleable.PinIndicator_pinDotSpacing,
                Math.round(getResources().getDisplayMetrics().density * DEFAULT_DOT_SPACING_DP));
        fillDrawable = a.getDrawable(R.styleable.PinIndicator_pinFillDrawable);
        // Each missing drawable attribute falls back to a bundled drawable resource.
        if (fillDrawable == null) fillDrawable = getResources().getDrawable(R.drawable.fill_dot);
        emptyDrawable = a.getDrawable(R.styleable.PinIndicator_pinEmptyDrawable);
        if (emptyDrawable == null) emptyDrawable = getResources().getDrawable(R.drawable.empty_dot);
        errorDrawable = a.getDrawable(R.styleable.PinIndicator_pinErrorDrawable);
        if (errorDrawable == null) errorDrawable = getResources().getDrawable(R.drawable.error_dot);
        dotCount = a.getInteger(R.styleable.PinIndicator_pinLength, DEFAULT_DOT_COUNT);
        int shakeAnimResId = a.getResourceId(R.styleable.PinIndicator_pinErrorAnimation, R.anim.default_shake);
        // Loaded once and reused by every showError call.
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), shakeAnimResId);
        a.recycle();
    }

    private void addDots(Context context) {
        for (int i = 0; i < dotCount; i++) {
            View dot = new View(context);
            applyEmptyBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Every dot except the last gets a right margin of dotSpacing; for example, 4 dots of
            // 16px with 4px spacing span 4*16 + 3*4 = 76px.
            if (i != dotCount - 1) {
                params.setMargins(0, 0, dotSpacing, 0);
            }
            dot.setLayoutParams(params);
            addView(dot);
        }
    }

    private void applyEmptyBackground(View dotView) {
        dotView.setBackground(emptyDrawable);
    }

    private void applyFillBackground(View dotView) {
        dotView.setBackground(fillDrawable);
    }

    /**
     * Iterates over getChildCount, so it recolors every child view of the row.
     */
    private void applyErrorBackground() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(errorDrawable);
        }
    }

    public void showError() {
        inErrorState = true;
        applyErrorBackground();
        startAnimation(shakeAnimation);
    }

    /**
     * Counts above dotCount are ignored, and each call changes at most one dot. Raising 2 to 3
     * fills child 2, and lowering 3 to 2 empties child 2. A jump such as 1 to 3 fills only child
     * 2, so callers should step by one or reset with 0.
     */
    public void setFilledCount(int filledCount) {
        // Repaints from the count stored before the error; the new count is then applied on top of
        // that.
        if (inErrorState) {
            inErrorState = false;
            for (int i = 0; i < dotCount; i++) {
                if (i < this.filledCount) {
                    applyFillBackground(getChildAt(i));
                } else {
                    applyEmptyBackground(getChildAt(i));
                }
            }
        }
        // Zero clears every dot directly, whatever the previous count was.
        if (filledCount == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                applyEmptyBackground(getChildAt(i));
            }
            this.filledCount = 0;
            return;
        }
        if (filledCount <= dotCount) {
            if (filledCount != this.filledCount) {
                if (filledCount > this.filledCount) {
                    applyFillBackground(getChildAt(filledCount - 1));
                } else {
                    applyEmptyBackground(getChildAt(filledCount));
                }
                this.filledCount = filledCount;
            }
        }
    }

}
