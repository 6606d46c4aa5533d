/*
 * Drives the app under Robolectric through AppDriver helpers to check two offline map features.
 * The first is the user centre's download control, which fetches a map package from the test
 * server and unpacks it under the app's external files folder. The second is the city list, which
 * downloads one city and then opens a map screen for it. Each test logs in first. It then judges
 * the result from the status label, the unpacked cityinfo.txt, the last dialog or toast, and the
 * stored "downLoadOfflineMapProgress" setting.
 */
package com.syrino.ecs.ui.usrcenter;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.activity.BaiDuMapOffLineActivity;
import com.syrino.ecs.ui.command.activity.BaiDuMapOfflineShowActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Offline maps: the server's map package from the user centre, and the city list with its map. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

    /**
     * Selects the user-centre tab before the lookup, so the label returned is the one the map
     * download writes its state into.
     */
    private static TextView userCentreMap(MainActivity main) {
        click(main, R.id.rb_usrcenter);
        return main.findViewById(R.id.downLoad_process);
    }

    /**
     * Builds the path where an unpacked package leaves cityinfo.txt; the file's existence is how
     * these tests tell that unpacking finished, and the path is not checked when built.
     */
    private static File unpacked(MainActivity main) {
        return new File(main.getExternalFilesDir(""), "BaiduMapSDKNew/vmp/cityinfo.txt");
    }

    @Test
    public void theUserCentreDownloadsTheServersMapPackageAndUnpacksIt() throws Exception {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        TextView state = userCentreMap(main);
        assertEquals("未下载", state.getText().toString());
        click(main, R.id.downLoad_map);
        // Waits for both the label and the file, so the test goes on only once the shown state and
        // the files on disk agree.
        waitFor(() -> state.getText().toString().equals("已下载") && unpacked(main).exists());
        // Checks the whole file, trailing newline included, so a partly written or wrong file
        // fails the test.
        assertEquals("济南市离线地图数据包\n", new String(Files.readAllBytes(unpacked(main).toPath()), StandardCharsets.UTF_8));

        // downloaded: a tap asks before downloading again
        click(main, R.id.downLoad_map);
        // texts puts a newline after each visible text, so this checks the question and both
        // buttons in that order.
        assertEquals("是否重新下载地图\n取消\n确定\n", texts(lastDialog().getWindow().getDecorView()));
        tap(lastDialog().getWindow().getDecorView(), "确定");
        // The dialog has to be gone after confirming before the second download is awaited.
        assertFalse(lastDialog().isShowing());
        waitFor(() -> state.getText().toString().equals("已下载") && unpacked(main).exists());
    }

    @Test
    public void aFailedDownloadIsToldLeavesNoMapAndCanBeTriedAgain() {
        MainActivity main = logIn(launchToLogin(), "lina", "123456", MainActivity.class);
        TextView state = userCentreMap(main);
        click(main, R.id.downLoad_map);
        waitFor(() -> state.getText().toString().equals("已下载") && unpacked(main).exists());

        // With the shared test server stopped, the confirmed re-download below has to fail.
        EcsTestApp.server.stop();
        click(main, R.id.downLoad_map);
        tap(lastDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "下载失败".equals(AppDriver.lastToast()));
        assertEquals("未下载", state.getText().toString());
        assertFalse(unpacked(main).exists());
        // The default of 1f means a missing key fails the check, so the stored progress must
        // really have been reset to 0.
        assertEquals(0f, AppApi.getSettingSp().getFloat("downLoadOfflineMapProgress", 1f), 0f);

        // Clears recorded toasts so the next wait needs a new failure toast and cannot pass on the
        // earlier one.
        ShadowToast.reset();
        // No confirmation is tapped here, because after the failure the map no longer reads as
        // downloaded.
        click(main, R.id.downLoad_map);
        waitFor(() -> "下载失败".equals(AppDriver.lastToast()));
    }

    @Test
    public void aPackageThatCannotBeUnpackedIsToldAndReadsAsNotDownloaded() throws Exception {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        TextView state = userCentreMap(main);
        // a file holds the map folder's name, so nothing can be written under it
        Files.write(new File(main.getExternalFilesDir(""), "BaiduMapSDKNew").toPath(), new byte[0]);
        // The download then fails while writing the package, and the label and the stored progress
        // must still show nothing downloaded.
        click(main, R.id.downLoad_map);
        waitFor(() -> "下载失败".equals(AppDriver.lastToast()));
        assertEquals("未下载", state.getText().toString());
        assertEquals(0f, AppApi.getSettingSp().getFloat("downLoadOfflineMapProgress", 1f), 0f);
    }

    @Test
    public void aCityMapDownloadsFromTheListAndThenShowsTheMap() {
        logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        // Starts the city list with an empty intent; baidu_loading is the view that lists each
        // city with its download state.
        BaiDuMapOffLineActivity cities = start(BaiDuMapOffLineActivity.class, new Intent());
        View list = cities.findViewById(R.id.baidu_loading);
        // startsWith is used because the list can hold more cities after these two.
        assertTrue(texts(list).startsWith("北京市\n等待下载\n上海市\n等待下载\n"));
        tap(list, "上海市");
        waitFor(() -> texts(list).startsWith("北京市\n等待下载\n上海市\n下载完成\n"));

        // Tapping a city that is already downloaded shows a toast and opens the map screen instead
        // of downloading again.
        tap(list, "上海市");
        assertEquals("已经下载完成", AppDriver.lastToast());
        // next returns the activity that the city list started, and the test expects it to be the
        // map screen.
        BaiDuMapOfflineShowActivity show = next(cities, BaiDuMapOfflineShowActivity.class);
        BaiduMap map = ((MapView) show.findViewById(R.id.bmapView)).getMap();
        assertTrue(map.isMyLocationEnabled());
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        // The map is centred on the position held in the app's global data, and its location data
        // uses the same longitude.
        assertEquals(AppApi.getGlobalData().getmLatitude(), map.getMapStatus().target.latitude, 0);
        assertEquals(AppApi.getGlobalData().getmLongitude(), map.getLocationData().longitude, 0);

        // the list opened again knows the downloaded city
        View again = start(BaiDuMapOffLineActivity.class, new Intent()).findViewById(R.id.baidu_loading);
        assertTrue(texts(again).startsWith("北京市\n等待下载\n上海市\n下载完成\n"));
    }
}
