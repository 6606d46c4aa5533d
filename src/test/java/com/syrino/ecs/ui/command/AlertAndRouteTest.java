/*
 * Drives the alert report and patrol route screens. standAt delivers a GPS fix through the shadow
 * LocationManager after advancing the main looper, and longPress marks a point by holding a touch
 * on the map view. pick keeps reopening a selector until its sheet lists the wanted choice,
 * because choices load from the server. The report test checks the validation toasts in order and
 * then reads the last request captured by watchServer. The route test checks the map overlays and
 * the position marker as the fix moves into a new place.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.command.EventJobsTest.home;
import static com.syrino.ecs.ui.command.EventJobsTest.tapDialog;
import static com.syrino.ecs.ui.command.EventJobsTest.watchServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.AlertReportActivity;
import com.syrino.ecs.ui.command.activity.TaskRouteActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertAndRouteTest {

    /** The device's GPS reports this place, the next fix of a GPS that reports every five seconds. */
    static void standAt(double lat, double lng) {
        // Time moves forward by one five-second interval before each fix, so successive calls
        // deliver fixes that interval apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Provider, accuracy, time and elapsed realtime are all set, because the platform treats a
        // Location missing any of them as incomplete.
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(here);
        // Idling runs the listeners posted to the main thread, so callers see the fix's effects as
        // soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longPress(View view) {
        // The touch lands at the centre of the view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // DOWN at 0 ms, one second of looper time, then UP at 1000 ms. The hold is longer than the
        // platform's long-press timeout (500 ms by default), so the long-press handler fires while
        // the looper idles.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens a choice sheet, once its choices have come from the server, and picks one. */
    static void pick(Activity screen, int id, String choice) {
        // The click is repeated inside the wait: a click made before the choices arrive opens no
        // matching sheet, and each retry opens it again until the choice is listed.
        waitFor(() -> {
            click(screen, id);
            return lastDialog() != null && lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains(choice);
        });
        tapDialog(choice);
        // After the choice is tapped, the selector's own text must show it.
        assertEquals(choice, ((TextView) screen.findViewById(id)).getText().toString());
    }

    @Test
    public void reportsAnAlertWithTypeLevelAndMapPoint() {
        // The list keeps collecting requests while the test runs; its last entry is read after
        // submitting.
        List<String> server = watchServer();
        standAt(36.6512, 117.1205);
        MainActivity main = home("zhangwei");
        openModule(main, "告警上报");
        AlertReportActivity report = next(main, AlertReportActivity.class);
        // Submitting the empty form stops at the first missing field, the title.
        click(report, R.id.m_right_text_btn);
        assertEquals("请输入警情名称", lastToast());
        type(report, R.id.edt_title, "河道水位超警戒");
        type(report, R.id.edt_content, "小清河水位上涨");
        pick(report, R.id.tv_type, "自然灾害");
        pick(report, R.id.tv_level, "重大");
        click(report, R.id.m_right_text_btn);
        // Title, content, type and level are now filled, so the submit stops at the missing map
        // point.
        assertEquals("请长按地图标记位置", lastToast());
        longPress(report.findViewById(R.id.bmapView));
        click(report, R.id.m_right_text_btn);
        // Submission completes asynchronously, so the test waits for the screen to finish before
        // reading the toast and the request.
        waitFor(report::isFinishing);
        assertEquals("上报成功", lastToast());
        String alarm = server.get(server.size() - 1);
        // The chosen type and level are both sent as "3". lat and lng are matched only to three
        // decimals, which leaves room for the long-pressed point to differ slightly from the fix
        // at 36.6512, 117.1205.
        assertTrue(alarm, alarm.startsWith("giveAnAlarm") && alarm.contains("\"alarmName\":\"河道水位超警戒\"")
                && alarm.contains("\"alarmType\":\"3\"") && alarm.contains("\"level\":\"3\"")
                && alarm.contains("\"lat\":36.651") && alarm.contains("\"lng\":117.120"));
    }

    @Test
    public void showsPatrolRoutesAndTheKeyAreaWithMyPositionInOrOut() {
        // The starting fix gives the blue position marker checked below.
        standAt(36.661, 117.02);
        MainActivity main = home("zhangwei");
        openModule(main, "巡逻路线");
        TaskRouteActivity route = next(main, TaskRouteActivity.class);
        BaiduMap map = ((MapView) route.findViewById(R.id.bmapView)).getMap();
        // Overlays arrive from the server, so the test waits for the area polygon first; by then
        // the two route polylines are expected to be there too.
        waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof Polygon));
        assertEquals(2, map.getOverlays().stream().filter(o -> o instanceof Polyline).count());
        assertEquals(R.drawable.blueman, map.getLocationConfiguration().customMarker.getResourceId());
        // Moving the fix to the report test's spot turns the marker red, and the map's location
        // data follows the new latitude exactly.
        standAt(36.6512, 117.1205);
        assertEquals(R.drawable.redman, map.getLocationConfiguration().customMarker.getResourceId());
        assertEquals(36.6512, map.getLocationData().latitude, 1e-9);
        // Choosing a period from the more menu leaves a single polygon and moves the map's centre
        // to latitude 36.665.
        click(route, R.id.more);
        tapDialog("2024-01-01 00:00:00~2099-12-31 23:59:59");
        assertEquals(1, map.getOverlays().stream().filter(o -> o instanceof Polygon).count());
        assertEquals(36.665, map.getMapStatus().target.latitude, 1e-9);
    }
}
