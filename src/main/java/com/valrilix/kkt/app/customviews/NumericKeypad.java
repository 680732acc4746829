/*
 * Builds a twelve-key numeric keypad from an inflated layout: ten digit TextViews, plus left and
 * right container keys that each wrap a TextView. Construction runs readAttributes and then
 * bindViews, because bindViews sets sizes, labels, backgrounds and show flags from the fields that
 * readAttributes fills. Each key gets a small listener object that calls one of the static click
 * methods here. That method turns the click into a Key value and passes it to dispatchKey, the
 * only place that reaches the client's OnKeyClickListener. The public setters later change the
 * left and right keys and reapply their clickable state from the stored show flags.
 */
package com.valrilix.kkt.app.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.kkt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * NumericKeypad.
 * Keypad view with 12 keys - 10 digits and 2 extra keys (left/right).
 */
public class NumericKeypad extends LinearLayout {

    /**
     * Receives one Key per tap. The keypad holds a single listener, and setOnKeyClickListener
     * replaces it.
     */
    public interface OnKeyClickListener {
        void onKeyClick(Key key);
    }

    /**
     * Declaration order matters: ZERO to NINE have ordinals 0 to 9, and onDigitKeyClick looks a
     * key up by its digit view's list index. For example, index 7 gives SEVEN, so reordering these
     * constants would report the wrong key.
     */
    public enum Key {
        ZERO("0"),
        ONE("1"),
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7"),
        EIGHT("8"),
        NINE("9"),
        LEFT(null),
        RIGHT(null);

        private final String label;

        Key(String label) {
            this.label = label;
        }

        /**
         * Returns the label, which is null for LEFT and RIGHT, so only digit keys give usable
         * text.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Fallbacks used only when the matching attribute is absent. readAttributes converts them to
     * pixels, using scaledDensity for text and density for key sizes.
     */
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    private static final int DEFAULT_KEY_SIZE_DP = 32;
    private static final int DEFAULT_KEY_HEIGHT_DP = 32;

    /**
     * Digit views in index order 0 to 9. A view's position in this list is also the index its
     * DigitKeyListener reports.
     */
    private List<TextView> keys = new ArrayList<>(10);
    /**
     * Slots 0 to 9 style the digit keys, slot 10 the left container and slot 11 the right
     * container. bindViews checks size and null before each use, so an empty list leaves the
     * layout's own backgrounds in place.
     */
    private List<Drawable> keyBackgrounds = new ArrayList<>(12);
    private OnKeyClickListener keyClickListener;

    private RelativeLayout leftKey;
    private RelativeLayout rightKey;
    private TextView leftTextView;
    private TextView rightTextView;

    /**
     * Style resource id, or -1 when the attribute is absent. bindViews skips setTextAppearance
     * when the value is -1.
     */
    private int keyTextAppearance;
    private int keyTextSize;

    private int leftTextSize;
    private int rightTextSize;
    private int keyWidth;
    private int keyHeight;

    private int keyVerticalMargin;
    private int keyHorizontalMargin;
    /**
     * These four fields use the same -1 "not set" convention for the extra keys' text appearance
     * and background resources.
     */
    private int leftTextAppearance;
    private int rightTextAppearance;
    private int leftBackgroundRes;
    private int rightBackgroundRes;

    private String leftLabel;
    private String rightLabel;

    /**
     * Optional digit labels. Keys beyond the array's length fall back to their index as text; for
     * example, a 3-item array labels keys 0 to 2, and keys 3 to 9 show "3" to "9".
     */
    private CharSequence[] keyLabels;

    /**
     * When a flag is false, that key's text is INVISIBLE, so it still takes space, and its
     * container is not clickable.
     */
    private boolean leftEnabled;
    private boolean rightEnabled;

    public NumericKeypad(Context context) {
        super(context);
        init(context);
    }

    public NumericKeypad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumericKeypad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumericKeypad(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context) {
        init(context, null);
    }

    /**
     * Attributes must be read before bindViews, which consumes them.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        readAttributes(context, attrs);
        bindViews(context);
        setOrientation(VERTICAL);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attribute set, every field keeps its Java default: sizes and margins are 0,
        // there are no labels, and both show flags are false. Both extra keys therefore start
        // hidden and unclickable until setLeftEnabled or setRightEnabled is called.
        if (attrs == null) return;
        // Styleable values are read by position, so each index below must match the order of
        // R.styleable.NumericKeypad.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumericKeypad, 0, 0);
        // Text size in pixels, from the attribute or from 16sp times scaledDensity; for example,
        // scaledDensity 2.0 gives Math.round(32.0) = 32px.
        keyTextSize = a.getDimensionPixelSize(R.styleable.NumericKeypad_keyTextSize,
                Math.round(getResources().getDisplayMetrics().scaledDensity * DEFAULT_TEXT_SIZE_SP));
        // Key size fallbacks use density, not scaledDensity, so they ignore the font scale; at
        // density 3.0 the 32dp default becomes 96px.
        keyWidth = a.getDimensionPixelSize(R.styleable.NumericKeypad_keyWidth,
                Math.round(getResources().getDisplayMetrics().density * DEFAULT_KEY_SIZE_DP));
        keyHeight = a.getDimensionPixelSize(R.styleable.NumericKeypad_keyHeight,
                Math.round(getResources().getDisplayMetrics().density * DEFAULT_KEY_HEIGHT_DP));
        keyVerticalMargin = a.getDimensionPixelSize(R.styleable.NumericKeypad_spacingVertical, 0);
        keyHorizontalMargin = a.getDimensionPixelSize(R.styleable.NumericKeypad_spacingHorizontal, 0);
        // The one keyBackground attribute is read twelve times so that slots 0 to 11 all exist.
        // Each entry is null when the attribute is absent.
        for (int i = 0; i < 12; i++) {
            keyBackgrounds.add(a.getDrawable(R.styleable.NumericKeypad_keyBackground));
        }
        keyTextAppearance = a.getResourceId(R.styleable.NumericKeypad_keyTextAppearance, -1);
        leftLabel = a.getString(R.styleable.NumericKeypad_leftText);
        rightLabel = a.getString(R.styleable.NumericKeypad_rightText);
        leftTextSize = a.getDimensionPixelSize(R.styleable.NumericKeypad_leftTextSize,
                Math.round(getResources().getDisplayMetrics().scaledDensity * DEFAULT_TEXT_SIZE_SP));
        rightTextSize = a.getDimensionPixelSize(R.styleable.NumericKeypad_rightTextSize,
                Math.round(getResources().getDisplayMetrics().scaledDensity * DEFAULT_TEXT_SIZE_SP));
        leftTextAppearance = a.getResourceId(R.styleable.NumericKeypad_leftTextAppearance, -1);
        rightTextAppearance = a.getResourceId(R.styleable.NumericKeypad_rightTextAppearance, -1);
        leftBackgroundRes = a.getResourceId(R.styleable.NumericKeypad_leftViewBackground, -1);
        rightBackgroundRes = a.getResourceId(R.styleable.NumericKeypad_rightViewBackground, -1);
        // Null when labels are unset; the label loop in bindViews handles that case.
        keyLabels = a.getTextArray(R.styleable.NumericKeypad_labels);
        // When attributes are supplied, both extra keys are shown by default.
        leftEnabled = a.getBoolean(R.styleable.NumericKeypad_showLeftKey, true);
        rightEnabled = a.getBoolean(R.styleable.NumericKeypad_showRightKey, true);
        a.recycle();
    }

    private void bindViews(Context context) {
        // Inflate layout
        View view = inflate(context, R.layout.layout_numeric_keypad, this);

        // Find keys by Id
        keys.add((TextView) view.findViewById(R.id.key0));
        // Add order fixes each view's index, so key0 must come first for list index i to equal
        // digit i. inflate was given this keypad as root, so it returns the keypad, and these
        // lookups search its own children.
        keys.add((TextView) view.findViewById(R.id.key1));
        keys.add((TextView) view.findViewById(R.id.key2));
        keys.add((TextView) view.findViewById(R.id.key3));
        keys.add((TextView) view.findViewById(R.id.key4));
        keys.add((TextView) view.findViewById(R.id.key5));
        keys.add((TextView) view.findViewById(R.id.key6));
        keys.add((TextView) view.findViewById(R.id.key7));
        keys.add((TextView) view.findViewById(R.id.key8));
        keys.add((TextView) view.findViewById(R.id.key9));

        // Find extra keys by Id
        leftKey = (RelativeLayout) view.findViewById(R.id.key_left);
        // These casts require key_left and key_right to be RelativeLayouts and the text ids to be
        // TextViews; any other type throws ClassCastException during construction.
        rightKey = (RelativeLayout) view.findViewById(R.id.key_right);
        leftTextView = (TextView) view.findViewById(R.id.text_left);
        rightTextView = (TextView) view.findViewById(R.id.text_right);

        // Customize normal keys
        for (int i = 0; i < keys.size(); i++) {
            if (keyLabels != null && i < keyLabels.length) {
                keys.get(i).setText(keyLabels[i]);
            } else {
                keys.get(i).setText(String.valueOf(i));
            }
            // Sizes are set in raw pixels because readAttributes already converted them.
            keys.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
            keys.get(i).setWidth(keyWidth);
            keys.get(i).setHeight(keyHeight);
            // Each listener captures i, which onDigitKeyClick later turns into Key.values()[i].
            keys.get(i).setOnClickListener(DigitKeyListener.create(this, i));
            if (i < keyBackgrounds.size() && keyBackgrounds.get(i) != null) {
                keys.get(i).setBackground(keyBackgrounds.get(i));
            }
            // The appearance is applied after setTextSize, so a textSize inside the style replaces
            // keyTextSize. API 23 added the int-only overload; older versions need the Context
            // form.
            if (keyTextAppearance != -1) {
                if (Build.VERSION.SDK_INT >= 23)
                    keys.get(i).setTextAppearance(keyTextAppearance);
                else
                    keys.get(i).setTextAppearance(context, keyTextAppearance);
            }
        }

        // Setup extra keys
        ViewGroup.LayoutParams layoutParams = leftKey.getLayoutParams();
        // The extra keys take the digit key width and height through their existing LayoutParams;
        // setLayoutParams then requests a new layout.
        layoutParams.width = keyWidth;
        layoutParams.height = keyHeight;
        leftKey.setLayoutParams(layoutParams);

        layoutParams = rightKey.getLayoutParams();
        layoutParams.width = keyWidth;
        layoutParams.height = keyHeight;
        rightKey.setLayoutParams(layoutParams);

        // Unlike the digit keys, each extra label has its own text size attribute.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setText(leftLabel);
        if (leftTextAppearance != -1) {
            if (Build.VERSION.SDK_INT >= 23)
                leftTextView.setTextAppearance(leftTextAppearance);
            else
                leftTextView.setTextAppearance(context, leftTextAppearance);
        }
        // This resource goes on the inner TextView, while keyBackgrounds slot 10 goes on the
        // container further down.
        if (leftBackgroundRes != -1) {
            leftTextView.setBackgroundResource(leftBackgroundRes);
        }

        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setText(rightLabel);
        if (rightTextAppearance != -1) {
            if (Build.VERSION.SDK_INT >= 23)
                rightTextView.setTextAppearance(rightTextAppearance);
            else
                rightTextView.setTextAppearance(context, rightTextAppearance);
        }
        if (rightBackgroundRes != -1) {
            rightTextView.setBackgroundResource(rightBackgroundRes);
        }

        // setOnClickListener also makes each view clickable, so the setClickable calls below must
        // come after it to take effect.
        leftKey.setOnClickListener(LeftKeyListener.create(this));
        rightKey.setOnClickListener(RightKeyListener.create(this));

        if (leftLabel == null && leftBackgroundRes == -1) {
            leftKey.setClickable(false);
        }

        if (rightLabel != null || rightBackgroundRes != -1) {
            rightKey.setClickable(false);
        }

        // With no attributes, keyBackgrounds is empty, and these size checks keep the containers'
        // layout backgrounds.
        if (keyBackgrounds.size() > 10 && keyBackgrounds.get(10) != null) {
            leftKey.setBackground(keyBackgrounds.get(10));
        }
        if (keyBackgrounds.size() > 11 && keyBackgrounds.get(11) != null) {
            rightKey.setBackground(keyBackgrounds.get(11));
        }
        // These calls run last, so each extra key's final visibility and clickable state follow
        // the show flags, whatever the label and background checks above set.
        leftTextView.setVisibility(leftEnabled ? VISIBLE : INVISIBLE);
        leftKey.setClickable(leftEnabled);
        rightTextView.setVisibility(rightEnabled ? VISIBLE : INVISIBLE);
        rightKey.setClickable(rightEnabled);

        // Must run after inflation, because it edits the LayoutParams the inflated keys already
        // hold.
        applyMargins();
    }

    /**
     * index comes from a DigitKeyListener and is expected to be 0 to 9. Key.values() returns a new
     * array on each call, and an index of 10 or 11 would select LEFT or RIGHT.
     */
    static void onDigitKeyClick(NumericKeypad keypad, int index, View view) {
        keypad.dispatchKey(Key.values()[index]);
    }

    static void onLeftKeyClick(NumericKeypad keypad, View view) {
        keypad.dispatchKey(Key.LEFT);
    }

    static void onRightKeyClick(NumericKeypad keypad, View view) {
        keypad.dispatchKey(Key.RIGHT);
    }

    /**
     * Does nothing when both spacings are 0. Otherwise every digit key except 0 gets
     * keyVerticalMargin as its bottom margin, and keys 0, 2, 5 and 8 also get keyHorizontalMargin
     * on the left and right. The casts need the parent to supply MarginLayoutParams, and the extra
     * keys get no margins here.
     */
    private void applyMargins() {
        if (keyVerticalMargin != 0 || keyHorizontalMargin != 0) {
            for (int i = 1; i < keys.size(); i++) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)keys.get(i).getLayoutParams();
                layoutParams.bottomMargin = keyVerticalMargin;
                keys.get(i).setLayoutParams(layoutParams);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)keys.get(0).getLayoutParams();
            layoutParams.leftMargin = keyHorizontalMargin;
            layoutParams.rightMargin = keyHorizontalMargin;
            keys.get(0).setLayoutParams(layoutParams);
            layoutParams = (ViewGroup.MarginLayoutParams)keys.get(2).getLayoutParams();
            layoutParams.bottomMargin = keyVerticalMargin;
            layoutParams.leftMargin = keyHorizontalMargin;
            layoutParams.rightMargin = keyHorizontalMargin;
            keys.get(2).setLayoutParams(layoutParams);
            layoutParams = (ViewGroup.MarginLayoutParams)keys.get(5).getLayoutParams();
            layoutParams.bottomMargin = keyVerticalMargin;
            layoutParams.leftMargin = keyHorizontalMargin;
            layoutParams.rightMargin = keyHorizontalMargin;
            keys.get(5).setLayoutParams(layoutParams);
            layoutParams = (ViewGroup.MarginLayoutParams)keys.get(8).getLayoutParams();
            layoutParams.bottomMargin = keyVerticalMargin;
            layoutParams.leftMargin = keyHorizontalMargin;
            layoutParams.rightMargin = keyHorizontalMargin;
            keys.get(8).setLayoutParams(layoutParams);
        }
    }

    /**
     * Clicks that arrive before a listener is set are dropped.
     */
    private void dispatchKey(Key key) {
        if (keyClickListener != null) {
            keyClickListener.onKeyClick(key);
        }
    }

    /**
     * Passing null stops all dispatch.
     */
    public void setOnKeyClickListener(OnKeyClickListener listener) {
        keyClickListener = listener;
    }

    /**
     * Storing the flag lets later setLeftText and setLeftImg calls keep the same clickable state.
     */
    public void setLeftEnabled(boolean enabled) {
        leftEnabled = enabled;
        leftTextView.setVisibility(leftEnabled ? VISIBLE : INVISIBLE);
        leftKey.setClickable(leftEnabled);
    }

    public void setRightEnabled(boolean enabled) {
        rightEnabled = enabled;
        rightTextView.setVisibility(rightEnabled ? VISIBLE : INVISIBLE);
        rightKey.setClickable(rightEnabled);
    }

    /**
     * Reapplies clickable from leftEnabled only, so a null or empty label neither hides nor
     * disables the key.
     */
    public void setLeftText(String label) {
        leftLabel = label;
        leftTextView.setText(label);
        leftKey.setClickable(leftEnabled);
    }

    public void setRightText(String label) {
        rightLabel = label;
        rightTextView.setText(label);
        rightKey.setClickable(rightEnabled);
    }

    /**
     * Sets the background on the inner TextView, not on the container, so the container's slot-10
     * background remains underneath.
     */
    public void setLeftImg(@DrawableRes int resourceId) {
        leftBackgroundRes = resourceId;
        leftTextView.setBackgroundResource(leftBackgroundRes);
        leftKey.setClickable(leftEnabled);
    }

    /**
     * Same as setLeftImg, using the right TextView and rightEnabled.
     */
    public void setRightImg(@DrawableRes int resourceId) {
        rightBackgroundRes = resourceId;
        rightTextView.setBackgroundResource(rightBackgroundRes);
        rightKey.setClickable(rightEnabled);
    }

}
