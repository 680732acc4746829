/*
 * Base for activities that keep the navigation bar hidden, resize their content view around the
 * soft keyboard, pin the font scale to 1.0, and provide view, keyboard and list-scrolling helpers
 * that tolerate missing views. On create it turns on sticky immersive mode and re-applies it
 * whenever the navigation bar comes back. A global layout listener measures the keyboard, records
 * whether it is shown in a static flag, and sets the content height to the space left over. The
 * keyboard methods read that flag, and the scroll methods act on listView only after a subclass
 * assigns it.
 */
package com.valrilix.kkt.app.views.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IScrollable;

/**
 * Базовое активити, которое запускается в полноэкранном режиме и умеет обрабатывать полноэкранный режим клавиатуры
 */
public abstract class FullScreenActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every FullScreenActivity instance. It is written only by
     * the layout listener and reflects the most recent layout pass.
     */
    private static boolean isSystemKeyboardShown = false;

    /**
     * Stays null until a subclass sets it, and while it is null the scroll methods do nothing.
     */
    protected BaseListView listView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View mainView = getMainView();

        setImmersiveMode();

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // A cleared HIDE_NAVIGATION bit means the bar has become visible, so immersive
                    // mode is set again.
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        setImmersiveMode();
                    }
                }
        );

        if (mainView != null) {
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> {
                        final Rect r = new Rect();
                        mainView.getWindowVisibleDisplayFrame(r);

                        final int screenHeight = mainView.getRootView().getHeight();
                        final int keypadHeight = screenHeight - r.bottom;

                        // The 15% threshold keeps small insets from counting as a keyboard. For
                        // example, with a 1920 px root and r.bottom at 1100, keypadHeight is 820,
                        // which is above 288, so the flag becomes true.
                        isSystemKeyboardShown = keypadHeight > screenHeight * 0.15;

                        // The target height is the visible part of the screen, 1100 in that
                        // example. Outside a fullscreen theme the status bar height is subtracted
                        // as well.
                        int h = screenHeight - keypadHeight;
                        if (!isFullScreen()) {
                            h -= ViewHelper.getStatusBarHeight(FullScreenActivity.this);
                        }

                        ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();

                        // The params are changed only when the height really differs, because
                        // setLayoutParams requests another layout and that fires this listener
                        // again. Equal heights end the cycle.
                        if (layoutParams.height != h) {
                            layoutParams.height = h;
                            mainView.setLayoutParams(layoutParams);
                        }
                    }
            );
        }

        // The font scale is applied here on create and again on every configuration change.
        setStandardFontScale(getResources().getConfiguration());
    }

    private void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public final View getMainView() {
        return findViewById(android.R.id.content);
    }

    public IBaseView.Orientation getOrientation() {
        // Any orientation other than portrait, including undefined, is reported as LANDSCAPE.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? IBaseView.Orientation.PORTRAIT
                : IBaseView.Orientation.LANDSCAPE;
    }

    protected View initOnClick(View view, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClickById(view, 0, listener);
    }

    protected final boolean safeSetText(View parentView, String text){
        return ViewHelper.setText(parentView, 0, 0, text);
    }

    protected final View getSubview(final int viewId, final int subviewId) {
        try {
            // Returns null when viewId is not found, because the resulting NullPointerException is
            // caught.
            return findViewById(viewId).findViewById(subviewId);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false, after printing the stack trace, when the view is missing or setVisibility
     * throws. Otherwise it returns true.
     */
    protected final boolean safeSetVisibility(final int viewId, final int visibility) {
        try {
            findViewById(viewId).setVisibility(visibility);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected final boolean safeShow(final int viewId, final boolean show) {
        // Hiding uses GONE, so the hidden view also stops taking up layout space.
        return safeSetVisibility(viewId, show ? View.VISIBLE : View.GONE);
    }

    protected final boolean safeSetBackground(final int viewId, final int drawableResId){
        try {
            findViewById(viewId).setBackgroundResource(drawableResId);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the view with the listener set, or null when the id is not found.
     */
    protected View initOnClick(int viewId, View.OnClickListener listener) {
        try {
            final View view = findViewById(viewId);
            view.setOnClickListener(listener);
            return view;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * С небольшой задержкой вызывает показ системной клавиатуры, для null скрывает её
     * @param view view, на котором клавиатура должна показываться
     * @return для view - true, если системная клавиатура ещё не была показана; для null - результат скрытия
     */
    public final boolean showSystemKeyboardFor(final View view) {
        if (view == null) {
            return hideSystemKeyboard();
        }

        // Focus and the show request run after a 200 ms delay on the view's message queue.
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.postDelayed(
                () -> {
                    view.requestFocus();
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                },
                200
        );

        // Computed from the static flag at call time, before the delayed request has run.
        return !isSystemKeyboardShown;
    }


    private boolean hideSystemKeyboard() {
        // Nothing is asked of the input method manager when the flag says no keyboard is shown.
        if (!isSystemKeyboardShown) {
            return false;
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View v = getCurrentFocus();
        // When no view has focus, the decor view's window token is used to hide the keyboard.
        if (v == null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    public void scrollToPosition(int scrollPosition) {
        if (listView != null) {
            listView.scrollToItem(scrollPosition);
        }
    }

    public void scrollToDirection(final IScrollable.Direction direction) {
        if (listView == null) {
            return;
        }
        // UP and DOWN move one position from the current selection, and TOP goes to index 0. Any
        // range checking is left to scrollToItem.
        switch (direction) {
            case UP:
                scrollToPosition(listView.getSelectedPosition() - 1);
                break;
            case DOWN:
                scrollToPosition(listView.getSelectedPosition() + 1);
                break;
            case TOP:
                scrollToPosition(0);
                break;
            case BOTTOM:
                scrollToPosition(listView.getTotalPositionsCount() - 1);
                scrollToDirection(IScrollable.Direction.DOWN);
                break;
            default:
                break;
        }
    }

    public boolean isFullScreen(){
        // Reads windowFullscreen from the current theme, defaulting to false. The TypedArray is
        // recycled before the method returns.
        int[] attrs = new int[]{  android.R.attr.windowFullscreen };
        TypedArray a = this.getTheme().obtainStyledAttributes(attrs);
        boolean result = a.getBoolean(0, false);
        a.recycle();
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setStandardFontScale(newConfig);
    }

    private void setStandardFontScale(Configuration configuration) {
        // The tolerance avoids an exact float comparison. A fontScale of 1.3 is reset to 1.0 and
        // pushed into the resources, while a scale of 1.0 leaves the resources untouched.
        if (Math.abs(configuration.fontScale - 1.0f) > 0.00001f) {
            configuration.fontScale = 1.0f;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    protected final Context getContext() {
        return this;
    }
}
