/*
 * Walks the real-name check in the order the app chains it. When the ID card camera recognises a
 * card it finishes and opens the face camera, and a passed face check sets the user-centre status
 * to 已通过. Each user is in a different state on the test server, so the tests log in as different
 * people, and a restart through WelcomeActivity shows which results the server kept.
 * photographIdCard is the shared card step; it asserts the success toast and that the card screen
 * closes.
 */
package com.syrino.ecs.ui.usrcenter;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.MyCameraActivity;
import com.syrino.ecs.ui.command.activity.OCRActivity;
import com.syrino.ecs.ui.command.activity.OCRCameraActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Real-name verification: the ID card photo, then the face check, and the status in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Before
    public void shutterSound() {
        // Every media source reports a 300 ms length and no preparation delay, so any sound a
        // camera screen loads prepares at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The user centre's verification row, once the server has said verification is on. */
    private static View verifyRow(MainActivity main) {
        click(main, R.id.rb_usrcenter);
        View row = main.findViewById(R.id.rl_ocr);
        // The row stays hidden until the server reply turns verification on, so callers must wait
        // for it before clicking.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        return row;
    }

    private static String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_ocr_verify)).getText().toString();
    }

    /** Takes the ID card photo; returns the face camera that the recognised card leads to. */
    private static MyCameraActivity photographIdCard(OCRCameraActivity ocr) {
        click(ocr, R.id.iv_take_photo);
        MyCameraActivity face = next(ocr, MyCameraActivity.class);
        assertEquals("身份证识别成功", AppDriver.lastToast());
        // The card screen finishes itself once the face camera is started, so back never returns
        // to it.
        assertTrue(ocr.isFinishing());
        return face;
    }

    @Test
    public void theUserCentreTakesTheIdCardThenTheFaceAndShowsThePassAtTheNextStart() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        View row = verifyRow(main);
        assertEquals("未验证", status(main));
        row.performClick();
        MyCameraActivity face = photographIdCard(next(main, OCRCameraActivity.class));
        assertEquals("人脸识别", ((TextView) face.findViewById(R.id.title_text)).getText().toString());
        click(face, R.id.iv_take_photo);
        waitFor(face::isFinishing);
        assertEquals("实人认证通过", AppDriver.lastToast());
        // The status on the main screen updates without reopening the tab.
        assertEquals("已通过", status(main));

        // the server keeps the pass: the next start shows it, under the verified name
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        MainActivity again = next(welcome, MainActivity.class);
        verifyRow(again);
        waitFor(() -> status(again).equals("已通过"));
        assertEquals("张伟", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
        row = again.findViewById(R.id.rl_ocr);
        // Once the check has passed, tapping the row starts no activity.
        row.performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theHomeModuleRunsTheIdCardCheckUnderItsTitle() {
        MainActivity main = logIn(launchToLogin(), "lina", "123456", MainActivity.class);
        // The home module opens OCRActivity rather than the user-centre camera, under the module's
        // title, but the same card step leads on to the face camera.
        AppDriver.openModule(main, "实人认证");
        OCRActivity ocr = next(main, OCRActivity.class);
        assertEquals("实人认证", ((TextView) ocr.findViewById(R.id.title_text)).getText().toString());
        photographIdCard(ocr);
    }

    @Test
    public void leavingTheFaceCheckKeepsTheIdCardStep() {
        MainActivity main = logIn(launchToLogin(), "wangqiang", "123456", MainActivity.class);
        verifyRow(main).performClick();
        MyCameraActivity face = photographIdCard(next(main, OCRCameraActivity.class));
        // Back on the face camera asks before leaving, and 退出 finishes it.
        face.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("登录需要人脸识别验证，确定退出？"));
        AppDriver.tap(lastDialog().getWindow().getDecorView(), "退出");
        assertTrue(face.isFinishing());

        // still not verified; the row now goes straight to the face camera, here and at the next start
        assertEquals("未验证", status(main));
        // The card result is kept, so the row skips the card camera and opens the face camera
        // directly.
        main.findViewById(R.id.rl_ocr).performClick();
        next(main, MyCameraActivity.class);
        MainActivity again = next(start(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)), MainActivity.class);
        View row = verifyRow(again);
        // Waiting for the name means the user's data has arrived before the status is read.
        waitFor(() -> ((TextView) again.findViewById(R.id.user_name)).getText().toString().equals("王强"));
        assertEquals("未验证", status(again));
        row.performClick();
        next(again, MyCameraActivity.class);
    }

    @Test
    public void aRefusedFaceIsToldInADialogAndTheCameraStaysForAnotherTry() {
        MainActivity main = logIn(launchToLogin(), "zhaomin", "123456", MainActivity.class);
        // the face camera without the ID card step: the server refuses the face
        MyCameraActivity face = start(MyCameraActivity.class, new Intent(main, MyCameraActivity.class));
        // With no card step done, the server refuses the face and the app shows its answer in a
        // dialog.
        click(face, R.id.iv_take_photo);
        waitFor(() -> lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains("请先完成身份证识别"));
        AppDriver.tap(lastDialog().getWindow().getDecorView(), "退出");
        assertFalse(lastDialog().isShowing());
        // 退出 only closes the dialog; the camera stays open for another try.
        assertFalse(face.isFinishing());
    }
}
