/*
 * Opens the event map as a logged-in user: home, the 执行观摩 module, the first event, then its map.
 * It checks a marker per person on the event and a task chat whose messages the command server
 * stores. It also checks each marker's info window, for chatting or watching their capture, and
 * the voice and video commands to everyone. The server listener adds each stored chat message to
 * saved, so tests wait on its size before reading it; after stops any media a test left running.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.MapOverlayActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckListActivity;
import com.syrino.ecs.ui.command.activity.VoiceCommandActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The event map: its people as markers, the task chat, voice and video with them. */
@RunWith(RobolectricTestRunner.class)
public class EventMapTest {

    /**
     * Payloads of taskMsgSave actions in arrival order; tests wait until it reaches the expected
     * size before reading an entry.
     */
    private final List<JsonObject> saved = new ArrayList<>();

    @After
    public void after() {
        WatchTest.stopMedia();
    }

    /** 执行观摩 → the first event → its map. */
    private MapOverlayActivity openEventMap() {
        // Installed before logging in so no message stored later is missed.
        EcsTestApp.server.setListener((action, record) -> {
            if (action.equals("taskMsgSave")) {
                saved.add(record);
            }
        });
        MainActivity main = WatchTest.logInFromLauncher("zhangwei");
        AppDriver.openModule(main, "执行观摩");
        OnkeyCheckListActivity events = next(main, OnkeyCheckListActivity.class);
        WatchTest.tapRow(events, R.id.onkey_event_data, 0);
        return next(events, MapOverlayActivity.class);
    }

    /** Pans the map to the marker and taps it. */
    private static void tapMarker(MapView map, Marker marker) {
        // Centring the map on the marker puts it in the middle of the view laid out below.
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // A fixed 1080x1200 layout gives the centred marker a known position on screen.
        map.layout(0, 0, 1080, 1200);
        long t = SystemClock.uptimeMillis();
        // A down at the horizontal centre, just above the vertical one, and an up 50 ms later form
        // a tap on the marker drawn there.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 590, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, 590, 0));
    }

    @Test
    public void chatsInTheEventsTaskOnItsMap() {
        MapOverlayActivity map = openEventMap();
        MapView mapView = map.findViewById(R.id.bmapView);
        // One marker for each of the two people on the event.
        assertEquals(2, mapView.getMap().getOverlays().size());

        click(map, R.id.task_msg);
        // The task-message button opens the chat panel over the map.
        assertTrue(map.findViewById(R.id.msg_show).isShown());
        AppDriver.type(map, R.id.chat_input_box, "请报告现场水位");
        click(map, R.id.btn_send);
        waitFor(() -> saved.size() == 1);
        // The stored message has the typed text, and its destList holds both other people's login
        // names in that order.
        assertEquals("请报告现场水位", saved.get(0).get("content").getAsString());
        assertEquals("[{\"loginName\":\"wangqiang\"},{\"loginName\":\"lina\"}]", saved.get(0).get("destList").toString());
        // The sent message also appears in the map's own message list.
        waitFor(() -> AppDriver.texts(map.findViewById(R.id.message_list)).contains("请报告现场水位"));

        // back closes the chat, then leaves the map
        map.onBackPressed();
        // The first back only hides the chat panel.
        assertFalse(map.findViewById(R.id.msg_show).isShown());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    @Test
    public void aPhotoGoesToTheFileServerAndTheChatKeepsBoth() throws IOException {
        MapOverlayActivity map = openEventMap();
        click(map, R.id.task_msg);
        AppDriver.type(map, R.id.chat_input_box, "收到");
        click(map, R.id.btn_send);
        // A text message goes first, so the photo becomes the second stored entry.
        waitFor(() -> saved.size() == 1);

        click(map, R.id.img_voice);
        // The first row of the extra panel opens the album picker.
        WatchTest.tapRow(map, R.id.chat_camer, 0);
        Intent album = shadowOf(map).getNextStartedActivity();
        assertEquals(LocalVideoImgAvtivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(map.getCacheDir(), "water.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 1600x1200 JPEG gives the screen a file to read and upload.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands back the picked file as the album would: request code 3, with the list under
        // EventSubmitAddImage.
        shadowOf(map).receiveResult(album, 3, new Intent().putExtra("EventSubmitAddImage", picked));
        waitFor(() -> saved.size() == 2);
        // Content type 3 and an /upload/ path ending in .JPEG show that the file reached the file
        // server and the message carries its path.
        assertEquals(3, saved.get(1).get("contentType").getAsInt());
        String path = saved.get(1).get("content").getAsString();
        assertTrue(path, path.startsWith("/upload/") && path.endsWith(".JPEG"));

        // opened again, the map shows the task's chat as the server keeps it
        MapOverlayActivity again = AppDriver.start(MapOverlayActivity.class, map.getIntent());
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The text message and the photo come back in order, with view types 0 then 1.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void aMarkerOffersChatAndWatchingWhileThePersonCaptures() {
        MapOverlayActivity map = openEventMap();
        MapView mapView = map.findViewById(R.id.bmapView);
        // Overlays are in the order of the event's people.
        Marker wangqiang = (Marker) mapView.getMap().getOverlays().get(0);
        Marker lina = (Marker) mapView.getMap().getOverlays().get(1);

        tapMarker(mapView, lina);
        // The info window view is kept and reused; the same view is checked again after the second
        // marker is tapped.
        View window = mapView.getMap().getInfoWindow().getView();
        assertTrue(AppDriver.texts(window).startsWith("李娜\n"));
        window.findViewById(R.id.map_check).performClick();
        // Watching someone who is not capturing only shows a toast.
        assertEquals("该执行人员当前没有在采集", lastToast());
        window.findViewById(R.id.map_msg).performClick();
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        tapMarker(mapView, wangqiang);
        // Tapping the other marker refills the same window with that person.
        assertTrue(AppDriver.texts(window).startsWith("王强\n"));
        window.findViewById(R.id.map_check).performClick();
        OnkeyCheckActivity watch = next(map, OnkeyCheckActivity.class);
        // Watching opens the check screen with its list hidden; it plays that person's stream once
        // its surface exists.
        assertEquals(View.GONE, watch.findViewById(R.id.check_List).getVisibility());
        AppDriver.showSurface(watch.findViewById(R.id.captureView));
        waitFor(() -> "rtsp://media/user/wangqiang".equals(ShadowJniIntf.lastPlayUrl));
    }

    @Test
    public void voiceAndVideoCommandCallTheOthersOnTheEvent() {
        MapOverlayActivity map = openEventMap();
        click(map, R.id.voice_Common);
        Intent voice = shadowOf(map).getNextStartedActivity();
        assertEquals(VoiceCommandActivity.class.getName(), voice.getComponent().getClassName());
        // The voice screen gets the event's task id, and the people list as a serializable extra.
        assertEquals("501", voice.getStringExtra("taskId"));
        @SuppressWarnings("unchecked")
        List<EventPersonAddressBean.ResultBean> people = (List<EventPersonAddressBean.ResultBean>) voice.getSerializableExtra("eventPersonMapData");
        assertEquals(2, people.size());

        click(map, R.id.video_Common);
        // The video command sends message 54401 naming both other users.
        waitFor(() -> ShadowJniIntf.lastMsgId == 54401);
        assertTrue(ShadowJniIntf.lastJson.contains("\"strUserID\":\"wangqiang\""));
        assertTrue(ShadowJniIntf.lastJson.contains("\"strUserID\":\"lina\""));
    }
}
