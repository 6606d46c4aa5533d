/*
 * Covers watching device video through the enterprise, address and device list screens, and
 * playing streams a contact shares through chat messages. Helpers lay lists out at a fixed
 * 1080×1920 so their rows exist, tap rows by text, and give the player its surface. ShadowJniIntf
 * is reset before each test and records the last play URL and session, the messages sent and the
 * capture starts, which the assertions read. Shares arrive two ways: receiveShare writes rows
 * directly into the message database and posts on EventBus, while share pushes a user message
 * through MessageReceiptTest.push.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.common.config.DBConfig;
import com.syrino.ecs.ui.command.activity.DeviceAdressVideoActivity;
import com.syrino.ecs.ui.command.activity.DeviceCheckVideoActivity;
import com.syrino.ecs.ui.command.activity.DeviceListVideoActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.message.MessageFragment;
import com.syrino.ecs.ui.message.activity.GMShareActivity;
import com.syrino.ecs.ui.message.activity.SearchShareDevicesActivity;
import com.syrino.ecs.ui.message.activity.ShareActivity;
import com.syrino.ecs.ui.message.MessageReceiptTest;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import ttyy.com.datasdao.Datas;

/** Device video and the streams that contacts share. */
@RunWith(RobolectricTestRunner.class)
public class DeviceVideoTest {

    static MainActivity logInToMain(String user) {
        return logIn(launchToLogin(), user, "123456", MainActivity.class);
    }

    /** Lays a list out on the screen, so that its rows exist as on a device. */
    static RecyclerView layOut(RecyclerView list) {
        // EXACTLY specs fix the size regardless of content. Layout then creates child views only
        // for the rows that fit, so tapRow can find only rows within this screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void tapRow(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // The list is laid out again on every pass, because its data arrives asynchronously and
        // new rows exist only after a layout.
        waitFor(() -> AppDriver.texts(layOut(list)).contains(text));
        // Only laid-out children are searched and the first one whose text matches is clicked. If
        // none matches, the method returns without clicking.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Plays the stream the screen opened, once the window gives its video view a surface. */
    private static GMShareActivity play(Activity from) {
        // next returns the GMShareActivity the previous screen started; its video view gets a
        // surface before anything else is checked.
        GMShareActivity player = next(from, GMShareActivity.class);
        AppDriver.showSurface(player.findViewById(R.id.captureView));
        return player;
    }

    @Before
    public void setUp() {
        // Clearing the shadow's record first means the waits for lastPlayUrl see only this test's
        // playback.
        ShadowJniIntf.reset();
    }

    @After
    public void tearDown() {
        WatchTest.stopMedia();
    }

    @Test
    public void watchesADeviceFromTheDeviceTreeAndLeaves() {
        MainActivity main = logInToMain("zhangwei");
        openModule(main, "设备查看");
        DeviceCheckVideoActivity groups = next(main, DeviceCheckVideoActivity.class);
        // Group, then address, then device: the address row and the device row carry the same
        // text.
        tapRow(groups, R.id.device_list, "市区监控点");
        DeviceAdressVideoActivity rooms = next(groups, DeviceAdressVideoActivity.class);
        tapRow(rooms, R.id.device_list, "大明湖");
        DeviceListVideoActivity devices = next(rooms, DeviceListVideoActivity.class);
        tapRow(devices, R.id.device_list, "大明湖");
        GMShareActivity player = play(devices);
        // Playback starts asynchronously; the URL ends with the device id.
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        assertEquals("rtsp://media/device/DEV0003", ShadowJniIntf.lastPlayUrl);

        // stop_voice mutes the stream being played.
        click(player, R.id.stop_voice);
        assertTrue(ShadowJniIntf.playMuted);
        // Back asks for confirmation. Once "确认" is tapped, the player finishes and the SDK stops
        // rendering into its view.
        player.onBackPressed();
        tap(lastDialog().getWindow().getDecorView(), "确认");
        assertTrue(player.isFinishing());
        assertFalse(HYClient.getHYPlayer().isVideoRendering(player.findViewById(R.id.captureView)));
    }

    /** A subordinate enterprise opens one level deeper and hands its own code down. */
    @Test
    public void watchesADeviceOfASubordinateEnterprise() {
        MainActivity main = logInToMain("zhangwei");
        openModule(main, "设备查看");
        DeviceCheckVideoActivity top = next(main, DeviceCheckVideoActivity.class);
        // Tapping a subordinate enterprise opens another DeviceCheckVideoActivity, whose intent
        // carries that enterprise's code; the code is passed on to the address screen.
        tapRow(top, R.id.device_list, "市应急指挥分中心");
        DeviceCheckVideoActivity sub = next(top, DeviceCheckVideoActivity.class);
        assertEquals("370100", sub.getIntent().getStringExtra("deviceEntCode"));
        tapRow(sub, R.id.device_list, "园区监控");
        DeviceAdressVideoActivity rooms = next(sub, DeviceAdressVideoActivity.class);
        assertEquals("370100", rooms.getIntent().getStringExtra("deviceEntCode"));
        tapRow(rooms, R.id.device_list, "化工园区东门");
        DeviceListVideoActivity devices = next(rooms, DeviceListVideoActivity.class);
        tapRow(devices, R.id.device_list, "化工园区东门");
        play(devices);
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        assertEquals("rtsp://media/device/DEV0005", ShadowJniIntf.lastPlayUrl);
    }

    /**
     * A share arrives as the message receiver hands one on: kept in the local database (the
     * conversation row and the share itself) and posted as a share message.
     */
    private static void receiveShare(int from, String fromName, int to, String srcList) {
        ChatMessageData row = new ChatMessageData();
        row.type = 0;
        row.msgType = 3;
        row.selfID = from;
        row.selfName = fromName;
        row.userID = to;
        row.entCode = "370000";
        row.msgTime = "2026-12-14 09:00:00";
        row.readCount = 1;
        // The conversation row is saved before the share row.
        ChatMessageDataDao.getInstance().saveMessageDao(row);
        ChatMessageData share = new ChatMessageData();
        share.type = 1;
        share.msgType = 3;
        share.selfID = from;
        share.userID = to;
        share.msgTime = row.msgTime;
        // The JSON is built by concatenation, so fromName must contain no quote or backslash, and
        // srcList is inserted as a raw JSON array.
        String json = "{\"srcName\":\"" + fromName + "\",\"srcList\":" + srcList + "}";
        // Stored content is the Base64 of the UTF-8 JSON. NO_WRAP keeps it on one line with no
        // trailing newline.
        share.msgContent = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ChatMessageDataDao.getInstance().saveMessageDao(share);
        // msgStatus is set only after saving, so only the posted object carries it, not the stored
        // row.
        share.msgStatus = 2;
        EventBus.getDefault().post(share);
    }

    private static RecyclerView conversations(MainActivity main) {
        // The messages fragment is looked up again on each call, and its list is laid out anew so
        // the rows reflect current data.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                return layOut(tab.getView().findViewById(R.id.rct_contacts));
            }
        }
        // Thrown if MainActivity never created the messages tab.
        throw new AssertionError("no messages tab");
    }

    /** From the messages tab to the shares of the contact. */
    private static ShareActivity openShares(MainActivity main, String srcList) {
        // The messages tab is selected before the share arrives, so its fragment exists to receive
        // the post.
        click(main, R.id.rb_message);
        // User id 1002 shares to user id 1001, the logged-in user.
        receiveShare(1002, "李娜", 1001, srcList);
        waitFor(() -> AppDriver.texts(conversations(main)).contains("[1条] 分享执行视频"));
        // The first conversation row is used, so the share's conversation must be at the top.
        conversations(main).getChildAt(0).findViewById(R.id.shared_video).performClick();
        return next(main, ShareActivity.class);
    }

    private static void tapShare(ShareActivity shares, String text) {
        ListView list = shares.findViewById(R.id.lv_list_view);
        // getView with a null convertView builds a fresh row for every position, so rows off
        // screen are matched too. The position is passed as both position and id.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Thrown when no share row contains the text.
        throw new AssertionError("no share " + text);
    }

    @Test
    public void watchesAMeetingAContactSharedUntilItEnds() {
        ShareActivity shares = openShares(logInToMain("zhangwei"), "[{\"domainCode\":\"ecs_370000\",\"videoId\":\"5001\",\"videoType\":1,\"userName\":\"王强\"}]");
        tapShare(shares, "李娜给你分享了王强的会议视频");
        GMShareActivity player = play(shares);
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        // The meeting id from videoId appears in the URL.
        assertEquals("rtsp://media/meet/5001/sd", ShadowJniIntf.lastPlayUrl);

        // A status notice for the same domain and meeting id, pushed through the JNI shadow. With
        // this status the open player must finish.
        CNotifyMeetingStatusInfo ended = new CNotifyMeetingStatusInfo();
        ended.strMeetingDomainCode = "ecs_370000";
        ended.nMeetingID = 5001;
        ended.nMeetingStatus = 2;
        ShadowJniIntf.push(ended);
        waitFor(player::isFinishing);
    }

    /** Shared ids: a device's is domain-device-channel-stream; other kinds are not played. */
    @Test
    public void sharedDevicesPlayByTheirIdAndOtherKindsAreRefused() {
        // Three shares: a full domain-device-channel-stream id, a bare device id, and an unknown
        // videoType 7.
        ShareActivity shares = openShares(logInToMain("zhangwei"), "["
                + "{\"domainCode\":\"ecs_370000\",\"videoId\":\"ecs_370000-DEV0002-CH0002-ST0002\",\"videoType\":2,\"userName\":\"广场西侧枪机\"},"
                + "{\"domainCode\":\"ecs_370000\",\"videoId\":\"DEV0001\",\"videoType\":2,\"userName\":\"广场东侧球机\"},"
                + "{\"domainCode\":\"ecs_370000\",\"videoId\":\"x\",\"videoType\":7,\"userName\":\"王强\"}]");
        tapShare(shares, "李娜给你分享了广场西侧枪机的设备视频");
        play(shares);
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        // Only the device part of the full id reaches the URL.
        assertEquals("rtsp://media/device/DEV0002", ShadowJniIntf.lastPlayUrl);

        // Resetting lets the null check at the end show that the later shares played nothing.
        ShadowJniIntf.reset();
        tapShare(shares, "李娜给你分享了广场东侧球机的设备视频");
        // The bare id still opens a player, which shows the failure toast and finishes.
        GMShareActivity refused = next(shares, GMShareActivity.class);
        assertEquals("播放分享设备实况失败", AppDriver.lastToast());
        assertTrue(refused.isFinishing());

        ListView list = shares.findViewById(R.id.lv_list_view);
        // Row 0 is the videoType 7 share, as its toast shows. Its player opens but never plays.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next(shares, GMShareActivity.class);
        assertEquals("当前不支持观摩此种类型 execType = null", AppDriver.lastToast());
        assertNull(ShadowJniIntf.lastPlayUrl);
    }

    @Test
    public void openedSharesAreReadAndClearingRemovesThem() {
        MainActivity main = logInToMain("zhangwei");
        ShareActivity shares = openShares(main, "[{\"domainCode\":\"ecs_370000\",\"videoId\":\"5001\",\"videoType\":1,\"userName\":\"王强\"}]");
        // Once the shares are opened, the conversation shows the name and text without a count.
        waitFor(() -> AppDriver.texts(conversations(main)).startsWith("李娜\n分享执行视频\n"));

        // shaixuan_layout clears the shares: the list empties and the conversation disappears from
        // the messages tab.
        click(shares, R.id.shaixuan_layout);
        assertEquals(0, ((ListView) shares.findViewById(R.id.lv_list_view)).getCount());
        waitFor(() -> conversations(main).getAdapter().getItemCount() == 0);
    }

    /** lina's client shares a video (1 a meeting, 2 a device) with the user here, through the signalling server's user messages. */
    private static void share(String name, String videoId, int videoType) {
        // Built by concatenation like receiveShare's JSON, so name and videoId must not break the
        // quoting. srcId 1002 is the same sender id used in receiveShare.
        String json = "{\"type\":\"share\",\"src\":\"lina\",\"srcId\":\"1002\",\"srcName\":\"李娜\",\"srcEntCode\":\"370000\",\"srcList\":"
                + "[{\"domainCode\":\"ecs_370000\",\"videoId\":\"" + videoId + "\",\"videoType\":" + videoType + ",\"userName\":\"" + name + "\"}]}";
        MessageReceiptTest.push(json);
    }

    /** A user who has no shares yet, on the messages tab. */
    private static MainActivity messagesOf(String user) {
        MainActivity main = logInToMain(user);
        // the user's database outlives a test here: this one starts without messages
        Datas.from(DBConfig.DFT.getName()).deleteQuery(ChatMessageData.class).delete();
        click(main, R.id.rb_message);
        return main;
    }

    private static ShareActivity sharesOf(MainActivity main, int count) {
        // Waits until the top conversation shows the sender and exactly count shares.
        waitFor(() -> AppDriver.texts(conversations(main)).startsWith("李娜\n[" + count + "条] 分享执行视频\n"));
        conversations(main).getChildAt(0).findViewById(R.id.shared_video).performClick();
        return next(main, ShareActivity.class);
    }

    @Test
    public void devicesAContactSharesArriveNewestFirstAndPlay() {
        MainActivity main = messagesOf("zhangwei");
        // Shared in this order; the list shows the later one at position 0.
        share("广场西侧枪机", "ecs_370000-DEV0002-CH0002-ST0002", 2);
        share("湖区南门球机", "ecs_370000-DEV0003-CH0003-ST0003", 2);
        ShareActivity shares = sharesOf(main, 2);
        ListView list = shares.findViewById(R.id.lv_list_view);
        assertEquals(2, list.getCount());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).startsWith("李娜给你分享了湖区南门球机的设备视频"));
        assertTrue(AppDriver.texts(list.getAdapter().getView(1, null, list)).startsWith("李娜给你分享了广场西侧枪机的设备视频"));

        tapShare(shares, "湖区南门球机");
        play(shares);
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        assertEquals("rtsp://media/device/DEV0003", ShadowJniIntf.lastPlayUrl);
        // Clearing also empties the ListView the test already holds.
        click(shares, R.id.shaixuan_layout);
        assertEquals(0, list.getCount());
    }

    @Test
    public void aSharedMeetingsPlayerJoinsTheMeetingAndADevicesJoinsNothing() {
        MainActivity main = messagesOf("zhangwei");
        share("广场西侧枪机", "ecs_370000-DEV0002-CH0002-ST0002", 2);
        share("王强", "5001", 1);
        ShareActivity shares = sharesOf(main, 2);
        tapShare(shares, "李娜给你分享了王强的会议视频");
        GMShareActivity meeting = play(shares);
        waitFor(() -> "rtsp://media/meet/5001/sd".equals(ShadowJniIntf.lastPlayUrl));
        // The session is kept so that joining can be detected as playback moving to a new session.
        int watching = ShadowJniIntf.lastPlaySession;
        click(meeting, R.id.add_command);
        // joined: the own camera goes out to the meeting, whose picture plays in a new session
        waitFor(() -> ShadowJniIntf.lastPlaySession != watching);
        // After joining, a message sent under key 54407 names meeting 5001, and capture has
        // started exactly once.
        assertTrue(ShadowJniIntf.sent.get(54407).contains("\"nMeetingID\":5001"));
        assertEquals(1, ShadowJniIntf.startCaptures);
        assertEquals("rtsp://media/meet/5001/sd", ShadowJniIntf.lastPlayUrl);

        // sent is cleared so the check below sees only what the device player sends.
        ShadowJniIntf.sent.clear();
        tapShare(shares, "广场西侧枪机");
        GMShareActivity device = play(shares);
        waitFor(() -> "rtsp://media/device/DEV0002".equals(ShadowJniIntf.lastPlayUrl));
        click(device, R.id.add_command);
        // Nothing observable is awaited here, so settle lets pending work run before checking that
        // no join was sent and that capture did not start again.
        AppDriver.settle();
        assertFalse(ShadowJniIntf.sent.containsKey(54407));
        assertEquals(1, ShadowJniIntf.startCaptures);
    }

    /** Nothing in the app opens the share search: it is started directly. */
    @Test
    public void picksPeopleToShareWithBySearchingTheirNames() {
        logInToMain("zhangwei");
        // Started with an empty intent.
        SearchShareDevicesActivity search = AppDriver.start(SearchShareDevicesActivity.class, new Intent());
        type(search, R.id.et_search, "张");
        click(search, R.id.view_search);
        // A search that matches nobody shows ll_no_data; the wait covers the asynchronous search.
        waitFor(() -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        type(search, R.id.et_search, "王");
        click(search, R.id.view_search);
        tapRow(search, R.id.ls_contact, "王强");
        click(search, R.id.m_right_text_btn_layout);
        assertTrue(search.isFinishing());
        // The result intent holds the picked contacts as a serializable list. The cast is
        // unchecked.
        List<ContactUserBean> picked = (List<ContactUserBean>) shadowOf(search).getResultIntent()
                .getSerializableExtra("chooseUserData");
        assertEquals(1, picked.size());
        assertEquals("王强", picked.get(0).strUserName);
    }
}
