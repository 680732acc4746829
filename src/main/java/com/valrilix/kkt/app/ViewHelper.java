/*
 * Static helpers for screens: locating a child view by up to two nested ids, then setting its
 * text, color, visibility, click listener and similar state while catching failures and reporting
 * them as a false or null return. It also maps positions to user shape drawables, maps
 * notification code names to icons per color theme, wires up TextInputLayout edit fields, and
 * reads screen metrics. Most setters share findView, where an id of 0 or less means stay on the
 * current view.
 */
package com.valrilix.kkt.app;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.utils.PasswordEditText;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.qiwi.OnDebouncedClickListener;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class ViewHelper {
    public static final boolean ENABLED = true;

    /**
     * BLUE selects the blue icon map in getIconRes; any other theme, including WHITE, selects the
     * white one.
     */
    public enum ColorTheme {
        BLUE,
        WHITE,
    }
    /**
     * Ten entries each; getUserShapeRes and getUserSmallShapeRes cycle through them by position.
     */
    private static final int[] SHAPE_USER_DRAWABLES = {R.drawable.shape_user0, R.drawable.q_shape_user1, R.drawable.q_shape_user2, R.drawable.q_shape_user3, R.drawable.q_shape_user4,
            R.drawable.q_shape_user5, R.drawable.q_shape_user6, R.drawable.q_shape_user7, R.drawable.q_shape_user8, R.drawable.q_shape_user9 };
    private static final int[] SHAPE_USER_SMALL_DRAWABLES = {R.drawable.q_shape_user0_small, R.drawable.q_shape_user1_small, R.drawable.q_shape_user2_small,
            R.drawable.q_shape_user3_small, R.drawable.q_shape_user4_small, R.drawable.q_shape_user5_small, R.drawable.q_shape_user6_small, R.drawable.q_shape_user7_small,
            R.drawable.q_shape_user8_small, R.drawable.q_shape_user9_small };

    /**
     * Keyed by INotification code names rather than codes, so getIconRes callers pass the
     * getName() string.
     */
    private static final Map<String,Integer> ICON_BLUE = new HashMap<String,Integer>() {{
        put(INotification.Code.KEYPAD_LEFT.getName(), R.drawable.q_icon_left_blue);
        put(INotification.Code.KEYPAD_RIGHT.getName(), R.drawable.q_icon_right_blue);
    }};
    private static final Map<String,Integer> ICON_WHITE = new HashMap<String,Integer>() {{
        put(INotification.Code.VIEW_REGISTRATION.getName(), R.drawable.icon_sale_white);
        put(INotification.Code.VIEW_REPORTS.getName(), R.drawable.q_icon_reports_white);
        put(INotification.Code.VIEW_CASH_IN_OUT.getName(), R.drawable.q_icon_in_out_white);
        put(INotification.Code.VIEW_MENU_CHEQUES.getName(), R.drawable.q_icon_cheque_white);
        put(INotification.Code.VIEW_SETTINGS.getName(), R.drawable.q_icon_settings_white);
        put(INotification.Code.VIEW_MENU_REFUND.getName(), R.drawable.q_icon_refund_white);
        put(INotification.Code.VIEW_MENU_GOODS.getName(), R.drawable.q_icon_basket_white);
        put(INotification.Code.HELP.getName(), R.drawable.q_icon_help_white);
        put(INotification.Code.DIAGNOSTICS.getName(), R.drawable.q_icon_tools_white);
    }};


    /**
     * Converts pixels to dp by dividing by density and truncating, e.g. 1080x1920 at density 2.625
     * gives 411x731.
     */
    public static Point getScreenSizeDp(Context context){
        float density = context.getResources().getDisplayMetrics().density;
        Point p = getScreenSize(context);
        return new Point( (int)(p.x / density) , (int)(p.y / density) );
    }

    public static int getStatusBarHeight(Context context){
        int result = 0;
        // Looks the dimension up by name in the platform's android package; getIdentifier returns
        // 0 when absent, leaving the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static Point getScreenSize(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }


    /**
     * Any exception from Thread.sleep, including interruption, is swallowed, so the call may
     * return early without signalling it.
     */
    public static void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (Exception e) {
        }
    }
    /**
     * position modulo 10 picks the drawable, e.g. 13 gives index 3; a negative position yields a
     * negative index and throws ArrayIndexOutOfBoundsException.
     */
    public static int getUserShapeRes(int position) {
        return SHAPE_USER_DRAWABLES[position % SHAPE_USER_DRAWABLES.length];
    }
    public static int getUserSmallShapeRes(int position) {
        return SHAPE_USER_SMALL_DRAWABLES[position % SHAPE_USER_SMALL_DRAWABLES.length];
    }
    /**
     * Ids of 0 make findView return parent itself, so the debounced listener goes on parent.
     */
    public static View findAndSetOnClick(View parent, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClickById(parent, 0, listener);
    }
    /**
     * Same target as findAndSetOnClick, but the listener is set as-is without the
     * OnDebouncedClickListener.Wrapper, and failures return null.
     */
    public static View findAndSetOnClickQuietly(View parent, View.OnClickListener listener) {
        try {
            View view = findView(parent, 0, 0);
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return view;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View findAndSetOnClickById(View parent, int viewId, View.OnClickListener listener) {
        return findAndSetDebouncedClick(parent, viewId, 0, listener);
    }

    /**
     * Unlike findAndSetOnClickById, passes the listener unwrapped.
     */
    public static View findAndSetOnClickByIdQuietly(View parent, int viewId, View.OnClickListener listener) {
        return findAndSetClick(parent, viewId, 0 , listener);
    }

    @Nullable
    public static View findAndSetDebouncedClick(View parent, int firstId, int secondId, View.OnClickListener listener) {
        // The wrapper is created before the lookup, even when no view is found and null is
        // returned.
        return findAndSetClick(parent, firstId, secondId, new OnDebouncedClickListener.Wrapper(listener));
    }

    @Nullable
    private static View findAndSetClick(View parent, int firstId, int secondId, View.OnClickListener listener) {
        try {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return view;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Resolves firstId inside parent, then secondId inside that result; an id of 0 or less skips
     * its step. E.g. (root, 0, 0) returns root and (root, a, b) returns view b inside view a. A
     * failed first lookup returns null without trying secondId.
     */
    public static View findView(View parent, int firstId, int secondId) {
        View view = null;
        try {
            view = parent;
            if (view != null && firstId > 0) {
                view = view.findViewById(firstId);
            }
            if (view != null && secondId > 0) {
                view = view.findViewById(secondId);
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns false when the view is missing or is not a TextView, because the failed cast is
     * caught. setText, setTextColorRes and setImageRes (with ImageView) behave the same way.
     */
    public static boolean setSpannedText(View parent, int firstId, int secondId, Spanned spanned) {
        try
        {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                ((TextView)view).setText(spanned);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setText(View parent, int firstId, int secondId, String text) {
        try
        {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                ((TextView)view).setText(text);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * No null check: a missing view casts to null and the setChecked call throws
     * NullPointerException, which is caught and returns false, as does a view that is not a
     * CompoundButton.
     */
    public static boolean setChecked(View parent, int firstId, int secondId, boolean checked) {
        try {
            ((CompoundButton) findView(parent, firstId, secondId)).setChecked(checked);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setSelected(View parent, int firstId, int secondId, boolean selected) {
        try {
            View view = findView(parent, firstId, secondId);
            // A missing view throws NullPointerException here, caught and reported as false.
            view.setSelected(selected);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setTextColorRes(View parent, int firstId, int secondId, int colorRes) {
        try
        {
            // The color is resolved through parent's context; an unknown colorRes throws
            // Resources.NotFoundException, which the catch turns into false.
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                ((TextView)view).setTextColor(ContextCompat.getColor(parent.getContext(), colorRes));
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setBackgroundRes(View parent, int firstId, int secondId, @DrawableRes int id) {
        try {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                // Works on any View type, so unlike the text setters no cast can fail.
                view.setBackgroundResource(id);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setVisibilityById(View parent, int viewId, int visibility) {
        return setVisibility(parent, viewId, 0, visibility);
    }
    public static boolean setVisibility(View parent, int firstId, int secondId, int visibility) {
        try
        {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                view.setVisibility(visibility);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Ids of 0 apply the change to parent itself.
     */
    public static boolean setVisibleOrGone(View parent, boolean visible){
        return setVisibleOrGone(parent, 0, 0, visible);
    }
    public static boolean setVisibleOrGone(View parent, int firstId, int secondId, boolean visible){
        // Hidden means GONE, so the view also gives up its layout space, not just its drawing.
        return setVisibility(parent, firstId, secondId, visible ? View.VISIBLE : View.GONE);
    }
    public static boolean setEnabled(View parent, int firstId, int secondId, boolean enabled) {
        try
        {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                view.setEnabled(enabled);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean setImageRes(View parent, int firstId, int secondId, @DrawableRes int resId) {
        try
        {
            View view = findView(parent, firstId, secondId);
            if (view != null) {
                ((ImageView)view).setImageResource(resId);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    public static int getIconRes(ColorTheme theme, String code)
    {
        Map<String, Integer> map;
        // theme must be non-null: switching on a null enum throws NullPointerException before the
        // try.
        switch(theme) {
            case BLUE:
                map = ViewHelper.ICON_BLUE;
                break;
            default:
                map = ViewHelper.ICON_WHITE;
                break;
        }
        try {
            // HashMap accepts a null key, so a null or unknown code yields null here and falls
            // through to icon_dummy.
            Integer resId = map.get(code);
            if (resId != null) {
                return resId;
            }
        }catch(Exception e)
        {
            // ignore
        }
        return R.drawable.icon_dummy;
    }
    @Nullable
    public static EditText setupEditText(TextInputLayout textInput, String hint, int inputType, Consumer<String> onTextChanged) {
        // Defaults onlyForRaw to true, so only the raw input type is applied.
        return setupEditText(textInput, hint, inputType, true, onTextChanged);
    }
    @Nullable
    public static EditText setupEditText(TextInputLayout textInput, String hint, int inputType, boolean onlyForRaw, Consumer<String> onTextChanged) {
        // Defaults the edit field id to R.id.q_edit1 inside textInput.
        return setupEditText(textInput, hint, inputType, onlyForRaw, onTextChanged,R.id.q_edit1);
    }
    @Nullable
    public static EditText setupEditText(TextInputLayout textInput, String hint, int inputType, boolean onlyForRaw, Consumer<String> onTextChanged, int editTextId) {
        try
        {
            // The hint is set before the field lookup, so it stays applied even when the method
            // later returns null.
            if (!StrUtils.isNullOrEmpty(hint)) {
                textInput.setHint(hint);
            }
            // A missing id makes editText null and setRawInputType throws; a non-EditText fails
            // the cast; both are caught and return null.
            EditText editText = (EditText)textInput.findViewById(editTextId);
            // setRawInputType changes only the declared content type, while setInputType also
            // replaces the key listener that filters typed characters; with onlyForRaw true, a
            // numeric type changes the keyboard shown but not what may be typed.
            editText.setRawInputType(inputType);
            if (!onlyForRaw)
                editText.setInputType(inputType);
            if (onTextChanged != null) {
                // Each call adds another watcher; setting up the same field twice makes
                // onTextChanged fire twice per edit.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Receives the full text after each change; exceptions from the
                            // consumer are printed so they do not escape the text change.
                            onTextChanged.accept(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            return editText;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static PasswordEditText setupPasswordEditText(TextInputLayout textInput, String hint, int inputType, TextWatcher textChangedWatcher) {
        try
        {
            if (!StrUtils.isNullOrEmpty(hint)) {
                textInput.setHint(hint);
            }
            // Fixed to R.id.q_edit_password; a missing or differently typed view ends in the catch
            // and a null return.
            PasswordEditText passwordEditText = (PasswordEditText)textInput.findViewById(R.id.q_edit_password);
            // Only the raw type is set here, matching setupEditText's default onlyForRaw
            // behaviour.
            passwordEditText.setRawInputType(inputType);
            if (textChangedWatcher != null) {
                passwordEditText.addTextChangedListener(textChangedWatcher);
            }
            return passwordEditText;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
