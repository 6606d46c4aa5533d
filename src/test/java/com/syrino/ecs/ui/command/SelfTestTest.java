/*
 * Runs the audio/video self-test screen through its steps in order: camera, speaker, microphone.
 * Each step is answered with btn_yes or btn_no while tv_hint moves on to the next prompt. After
 * the final answer, recycler_result turns visible with one row per step: a green check for a yes
 * and a red cross for a no. One test leaves mid-camera-step to show the camera stops. backOnline
 * runs after every test to restore capture mode and stop capture.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.destroy;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.SelfTestActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The audio/video self-test. Nothing in the app opens this screen, so it is started directly,
 * after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {

    /**
     * Reads a TextView's current text by id; the id must name a TextView on the screen.
     */
    private static String text(SelfTestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen leaves the SDK in offline capture mode; other tests share the SDK. */
    @After
    public void backOnline() {
        // Capture mode is switched back and capture stopped, then the main looper is idled so
        // anything the stop posted runs before the next test.
        HYClient.getSdkOptions().Capture().setCaptureOfflineMode(false);
        HYClient.getHYCapture().stopCapture(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingDuringTheCameraStepStopsTheCamera() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        // Resetting toasts after login means lastToast can only report toasts from the self-test
        // screen.
        ShadowToast.reset();
        // start launches the screen directly with an intent built on MainActivity as its context.
        SelfTestActivity screen = start(SelfTestActivity.class, new Intent(main, SelfTestActivity.class));
        showSurface(screen.findViewById(R.id.capture_view));
        // The camera toast appears only after the capture view's surface is shown, so it marks the
        // camera step as running.
        waitFor(() -> "已开启摄像头".equals(lastToast()));

        // Back followed by destroy must stop the camera, and the stop completes asynchronously,
        // hence the wait.
        screen.onBackPressed();
        destroy(screen);
        waitFor(() -> !HYClient.getHYCapture().isCapturing());
    }

    @Test
    public void walksCameraSpeakerAndMicrophoneThenShowsEachResult() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        ShadowToast.reset();

        SelfTestActivity screen = start(SelfTestActivity.class, new Intent(main, SelfTestActivity.class));
        showSurface(screen.findViewById(R.id.capture_view));
        waitFor(() -> "已开启摄像头".equals(lastToast()));
        click(screen, R.id.btn_yes);
        assertEquals("能否听到铃声", text(screen, R.id.tv_hint));
        click(screen, R.id.btn_no);
        assertEquals("请对着麦克风说一些话", text(screen, R.id.tv_hint));
        // The microphone step takes two answers: after the first the result list is still hidden,
        // and only the second shows it.
        click(screen, R.id.btn_yes);
        RecyclerView results = screen.findViewById(R.id.recycler_result);
        assertEquals(View.GONE, results.getVisibility());
        click(screen, R.id.btn_yes);
        // Idling lets the RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, results.getVisibility());
        String[] names = {"摄像头是否正常", "扬声器是否正常", "麦克风是否正常"};
        // The answers were yes, no, yes, so the marks run check, cross, check.
        int[] marks = {R.drawable.ic_check_green_24dp, R.drawable.ic_close_red_24dp, R.drawable.ic_check_green_24dp};
        assertEquals(3, results.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = results.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            ImageView mark = row.findViewById(R.id.iv_check);
            assertEquals(View.VISIBLE, mark.getVisibility());
            // getCreatedFromResId compares the resource id the drawable was made from, not its
            // pixels.
            assertEquals(marks[i], shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }
}
