/*
 * Captures a finger-drawn signature as an off-screen bitmap that onDraw copies to the screen.
 * Touch samples go into a list, and each run of four consecutive points is drawn as a cubic
 * Bézier, with the end point reused as the next curve's start. Each curve's stroke width comes
 * from drawing speed, clamped to ranges chosen by screen size and density, and shifts from the
 * previous curve's width to the new one along the curve. onSizeChanged creates the canvas and
 * bitmap, and onMeasure resets the crop corners; addPoint needs both before touches arrive.
 * getBitmapByteArray exports the bitmap as PNG.
 */
package ibox.pro.sdk.external.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SignatureView extends View {

    private final Paint outlinePaint;
    private final float spacing;
    private final float baseStrokeWidth;
    private Paint paint;
    private int color = Color.BLACK;

    private float lastX, lastY;
    private Canvas canvas;
    private Bitmap bitmap;

    /**
     * Starting width of the next curve; after each curve it holds that curve's end width so
     * adjacent curves join without a step.
     */
    private float previousWidth = 2.5f;
    /**
     * Index of the first point of the next curve. It advances by 3, so each curve starts on the
     * previous curve's end point.
     */
    private int pointIndex = 0;
    private ArrayList<SignaturePoint> points = new ArrayList<SignaturePoint>();

    private boolean blank = true;
    /**
     * The bounding box of drawn points. onMeasure starts top-left at the full size and
     * bottom-right at 0,0, so the first in-bounds point moves both corners.
     */
    private SignaturePoint cropBottomRight;
    private SignaturePoint cropTopLeft;
    private DisplayMetrics displayMetrics;

    public SignatureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFocusable(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        paint.setStrokeWidth(5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // NaN means no stroke is in progress.
        lastX = lastY = Float.NaN;

        baseStrokeWidth = 5;
        spacing = 10;

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(baseStrokeWidth);
        outlinePaint.setAntiAlias(true);

        displayMetrics = getResources().getDisplayMetrics();
    }

    /**
     * Creates a bitmap at the current view size if none exists yet, so a curve always has a
     * target.
     */
    private void drawCurve(BezierCurve curve, float prevWidth, float endWidth) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        curve.draw(canvas, paint, prevWidth, endWidth);
    }

    private void addPoint(SignaturePoint point) {

        // Only points inside the canvas widen the bounding box; a finger dragged past an edge
        // leaves it unchanged.
        if (point.getX() < cropTopLeft.getX() && point.getX() >= 0)
            cropTopLeft.setX(point.getX());
        if (point.getY() < cropTopLeft.getY() && point.getY() >= 0)
            cropTopLeft.setY(point.getY());
        if (point.getX() > cropBottomRight.getX() && point.getX() <= canvas.getWidth())
            cropBottomRight.setX(point.getX());
        if (point.getY() > cropBottomRight.getY() && point.getY() <= canvas.getHeight())
            cropBottomRight.setY(point.getY());


        points.add(point);

        drawNextCurve();
    }

    private void resetCanvas() {
        if (canvas == null)
            return;

        if (blank) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            blank = true;
            invalidate();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Erases only the pixels; the point list, crop corners and previousWidth are left as they are.
     */
    public void clear() {
        bitmap.eraseColor(Color.TRANSPARENT);
        blank = true;
        invalidate();
    }

    private void drawNextCurve() {
        // Needs four points from pointIndex: with 4 points, index 0 draws points 0 to 3 and moves
        // to 3, so the next curve waits for 7 points (3 to 6).
        if (points.size() < 4 || (pointIndex + 4) > points.size())
            return;

        SignaturePoint startPoint = points.get(pointIndex);
        SignaturePoint control1 = points.get(pointIndex + 1);
        SignaturePoint control2 = points.get(pointIndex + 2);
        SignaturePoint endPoint = points.get(pointIndex + 3);
        BezierCurve curve = new BezierCurve(startPoint, control1, control2, endPoint);
        curve.setDrawOrder(Color.GREEN);

        // speedTo gives pixels per millisecond, so slower strokes get wider lines: 20 px in 10 ms
        // is speed 2, giving 8/2 = 4, which the normal-density range keeps.
        float width = computeStrokeWidth(8 / endPoint.speedTo(startPoint));

        drawCurve(curve, previousWidth, width);
        invalidate();

        previousWidth = width;
        pointIndex += 3;

        blank = false;
    }

    public boolean isEmpty() {
        return blank;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getBitmapByteArray() {
        ByteArrayOutputStream stream = null;

        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            return stream.toByteArray();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Corners start inverted so the first in-bounds point sets both. This runs on every
        // measure pass and resets the box.
        this.cropTopLeft = new SignaturePoint(parentWidth, parentHeight);
        this.cropBottomRight = new SignaturePoint(0, 0);

        this.setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Once a canvas exists, a size change in portrait is ignored and the bitmap keeps its old
        // size.
        if (canvas != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return;

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);

        float diagonal = ((canvas.getWidth() + canvas.getHeight() - (2 * baseStrokeWidth)) * 2);
        float segments = (float) Math.round(diagonal / (spacing * 4));
        float length = spacing * diagonal / (segments * (spacing * 4));
        float[] pattern = new float[]{length, length};

        resetCanvas();

        // The old drawing is stretched into the new size, so a signature survives rotation scaled
        // to the new bounds.
        if (bitmap != null) {
            Rect newBitmapSize = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, null, newBitmapSize, null);
        }

        bitmap = newBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            // Marks the touch-down point as a dot: width 3 on screens under 330 by 490 in either
            // orientation, 8 above 300 dpi, otherwise the current width. The paint is set back to
            // 5 afterward.
            if (displayMetrics.heightPixels < 330 && displayMetrics.widthPixels < 490
                    || displayMetrics.heightPixels < 490 && displayMetrics.widthPixels < 330
                    ) {
                paint.setStrokeWidth(3);
                canvas.drawPoint(lastX, lastY, paint);
                paint.setStrokeWidth(5);
            } else {
                if (displayMetrics.densityDpi > 300) {

                    paint.setStrokeWidth(8);
                    canvas.drawPoint(lastX, lastY, paint);
                    paint.setStrokeWidth(5);
                } else {
                    canvas.drawPoint(lastX, lastY, paint);
                }


            }

            addPoint(new SignaturePoint(lastX, lastY, event.getEventTime()));
            // Keeps a scrolling parent from taking the gesture away mid-stroke.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastY = Float.NaN;
            lastX = Float.NaN;
            points.clear();
            pointIndex = 0;

            getParent().requestDisallowInterceptTouchEvent(false);
        }

        drawNextCurve();

        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Historical samples come first so points enter the list in time order, ahead of the
            // event's current position.
            for (int i = 0; i < event.getHistorySize(); i++) {
                addPoint(new SignaturePoint(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i)));
            }

            addPoint(new SignaturePoint(event.getX(), event.getY(), event.getEventTime()));
        }

        // Compares the unmasked action, so it matches only a primary-pointer UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            points.clear();
            pointIndex = 0;
        }
        invalidate();

        return true;
    }

    private SignaturePoint getCropBottomRight() {
        return cropBottomRight;
    }

    private SignaturePoint getCropTopLeft() {
        return cropTopLeft;
    }

    /**
     * The parameter holds the candidate width from drawNextCurve, not a speed. Small screens cap
     * above 5 at 4, with a floor of 0.1. High density maps above 11 to 10 and below 4 to 5.
     * Otherwise above 5.5 becomes 4.5 and below 2 becomes 3, so 5.6 drops to 4.5 while 5.4 stays.
     */
    private float computeStrokeWidth(float speed) {
        if (displayMetrics.heightPixels < 330 && displayMetrics.widthPixels < 490
                || displayMetrics.heightPixels < 490 && displayMetrics.widthPixels < 330
                ) {
            if (speed > 5) {
                speed = 4;
            }
            return (speed <= 0.1f) ? 0.1f : speed;
        } else {
            if (displayMetrics.densityDpi > 300) {
                if (speed > 11) {
                    speed = 10;
                }
                if (speed < 4) {
                    speed = 5;
                }
                return speed;
            } else {
                if (speed > 5.5) {
                    speed = 4.5f;
                }
                if (speed < 2) {
                    speed = 3;
                }
            }

            return speed;
        }
    }

    /**
     * A cubic Bézier drawn as a row of dots. The sample count is the length of the control polygon
     * in pixels, truncated, about one dot per pixel: legs of 3, 4 and 5 px give 12 dots.
     */
    private class BezierCurve {
        private SignaturePoint startPoint;
        private SignaturePoint controlPoint1;
        private SignaturePoint controlPoint2;
        private SignaturePoint endPoint;
        private int sampleCount;
        private int drawOrder;

        public BezierCurve(SignaturePoint startPoint, SignaturePoint controlPoint1, SignaturePoint controlPoint2, SignaturePoint endPoint) {
            this.startPoint = startPoint;
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
            this.endPoint = endPoint;
            this.sampleCount = (int) (startPoint.distanceTo(controlPoint1) + controlPoint1.distanceTo(controlPoint2) + controlPoint2.distanceTo(endPoint));
        }

        public void draw(Canvas canvas, Paint paint, float start, float end) {
            float originalWidth = paint.getStrokeWidth();
            float widthDelta = end - start;

            for (int i = 0; i < sampleCount; i++) {
                // t runs from 0 to (n-1)/n and never reaches 1, so the end point is left for the
                // next curve's t = 0. A zero-length polygon draws nothing.
                float t = (float) i / (float) sampleCount;

                float tt = t * t;
                float ttt = tt * t;
                float u = 1 - t;
                float uu = u * u;
                float uuu = uu * u;

                float x = uuu * startPoint.getX();
                x += 3 * uu * t * controlPoint1.getX();
                x += 3 * u * tt * controlPoint2.getX();
                x += ttt * endPoint.getX();

                float y = uuu * startPoint.getY();
                y += 3 * uu * t * controlPoint1.getY();
                y += 3 * u * tt * controlPoint2.getY();
                y += ttt * endPoint.getY();

                // Width follows t cubed, so it stays near the start width and moves to the end
                // width late: from 3 to 5, t = 0.5 gives 3 + 0.125 × 2 = 3.25.
                paint.setStrokeWidth(start + ttt * widthDelta);
                canvas.drawPoint(x, y, paint);
            }

            // Restores the width so the caller's paint is unchanged afterward.
            paint.setStrokeWidth(originalWidth);
        }

        public int getDrawOrder() {
            return drawOrder;
        }

        public SignaturePoint getControlPoint1() {
            return controlPoint1;
        }

        public SignaturePoint getControlPoint2() {
            return controlPoint2;
        }

        public int getSampleCount() {
            return sampleCount;
        }

        public SignaturePoint getEndPoint() {
            return endPoint;
        }

        public SignaturePoint getStartPoint() {
            return startPoint;
        }

        public void setDrawOrder(int drawOrder) {
            this.drawOrder = drawOrder;
        }

        public void setControlPoint1(SignaturePoint controlPoint1) {
            this.controlPoint1 = controlPoint1;
        }

        public void setControlPoint2(SignaturePoint controlPoint2) {
            this.controlPoint2 = controlPoint2;
        }

        public void setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
        }

        public void setEndPoint(SignaturePoint endPoint) {
            this.endPoint = endPoint;
        }

        public void setStartPoint(SignaturePoint startPoint) {
            this.startPoint = startPoint;
        }
    }

    /**
     * A touch sample with its event time in milliseconds. The two-argument constructor leaves
     * timestamp at 0 and serves only the crop corners.
     */
    private class SignaturePoint{
        private long timestamp;
        float x, y;
        public SignaturePoint(float x, float y, long timestamp) {
            this.x = x;
            this.y = y;
            this.timestamp = timestamp;
        }

        public SignaturePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        protected float distanceTo(SignaturePoint point) {
            float dx = x - point.getX();
            float dy = y - point.getY();
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        public long getTimestamp() {
            return timestamp;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float speedTo(SignaturePoint point) {
            // Distance in pixels divided by the time difference in milliseconds; drawNextCurve
            // calls it on the later point.
            return distanceTo(point) / (timestamp - point.timestamp);
        }
    }
}
