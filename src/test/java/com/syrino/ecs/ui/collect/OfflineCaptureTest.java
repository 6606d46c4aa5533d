/*
 * Drives the offline capture screen end to end under Robolectric. offlineHome first logs a user in
 * online, then takes the offline entry on a new login screen. openCapture opens the capture
 * module, gives its preview a surface and waits until the SDK reports capturing. stop confirms the
 * exit dialog and checks that capture ended. Storage is faked through ShadowStatFs before each
 * test, and the SDK capture options and the USB manager's request time are reset after each one,
 * because both are reached through static accessors and outlive a single test.
 */
package com.syrino.ecs.ui.collect;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.StatFs;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.OnkeyLocalVideoDao;
import com.syrino.ecs.ui.collect.activity.OfflineCollectActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.usb.HYUsbCameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineCaptureTest {

    /**
     * The exact toast text for too little storage; tests compare toasts to it by equality, so it
     * must match character for character.
     */
    private static final String LOW_SPACE = "本地空间不足,终止本地采集";

    /** The phone's storage: 1000 blocks, half of them free. */
    @Before
    public void storage() {
        // The arguments are block count, free blocks and available blocks: 500 of 1000 available
        // is far above a limit of a tenth, so capture is allowed to start.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
    }

    /**
     * The process ends: capture and its options (offline mode) are back to the SDK's defaults, and
     * the USB camera manager has made no request yet (it drops one within 1.5 s of the last).
     */
    @After
    public void end() {
        HYClient.getSdkOptions().Capture().reset();
        ReflectionHelpers.setField(HYUsbCameraManager.get(), "millions", 0L);
    }

    /** A user who has logged in once logs in without network: the home screen's offline tiles. */
    public static MainActivity offlineHome() {
        // The online login comes first because the offline path is for a user who has logged in
        // before; the MainActivity it returns is not used again.
        logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        // A new LoginActivity with an empty intent is started, so the offline entry is clicked on
        // a fresh login screen rather than the one used above.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.un_login_line);
        return next(login, MainActivity.class);
    }

    private static OfflineCollectActivity openCapture(MainActivity main) {
        openModule(main, "离线采集");
        OfflineCollectActivity collect = next(main, OfflineCollectActivity.class);
        // showSurface gives the preview its surface, and the wait then blocks until the SDK is
        // capturing, so callers receive a screen that is already recording.
        showSurface(collect.findViewById(R.id.captureView));
        waitFor(() -> HYClient.getHYCapture().isCapturing());
        return collect;
    }

    private static void stop(OfflineCollectActivity collect) {
        click(collect, R.id.stop_btn);
        // The confirmation question must be showing before "确定" is tapped; only after that tap
        // does the activity finish and capture stop.
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("确定退出视频采集?"));
        tap(lastDialog().getWindow().getDecorView(), "确定");
        assertTrue(collect.isFinishing());
        assertFalse(HYClient.getHYCapture().isCapturing());
    }

    /** Records one video offline from the home screen; the recording's record. */
    public static OnkeyLocalVideo record(MainActivity main) {
        stop(openCapture(main));
        List<OnkeyLocalVideo> videos = OnkeyLocalVideoDao.getInstance().findQuery();
        // The last row is taken as the new recording, which relies on findQuery listing rows in
        // the order they were saved.
        return videos.get(videos.size() - 1);
    }

    @Test
    public void recordsOfflineWithThePhoneCameraAndItsTorch() {
        OfflineCollectActivity collect = openCapture(offlineHome());
        // No USB camera is attached here, so capture uses the phone's back camera.
        assertEquals(HYCapture.Camera.Background, HYClient.getHYCapture().getCurrentCameraIndex());
        // Half the storage is free, so the low-space toast must not be the last toast shown.
        assertNotEquals(LOW_SPACE, lastToast());
        // the recording goes to the app's localvideo folder and is listed as taken offline
        List<OnkeyLocalVideo> videos = OnkeyLocalVideoDao.getInstance().findQuery();
        assertEquals(1, videos.size());
        // userId is -1, not the logged-in user's id.
        assertEquals(-1, videos.get(0).userId);
        // The File objects are compared directly, so the video's parent must resolve to exactly
        // the app's localvideo external files directory.
        assertEquals(collect.getExternalFilesDir("localvideo"), new File(videos.get(0).path).getParentFile());
        // The file already exists while capture is still running, before stop is called.
        assertTrue(new File(videos.get(0).path).isFile());

        // Each click on deng_img toggles the torch: the first turns it on, the second off. Both
        // states are read from the SDK, not from the icon.
        click(collect, R.id.deng_img);
        assertTrue(HYClient.getHYCapture().isTorchOn());
        click(collect, R.id.deng_img);
        assertFalse(HYClient.getHYCapture().isTorchOn());
        stop(collect);
    }

    @Test
    public void aUsbCameraTakesTheRecordingAndHandsItBackToThePhoneCamera() {
        // A USB device with no configurations. Only its presence in the USB manager is set up
        // here.
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0c45, 0x6366, 239, 2, 1, "maker",
                "UVC camera", "1.0", new UsbConfiguration[0], "1", false, false, false, false, true)
                .build(new IUsbSerialReader.Default());
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The second argument grants permission for the device, so the app can open it without a
        // permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(camera, true);

        OfflineCollectActivity collect = openCapture(offlineHome());
        // With the device present, capture starts on the USB camera instead of the back camera.
        assertEquals(HYCapture.Camera.USB, HYClient.getHYCapture().getCurrentCameraIndex());
        // waizhi_img switches capture back to the phone's back camera.
        click(collect, R.id.waizhi_img);
        assertEquals(HYCapture.Camera.Background, HYClient.getHYCapture().getCurrentCameraIndex());
        stop(collect);
    }

    @Test
    public void freeSpaceNoMoreThanTheLimitIsTooLittleAndTheUserIsTold() {
        // the SDK's default limit, a tenth of the storage, and exactly that much free
        HYClient.getMemoryChecker().setLimitPercent(0.1f);
        // 100 available blocks out of 1000 is exactly a tenth, the boundary case.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        long free = new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        // Free bytes equal the limit bytes, so the screen must treat "equal" as too little.
        assertEquals(free, HYClient.getMemoryChecker().getLimiteBytes());
        MainActivity main = offlineHome();
        // openCapture is not used because capture never starts here, and its wait for isCapturing
        // would never be met; the test waits for the toast instead.
        openModule(main, "离线采集");
        next(main, OfflineCollectActivity.class);
        waitFor(() -> LOW_SPACE.equals(lastToast()));
    }
}
