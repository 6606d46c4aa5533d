// Stand-in for Google's cameraview (not served by Maven Central): a plain camera device that hands out a small JPEG.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * start opens the camera, takePicture hands a 320x240 grey JPEG to onPictureTaken (on the main
 * thread), and the camera closes on stop or when the view leaves its window.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int facing = FACING_BACK;
    private boolean opened;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setFacing(int facing) {
        // In this stub, facing only picks the shade of the fake frame (grey for front, dark grey
        // for back), while the library's setFacing switches an open camera to the chosen lens.
        this.facing = facing;
    }

    public void start() {
        if (opened) return;
        opened = true;
        for (Callback c : callbacks) c.onCameraOpened(this);
    }

    public void takePicture() {
        if (!opened) return;
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facing == FACING_FRONT ? Color.GRAY : Color.DKGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        final byte[] data = jpeg.toByteArray();
        main.post(() -> {
            for (Callback c : callbacks) c.onPictureTaken(this, data);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback c : callbacks) c.onCameraClosed(this);
        }
    }
}
