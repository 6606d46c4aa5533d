/*
 * Opens the server-address screen from the login screen and checks that its fields start from the
 * stored settings, which point at the test server started by EcsTestApp. Saving keeps a typed
 * port, and a later save writes the port and the built base URL to the settings. The connection
 * test reports its result through a toast: success, failure, or no network. A port that was bound
 * and then released gives an unreachable address. The login screen is kept in a field so a test
 * can reopen the address screen from it after saving.
 */
package com.syrino.ecs.ui.login;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.login.activity.SetUrlActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/** The server-address screen, opened from the login screen: test the connection, save. */
@RunWith(RobolectricTestRunner.class)
public class SetUrlTest {

    /**
     * Set by setUrl. After the address screen finishes, the same login screen opens it again and
     * finally logs in.
     */
    private LoginActivity login;

    private SetUrlActivity setUrl() {
        login = launchToLogin();
        click(login, R.id.activity_login_to_seturl);
        return next(login, SetUrlActivity.class);
    }

    private static String text(SetUrlActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the answer to a connection test and returns the message it shows. */
    private static String testConnection(SetUrlActivity screen) {
        // Clears earlier toasts so the wait cannot match the answer to a previous tap of the
        // button.
        ShadowToast.reset();
        click(screen, R.id.tv_ip_test);
        // All three results start with the same prefix, so the wait ends on whichever one arrives.
        waitFor(() -> lastToast() != null && lastToast().startsWith("测试连接"));
        return lastToast();
    }

    private static int closedPort() throws IOException {
        // Port 0 lets the system choose a free port. The socket closes on leaving the try, so
        // connections to that port are refused unless something else takes it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void setsTheServerAddressTestsItAndLogsInThere() throws IOException {
        SetUrlActivity screen = setUrl();
        String port = String.valueOf(EcsTestApp.server.port());
        assertEquals("127.0.0.1", text(screen, R.id.activity_input_address));
        assertEquals(port, text(screen, R.id.activity_input_path));
        assertEquals(EcsTestApp.server.context(), text(screen, R.id.activity_input_http));

        String closed = String.valueOf(closedPort());
        type(screen, R.id.activity_input_path, closed);
        click(screen, R.id.tv_save);
        // Saving finishes the screen. Reopening it shows the closed port that was saved, not the
        // original one.
        assertTrue(screen.isFinishing());
        click(login, R.id.activity_login_to_seturl);
        screen = next(login, SetUrlActivity.class);
        assertEquals(closed, text(screen, R.id.activity_input_path));
        type(screen, R.id.activity_input_path, port);
        // Only the server's real port gives success. The save that follows stores it.
        assertEquals("测试连接成功", testConnection(screen));
        click(screen, R.id.tv_save);

        assertEquals(EcsTestApp.server.port(), AppApi.getSettingSp().getInteger("Setting_Port"));
        assertEquals("http://127.0.0.1:" + port, AppApi.getSettingSp().getString("testHttp"));
        // A login after the save must still reach the server, so the stored address is one that
        // works.
        logIn(login, "zhangwei", "123456", MainActivity.class);
    }

    @Test
    public void anUnreachableServerAnEmptyAddressOrNoNetworkFailTheTest() throws IOException {
        SetUrlActivity screen = setUrl();
        type(screen, R.id.activity_input_path, String.valueOf(closedPort()));
        assertEquals("测试连接失败", testConnection(screen));

        type(screen, R.id.activity_input_path, String.valueOf(EcsTestApp.server.port()));
        // With the good port back but the host cleared, the test fails again.
        type(screen, R.id.activity_input_address, "");
        assertEquals("测试连接失败", testConnection(screen));

        type(screen, R.id.activity_input_address, "127.0.0.1");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test reports no network instead of a plain failure, even
        // though the address is good.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("测试连接无网络!", testConnection(screen));
    }
}
