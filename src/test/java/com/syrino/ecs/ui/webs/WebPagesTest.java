/*
 * Drives the app under Robolectric to check its web screens. A logged-in user's web module must
 * load its page with a 32-hex-digit token and the login name appended, and must start nothing when
 * the server is stopped. The welcome dialog's two agreement links must open a remote page that,
 * after a load error is reported through the WebView's own client, falls back to a page bundled in
 * assets. AppDriver carries each test from one activity to the next. EcsTestApp.server is the
 * local server whose port builds the expected address.
 */
package com.syrino.ecs.ui.webs;

import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrino.ecs.AppDriver;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.webs.activity.ShowWebActivity;
import com.syrino.ecs.ui.webs.activity.WebViewActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Web pages: a server-configured web module opened with a token, and the agreements of the welcome dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void theWebModuleOpensItsPageWithAFreshTokenAndTheLoginName() throws Exception {
        // logIn is given the class it should land on and returns that activity, so each test
        // starts from the main screen.
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        AppDriver.openModule(main, "应急门户");
        ShowWebActivity web = next(main, ShowWebActivity.class);
        // Built from the running server's port, so it matches whatever port was taken; the loaded
        // URL must be exactly this plus its query.
        String page = "http://127.0.0.1:" + EcsTestApp.server.port() + "/files/web/index.html";
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Pattern.quote keeps the address's dots and slashes literal. The token must be exactly 32
        // lowercase hex digits, and the order token then loginName is fixed. The loaded URL is the
        // failure message.
        assertTrue(loaded, loaded.matches(java.util.regex.Pattern.quote(page) + "\\?token=[0-9a-f]{32}&loginName=zhangwei"));
        // Fetching the loaded address, query included, checks that the server really serves the
        // page at that path.
        HttpURLConnection c = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void withoutTheServerTheWebModuleSaysSoAndOpensNothing() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        // Stopped after login, not before, so only the module's own request fails.
        EcsTestApp.server.stop();
        AppDriver.openModule(main, "应急门户");
        // The failure is awaited rather than asserted at once; the expected toast text is 请求失败.
        waitFor(() -> "请求失败".equals(AppDriver.lastToast()));
        // The main screen must not have started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The page could not be had: the fixed agreement address is not reached from here. */
    private static void failToLoad(WebView view) {
        // The client the screen set on its WebView; calling its onReceivedError directly plays the
        // part of the network failing.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A minimal request for the last loaded URL, marked as for the main frame: a whole page
        // failing, not one of its resources.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(view).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // The two-object form of onReceivedError is used, with ERROR_CONNECT and a timeout
        // description.
        client.onReceivedError(view, request, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_TIMED_OUT"; }
        });
    }

    @Test
    public void theWelcomeDialogsLinksShowTheAgreementsFromTheBundledPagesWhenTheSiteCantBeReached() throws Exception {
        // A launcher intent, as the home screen would send, so WelcomeActivity starts as on a
        // fresh start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        // Each row holds the link text to tap, the expected title, the file the remote address
        // must end with, and the asset expected after the failure.
        String[][] links = {{"《用户协议》", "用户协议", "UserServiceAgreement.html", "yonghuxieyi.html"},
                {"《隐私政策》", "隐私政策", "PrivacyPolicy.html", "yingsizhengce.html"}};
        for (String[] link : links) {
            // The link is found by its text inside the dialog's decor view; on the second pass
            // lastDialog is again the welcome dialog.
            AppDriver.tap(AppDriver.lastDialog().getWindow().getDecorView(), link[0]);
            WebViewActivity page = next(welcome, WebViewActivity.class);
            assertEquals(link[1], ((TextView) page.findViewById(R.id.title_text)).getText().toString());
            WebView view = page.findViewById(R.id.webview);
            // Before the failure, the page has loaded a remote address under /AStar/.
            assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/AStar/" + link[2]));
            failToLoad(view);
            assertEquals("file:///android_asset/" + link[3], shadowOf(view).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open(link[3])) { // the bundled page is there
                // At least one byte, so the asset is not empty.
                assertTrue(in.read() != -1);
            }
            // Back must finish the page, after which the loop goes on to the next link.
            page.findViewById(R.id.back_btn_layout).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
