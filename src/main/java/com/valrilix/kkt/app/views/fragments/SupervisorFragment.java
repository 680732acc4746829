/*
 * Builds the main menu, which the presenter fills through fillButtons, fillUser and enableLock and
 * pages through flip. fillButtons lays the visible tiles out on flipper pages of six, and a tile
 * click hands the matching Notification from the buttons list to the notification service. Header
 * taps go to the presenter's user and lock actions, and the arrow taps turn pages. While the
 * screen is resumed, a one-second subscription rewrites the time and date in the header.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.FlipperBase;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.notifications.Notification;
import com.valrilix.kkt.model.presenters.SupervisorPresenter;
import com.valrilix.kkt.model.views.IScrollable;
import com.valrilix.kkt.model.views.ISupervisorView;
import com.valrilix.kkt.model.views.info.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Main menu: the presenter's tiles on flippable pages, the user header, the lock and a clock.
 */
public class SupervisorFragment extends BaseFragment implements ISupervisorView {

    /**
     * Tiles on one page: two rows of three.
     */
    private static final int TILES_PER_ROW = 3;
    /**
     * With three tiles per row, six tiles fill a page, so the seventh visible tile opens a second
     * page.
     */
    private static final int ROWS_PER_PAGE = 2;

    /**
     * Replaced as a whole on every fillButtons call; tile clicks look up their positions in it, so
     * it must stay the list the current tiles were built from.
     */
    private List<Notification> buttons = new ArrayList<>();
    private ViewFlipper flipper = null;
    private FlipperBase flipperListener = null;
    /**
     * Set only between onResume and onPause, and null at other times.
     */
    private Disposable clock = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_supervisor, null);

            flipper = (ViewFlipper) findViewByIds(R.id.q_panel_pages, R.id.q_flipper);
            // Handles swipes for paging; a tap on the flipper itself does nothing.
            flipperListener = new FlipperBase(getContext(), flipper) {
                @Override
                public void onTap(int x, int y) {
                }
            };
            flipper.setOnTouchListener(flipperListener);

            presenter = presenterService.getSupervisor();
            final SupervisorPresenter p = (SupervisorPresenter) presenter;

            // The main menu has no OK or cancel action of its own.
            inputWatcher = new InputWatcher(view, KeypadController.FLAG_ENTER_OR_CANCEL) {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            };

            attachClickByIds(R.id.q_panel_header, R.id.q_text1, SupervisorClickHandlerA.create(p));
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, SupervisorClickHandlerA.create(p));
            attachClickByIds(R.id.q_panel_header, R.id.q_icon2, SupervisorClickHandlerB.create(p));
            attachClickByIds(R.id.q_panel_pages, R.id.q_icon1, SupervisorClickHandlerC.create(this, p));
            attachClickByIds(R.id.q_panel_pages, R.id.q_icon2, SupervisorClickHandlerC.create(this, p));

            // Called last because fillButtons and flip use flipper and flipperListener, so the
            // presenter must not be started before both are set.
            p.onCreate(this);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first tick comes at once, so the header shows the time without waiting a second; the
     * updates are moved to the main thread before they touch views, and an error is only logged,
     * which ends the clock until the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The clock ticks every second while the menu is visible.
        clock = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(SupervisorLoadFunction.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SupervisorSelectionConsumer.create(this), error -> log.e((Throwable) error));
    }

    @Override
    public void onPause() {
        // Disposing stops ticks from updating a paused screen; setting the field to null lets the
        // next onResume start a new subscription and makes a second pause harmless.
        if (clock != null) {
            clock.dispose();
            clock = null;
        }
        super.onPause();
    }

    @Override
    public void fillButtons(List<Notification> list) {
        // A null list is treated as empty: every page is removed and, with no pages left, both
        // arrows are hidden.
        buttons = list == null ? new ArrayList<>() : list;
        flipper.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout page = null;
        LinearLayout row = null;
        // Counts only visible tiles, so hidden ones leave no gap, while i still indexes the full
        // list.
        int shown = 0;

        for (int i = 0; i < buttons.size(); i++) {
            Notification item = buttons.get(i);
            String flags = item.getParam1() == null ? "" : item.getParam1();
            // Flag H hides a tile, D shows it disabled, as in the generic menu.
            if (flags.contains("H")) {
                continue;
            }
            // A page starts when shown is 0, 6, 12 and so on; for example, eight visible tiles
            // give one page of six and one of two.
            if (shown % (TILES_PER_ROW * ROWS_PER_PAGE) == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                flipper.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // A row starts when shown is 0, 3, 6 and so on; the weight sum of three keeps each
            // tile at a third of the row, even in a short last row.
            if (shown % TILES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(TILES_PER_ROW);
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }

            View tile = inflater.inflate(R.layout.row_tile, row, false);
            ViewHelper.setText(tile, R.id.q_text1, 0, item.getText());
            // The icon is looked up by the name of the item's code, in the white theme.
            ViewHelper.setImageRes(tile, R.id.q_icon1, 0, ViewHelper.getIconRes(ViewHelper.ColorTheme.WHITE, item.getCode().getName()));
            tile.setEnabled(!flags.contains("D"));
            // The click carries i, the tile's position in buttons counting hidden items, so with
            // item 0 hidden the first tile reports position 1.
            tile.setOnClickListener(SupervisorClickHandlerD.create(this, i));
            row.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            shown++;
        }

        // The arrows show only when there is more than one page.
        boolean severalPages = flipper.getChildCount() > 1;
        // Eight visible tiles make two pages and both arrows show; six or fewer make one page and
        // the arrows are hidden.
        setFlagByIds(R.id.q_panel_pages, R.id.q_icon1, severalPages);
        setFlagByIds(R.id.q_panel_pages, R.id.q_icon2, severalPages);
    }

    @Override
    public void fillUser(UserInfo initUser) {
        setTextByIds(R.id.q_panel_header, R.id.q_text1, initUser.getName());
        setTextByIds(R.id.q_panel_header, R.id.q_text2, initUser.getRole());
        // The avatar icon gets the initials as its text and a background shape chosen from the
        // user's shape.
        setTextByIds(R.id.q_panel_header, R.id.q_icon1, initUser.getInitials());
        setDrawableByIds(R.id.q_panel_header, R.id.q_icon1, ViewHelper.getUserShapeRes(initUser.getShape()));
    }

    /**
     * LEFT shows the next page and RIGHT the previous one, as a swipe in that direction does.
     */
    @Override
    public void flip(IScrollable.Direction direction) {
        flipperListener.onSwipe(direction);
    }

    @Override
    public void enableLock(boolean enabled) {
        // Shows or hides the lock icon in the header.
        setFlagByIds(R.id.q_panel_header, R.id.q_icon2, enabled);
    }

    /**
     * A user tap ends in onClickUser; the view is not used.
     */
    static void access$2600(SupervisorPresenter presenter, View v) {
        presenter.onClickUser();
    }

    /**
     * A lock tap ends in onClickLock; the view is not used.
     */
    static void access$2700(SupervisorPresenter presenter, View v) {
        presenter.onClickLock();
    }

    /**
     * Page arrows: the left arrow goes back a page, the right one forward.
     */
    static void access$2800(SupervisorFragment fragment, SupervisorPresenter presenter, View v) {
        // Any view other than q_icon1 counts as the right arrow and moves forward.
        fragment.flip(v.getId() == R.id.q_icon1 ? IScrollable.Direction.RIGHT : IScrollable.Direction.LEFT);
    }

    static void access$2900(SupervisorFragment fragment, int position, View v) {
        // The position indexes buttons, counting hidden entries, which matches the i that
        // fillButtons gave the tile.
        fragment.notificationService.notify(fragment.buttons.get(position));
    }

    /**
     * Clock texts for a tick: time, then date.
     */
    static String[] access$3000(Long tick) {
        // The tick value is ignored; each call formats the current time in 24-hour form and a date
        // with Russian month and weekday names.
        Date now = new Date();
        Locale locale = new Locale("ru");
        return new String[]{
                new SimpleDateFormat("HH:mm", locale).format(now),
                new SimpleDateFormat("d MMMM, EEEE", locale).format(now)
        };
    }

    static void access$3100(SupervisorFragment fragment, String[] texts) {
        // texts[0], the time, goes to the q_date view and texts[1], the date, to q_text3, in the
        // order access$3000 returns them.
        fragment.setTextByIds(R.id.q_panel_header, R.id.q_date, texts[0]);
        fragment.setTextByIds(R.id.q_panel_header, R.id.q_text3, texts[1]);
    }
}
