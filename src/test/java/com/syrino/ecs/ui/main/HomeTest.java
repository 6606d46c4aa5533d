/*
 * Logs in and checks the main screen's home tab. The module tiles are built from the user's menu
 * rights, a pull rebuilds them, and each tile starts its own screen with the extras it needs.
 * Offline mode shows only two tiles. A further test feeds menu rows straight into
 * ModuleViewFactory.gen: level-three rows become tiles, and level-five rows set the call-right
 * fields of Constants.Connect, which are static and so carry over between calls. The grid fills
 * and activities start only after asynchronous work, so the helpers poll through waitFor.
 */
package com.syrino.ecs.ui.main;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LoginHomeMoudle;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.collect.activity.OfflineCollectActivity;
import com.syrino.ecs.ui.command.activity.AlertReportActivity;
import com.syrino.ecs.ui.command.activity.DeviceCheckVideoActivity;
import com.syrino.ecs.ui.command.activity.EventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.EventSearchActivity;
import com.syrino.ecs.ui.command.activity.FracDistinguishActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.MeetingSearchActivity;
import com.syrino.ecs.ui.command.activity.OCRActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckListActivity;
import com.syrino.ecs.ui.command.activity.OnkeyHelperActivity;
import com.syrino.ecs.ui.command.activity.TaskEventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.TaskEventSearchActivity;
import com.syrino.ecs.ui.command.activity.TaskRouteActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.main.adapter.ModulesAdapter;
import com.syrino.ecs.ui.main.view.ModuleView;
import com.syrino.ecs.ui.main.view.ModuleViewFactory;
import com.syrino.ecs.ui.webs.activity.ShowWebActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The home tab: the module grid from the user's menu rights, its refresh, its routing and offline mode. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The grid fills only after the menu answer comes in, so it is returned once it has at least
     * one child.
     */
    private static ViewGroup grid(MainActivity main) {
        ViewGroup grid = main.findViewById(R.id.rct_modules);
        waitFor(() -> grid.getChildCount() > 0);
        return grid;
    }

    private static Intent opened(MainActivity main) {
        // A one-slot array lets the lambda keep what it polled, since it cannot assign a local.
        // getNextStartedActivity takes the intent off the queue, so the first non-null read must
        // be kept.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void pullDown(View view) {
        // All four events share one down time, since they make up one gesture.
        long t = SystemClock.uptimeMillis();
        // A drag from y 20 to y 400 in two moves, 380 pixels downward at a fixed x of 100, makes
        // the pull that mini_refresh answers with a reload.
        int[] ys = {20, 60, 400};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    @Test
    public void homeShowsTheModulesOfTheUsersRightsAndAPullReloadsThem() {
        MainActivity main = logIn(launchToLogin(), "lina", "123456", MainActivity.class);
        ViewGroup grid = grid(main);
        // One line per tile, in grid order, for this user's rights.
        String tiles = "事件执行\n实时查看\n一键求助\n事件查询\n本地录像\n任务执行\n任务查询\n设备查看\n巡逻路线\n会议查询\n告警上报\n实人认证\n";
        assertEquals(tiles, texts(grid));
        // The same login sets the voice, video and meeting rights to 43, 44 and 45, the ids of
        // that menu's level-five rows.
        assertEquals(Arrays.asList(43, 44, 45), Arrays.asList(Constants.Connect.talking_voice,
                Constants.Connect.talking_video, Constants.Connect.talking_meeting));

        // Keeping the first child lets the wait tell a rebuilt grid from the old one. Equal titles
        // afterwards show the reload gave the same rights.
        View first = grid.getChildAt(0);
        pullDown(main.findViewById(R.id.mini_refresh));
        waitFor(() -> grid.getChildAt(0) != first);
        assertEquals(tiles, texts(grid));
    }

    @Test
    public void eachTileOpensTheScreenOfItsMenuId() {
        // Maps each menu id to the activity its tile must start. 60104 and 60013 share
        // OnkeyCheckListActivity and differ only in the onkeyCommand setting checked below.
        Map<Integer, Class<?>> table = new HashMap<>();
        table.put(60102, OneKeyCommandActivity.class);
        table.put(60103, EventOnkeyActivity.class);
        table.put(60104, OnkeyCheckListActivity.class);
        table.put(60013, OnkeyCheckListActivity.class);
        table.put(60105, OnkeyHelperActivity.class);
        table.put(60106, EventSearchActivity.class);
        table.put(60107, LocalVideoImgAvtivity.class);
        table.put(60111, TaskEventOnkeyActivity.class);
        table.put(60112, TaskEventSearchActivity.class);
        table.put(60113, DeviceCheckVideoActivity.class);
        table.put(60114, FracDistinguishActivity.class);
        table.put(60115, TaskRouteActivity.class);
        table.put(60119, MeetingSearchActivity.class);
        table.put(60122, AlertReportActivity.class);
        table.put(60120, ShowWebActivity.class);
        table.put(60219, OCRActivity.class);
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        ViewGroup grid = grid(main);
        int opened = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ModuleView tile = (ModuleView) grid.getChildAt(i);
            if (tile.menuId == 60123) { // video help opens no screen (OnkeyHelpTest)
                continue;
            }
            tile.performClick();
            Intent intent = opened(main);
            // The tile's description is the assertion message, so a failure names the tile.
            assertEquals(tile.getDesc(), table.get(tile.menuId).getName(), intent.getComponent().getClassName());
            opened++;
            if (tile.menuId == 60104 || tile.menuId == 60013) { // watch executors, or watch as commander
                // onkeyCommand is true only after tapping 60013 and false after 60104.
                assertEquals(tile.menuId == 60013, AppApi.getSettingSp().getBoolean("onkeyCommand"));
            } else if (tile.menuId == 60120) { // the web module gets the menu's page and a fresh token
                assertEquals(tile.menuUrl, intent.getStringExtra("webViewMenuUrl"));
                assertFalse(intent.getStringExtra("webViewToken").isEmpty());
            } else if (tile.menuId == 60107) {
                // The read defaults to true, so the check passes only if the extra is explicitly
                // false: opened online, the local video screen is not in offline mode.
                assertFalse(intent.getBooleanExtra("offlineVideoImage", true));
            }
        }
        // Every tile except 60123 is counted, so the count equals the table size only if each
        // mapped id appears exactly once. A tile with no entry fails earlier, on a null lookup.
        assertEquals(table.size(), opened);
    }

    @Test
    public void offlineLoginShowsTheOfflineTiles() {
        // a user who logged in before leaves the app, and starts it again without network
        logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class).onBackPressed();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch of a saved user stops at the login screen, unlike the
        // online start in LoginTest.
        shadowOf(network).setActiveNetworkInfo(null);
        WelcomeActivity welcome = start(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LoginActivity login = next(welcome, LoginActivity.class);
        // The offline entry skips the server, so the grid shows only the offline collection and
        // local upload tiles.
        click(login, R.id.un_login_line);
        MainActivity main = next(login, MainActivity.class);

        ViewGroup grid = grid(main);
        assertEquals("离线采集\n本地上传\n", texts(grid));
        grid.getChildAt(0).performClick();
        assertEquals(OfflineCollectActivity.class.getName(), opened(main).getComponent().getClassName());
        grid.getChildAt(1).performClick();
        Intent local = opened(main);
        assertEquals(LocalVideoImgAvtivity.class.getName(), local.getComponent().getClassName());
        // This read defaults to false, so the local video screen must be told explicitly that it
        // is in offline mode.
        assertTrue(local.getBooleanExtra("offlineVideoImage", false));
    }

    /**
     * Builds a menu row with only level, id, name and an empty image URL set, the fields
     * ModuleViewFactory.gen is given here.
     */
    private static LoginHomeMoudle.ResultBean row(int level, int id, String name) {
        LoginHomeMoudle.ResultBean row = new LoginHomeMoudle.ResultBean();
        row.level = level;
        row.id = id;
        row.name = name;
        row.imgUrl = "";
        return row;
    }

    @Test
    public void menuRowsOfLevelThreeAreTilesAndLevelFiveGiveTheCallRightsAfresh() {
        Context context = RuntimeEnvironment.getApplication();
        // The first call grants all three rights. The second call can then show that rights its
        // rows lack are cleared, not left from before.
        ModuleViewFactory.gen(context, Arrays.asList(row(5, 43, "语音对讲"), row(5, 44, "视频通话"), row(5, 45, "视频会议")));
        // Rows of levels 1 and 4 make no tile. The two level-three rows, 60102 and 60105, become
        // the adapter's items in input order. The level-five row with id 44 sets only the video
        // right.
        ModulesAdapter adapter = ModuleViewFactory.gen(context, Arrays.asList(row(1, 600, "移动端"),
                row(3, 60102, "一键指挥"), row(4, 602, "通讯权限"), row(5, 44, "视频通话"), row(3, 60105, "一键求助")));

        assertEquals(2, adapter.getCount());
        assertEquals(60102, adapter.getItem(0).menuId);
        assertEquals("一键求助", adapter.getItem(1).getDesc());
        // Voice and meeting went back to 0 because this menu has no rows 43 or 45.
        assertEquals(Arrays.asList(0, 44, 0), Arrays.asList(Constants.Connect.talking_voice,
                Constants.Connect.talking_video, Constants.Connect.talking_meeting));
    }
}
