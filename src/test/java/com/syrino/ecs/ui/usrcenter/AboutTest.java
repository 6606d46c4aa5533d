/*
 * Opens the about screen as a logged-in user and checks what it shows and how its update check
 * answers the test server, which offers version 1.0.0. about() is the shared route to that screen.
 * The second test changes the installed version name before calling it, so the screen reads the
 * older value.
 */
package com.syrino.ecs.ui.usrcenter;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.settle;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.usrcenter.avtivity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The about screen, from the user-centre tab: version, the app's QR code, the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Logs in as zhangwei, switches to the user-centre tab and lets it settle before tapping the
     * about row, then returns the activity that tap started.
     */
    private static AboutActivity about() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        click(main, R.id.rb_usrcenter);
        settle();
        click(main, R.id.about_ecs);
        return next(main, AboutActivity.class);
    }

    @Test
    public void showsTheVersionAndQrCodeAndFindsTheAppUpToDate() {
        AboutActivity about = about();
        assertEquals("版本号:1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        ImageView qr = about.findViewById(R.id.erweima_img);
        // The QR code is set asynchronously, so the test waits until the view holds a bitmap.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        click(about, R.id.tv_check_update);
        waitFor(() -> "已经是最新版本".equals(lastToast()));
    }

    @Test
    public void anOlderAppIsOfferedTheServersVersionAndInstallsIt() throws IOException {
        // Must run before about() so the app reads 0.9.0 as its own version and finds the server's
        // 1.0.0 newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.syrino.ecs").versionName = "0.9.0";
        AboutActivity about = about();
        click(about, R.id.tv_check_update);
        waitFor(() -> lastDialog() instanceof AlertDialog && lastDialog().isShowing());
        assertTrue(texts(lastDialog().getWindow().getDecorView()).startsWith("是否升级到1.0.0版本？\n应急指挥客户端\n"));
        tap(lastDialog().getWindow().getDecorView(), "立即升级");

        // A one-slot array lets the lambda store the intent it finds.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        // Confirming the upgrade downloads the package to ecs.apk on external storage and starts
        // an install with the APK MIME type; the file holds exactly the bytes the test server
        // served.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "ecs.apk");
        assertEquals("ECS client package 1.0.0\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
