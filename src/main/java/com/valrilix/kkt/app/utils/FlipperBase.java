/*
 * Turns left and right swipes from the gesture listener base class into animated next and previous
 * page flips on a ViewFlipper. The four flip animations are loaded once and shared by every
 * instance, and the flipper's animations are cleared after each flip.
 */
package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.views.IScrollable;

public abstract class FlipperBase extends SwipeGestureListener {
    /**
     * Static cache filled on the first construction from that context; later instances reuse it.
     */
    private static Animation[] flipAnimations = null;
    private ViewFlipper flipper = null;

    public FlipperBase(Context context, ViewFlipper flipper) {
        super(context);

        this.flipper = flipper;
        // Leaves the flipper without animations until a swipe sets them.
        resetAnimations();
        if (flipAnimations == null) {
            flipAnimations = new Animation[] {
                    AnimationUtils.loadAnimation(context, R.anim.flip_in_left),
                    AnimationUtils.loadAnimation(context, R.anim.flip_out_left),
                    AnimationUtils.loadAnimation(context, R.anim.flip_in_right),
                    AnimationUtils.loadAnimation(context, R.anim.flip_out_right)
            };
        }
    }

    @Override
    public void onSwipe(IScrollable.Direction direction) {
        try {
            switch (direction) {
                case LEFT:   //if left, flip next
                    flipper.setInAnimation(flipAnimations[0]);
                    flipper.setOutAnimation(flipAnimations[1]);
                    flipper.showNext();
                    // Clearing after the flip leaves no animation set between swipes.
                    resetAnimations();
                    break;
                case RIGHT:  //if right flip back
                    flipper.setInAnimation(flipAnimations[2]);
                    flipper.setOutAnimation(flipAnimations[3]);
                    flipper.showPrevious();
                    resetAnimations();
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
            // Failures are logged through the inherited log and swallowed, so swipe exceptions do
            // not propagate.
            log.e(e);
        }
    }

    private void resetAnimations() {
        try {
            flipper.setInAnimation(null);
            flipper.setOutAnimation(null);
        }
        catch (Exception e) {
            log.e(e);
        }
    }
}
