/*
 * Pan and zoom for an image. Until enable() is called it behaves as a plain ImageView. After that,
 * the drawn matrix is mBase, which fits the picture centred in the view, followed by mUser, which
 * holds the pinch, double-tap and drag changes. apply() rebuilds that product after every change
 * and nudges mUser so the picture never leaves a gap while it is larger than the view, and stays
 * centred along an axis where it is smaller. A new drawable or size resets both matrices.
 */
package com.syrino.ecs.ui.message.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enable() is called, fits its picture to the view and lets the user zoom
 * (pinch, double tap) and pan it; a single tap is a click.
 */
public class PhotoView extends ImageView {

    /**
     * Maximum zoom relative to the fitted size, not to the image's pixels.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mBase = new Matrix();
    private final Matrix mUser = new Matrix();
    /**
     * mDraw is rebuilt as mBase followed by mUser on every apply(); only mBase and mUser carry
     * state.
     */
    private final Matrix mDraw = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mZoomEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale();
                // The step is clamped so the total zoom stays between 1 and MAX_SCALE. For
                // example, at scale 3 a pinch factor of 2 is cut to 4/3, which ends at exactly 4,
                // and at scale 1 a factor of 0.5 is raised to 1.
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                mUser.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed-in picture returns to the fitted view. Otherwise it doubles around the
                // tap point, for example from scale 1 to 2.
                if (currentScale() > 1f) {
                    mUser.reset();
                } else {
                    mUser.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The detector reports distance as the previous position minus the current one, so
                // the picture moves by the negated amount to follow the finger.
                mUser.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        mZoomEnabled = true;
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // Taps and drags are ignored while a pinch is in progress, so two fingers do not pan the
        // picture as well.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // All events are consumed while zooming is enabled, so the detectors get the whole
        // gesture.
        return true;
    }

    private void resetMatrix() {
        // mZoomEnabled is still false while the super constructor sets a drawable
        if (!mZoomEnabled) {
            return;
        }
        mUser.reset();
        mBase.reset();
        Drawable d = getDrawable();
        // Before layout the width is 0, and a drawable without an intrinsic size cannot be fitted.
        // In those cases mBase stays the identity, and the next size change or new drawable fits
        // it again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float currentScale() {
        // Reads only the X scale of mUser. The zoom is always applied equally on both axes, so
        // this is the user's zoom relative to the fitted picture.
        float[] values = new float[9];
        mUser.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture over the view (centred when smaller) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        mDraw.set(mBase);
        mDraw.postConcat(mUser);
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(mRect);
            float dx = shift(mRect.left, mRect.right, getWidth());
            float dy = shift(mRect.top, mRect.bottom, getHeight());
            // The correction is folded into mUser as well as mDraw, so the next gesture starts
            // from the corrected position instead of snapping back.
            mUser.postTranslate(dx, dy);
            mDraw.postTranslate(dx, dy);
        }
        setImageMatrix(mDraw);
    }

    /**
     * Returns how far to move one axis. For example, with size 500, a picture 300 long starting at
     * 50 gets 500 minus 300, halved, minus 50, which is 50, so it starts at 100, centred. A
     * picture 800 long starting at 20 gets -20 to close the gap on the left.
     */
    private static float shift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
