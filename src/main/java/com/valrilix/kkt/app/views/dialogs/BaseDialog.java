/*
 * Base for the app's dialogs, which are wired into the view, presenter and notification services.
 * The constructor injects those services through the application component. onCreate then builds a
 * title-less, transparent window with the navigation bar hidden, and show copies the owner
 * activity's system UI flags onto it. While the window is attached, the dialog is subscribed to
 * notifications; each one is posted to the top activity's UI thread and handled by
 * handleNotification, which routes it to the presenter or the keyHandler that subclasses may
 * assign. Back handling goes to the presenter when there is one; otherwise onBack removes the
 * dialog and its presenter from their services.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.notifications.INotificationReceiver;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.services.AndroidKeyEvent;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IScrollable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseDialog extends Dialog implements INotificationReceiver, IBaseView {
    /**
     * The logger is tagged with the runtime subclass, not with BaseDialog.
     */
    protected final ILog log = LogFactory.create(this.getClass());
    @Inject
    protected IdleLockManager activityController;
    @Inject
    protected IViewService viewService;
    @Inject
    protected INotificationService notificationService;
    @Inject
    protected IPresenterService presenterService;

    /**
     * Receives the dialog's result and may be null, so each use checks it and its isDisposed state
     * first.
     */
    protected final io.reactivex.SingleEmitter<String> callback;
    protected IBaseView owner;
    protected int layoutId;
    /**
     * Stays null unless a subclass sets it; each presenter method call below is guarded or falls
     * back to local handling.
     */
    protected IBasePresenter presenter = null;
    protected List<Object> extras;
    /**
     * Set by subclasses that show a list; while it is null the scroll methods do nothing.
     */
    protected BaseListView listView = null;
    /**
     * Receives keypad events and scanned text; while it is null those inputs are dropped.
     */
    protected WindowInputController keyHandler = null;

    /**
     * The owner must be a Context whose application context is a ShtrihCashApplication, or the
     * casts throw ClassCastException. Injection runs inside this constructor, so subclass
     * constructors can already use the injected services, as ResultDialog does with viewService.
     */
    public BaseDialog(IBaseView owner, int layoutId, io.reactivex.SingleEmitter<String> callback, List<Object> extras) {
        super((Context) owner);
        ((ShtrihCashApplication) ((Context) owner).getApplicationContext()).getAppComponent().inject(this);

        this.owner = owner;
        this.layoutId = layoutId;
        this.extras = extras;
        this.callback = callback;
    }

    /**
     * Sets both window dimensions to MATCH_PARENT, so the dialog takes all the space its parent
     * gives it.
     */
    protected void fillScreen() {
        ViewHelper.getScreenSize((Context) owner);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Sets the window width to the shorter screen side; for example, a 1280x800 screen gives 800
     * in either orientation. The height is left unchanged.
     */
    protected void limitWidthToShortSide() {
        Point size = ViewHelper.getScreenSize((Context) owner);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = Math.min(size.x, size.y);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, which is why the
        // title is dropped first. Any exception is printed and swallowed, so a failing step skips
        // the rest of the setup without reaching the caller.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            hideSystemUi();
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(layoutId);
            // Hides the navigation bar again whenever it comes back; see
            // SystemUiVisibilityListener.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener.create(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole group when the text view is missing or the text is null or empty; otherwise
     * it shows the group and sets the text. A group that is not found is ignored.
     */
    protected void setGroupText(int groupId, int textId, String text) {
        ViewGroup group = (ViewGroup) findViewById(groupId);
        if (group == null)
            return;
        TextView textView = (TextView) group.findViewById(textId);
        if (textView == null || text == null || text.isEmpty()) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(TextView.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Unlike setGroupText, only the text view's visibility changes and the group stays as it is; a
     * missing group or text view is silently ignored.
     */
    protected void setTextViewText(int groupId, int textId, String text) {
        ViewGroup group = (ViewGroup) findViewById(groupId);
        if (group == null)
            return;
        TextView textView = (TextView) group.findViewById(textId);
        if (textView == null)
            return;
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(TextView.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * If the group is missing, findViewById returns null and the chained call throws; the catch
     * turns that into null, so callers get null when either view is missing.
     */
    protected View findNestedView(int groupId, int textId) {
        try {
            return findViewById(groupId).findViewById(textId);
        } catch (Exception e) {
            return null;
        }
    }

    protected View setClickListener(int id, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClick(findViewById(id), listener);
    }

    /**
     * findNestedView may hand a null view to ViewHelper here.
     */
    protected View setNestedClickListener(int groupId, int textId, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClick(findNestedView(groupId, textId), listener);
    }

    /**
     * Lets the presenter refresh first, then calls restart on the injected IdleLockManager.
     */
    @Override
    public void onResume() {
        if (presenter != null)
            presenter.onResume();
        activityController.restart();
    }

    @Override
    public void onPause() {

    }

    /**
     * With IMMERSIVE_STICKY a swipe can reveal the bars for a moment; the visibility listener
     * registered in onCreate re-applies these flags whenever the navigation flag is cleared.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The common close path for confirm, cancel and back when there is no presenter: it
     * unregisters the presenter and then the dialog.
     */
    @Override
    public void onBack() {
        presenterService.remove(presenter);
        viewService.removeDialog(this);
    }

    /**
     * With a presenter, the presenter decides what back means; without one the dialog closes
     * directly.
     */
    @Override
    public void onBackPressed() {
        if (presenter == null) {
            onBack();
        } else {
            presenter.onBackPressed();
        }
    }

    @Override
    public Orientation getOrientation() {
        return Orientation.LANDSCAPE;
    }

    /**
     * The view service sees each key first; only keys it does not consume reach the default Dialog
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (viewService.dispatchKeyEvent(new AndroidKeyEvent(event))) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Device events are activated only when focus is gained, using the current presenter,
        // which may still be null.
        if (hasFocus) {
            viewService.activateDeviceEvents(presenter);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.scrollToItem(position);
        }
    }

    /**
     * Moves relative to the selected item: with item 3 selected, UP scrolls to 2 and DOWN to 4,
     * and BOTTOM with 10 items scrolls to 9. No range check is made here, so UP from item 0 passes
     * -1.
     */
    @Override
    public void scrollToDirection(IScrollable.Direction direction) {
        if (listView != null) {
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
                    break;
            }
        }
    }

    @Override
    public void subscribe() {
        // These are the codes handleNotification reacts to; a new case there needs its code added
        // to this list as well.
        notificationService.subscribe(this, Arrays.asList(
                INotification.Code.UI_UPDATE_VIEW,
                INotification.Code.UI_BACK_DIALOG,
                INotification.Code.KEY_EVENT,
                INotification.Code.SCANNER_BARCODE,
                INotification.Code.SCANNER_ON
        ));
    }

    @Override
    public void unsubscribe() {
        notificationService.unsubscribe(this);
    }

    /**
     * Handling is posted to the top activity's UI thread so that handleNotification touches views
     * only there; getTopActivity must return an Activity for the cast. Being final, this cannot be
     * overridden, so subclasses customise handleNotification instead.
     */
    @Override
    public final void onReceive(INotification notification) {
        ((Activity) viewService.getTopActivity()).runOnUiThread(NotificationRunnable.create(this, notification));
    }

    /**
     * Codes not listed here are ignored; a subclass can override this and call super for the
     * shared cases.
     */
    protected void handleNotification(INotification notification) {

        switch (notification.getCode()) {
            case UI_BACK_DIALOG:
                if (presenter != null) {
                    presenter.back();
                } else {
                    onBack();
                }
                break;
            case UI_UPDATE_VIEW:
                if (presenter != null) {
                    presenter.onUpdateView();
                }
                break;
            case SCANNER_BARCODE:
                // The presenter gets the barcode first; only when there is no presenter, or it
                // returns false, is the text shown through keyHandler.
                if (!(presenter != null && presenter.onScannerBarcode(notification.getParam1()))) {
                    if (keyHandler != null)
                        keyHandler.setDisplayText(notification.getParam1());
                }
                break;
            case KEY_EVENT:
                if (keyHandler != null)
                    keyHandler.onKeyEvent((DeviceEvent.KeyEvent) notification.getParam2());
                break;
            case SCANNER_ON:
                if (presenter != null) {
                    presenter.onScannerOn();
                }
                break;
        }
    }

    /**
     * Subscribing on attach and unsubscribing on detach ties notification delivery to the window's
     * lifetime, so a dismissed dialog stops receiving them.
     */
    @Override
    public void onAttachedToWindow() {
        subscribe();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        unsubscribe();
        super.onDetachedFromWindow();
    }

    public IBaseView getOwner() {
        return owner;
    }

    /**
     * The setNested and setView helpers find a view, which is null when it or its group is
     * missing, and pass it to ViewHelper along with the two zero arguments, returning ViewHelper's
     * result.
     */
    protected final boolean setNestedFlag(int groupId, int pos, boolean value) {
        return ViewHelper.setEnabled(findNestedView(groupId, pos), 0, 0, value);
    }

    protected final boolean setNestedInt(int groupId, int value) {
        return ViewHelper.setBackgroundRes(findViewById(groupId), 0, 0, value);
    }

    protected final boolean setNestedValue(int groupId, int pos, int value) {
        return ViewHelper.setBackgroundRes(findNestedView(groupId, pos), 0, 0, value);
    }

    protected final boolean setViewText(int position, String text) {
        return ViewHelper.setText(findViewById(position), 0, 0, text);
    }

    protected final boolean setNestedText(int groupId, int pos, String text) {
        return ViewHelper.setText(findNestedView(groupId, pos), 0, 0, text);
    }

    protected final boolean setNestedEnabled(int groupId, int pos, boolean value) {
        return ViewHelper.setVisibleOrGone(findNestedView(groupId, pos), 0, 0, value);
    }

    protected final boolean setViewEnabled(int groupId, boolean value) {
        return ViewHelper.setVisibleOrGone(findViewById(groupId), 0, 0, value);
    }

    /**
     * Takes the same route as a KEY_EVENT notification, but is called directly with the event.
     */
    @Override
    public void onKeyEvent(DeviceEvent.KeyEvent event) {
        if (keyHandler != null)
            keyHandler.onKeyEvent(event);
    }

    /**
     * Subclasses return false to skip the focus flag handling in show.
     */
    protected boolean usesFullscreenFlag() {
        return true;
    }

    @Override
    public void show() {
        try {
            // FLAG_NOT_FOCUSABLE keeps the window from taking focus while it is first shown, so
            // the owner's system UI flags can be copied before focus changes. Clearing the flag
            // afterwards lets the dialog receive keys. A NullPointerException anywhere in this
            // sequence is logged instead of thrown.
            boolean useFlags = usesFullscreenFlag();
            if (useFlags) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            super.show();
            // Copy the owner's system UI visibility to the dialog window
            Activity activity = getOwnerActivity();
            // getOwnerActivity can return null; the dialog then keeps the flags it set itself in
            // hideSystemUi.
            if (activity != null) {
                View wDecorView = getWindow().getDecorView();
                wDecorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            }
            if (useFlags) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (NullPointerException e) {
            log.e(e);
        }
    }

    /**
     * Binds a KeypadController to this dialog's window and an optional edit field; the class is
     * abstract, so a concrete subclass such as DialogInputHandler supplies the behaviour.
     */
    protected abstract class WindowInputController extends KeypadController {
        public WindowInputController(BaseDialog activity, EditText editText, int flags) {
            super(activity, activity.getWindow(), editText, flags);
        }
    }

    protected class DialogInputHandler extends WindowInputController {
        public DialogInputHandler(BaseDialog activity) {
            // No edit field; only confirm and cancel are used.
            super(activity, null, KeypadController.FLAG_ENTER_OR_CANCEL);
        }

        @Override
        public void onConfirm() {
            // The callback is skipped when it is null or its isDisposed() returns true; the dialog closes
            // either way.
            if (callback != null && !callback.isDisposed()) {
                callback.onSuccess("");
            }
            onBack();
        }

        @Override
        public void onCancel() {
            // Cancellation reaches the subscriber as an error with an empty message, so
            // subscribers must handle onError to see it.
            if (callback != null && !callback.isDisposed()) {
                callback.onError(new RuntimeException(""));
            }
            onBack();
        }
    }
}
