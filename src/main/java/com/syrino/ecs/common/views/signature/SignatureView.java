/*
 * A signature pad that keeps finished strokes in an offscreen white bitmap and the stroke under
 * the finger in mPath. onTouchEvent extends mPath on each move, and on lift paints it into the
 * bitmap and clears it; onDraw shows the bitmap with mPath on top. mSigned records whether
 * anything was drawn since the last reset, and finish passes the bitmap to the callback only then.
 */
package com.syrino.ecs.common.views.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pad for a hand signature: the finger draws black strokes on white; finish() hands the drawing
 * to the callback when something was signed.
 */
public class SignatureView extends View {

    public interface ISignatureCallBack {
        void onSignCompeleted(View view, Bitmap bitmap);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private boolean mSigned;
    private float mLastX, mLastY;
    private ISignatureCallBack mCallBack;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Six dp in pixels, so strokes look equally thick on any screen density.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setSignatureCallBack(ISignatureCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = mBitmap;
        // At least 1 × 1, because createBitmap rejects a zero width or height.
        mBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.WHITE);
        if (old != null) {
            // Old strokes are copied to the top-left of the new bitmap, so a resize keeps the
            // signature, cropped if the view shrank.
            mCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Quadratic curves through the midpoints of successive touch points smooth the
                // line, with the previous raw point as the control point.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The stroke is closed at the lift point and painted into the bitmap, so the next
                // ACTION_DOWN can reset mPath without losing it.
                mPath.lineTo(x, y);
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                mSigned = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the later MOVE and UP events keep arriving
        // here.
        return true;
    }

    /** Clears the pad. */
    public void reset() {
        mPath.reset();
        mSigned = false;
        if (mCanvas != null) {
            // Painting white over the bitmap clears it without allocating a new one.
            mCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    /** Ends signing: the callback gets the drawing, if anything was drawn. */
    public void finish() {
        if (mSigned && mBitmap != null && mCallBack != null) {
            mCallBack.onSignCompeleted(this, mBitmap);
        }
    }

    /** Writes the drawing as a PNG. */
    public void save(String path) throws IOException {
        if (mBitmap == null) {
            throw new IOException("nothing to save");
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
