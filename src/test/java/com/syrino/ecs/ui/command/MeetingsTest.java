/*
 * Drives the app's meeting and trial flows end to end under Robolectric. Each test logs in,
 * reaches the meeting screen through a home module, an invitation dialog or the meeting search,
 * and acts through the screen's views. It then checks three outputs: the JSON the fake command
 * server recorded per action, the messages ShadowJniIntf captured per message id, and what the
 * screen shows in toasts, dialogs and texts. The @Before hook must run first, because it fills the
 * shared records map that last() reads. The helpers fix the order of steps: a trial is announced
 * to the server before it is searched for, and a screen counts as joined only once its surface
 * exists and its clock shows.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.broadcast;
import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.destroy;
import static com.syrino.ecs.AppDriver.finishTo;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.post;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Notification;
import android.app.ActivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.ForbidCourtMessage;
import com.syrino.ecs.bean.message.PlayCourtMessage;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.PlayCourtService;
import com.syrino.ecs.common.views.SpinnerPopupWindow;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.ui.command.activity.CourtEvidenceActivity;
import com.syrino.ecs.ui.command.activity.CourtNoteActivity;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.activity.InvitationMeetingPersonActivity;
import com.syrino.ecs.ui.command.activity.KickoutMeetingPersonActivity;
import com.syrino.ecs.ui.command.activity.MeetingSearchActivity;
import com.syrino.ecs.ui.command.activity.ViewDocumentActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Video meetings (the court trial screen): start, join, invite, remove, chat, sign, end; the trial's notes and evidence. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    /**
     * Used as the announced meetingId and compared with the id sent on joining, with the stop
     * notice and with the signature record, so all of these stay in step through this one value.
     */
    private static final int TRIAL_MEETING = 9001;
    /**
     * Must match the meetingName that linaStartsTheTrial announces, since joinTheTrial finds and
     * taps the search row by this exact text.
     */
    private static final String TRIAL = "庭审:张某诉李某合同纠纷";

    /** What the command server recorded, by action. */
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();

    /**
     * Replaces the server listener before every test, so each test starts with an empty records
     * map and sees only its own traffic.
     */
    @Before
    public void recordTheServer() {
        // The concurrent map and copy-on-write lists let waitFor loops on the test side read
        // records while the listener appends them.
        EcsTestApp.server.setListener((action, record) -> {
            // computeIfAbsent creates an action's list on its first record, so
            // records.containsKey(action) turns true exactly when the first record arrives; the
            // tests wait on that before calling last().
            records.computeIfAbsent(action, k -> new CopyOnWriteArrayList<>()).add(record);
            // Also hands each record to the JNI shadow, so the shadow's side sees the same server
            // traffic as this map.
            ShadowJniIntf.recorded(action, record);
        });
        // the invitation's ring
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Returns the newest record of an action, for example the second of [first, second]; an action
     * never recorded makes list null and the call throws, which is why callers wait on containsKey
     * first.
     */
    private JsonObject last(String action) {
        List<JsonObject> list = records.get(action);
        return list.get(list.size() - 1);
    }

    /**
     * Every account logs in with the same password and must land on MainActivity.
     */
    private static MainActivity logInAs(String user) {
        return logIn(launchToLogin(), user, "123456", MainActivity.class);
    }

    /**
     * Parses the JSON text the shadow holds under msgId. Callers wait for that key first, and a
     * later send under the same id is what a second read sees.
     */
    private static JsonObject sent(int msgId) {
        return JsonParser.parseString(ShadowJniIntf.sent.get(msgId)).getAsJsonObject();
    }

    /**
     * The decor view is the window's top, so texts() and tap() search the title bar as well, which
     * is why the member list's text begins with "返回".
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static View root(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The meeting screen once its picture is shown and its join answered (its clock runs from the join). */
    private static EmergencyCommandActivity joined(Activity from) {
        // next() yields the meeting screen that `from` started.
        EmergencyCommandActivity meeting = next(from, EmergencyCommandActivity.class);
        // The capture view's surface has to exist before the screen goes on to join.
        showSurface(meeting.findViewById(R.id.captureView));
        // The clock stays GONE when the join is refused (see the refusal test), so waiting on its
        // visibility waits for a successful join.
        waitFor(() -> meeting.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);
        return meeting;
    }

    /** Taps an entry of the meeting's bottom bar, scrolling the bar to its end first when asked. */
    private static void bar(EmergencyCommandActivity meeting, String entry, boolean scroll) {
        // img_two scrolls the bar to its end, which entries such as "邀请" need before they can be
        // tapped.
        if (scroll) {
            click(meeting, R.id.img_two);
        }
        tap(meeting.findViewById(R.id.command_but), entry);
    }

    /** The court's clerk (lina) starts the trial's meeting, as her client tells the server; wangqiang is called to it. */
    private static void linaStartsTheTrial() throws IOException {
        // Announces the trial as the server's notifyMeetingStart with the domain code that the
        // search test later expects back on joining. meetingTrunkPara is Base64 of UTF-8 JSON
        // naming the starter and one party, and those two accounts make up the other members the
        // chat tests count.
        post(Constants.Connect.notifyMeetingStart, "{\"meetingLoginName\":\"lina\",\"meetingDomainCode\":\"ecs_370000\","
                + "\"meetingId\":\"" + TRIAL_MEETING + "\",\"meetingName\":\"" + TRIAL + "\",\"meetingDesc\":\"第一次开庭\","
                + "\"meetingStartTime\":\"2024-05-06 09:00:00\",\"meetingTrunkPara\":\""
                + java.util.Base64.getEncoder().encodeToString("{\"strUserId\":\"lina\",\"parties\":[{\"strUserID\":\"wangqiang\"}]}"
                .getBytes(StandardCharsets.UTF_8)) + "\"}");
    }

    /** Home, 会议查询, the trial's row: the meeting screen, joined. */
    private static EmergencyCommandActivity joinTheTrial(MainActivity main) {
        // Module names are matched by their shown text.
        openModule(main, "会议查询");
        MeetingSearchActivity search = next(main, MeetingSearchActivity.class);
        // The search list loads from the server, so the trial's row only appears after the
        // announce has been handled.
        waitFor(() -> texts(root(search)).contains(TRIAL));
        tap(root(search), TRIAL);
        EmergencyCommandActivity meeting = joined(search);
        // the screen learns the meeting's trial from the server after the join
        waitFor(() -> ReflectionHelpers.getField(meeting, "trialId") != null);
        return meeting;
    }

    @Test
    public void anInvitationIsTurnedDownOrTakenUp() {
        // The same user receives two invitations: the first is refused, the second accepted.
        MainActivity main = logInAs("zhangwei");

        int refused = ShadowJniIntf.inviteToMeeting("lina");
        // inviteId changes when the invitation reaches the home screen; waiting on it makes the
        // dialog and ring exist before they are checked.
        waitFor(() -> main.inviteId == refused);
        // the invitation rings until it is answered
        AudioClient ring = ReflectionHelpers.getField(main, "mAudioClient");
        assertTrue(ring.isPlaying);
        tap(root(lastDialog()), "取消");
        assertFalse(ring.isPlaying);
        // Refusing sends a reply under 54407 whose nMeetingID is the invitation's id and whose
        // nIsAgree is 0.
        waitFor(() -> ShadowJniIntf.sent.containsKey(54407));
        assertEquals(refused, sent(54407).get("nMeetingID").getAsInt());
        assertEquals(0, sent(54407).get("nIsAgree").getAsInt());

        int taken = ShadowJniIntf.inviteToMeeting("wangqiang");
        waitFor(() -> main.inviteId == taken);
        // The dialog names the inviting account by its display name, not by its login.
        assertTrue(texts(root(lastDialog())).contains("王强邀请您加入庭审"));
        // Accepting opens the meeting screen from home, and the reply under the same key now reads
        // nIsAgree 1, replacing the refusal.
        tap(root(lastDialog()), "确认");
        EmergencyCommandActivity meeting = joined(main);
        assertEquals(taken, sent(54407).get("nMeetingID").getAsInt());
        assertEquals(1, sent(54407).get("nIsAgree").getAsInt());
        // the meeting's picture plays on the screen
        assertEquals("rtsp://media/meet/" + taken + "/sd", ShadowJniIntf.lastPlayUrl);
        assertFalse(meeting.isFinishing());
    }

    @Test
    public void anInvitationInTheBackgroundIsNotifiedAndItsNotificationBringsTheAppBack() {
        MainActivity main = logInAs("zhangwei");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Marks the app's only process as cached, so the app counts itself as being in the
        // background and announces the invitation as a notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        NotificationManager notifications = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        int id = ShadowJniIntf.inviteToMeeting("lina");
        waitFor(() -> main.inviteId == id);
        // The notification is posted under the id R.string.app_name, which is also how its removal
        // is checked.
        Notification notice = shadowOf(notifications).getNotification(R.string.app_name);
        assertEquals("李娜邀请你加入", shadowOf(notice).getContentText().toString());
        // Clearing first makes the next started activity the one the notification's intent brings
        // up.
        shadowOf(app).clearNextStartedActivities();
        // The content intent's saved intent is broadcast, so it is delivered to a receiver and not
        // opened directly.
        broadcast(shadowOf(notice.contentIntent).getSavedIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Handling the intent cancels the notification and leaves the invitation dialog showing
        // over the restored home screen.
        assertEquals(null, shadowOf(notifications).getNotification(R.string.app_name));
        assertTrue(lastDialog().isShowing());
    }

    @Test
    public void aMeetingStartedFromTheHomeIsAnnouncedAndDissolvedByItsOrganiser() {
        MainActivity main = logInAs("zhangwei");
        openModule(main, "视频求助");
        EmergencyCommandActivity meeting = joined(main);
        // Starting a help call announces it to the server; the meeting id comes from the app's own
        // join, read from the captured message.
        waitFor(() -> records.containsKey("notifyMeetingStart"));
        int id = sent(54407).get("nMeetingID").getAsInt();
        JsonObject start = last("notifyMeetingStart");
        assertEquals(String.valueOf(id), start.get("meetingId").getAsString());
        assertEquals("张伟发起的求助", start.get("meetingName").getAsString());
        // A help call is announced with meetingType "1", and the server's stop notice for a trial
        // carries "0".
        assertEquals("1", start.get("meetingType").getAsString());
        // Has the other account answer the call before the organiser ends it.
        ShadowJniIntf.answer("lina", true);

        // For the organiser, the end dialog asks about leaving the help call, and its "退出" also
        // sends notifyMeetingStop with the same id.
        click(meeting, R.id.onkey_end);
        assertTrue(texts(root(lastDialog())).contains("是否退出求助"));
        tap(root(lastDialog()), "退出");
        waitFor(() -> records.containsKey("notifyMeetingStop"));
        assertEquals(String.valueOf(id), last("notifyMeetingStop").get("meetingId").getAsString());
        waitFor(meeting::isFinishing);
        // the meeting is stopped for all, not only left
        assertEquals(id, sent(54431).get("nMeetingID").getAsInt());
    }

    @Test
    public void theMeetingSearchListsMeetingsUnderWayAndJoinsOne() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        joinTheTrial(main);
        // The join carries the announced id and domain code, which come from the search row and
        // not from the logged-in user.
        assertEquals(TRIAL_MEETING, sent(54407).get("nMeetingID").getAsInt());
        assertEquals("ecs_370000", sent(54407).get("strMeetingDomainCode").getAsString());
    }

    @Test
    public void theOrganiserInvitesMutesAndRemovesMembers() {
        MainActivity main = logInAs("zhangwei");
        openModule(main, "视频求助");
        EmergencyCommandActivity meeting = joined(main);
        ShadowJniIntf.answer("lina", true);

        // "邀请" sits at the bar's far end, so the bar is scrolled first.
        bar(meeting, "邀请", true);
        InvitationMeetingPersonActivity picker = next(meeting, InvitationMeetingPersonActivity.class);
        waitFor(() -> texts(root(picker)).contains("王强"));
        tap(root(picker), "王强");
        // The picker's right title button sends the invitation for the tapped person.
        click(picker, R.id.m_right_text_btn_layout);
        finishTo(picker, meeting);
        waitFor(() -> "邀请已发送".equals(lastToast()));
        // The invited account is the first entry of lstMeetingUserInfo.
        assertEquals("wangqiang", sent(54413).getAsJsonArray("lstMeetingUserInfo").get(0).getAsJsonObject().get("strUserID").getAsString());

        bar(meeting, "人员列表", false);
        KickoutMeetingPersonActivity members = next(meeting, KickoutMeetingPersonActivity.class);
        waitFor(() -> texts(root(members)).contains("李娜"));
        // The organiser is listed first, under the role label "求助人", right after the title bar's
        // texts.
        assertTrue(texts(root(members)).startsWith("返回\n人员列表\n张伟\n求助人\n"));
        // muted, then let speak again: each tap asks for the other state than the member's
        row(members, "李娜").findViewById(R.id.iv_guanmo).performClick();
        // Each tap flips the member's speaking state; removing the key and idling the main looper
        // between taps lets the second send be told apart from the first.
        waitFor(() -> ShadowJniIntf.sent.containsKey(54469));
        assertEquals("lina", speak().get("strUserID").getAsString());
        assertEquals(0, speak().get("nSetSpeak").getAsInt());
        ShadowJniIntf.sent.remove(54469);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(members, "李娜").findViewById(R.id.iv_guanmo).performClick();
        waitFor(() -> ShadowJniIntf.sent.containsKey(54469));
        assertEquals(1, speak().get("nSetSpeak").getAsInt());

        // Removing a member sends strKickUserID and a success toast naming the member.
        row(members, "李娜").findViewById(R.id.msg_delete).performClick();
        waitFor(() -> "踢出李娜成功".equals(lastToast()));
        assertEquals("lina", sent(54421).get("strKickUserID").getAsString());
        // the list follows the meeting's new status
        waitFor(() -> !texts(root(members)).contains("李娜"));
    }

    /**
     * The first user of the latest captured lstUser, so it reflects the last tap.
     */
    private static JsonObject speak() {
        return sent(54469).getAsJsonArray("lstUser").get(0).getAsJsonObject();
    }

    /** The list row that shows the name. */
    private static View row(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.lv_kick);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the row's CharSequence text without turning it into a String.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aChatMessageGoesToEveryMemberAndIntoTheTrialRecord() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);

        bar(meeting, "举证", false);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.msg_show).getVisibility());
        type(meeting, R.id.chat_input_box, "被告已到庭");
        click(meeting, R.id.btn_send);
        // The trial has three members, and the sender is one of them, so one send yields two
        // unloadText records.
        waitFor(() -> records.containsKey("unloadText") && records.get("unloadText").size() == 2);
        // one record of the trial per member but the sender
        for (JsonObject record : records.get("unloadText")) {
            assertEquals("TS2024001", record.get("receptionId").getAsString());
            assertEquals("zhangwei", record.get("src").getAsString());
        }
        // The two records arrive in member order, so the last one names the party account.
        assertEquals("wangqiang", last("unloadText").get("dest").getAsString());
        // strMsg is Base64 of JSON; it is decoded before its type, content and sendType are read.
        JsonObject chat = JsonParser.parseString(ECSUtils.getFromBase64(sent(54502).get("strMsg").getAsString())).getAsJsonObject();
        // Only one message is held per id, so this reads the send to the last recipient.
        assertEquals("wangqiang", sent(54502).get("strToUserID").getAsString());
        assertEquals("meetingChat", chat.get("type").getAsString());
        assertEquals("被告已到庭", chat.get("content").getAsString());
        assertEquals("all", chat.get("sendType").getAsString());
        assertTrue(texts(meeting.findViewById(R.id.message_list)).contains("被告已到庭"));
    }

    @Test
    public void aHandSignatureIsUploadedForTheMeeting() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);

        click(meeting, R.id.btn_signature);
        View pad = lastDialog().findViewById(R.id.id_sign);
        // Touches are dispatched only after the pad has been laid out with a width, so they land
        // inside it.
        waitFor(() -> pad.getWidth() > 0);
        // Each array is {action, x, y}: down at (20,20), a move to (80,60), and up at (140,30)
        // draw one stroke.
        for (int[] p : new int[][]{{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 80, 60}, {MotionEvent.ACTION_UP, 140, 30}}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, p[0], p[1], p[2], 0));
        }
        tap(root(lastDialog()), "确定");
        waitFor(() -> "签名上传成功".equals(lastToast()));
        JsonObject signature = last("uploadSignatureImg");
        assertEquals(String.valueOf(TRIAL_MEETING), signature.get("meetingId").getAsString());
        assertEquals("1001", signature.get("userId").getAsString());
        // The uploaded image is a PNG file and is tied to the trial's meeting id.
        assertTrue(signature.get("imgUrl").getAsString().endsWith(".png"));
    }

    @Test
    public void theTrialsNotesAndEvidenceOpenFromItsMeeting() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);
        // a file sent in the meeting's chat becomes a file of the trial
        bar(meeting, "举证", false);
        // Sending a file in the chat also records it against the trial's reception id.
        attach(meeting, "质证意见.pdf");
        waitFor(() -> records.containsKey("unloadGroupFile"));
        assertEquals("TS2024001", last("unloadGroupFile").get("receptionId").getAsString());
        assertTrue(texts(meeting.findViewById(R.id.message_list)).contains("质证意见.pdf"));

        bar(meeting, "庭审笔录", false);
        CourtNoteActivity note = next(meeting, CourtNoteActivity.class);
        // The notes load into the WebView as data, so the test waits for the load before reading
        // its text.
        waitFor(() -> shadowOf((android.webkit.WebView) note.findViewById(R.id.webview)).getLastLoadData() != null);
        assertTrue(shadowOf((android.webkit.WebView) note.findViewById(R.id.webview)).getLastLoadData().data.contains("现在开庭"));

        bar(meeting, "庭审证据", false);
        CourtEvidenceActivity evidence = next(meeting, CourtEvidenceActivity.class);
        waitFor(() -> texts(root(evidence)).contains("起诉状.txt"));
        String files = texts(root(evidence));
        // The attached file is listed under the "会议文件" header and above the "证据材料" header, in that
        // order in the screen's text.
        assertTrue(files, files.indexOf("会议文件") < files.indexOf("质证意见.pdf") && files.indexOf("质证意见.pdf") < files.indexOf("证据材料"));
        // the X5 core is ready: the app's own reader opens the evidence
        tap(root(evidence), "起诉状.txt");
        // Tapping a file opens ViewDocumentActivity, whose title bar shows the file's name.
        assertTrue(texts(root(next(evidence, ViewDocumentActivity.class))).contains("查看文件\n起诉状.txt"));
    }

    /** Picks a file of the external storage through the chat's 文件 entry. */
    private static void attach(EmergencyCommandActivity meeting, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        // The "文件" entry is tapped only once hold_to_talk shows; img_voice switches to that mode
        // when it is hidden.
        if (meeting.findViewById(R.id.hold_to_talk).getVisibility() != View.VISIBLE) {
            click(meeting, R.id.img_voice);
        }
        tap(meeting.findViewById(R.id.chat_camer), "文件");
        // Adapter items are compared with the name as strings; position and id are both passed as
        // i.
        ListView files = find(root(lastDialog()), ListView.class);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (name.equals(files.getAdapter().getItem(i))) {
                // Any file can be picked here; the type check happens in the app after the pick,
                // as the .amr case shows.
                files.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageToOneChosenMemberGoesToThemAloneAndAFileOfAnotherKindIsRefused() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);
        bar(meeting, "举证", false);

        click(meeting, R.id.choose_people);
        // Reads the private popup that lists who a message can go to.
        SpinnerPopupWindow chooser = ReflectionHelpers.getField(meeting, "spinnerPopupWindow");
        waitFor(chooser::isShowing);
        ListView names = (ListView) chooser.getContentView();
        // Entry 0 is everyone; the next entries are the other members, with the starter listed
        // first.
        assertEquals("所有人", names.getAdapter().getItem(0));
        assertEquals("李娜", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 1);
        assertEquals("李娜", ((TextView) meeting.findViewById(R.id.choose_people)).getText().toString());
        type(meeting, R.id.chat_input_box, "请出示证据");
        click(meeting, R.id.btn_send);
        waitFor(() -> records.containsKey("unloadText"));
        // A message to one chosen member yields a single record and a single send, marked sendType
        // "one".
        assertEquals(1, records.get("unloadText").size());
        assertEquals("lina", last("unloadText").get("dest").getAsString());
        assertEquals("lina", sent(54502).get("strToUserID").getAsString());
        assertTrue(ECSUtils.getFromBase64(sent(54502).get("strMsg").getAsString()).contains("\"sendType\":\"one\""));

        attach(meeting, "庭审录音.amr");
        // An .amr file is not among the listed types, so it is refused with this toast and nothing
        // is sent.
        assertEquals("只能上传txt、pdf、doc、mp3、wav、mp4格式的文件", lastToast());
    }

    @Test
    public void aMemberLeavesWithoutEndingTheTrialAndFindsItsChatOnReturning() throws Exception {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);
        bar(meeting, "举证", false);
        type(meeting, R.id.chat_input_box, "原告已到庭");
        click(meeting, R.id.btn_send);
        waitFor(() -> records.containsKey("unloadText"));
        // Closes the chat panel, so the end button is reached from the plain meeting view.
        click(meeting, R.id.back_btn_layout);

        click(meeting, R.id.onkey_end);
        // A member who is not the organiser sees a leave prompt for the trial.
        assertTrue(texts(root(lastDialog())).contains("确认退出庭审"));
        tap(root(lastDialog()), "退出");
        waitFor(meeting::isFinishing);
        // Leaving sends 54427 with the trial's id but neither 54431 nor notifyMeetingStop, which
        // the organiser's ending sends.
        assertEquals(TRIAL_MEETING, sent(54427).get("nMeetingID").getAsInt());
        assertFalse(ShadowJniIntf.sent.containsKey(54431));
        assertFalse(records.containsKey("notifyMeetingStop"));
        // Destroying the finished screen lets the next join build a new one.
        destroy(meeting);
        // back a moment later: the SDK takes one camera request in 1.5 s of the device's time
        Thread.sleep(1600);

        EmergencyCommandActivity again = joinTheTrial(main);
        bar(again, "举证", false);
        // The rejoined screen reloads the chat history, including the message sent before leaving.
        waitFor(() -> texts(again.findViewById(R.id.message_list)).contains("原告已到庭"));
    }

    @Test
    public void theTrialScreenClosesWhenTheTrialEnds() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);
        // The server's stop notice carries the trial's id and domain code, and it closes the
        // screen showing that meeting.
        post(Constants.Connect.notifyMeetingStop, "{\"meetingDomainCode\":\"ecs_370000\",\"meetingId\":\"" + TRIAL_MEETING + "\",\"meetingType\":\"0\"}");
        waitFor(meeting::isFinishing);
        assertEquals("当前庭审已经结束", lastToast());
    }

    @Test
    public void aRemovedMemberIsToldAndTheScreenCloses() {
        MainActivity main = logInAs("zhangwei");
        int id = ShadowJniIntf.inviteToMeeting("lina");
        waitFor(() -> main.inviteId == id);
        tap(root(lastDialog()), "确认");
        EmergencyCommandActivity meeting = joined(main);
        // The removal notice carries the same meeting id and domain code that the join sent, which
        // is how the screen recognises it.
        CNotifyKickUserMeeting kick = new CNotifyKickUserMeeting();
        kick.nMeetingID = id;
        kick.strMeetingDomainCode = sent(54407).get("strMeetingDomainCode").getAsString();
        ShadowJniIntf.push(kick);
        waitFor(meeting::isFinishing);
        assertEquals("被踢出庭审", lastToast());
    }

    @Test
    public void aJoinTheServerRefusesClosesTheScreenWithItsReason() {
        MainActivity main = logInAs("zhangwei");
        // Set before the invitation, so the join sent on accepting is answered with this error
        // code.
        ShadowJniIntf.refuse(54407, 1720200009);
        int id = ShadowJniIntf.inviteToMeeting("lina");
        waitFor(() -> main.inviteId == id);
        tap(root(lastDialog()), "确认");
        EmergencyCommandActivity meeting = next(main, EmergencyCommandActivity.class);
        waitFor(meeting::isFinishing);
        // The toast shows the error code, and the clock never appears since no join succeeded.
        assertEquals("操作失败(错误码:1720200009)", lastToast());
        assertEquals(View.GONE, meeting.findViewById(R.id.talking_time).getVisibility());
    }

    @Test
    public void theCourtsBroadcastIsShownAndPlayedAndListeningCanBeForbidden() throws IOException {
        MainActivity main = logInAs("zhangwei");
        linaStartsTheTrial();
        EmergencyCommandActivity meeting = joinTheTrial(main);
        // Builds the service from the intent the meeting screen started, so the test holds the
        // instance the messages reach.
        PlayCourtService service = Robolectric.buildService(PlayCourtService.class, shadowOf(meeting).getNextStartedService()).create().get();
        String record = "http://127.0.0.1:" + EcsTestApp.server.port() + "/files/court/rules.mp3";
        // A 60 s media length keeps the playback running while the test checks it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        PlayCourtMessage play = new PlayCourtMessage();
        play.type = "initPlay";
        play.content = record;
        play.textContent = "现在宣读法庭纪律";
        EventBus.getDefault().post(play);
        waitFor(service::isPlaying);
        assertTrue(lastDialog().isShowing());
        assertTrue(texts(root(lastDialog())).contains("现在宣读法庭纪律"));
        // The same message object is posted again with its type changed to pause, which stops
        // playback and closes the dialog.
        play.type = "pausePlay";
        EventBus.getDefault().post(play);
        assertFalse(service.isPlaying());
        assertFalse(lastDialog().isShowing());

        ForbidCourtMessage forbid = new ForbidCourtMessage();
        forbid.isForbid = true;
        forbid.src = "lina";
        forbid.domainCode = "ecs_370000";
        forbid.meetingId = String.valueOf(TRIAL_MEETING);
        // A forbid message for this meeting shows a waiting toast and answers its src account with
        // a noListerTypeBack chat message.
        EventBus.getDefault().post(forbid);
        assertEquals("您已被禁听，请等待", lastToast());
        waitFor(() -> ShadowJniIntf.sent.containsKey(54502));
        assertEquals("lina", sent(54502).get("strToUserID").getAsString());
        assertTrue(ECSUtils.getFromBase64(sent(54502).get("strMsg").getAsString()).contains("\"type\":\"noListerTypeBack\""));
    }
}
