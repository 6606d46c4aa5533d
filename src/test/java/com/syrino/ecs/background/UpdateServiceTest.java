/*
 * Drives UpdateService through its Methods helper against the test server, controlling the
 * installed version through Robolectric's package manager. Robolectric records started services
 * and activities instead of running them. Each step therefore pulls the next started intent and
 * builds that component itself. offer() is the shared path to the update dialog; the tests then
 * follow a full download, an app that is already current, and a background download that fails.
 */
package com.syrino.ecs.background;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.background.update.APKDownloadDialog;
import com.syrino.ecs.background.update.ProgressBarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * The update service: nothing in the app starts it, so it is started and asked through its own
 * Methods, as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installed(String versionName) {
        // Sets the versionName the package manager reports for this app. In these tests 0.9.0
        // leads to an offer and 1.0.0 does not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private void startService() {
        UpdateService.Methods.get(app).startService();
        // startService only queues the intent. Building the service with that intent and calling
        // create runs its onCreate, and it must follow startService, or there is no started
        // service to take.
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create();
    }

    /** The update offer the service opens once the server has a newer version. */
    private APKDownloadDialog offer() {
        installed("0.9.0");
        startService();
        UpdateService.Methods.get(app).checkUpdateForeground();
        Intent[] started = new Intent[1];
        // The check finishes asynchronously. The array keeps the intent the lambda pulled, because
        // getNextStartedActivity hands each one out only once.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        APKDownloadDialog offer = start(APKDownloadDialog.class, started[0]);
        assertTrue(texts(offer.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
        return offer;
    }

    @Test
    public void offersTheNewVersionAndDownloadsItForTheInstaller() throws IOException {
        APKDownloadDialog offer = offer();
        click(offer, R.id.tv_update);
        ProgressBarDialog download = start(ProgressBarDialog.class, shadowOf(offer).getNextStartedActivity());
        // The progress dialog finishes itself once the download is done.
        waitFor(download::isFinishing);

        assertEquals("100%", texts(download.findViewById(R.id.tv_progress_percent)).trim());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path points at the downloaded file, which must hold exactly
        // the bytes the server serves.
        assertEquals("ECS client package 1.0.0\n",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void anUpToDateAppIsToldSo() {
        installed("1.0.0");
        startService();
        UpdateService.Methods.get(app).checkUpdateForeground();
        waitFor(() -> "当前已是最新版本".equals(lastToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBackgroundDownloadThatFailsSaysSo() {
        APKDownloadDialog offer = offer();
        ((Map<?, ?>) ReflectionHelpers.getField(EcsTestApp.server, "files")).remove("app/ecs.apk");
        ShadowToast.reset();
        click(offer, R.id.tv_background);
        // Choosing the background download closes the offer at once, before the download ends.
        assertTrue(offer.isFinishing());
        waitFor(() -> lastToast() != null && lastToast().startsWith("下载出错"));
        assertEquals("下载出错", lastToast());
    }
}
