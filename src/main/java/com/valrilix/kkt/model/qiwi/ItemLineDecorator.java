/*
 * Draws horizontal dividers between RecyclerView rows. getItemOffsets reserves mDividerHeight
 * pixels above every item except the first, and onDraw strokes a line in that gap. The colour is
 * resolved on first draw because only the RecyclerView supplies a Context.
 */
package com.valrilix.kkt.model.qiwi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrilix.kkt.R;

/**
 * Decorator to draw line separators between items
 */

public class ItemLineDecorator extends RecyclerView.ItemDecoration {

    private final Paint mLinePaint;
    private final int mDividerHeight;
    /**
     * Becomes true on the first onDraw, so the colour resource is looked up only once.
     */
    private boolean mInit = false;

    public ItemLineDecorator(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
        mLinePaint = new Paint();
        mLinePaint.setStrokeWidth(mDividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Adapter position 0 gets no top gap, so no space appears above the list.
        if (position == 0) {
            return;
        }

        outRect.top = mDividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (!mInit) {
            mInit = true;
            Context context = parent.getContext();
            mLinePaint.setColor(context.getResources().getColor(R.color.gray_dark));
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops one short of the last visible child, so no line is drawn below the final row.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Integer division: with a divider height of 5, the line sits 2 pixels below the
            // child's bottom margin, inside the gap reserved above the next row.
            float top = (float) (child.getBottom() + params.bottomMargin + mDividerHeight / 2);
            float bottom = top;
            c.drawLine(left, top, right, bottom, mLinePaint);
        }
    }
}
