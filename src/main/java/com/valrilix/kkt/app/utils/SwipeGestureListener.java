/*
 * Classifies touch sequences on a view as a tap, a swipe in one of four directions or, when a
 * subclass enables it, a long press, and reports them through the callbacks. onTouch updates the
 * current point and direction on every event except cancel. ACTION_DOWN records the start point
 * and may arm a timer, and ACTION_UP or ACTION_CANCEL reports a swipe if a direction was found and
 * a tap otherwise. A startX of -1 marks that no gesture is in progress, and each path that reports
 * or aborts a gesture resets it.
 */
package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.views.IScrollable;

import java.util.concurrent.TimeUnit;

public abstract class SwipeGestureListener implements View.OnTouchListener {

    protected final ILog log = LogFactory.create(getClass());

    private IScrollable.Direction swipeDirection = IScrollable.Direction.NONE;
    /**
     * Minimum displacement in pixels, read from a dimension resource, that counts as a swipe.
     */
    private final int swipeSensitivity;

    private int startX = -1;
    private int startY = -1;

    private int currentX = -1;
    private int currentY = -1;

    private Disposable longPressTimer;

    /**
     * Subclasses return true to arm the long-press timer on each new gesture.
     */
    protected boolean isLongPressEnabled() {
        return false;
    }

    public SwipeGestureListener(Context context) {

        swipeSensitivity = (int) context.getResources().getDimension(R.dimen.q_swipe_sensitivity);
    }

    public abstract void onTap(int x, int y);

    public abstract void onSwipe(IScrollable.Direction swipeDirection);

    public void onLongPress(int x, int y) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A cancel keeps the last point and direction, so the gesture still ends with its last
        // classification.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            currentX = (int) event.getX();
            currentY = (int) event.getY();

            int dx = currentX - startX;
            int dy = currentY - startY;

            // The dominant axis wins; e.g. with sensitivity 50, start (100,100) and current
            // (110,180), dy 80 beats dx 10 and exceeds 50, giving DOWN. When both are equal, the
            // horizontal branch decides.
            if (Math.abs(dy) > Math.abs(dx)) {
                if (dy > swipeSensitivity) {
                    swipeDirection = IScrollable.Direction.DOWN;
                } else if (dy * -1 > swipeSensitivity) {
                    swipeDirection = IScrollable.Direction.UP;
                } else {
                    swipeDirection = IScrollable.Direction.NONE;
                }
            } else {
                if (dx > swipeSensitivity) {
                    swipeDirection = IScrollable.Direction.RIGHT;
                } else if (dx * -1 > swipeSensitivity) {
                    swipeDirection = IScrollable.Direction.LEFT;
                } else {
                    swipeDirection = IScrollable.Direction.NONE;
                }
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ignores a further DOWN while a gesture is active; for a new gesture, the
                // direction computed above against the -1 start is discarded just below.
                if (startX < 0) {
                    startX = currentX;
                    startY = currentY;

                    swipeDirection = IScrollable.Direction.NONE;

                    // Disposes any timer from an earlier gesture so it cannot fire into this one.
                    if (longPressTimer != null) {
                        longPressTimer.dispose();
                    }

                    if (isLongPressEnabled()) {
                        longPressTimer = Single.timer(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Fires only while the finger is still down and has not
                                        // moved past the threshold; clearing the start makes the
                                        // following UP report nothing.
                                        if (startX >= 0 && swipeDirection == IScrollable.Direction.NONE) {
                                            startX = startY = -1;
                                            onLongPress(currentX, currentY);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.e(throwable);
                                    }
                                });
                    }
                }

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This guard prevents a second report after a long press or an outside touch has
                // already ended the gesture.
                if (startX >= 0) {

                    startX = startY = -1;

                    if (swipeDirection != IScrollable.Direction.NONE) {
                        onSwipe(swipeDirection);
                    } else {
                        onTap(currentX, currentY);
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                return true;

            case MotionEvent.ACTION_OUTSIDE:
                // Aborts the gesture without any callback.
                startX = startY = -1;
                return true;
        }
        // Other actions, such as extra pointers going down or up, are not consumed.
        return false;
    }
}
