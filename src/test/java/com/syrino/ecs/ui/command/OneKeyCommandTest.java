/*
 * Drives the one-key capture screen end to end under Robolectric. Each test logs a user in through
 * AppDriver, then reaches OneKeyCommandActivity in one of three ways: the module tile, a broadcast
 * hardware key, or the AliveJobService job. It then checks the capture state held by the shared
 * HYClient. key and keyPressed deliver keys as broadcast intents, and appInFront rewrites the
 * process list ActivityManager reports so the app looks foreground or cached. capturing waits for
 * the started screen's surface and for OneKeyCommandActivity.isCapture, a static flag whose value
 * outlives any single screen instance.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.broadcast;
import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.common.AliveJobService;
import com.syrino.ecs.ui.command.activity.AlivejoServiceActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.capture.HYCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** One-key command: live capture of the phone's camera, from its tile, the body-cam key and the keep-alive job. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCommandTest {

    /**
     * Sends only the press half of a key; a release is sent separately through key with ACTION_UP,
     * which lets a test show that a release alone changes nothing.
     */
    private static void keyPressed(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode);
    }

    private static void key(int action, int keyCode) {
        // The app receives hardware keys as this broadcast rather than through an activity's
        // onKeyDown, with the KeyEvent carried in the "keyevent" extra.
        Intent intent = new Intent("com.tonmx.app.key.event.Action");
        intent.putExtra("keyevent", new KeyEvent(action, keyCode));
        broadcast(intent);
    }

    /** The system ranks the app's process: in front, or behind another app. */
    private static void appInFront(boolean front) {
        Context app = RuntimeEnvironment.getApplication();
        // The list set below replaces every process the shadow reports, so this entry, named by
        // the app's package, is the only process whose importance can be read.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED models an app the user has left and the system keeps behind others;
        // IMPORTANCE_FOREGROUND models the app in front.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static OneKeyCommandActivity capturing(MainActivity main) {
        // Capture needs the capture view's surface to exist and then begins asynchronously, so the
        // surface is shown first and the static flag is polled before the SDK is checked.
        OneKeyCommandActivity one = next(main, OneKeyCommandActivity.class);
        showSurface(one.findViewById(R.id.captureView));
        waitFor(() -> OneKeyCommandActivity.isCapture);
        assertTrue(HYClient.getHYCapture().isCapturing());
        return one;
    }

    @Test
    public void oneKeyCommandSendsTheCameraLiveUntilStopped() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        openModule(main, "一键指挥");
        OneKeyCommandActivity one = capturing(main);
        // idleFor advances the paused main looper's clock by two seconds and runs the timer posts
        // falling due, so the elapsed-time label reads two seconds in HH:MM:SS form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", ((TextView) one.findViewById(R.id.time_tv)).getText().toString());

        // deng_img lights the torch and qiehuan_img switches cameras; after one switch the front
        // camera is current.
        click(one, R.id.deng_img);
        assertTrue(HYClient.getHYCapture().isTorchOn());
        click(one, R.id.qiehuan_img);
        assertEquals(HYCapture.Camera.Foreground, HYClient.getHYCapture().getCurrentCameraIndex());

        // Stopping first opens a confirmation dialog; only after tapping its confirm button does
        // the screen finish, clear the static flag and stop the SDK capture.
        click(one, R.id.stop_btn);
        tap(lastDialog().getWindow().getDecorView(), "确定");
        assertTrue(one.isFinishing());
        assertFalse(OneKeyCommandActivity.isCapture);
        assertFalse(HYClient.getHYCapture().isCapturing());
    }

    @Test
    public void bodyCamKeyStartsTheCaptureAndStopsItWhenPressedAgain() {
        MainActivity main = logIn(launchToLogin(), "wangqiang", "123456", MainActivity.class);
        // A volume key is ignored here: getNextStartedActivity returns null because nothing was
        // started.
        keyPressed(KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(shadowOf(main).getNextStartedActivity());

        // DPAD_CENTER toggles: the first press opens the capture screen, and the second finishes
        // it without starting any other activity.
        keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
        OneKeyCommandActivity one = capturing(main);
        keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(one.isFinishing());
        assertFalse(OneKeyCommandActivity.isCapture);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void releasingTheBodyCamKeyKeepsTheCaptureThePressStarted() {
        MainActivity main = logIn(launchToLogin(), "wangqiang", "123456", MainActivity.class);
        keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
        OneKeyCommandActivity one = capturing(main);
        // Only ACTION_DOWN toggles, so a release leaves the screen open and the static flag still
        // set.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(one.isFinishing());
        assertTrue(OneKeyCommandActivity.isCapture);
    }

    @Test
    public void bodyCamKeyBehindAnotherAppLogsTheBoundUserInAndCaptures() {
        MainActivity main = logIn(launchToLogin(), "wangqiang", "123456", MainActivity.class);
        appInFront(false);
        // reset clears the recorded requests, so the check on request 54001 below sees only what
        // this key press caused.
        ShadowJniIntf.reset();
        keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
        // device check, login, then the signalling login, before the capture screen
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The request recorded under 54001 carries the earlier-logged-in user's name as a quoted
        // JSON string.
        assertTrue(ShadowJniIntf.sent.get(54001).contains("\"wangqiang\""));
        OneKeyCommandActivity one = capturing(main);

        // pressed again once the app is in front, it stops and goes back to the home screen
        appInFront(true);
        keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(one.isFinishing());
        // The way home is a MainActivity intent with FLAG_ACTIVITY_CLEAR_TOP, which brings back
        // the existing main screen and closes those above it.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void keepAliveJobLogsTheLastUserInAgainOnlyInTheBackground() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        JobScheduler scheduler = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Logging in schedules the keep-alive job; get(0) reads the first pending job and requires
        // that one exists.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        // The service is built directly and onStartJob is called by hand with null parameters, so
        // the job body runs without waiting on the scheduler.
        AliveJobService service = Robolectric.buildService(AliveJobService.class).create().get();
        ShadowJniIntf.reset();

        // in front: nothing to do
        assertTrue(service.onStartJob(null));
        // onStartJob returns true in both cases; the looper is idled so anything it posted runs
        // before checking that no 54001 request was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowJniIntf.sent.containsKey(54001));

        // the user has left the app, which the system has put behind others
        main.onBackPressed();
        appInFront(false);
        assertTrue(service.onStartJob(null));
        // In the background the job opens AlivejoServiceActivity, and the login request it leads
        // to arrives asynchronously, hence the wait.
        next(main, AlivejoServiceActivity.class);
        waitFor(() -> ShadowJniIntf.sent.containsKey(54001));
        assertTrue(ShadowJniIntf.sent.get(54001).contains("\"zhangwei\""));
    }
}
