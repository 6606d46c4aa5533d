/*
 * Drives ECSApp's handling of incoming messages from end to end. send and push inject a message
 * the way the signalling layer would deliver it. The tests then read the messages tab, open chats,
 * the vibrator shadow, the message store or the EventBus to see where each message landed. The
 * first test checks unread counting per conversation, the second the user-centre sound and
 * vibration switches, and the third every message type the push path decodes. Screen must be
 * registered before the pushes and unregistered in finally, so it never outlives its test.
 */
package com.syrino.ecs.ui.message;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.message.ChatTest.GROUP;
import static com.syrino.ecs.ui.message.ChatTest.list;
import static com.syrino.ecs.ui.message.ChatTest.messagesTab;
import static com.syrino.ecs.ui.message.ChatTest.open;
import static com.syrino.ecs.ui.message.ChatTest.send;
import static com.syrino.ecs.ui.message.ChatTest.tab;
import static com.syrino.ecs.ui.message.ChatTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.ForbidCourtMessage;
import com.syrino.ecs.bean.message.FriendsAgree;
import com.syrino.ecs.bean.message.FriendsRefresh;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.bean.message.NewFriendsRefresh;
import com.syrino.ecs.bean.message.PlayCourtMessage;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import de.greenrobot.event.EventBus;

/** What ECSApp makes of the messages others send to the user: stored, counted, told to the screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiptTest {

    @Test
    public void unreadMessagesAddUpPerConversationAndReachOnlyTheirOwnChat() {
        MainActivity main = messagesTab();
        View tab = tab(main);
        // The group message and both of 李娜's chats arrive while no chat is open, so each
        // conversation row gathers its own unread count: 李娜's row shows [2条] with her latest text,
        // and the group row shows [1条].
        send("wangqiang", "1003", "王强", "groupChat", GROUP, "集合");
        send("lina", "1002", "李娜", "chat", "", "一");
        send("lina", "1002", "李娜", "chat", "", "二");
        waitFor(() -> texts(tab).contains("李娜\n[2条] 二") && texts(tab).contains("防汛应急群\n[1条] 集合"));

        ChatActivity chat = open(main, "李娜");
        // With 李娜's chat open, a message from 王强 creates his own unread row but must not enter the
        // open chat, which still holds only 李娜's two messages.
        send("wangqiang", "1003", "王强", "chat", "", "三");
        waitFor(() -> texts(tab).contains("王强\n[1条] 三"));
        assertEquals(2, list(chat).getAdapter().getItemCount());
        // Opening her chat cleared 李娜's unread count, so her row shows the last text with no [n条]
        // prefix.
        assertTrue(texts(tab).contains("李娜\n二"));

        ChatActivity group = open(main, "防汛应急群");
        // With the group chat open instead, a new message from 李娜 starts her count again at one,
        // and the group chat still lists only its single message.
        send("lina", "1002", "李娜", "chat", "", "四");
        waitFor(() -> texts(tab).contains("李娜\n[1条] 四"));
        assertEquals(1, list(group).getAdapter().getItemCount());
    }

    @Test
    public void soundAndVibrationFollowTheUserCentreSwitches() {
        MainActivity main = messagesTab();
        // The switches sit on the user-centre tab; msgViableShow starts false, so the vibration
        // switch is off before the clicks.
        click(main, R.id.rb_usrcenter);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(AppApi.getSettingSp().getBoolean("msgViableShow"));

        // After one click on each switch, the first message vibrates for 300 ms, as read from the
        // length of the last vibration that the shadow vibrator records.
        click(main, R.id.msg_vib_off);
        click(main, R.id.msg_voice_off);
        send("lina", "1002", "李娜", "chat", "", "一");
        waitFor(() -> shadowOf(vibrator).getMilliseconds() == 300);

        // A second click on the vibration switch changes the outcome: once the second message
        // shows as [2条] on the messages tab, the last recorded vibration lasted 25 ms.
        click(main, R.id.msg_vib_off);
        send("lina", "1002", "李娜", "chat", "", "二");
        click(main, R.id.rb_message);
        waitFor(() -> texts(tab(main)).contains("[2条] 二"));
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void eachKindOfMessageReachesTheScreensThatHandleIt() {
        MainActivity main = messagesTab();
        // A group message comes first so that the group row already exists when it is renamed
        // later in the test.
        send("lina", "1002", "李娜", "groupChat", GROUP, "集合");
        waitFor(() -> texts(tab(main)).contains("防汛应急群"));
        // Registered only now, so events from the group message above are not in told, and indexes
        // start at zero with the first push.
        Screen screen = new Screen();
        List<Object> told = screen.told;
        EventBus.getDefault().register(screen);
        // Sender fields shared by most pushes; the quitGroup, modifyGroupName and initPlay pushes
        // are sent without them.
        String from = "\"src\":\"lina\",\"srcEntCode\":\"370000\",\"srcName\":\"李娜\",\"srcId\":\"1002\",\"srcImg\":\"\",\"domainCode\":\"ecs_370000\"";
        try {
            // as EmergencyCommandActivitypresent and MapOverlayActivityPresent send them
            push("{\"type\":\"meetingChat\",\"contentType\":\"file\",\"content\":\"/upload/7/scene.mp4\",\"fileName\":\"scene.mp4\","
                    + "\"sendType\":\"all\",\"destName\":\"\",\"groupEntCode\":\"\",\"meetingId\":\"31\"," + from + "}");
            // push drains the main looper before returning, so the event each push produced is
            // already at the next index of told. A meeting file message becomes a ChatMessageData
            // whose selfID is parsed from srcId 1002, with its file name and send type carried
            // over.
            ChatMessageData meeting = (ChatMessageData) told.get(0);
            assertEquals(4, meeting.msgStatus);
            assertEquals(3, meeting.contentType);
            assertEquals("scene.mp4", meeting.fileName);
            assertEquals("all", meeting.sendType);
            assertEquals(1002, meeting.selfID);
            push("{\"type\":\"taskChat\",\"contentType\":\"img\",\"content\":\"/upload/8/a.jpg\",\"imgUrl\":\"/head/lina.jpg\","
                    + "\"execName\":\"李娜\",\"eventId\":\"77\"," + from + "}");
            // A task image message keeps its event id and takes imgUrl as the sender's picture;
            // msgStatus and contentType take the values pinned here.
            ChatMessageData task = (ChatMessageData) told.get(1);
            assertEquals(3, task.msgStatus);
            assertEquals("77", task.eventId);
            assertEquals(1, task.contentType);
            assertEquals("/head/lina.jpg", task.userImg);
            // At this point exactly one stored message answers the findMessageList(0, 1001)
            // lookup.
            assertEquals(1, ChatMessageDataDao.getInstance().findMessageList(0, 1001).size());

            // a friend request as the server sends it, then notices as PersonDetailActivity and GroupPersonActivity send them
            push("{\"type\":\"NotifyMessage\",\"contentType\":\"contactInvite\",\"content\":\"李娜请求添加您为常用联系人\","
                    + "\"extraInfo\":{\"token\":\"t\",\"inviterGroupId\":\"\"}," + from + "}");
            // A contactInvite posts two events, NewFriendsRefresh and then FriendsRefresh, and
            // sets the new-friends flag both in ECSApp and in the settings store.
            assertTrue(told.get(2) instanceof NewFriendsRefresh && told.get(3) instanceof FriendsRefresh);
            assertTrue(ECSApp.hasNewFriends && AppApi.getSettingSp().getBoolean("hasNewFriends"));
            push("{\"type\":\"NotifyMessage\",\"contentType\":\"addCommonContact\",\"content\":\"李娜已将您从常用联系人中添加\"," + from + "}");
            assertTrue(told.get(4) instanceof FriendsAgree);
            push("{\"type\":\"NotifyMessage\",\"contentType\":\"quitGroup\",\"content\":\"李娜退出\\\"防汛应急群\\\"群组!\",\"time\":\"2024-05-06 10:00\"}");
            assertTrue(told.get(5) instanceof GroupRefresh);
            push("{\"type\":\"NotifyMessage\",\"contentType\":\"modifyGroupName\",\"content\":\"\","
                    + "\"extraInfo\":{\"groupId\":\"301\",\"newGroupName\":\"防汛指挥群\"}}");
            // A group rename posts a ChatMessageReceiver and also renames the group's row on the
            // messages tab.
            assertTrue(told.get(6) instanceof ChatMessageReceiver);
            waitFor(() -> texts(tab(main)).contains("防汛指挥群"));

            // the court's broadcast and its muting
            push("{\"type\":\"initPlay\",\"content\":\"http://127.0.0.1/court.mp3\",\"textContent\":\"现在开庭\",\"meetingId\":\"31\"}");
            assertEquals("http://127.0.0.1/court.mp3", ((PlayCourtMessage) told.get(7)).content);
            push("{\"type\":\"noListerType\",\"meetingId\":\"31\",\"strMeetingDomainCode\":\"ecs_370000\"," + from + "}");
            push("{\"type\":\"listerType\",\"meetingId\":\"31\",\"strMeetingDomainCode\":\"ecs_370000\"," + from + "}");
            // noListerType posts a ForbidCourtMessage with isForbid true and listerType one with
            // false, in push order.
            assertTrue(((ForbidCourtMessage) told.get(8)).isForbid);
            assertFalse(((ForbidCourtMessage) told.get(9)).isForbid);

            // A payload that is not JSON posts nothing on the bus, so the count stays at ten.
            push("not a message");
            assertEquals(10, told.size());
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** Listens on the bus for what the app's screens are told. */
    public static class Screen {
        /**
         * Events in the order the bus delivered them; the test reads them by index.
         */
        final List<Object> told = new ArrayList<>();

        /**
         * Under greenrobot EventBus an onEvent(Object) handler receives every posted event. The
         * package filter keeps only the app's bean classes, so unrelated events never shift the
         * indexes.
         */
        public void onEvent(Object event) {
            if (event.getClass().getName().startsWith("com.syrino.ecs.bean")) {
                told.add(event);
            }
        }
    }

    /** The signalling server hands lina's message to the user here. */
    public static void push(String json) {
        CNotifyMsgToUser message = new CNotifyMsgToUser();
        // strMsg carries the JSON as Base64 of its UTF-8 bytes, so the Chinese text arrives
        // intact.
        message.strMsg = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        // Every pushed message comes from lina in domain ecs_370000, whatever sender the JSON
        // names.
        message.strUserID = "lina";
        message.strUserDomainCode = "ecs_370000";
        message.nGroupType = 1;
        ShadowJniIntf.push(message);
        // Runs everything posted to the main looper before returning, so callers can assert on the
        // store, the screens and told at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
