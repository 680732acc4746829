/*
 * Base class for the app's screens. onCreateView injects services from the application component
 * and keeps the system navigation bar hidden. Subclasses then inflate into the view field and
 * assign presenter. The lifecycle callbacks forward to that presenter: resume also restarts the
 * idle lock and activates device events, and destroy removes the presenter from presenterService.
 * Many small helpers look up a child by an entry id plus a view id inside view and delegate to
 * ViewHelper. The inner InputWatcher adapts KeypadController to the activity obtained through
 * viewService.
 */
package com.valrilix.kkt.app.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import javax.inject.Inject;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.IdleLockManager;
import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.StringItemAdapter;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.presenters.IBasePresenter;
import com.valrilix.kkt.model.services.DeviceEvent;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IScrollable;

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * These injected fields stay null until onCreateView runs the component's inject call.
     */
    @Inject
    IViewService viewService;

    @Inject
    IdleLockManager lifecycleHelper;

    @Inject
    IRegistrationService registrationService;

    @Inject
    INotificationService notificationService;

    @Inject
    protected IDeviceManager deviceManager;

    @Inject
    protected IPresenterService presenterService;

    @Inject
    protected IEncryptionSafeService encryptionService;

    @Inject
    protected IRestoreChequeService restoreChequeService;

    @Inject
    Analytics navigator;

    /**
     * This is the root that every lookup helper searches. It stays null until a subclass inflates
     * its layout after calling super.onCreateView.
     */
    public View view = null;
    /**
     * Assigned by subclasses. The resume, pause and destroy hooks skip the presenter while it is
     * null.
     */
    protected IBasePresenter presenter = null;
    protected BaseListView listView = null;
    protected InputWatcher inputWatcher = null;

    protected final ILog log = LogFactory.create(getClass());

    protected IViewService getViewService() {
        return viewService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses must call this first, because injection happens here. It returns view, which is
     * still null unless it was already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ShtrihCashApplication) inflater.getContext().getApplicationContext()).getAppComponent().inject(this);
        hideSystemUi();
        // Whenever the navigation bar reappears, meaning the HIDE_NAVIGATION bit is clear, it is
        // hidden again, which keeps the immersive mode in force.
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // hide the navigation bar again as soon as it becomes visible
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hideSystemUi();
            }
        });
        return view;
    }

    /**
     * Checks both the activity and the window for null, because the fragment may not be attached
     * when this runs.
     */
    void hideSystemUi() {
        Activity activity = getActivity();

        if (activity != null) {
            Window window = activity.getWindow();

            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the idle lock timer.
        lifecycleHelper.restart();

        if (presenter != null) {
            presenter.onResume();
            // Device events are activated for the presenter each time the screen resumes.
            viewService.activateDeviceEvents(presenter);
        }

        showKeyboardFor(null);
        hideSystemUi();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onBack() {
        viewService.getFragmentService().getActivity().onBack();
    }

    /**
     * Final and empty, so subclasses cannot override it. Back navigation goes through onBack,
     * which delegates to the activity.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onDestroy() {

        // The presenter is destroyed and then unregistered from presenterService, so it is not
        // reused after this fragment is gone.
        if (presenter != null) {
            presenter.onDestroy();
            presenterService.remove(presenter);
        }

        showKeyboardFor(null);
        super.onDestroy();
    }

    @Override
    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.setTopPosition(position);
        }
    }

    @Override
    public void scrollToDirection(IScrollable.Direction direction) {
        if (listView != null) {
            // UP and DOWN move one position from the selected row: with row 3 selected, UP passes
            // 2. There is no bounds check here, so UP from row 0 passes -1. BOTTOM sets the top
            // position to count - 1 and then applies DOWN recursively.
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
            }
        }
    }

    protected View attachClick(View view, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClickById(view, 0, listener);
    }

    protected View attachClickNoIndex(View view, View.OnClickListener listener) {
        return ViewHelper.findAndSetOnClickByIdQuietly(view, 0, listener);
    }

    /**
     * Returns null if no layout has been inflated yet, instead of searching a null root.
     */
    protected View attachClickById(int index, View.OnClickListener onClickListener) {
        if (view == null) {
            return null;
        }

        return ViewHelper.findAndSetOnClickById(view, index, onClickListener);
    }

    protected View attachClickByIds(int firstEntryId, int firstViewId, View.OnClickListener onClickListener) {
        return ViewHelper.findAndSetOnClick(findViewByIds(firstEntryId, firstViewId), onClickListener);
    }


    protected View attachClickByIdsAlt(int firstEntryId, int firstViewId, View.OnClickListener onClickListener) {
        return ViewHelper.findAndSetOnClickQuietly(findViewByIds(firstEntryId, firstViewId), onClickListener);
    }


    /**
     * The single-id helpers pass 0 as the second id. Each helper returns ViewHelper's boolean
     * result.
     */
    protected final boolean setFlagById(int id, boolean visible) {
        return ViewHelper.setVisibleOrGone(view, id, 0, visible);
    }

    protected final boolean setFlagByIds(int entryId, int viewId, boolean visible) {
        return ViewHelper.setVisibleOrGone(view, entryId, viewId, visible);
    }

    protected final boolean setStateByIds(int entryId, int viewId, boolean enabled) {
        return ViewHelper.setEnabled(view, entryId, viewId, enabled);
    }

    /**
     * Despite its name, this sets a text colour resource. Likewise setFlagWithValue sets a
     * background resource, and setIntByIds sets a raw visibility value such as View.GONE.
     */
    protected final boolean setValueByIds(int entryId, int viewId, int value) {
        return ViewHelper.setTextColorRes(view, entryId, viewId, value);
    }

    protected final boolean setDrawableByIds(int entryId, int viewId, @DrawableRes int drawableId) {
        return ViewHelper.setBackgroundRes(view, entryId, viewId, drawableId);
    }

    protected final boolean setFlagWithValue(int viewId, int value) {
        return ViewHelper.setBackgroundRes(view, viewId, 0, value);
    }

    protected final boolean setIntByIds(int entryId, int viewId, int value) {
        return ViewHelper.setVisibility(view, entryId, viewId, value);
    }

    protected final boolean setDrawableWithTint(int entryId, int viewId, @DrawableRes int drawableId) {
        return ViewHelper.setImageRes(view, entryId, viewId, drawableId);
    }

    protected final boolean setDrawableById(int viewId, @DrawableRes int drawableId) {
        return ViewHelper.setImageRes(view, viewId, 0, drawableId);
    }

    protected final boolean setTextById(int viewId, String text) {
        return ViewHelper.setText(view, viewId, 0, text);
    }

    protected final boolean setTextView(TextView textView, String text) {
        return ViewHelper.setText(textView, 0, 0, text);
    }

    protected final boolean setTextByIds(int entryId, int viewId, String text) {
        return ViewHelper.setText(view, entryId, viewId, text);
    }

    protected final boolean setSpannedByIds(int entryId, int viewId, Spanned text) {
        return ViewHelper.setSpannedText(view, entryId, viewId, text);
    }

    protected final boolean setToggleByIds(int entryId, int viewId, boolean isChecked) {
        return ViewHelper.setChecked(view, entryId, viewId, isChecked);
    }

    /**
     * The inflater comes from the base context of the activity that viewService exposes, not from
     * this fragment's host.
     */
    protected LayoutInflater createInflater() {
        return (LayoutInflater) viewService.getFragmentService().getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected View findViewByIds(int firstId, int viewId) {
        return ViewHelper.findView(view, firstId, viewId);
    }

    /**
     * Button i is mapped to digit i; i is copied into the final local digit so the lambda can
     * capture it. All listeners read inputWatcher only when clicked, so it must be assigned before
     * any tap.
     */
    protected void setupKeypad(int mainViewId) {
        attachClickByIdsAlt(mainViewId, R.id.q_button_ok, v -> inputWatcher.onConfirm());
        attachClickByIdsAlt(mainViewId, R.id.q_button_del, v -> inputWatcher.pressDelete());
        attachClickByIdsAlt(mainViewId, R.id.q_button_dot, v -> inputWatcher.pressComma());

        int[] buttonIds = new int[]{
                R.id.q_button0,
                R.id.q_button1,
                R.id.q_button2,
                R.id.q_button3,
                R.id.q_button4,
                R.id.q_button5,
                R.id.q_button6,
                R.id.q_button7,
                R.id.q_button8,
                R.id.q_button9
        };

        for (int i = 0; i < buttonIds.length; i++) {
            final int digit = i;
            attachClickByIdsAlt(mainViewId, buttonIds[i], v -> inputWatcher.inputDigit(digit));
        }

    }

    /**
     * Casts the host activity to BaseActivity, so this throws for any other activity type.
     */
    protected final boolean showKeyboardFor(View view) {
        return ((BaseActivity) getActivity()).showSystemKeyboardFor(view);
    }

    /**
     * Returns the activity held by viewService, instead of the fragment's normal host context.
     */
    @Override
    public Context getContext() {
        return viewService.getFragmentService().getActivity();
    }

    @Override
    public IBaseView.Orientation getOrientation() {
        return null;
    }

    /**
     * Key events are dropped when the screen has no InputWatcher.
     */
    @Override
    public void onKeyEvent(DeviceEvent.KeyEvent keyEvent) {
        if (inputWatcher != null) {
            inputWatcher.onKeyEvent(keyEvent);
        }
    }

    public IBasePresenter getPresenter() {
        return presenter;
    }

    /**
     * The choices are loaded on the io scheduler and the spinner is filled on the main thread.
     * Errors are only logged, and the subscription is not kept.
     */
    protected void bindChoices(Spinner spinner, io.reactivex.Single<ChoiceList> choiceList, io.reactivex.functions.Consumer<Integer> consumer) {
        io.reactivex.Single<ChoiceList> task = choiceList.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        task.subscribe(list -> populateSpinner(spinner, list, consumer), log::e);
    }

    protected void bindChoicesSingle(Spinner spinner, io.reactivex.Observable<ChoiceList> choiceList, io.reactivex.functions.Consumer<Integer> consumer) {
        io.reactivex.Observable<ChoiceList> task = choiceList.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        task.subscribe(list -> populateSpinner(spinner, list, consumer), log::e);
    }

    /**
     * A negative selected index falls back to the first item, so -1 selects 0. Exceptions thrown
     * by the consumer when an item is selected are swallowed.
     */
    void populateSpinner(Spinner spinner, ChoiceList choiceList, final io.reactivex.functions.Consumer<Integer> consumer) {
        spinner.setAdapter(new StringItemAdapter(getContext(), choiceList.getItems()));
        spinner.setSelection(choiceList.getSelectedIndex() < 0 ? 0 : choiceList.getSelectedIndex());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    consumer.accept(position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * This is an inner, non-static class, so its constructors read the enclosing fragment's
     * viewService. It must therefore be created after injection. The two-argument form passes a
     * null EditText.
     */
    public abstract class InputWatcher extends KeypadController {

        public InputWatcher(View view, EditText editText, int flags) {
            super(viewService.getFragmentService().getActivity(), viewService.getFragmentService().getActivity().getWindow().getContext(), view, editText, flags);
        }

        public InputWatcher(View view, int flags) {
            super(viewService.getFragmentService().getActivity(), viewService.getFragmentService().getActivity().getWindow().getContext(), view, null, flags);
        }

    }
}
