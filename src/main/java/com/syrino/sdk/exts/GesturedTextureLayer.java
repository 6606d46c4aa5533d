/*
 * Touch layer wrapped around a TextureView child that reports single taps, double taps and drags
 * to a Callback in video pixel coordinates. After inflation, the first child becomes the view of a
 * CoordinateHelper. A GestureDetectorCompat catches taps, onTouchEvent detects drags when the
 * finger lifts, and dispatchDraw adds the helper's outline over the children. Taps and drags are
 * not reported until a video size is known, except that single taps report a fixed point when
 * setHelperEnable(true) was called.
 */
package com.syrino.sdk.exts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

public class GesturedTextureLayer extends FrameLayout {

    private GestureDetectorCompat mGestureDector;

    private CoordinateHelper mCoordinateHelper;

    private Callback mCallback;

    /**
     * Position of the last press in view pixels, stored by the gesture listener's onDown and used
     * as the start of a drag.
     */
    int mDownX;
    int mDownY;

    // 标记是否点击双击
    boolean isDoubleClicked = false;
    // 是否标记单击
    boolean isSingleClicked = false;


    public GesturedTextureLayer(@NonNull Context context) {
        this(context, null);
    }

    public GesturedTextureLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mGestureDector = new GestureDetectorCompat(getContext(), mGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //处理手势重叠
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // The detector sees every event first; the second press of a double tap has already set
        // isDoubleClicked, so that release is not treated as a drag.
        mGestureDector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a drag only if neither tap flag is set and the finger moved more
            // than 50 pixels on either axis. Both ends must map inside the video, or onPointError
            // is reported instead. E.g. a press at (100, 700) and a release at (100, 760) moves 60
            // on y and is a drag.
            if (!isDoubleClicked && !isSingleClicked && mCallback != null && mCoordinateHelper != null && mCoordinateHelper.isReady()) {
                if (Math.abs(event.getX() - mDownX) > 50 || Math.abs(event.getY() - mDownY) > 50) {
                    int[] downCurrentPoint = mCoordinateHelper.convert(mDownX, mDownY);
                    int[] upCurrentPoint = mCoordinateHelper.convert((int) event.getX(), (int) event.getY());
                    if (mCoordinateHelper.isPointValidate(downCurrentPoint[0], downCurrentPoint[1]) && mCoordinateHelper.isPointValidate(upCurrentPoint[0], upCurrentPoint[1])) {
                        mCallback.onScroll(downCurrentPoint[0], downCurrentPoint[1], upCurrentPoint[0], upCurrentPoint[1]);
                    } else {
                        mCallback.onPointError();
                    }
                }
            }
        }
        // Always consumes the event so the whole gesture stays with this layer.
        return true;
    }

    /**
     * Set only by setHelperEnable and read only by single-tap handling.
     */
    private boolean isEnableUnPlayer;

    public void setHelperEnable(boolean helperEnable) {
        isEnableUnPlayer = helperEnable;
    }

    public final void setEventCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the outline and label appear over the video.
        super.dispatchDraw(canvas);
        if (mCoordinateHelper != null) {
            mCoordinateHelper.drawCoordinateSystem(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is used, and it must be a TextureView or the cast throws
        // ClassCastException.
        if (getChildAt(0) != null) {
            mCoordinateHelper = new CoordinateHelper((TextureView) getChildAt(0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the helper's SDP task so it stops receiving size updates.
        if (mCoordinateHelper != null) {
            mCoordinateHelper.release();
        }
    }

    GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            mDownX = (int) e.getX();
            mDownY = (int) e.getY();
            //重置标记
            isDoubleClicked = false;
            isSingleClicked = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mCoordinateHelper == null) {
                return true;
            }
            // Set before the readiness check, so a double tap also blocks the drag and single-tap
            // reports even when no size is known yet.
            isDoubleClicked = true;
            if (!mCoordinateHelper.isReady()) {
                return false;
            }
            int newX = (int) e.getX();
            int newY = (int) e.getY();

            if (mCallback != null) {
                int[] currentPoint = mCoordinateHelper.convert(newX, newY);
                if (mCoordinateHelper.isPointValidate(currentPoint[0], currentPoint[1])) {
                    mCallback.onDoubleTap(currentPoint[0], currentPoint[1]);
                } else {
                    mCallback.onPointError();
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mCoordinateHelper == null) {
                return true;
            }
            isSingleClicked = true;
            // Keeps a tap that belongs to a recorded double tap from also being reported as a
            // single tap.
            if (isDoubleClicked) {
                return true;
            }
            //不播放的时候返回一个50，50坐标
            if (isEnableUnPlayer) {
                if (mCallback != null) {
                    mCallback.onSingleTap(50, 50);
                }
                return true;
            }

            // Without a video size the tap is not reported at all, not even through onPointError.
            if (!mCoordinateHelper.isReady()) {
                return false;
            }
            int newX = (int) e.getX();
            int newY = (int) e.getY();

            if (mCallback != null) {
                int[] currentPoint = mCoordinateHelper.convert(newX, newY);
                if (mCoordinateHelper.isPointValidate(currentPoint[0], currentPoint[1])) {
                    mCallback.onSingleTap(currentPoint[0], currentPoint[1]);
                } else {
                    mCallback.onPointError();
                }
            }
            return true;
        }
    };

    /**
     * Coordinates passed here are video pixels from CoordinateHelper.convert, except the fixed
     * (50, 50) single tap.
     */
    public interface Callback {
        void onSingleTap(int x, int y);

        void onDoubleTap(int x, int y);

        void onScroll(int sx, int sy, int ex, int ey);

        void onPointError();
    }

}
