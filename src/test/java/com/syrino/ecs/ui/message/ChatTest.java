/*
 * Robolectric tests that drive the messages tab and the chat screen end to end against the test
 * server. Each test starts from messagesTab, which logs in, waits for the user's rights and clears
 * stored chat rows. Incoming messages are injected by send, which posts a Base64-wrapped chat JSON
 * to the server, addressed to the logged-in user. Results are read back in two ways: texts on the
 * tab's conversation list and on the chat's message list, and received, which asks the server what
 * it holds for another user. The row, panelEntry and touch helpers reach views only once they are
 * laid out, and advance the main looper where timing matters.
 */
package com.syrino.ecs.ui.message;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.post;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DBConfig;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.PictureChatImageActivity;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.command.activity.ViewDocumentActivity;
import com.syrino.ecs.ui.command.activity.VoiceCommandActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import ttyy.com.datasdao.Datas;

/** The messages tab and the chat screen, from the main screen as zhangwei, with lina and wangqiang writing. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JSON fields spliced by send into a group chat's body just before "src"; the trailing comma
     * lets the next field follow, and groupEntCode matches the srcEntCode that send writes.
     */
    static final String GROUP = "\"groupId\":\"301\",\"sourceGroupId\":\"\",\"groupName\":\"防汛应急群\",\"groupEntCode\":\"370000\",";

    @Test
    public void aChatArrivesInTheMessagesTabAndIsAnsweredFromItsChat() {
        MainActivity main = messagesTab();
        View tab = tab(main);
        // With no stored messages the tab shows its empty-state view.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());

        send("lina", "1002", "李娜", "chat", "", "已到达现场");
        // A conversation row reads as the sender's name, then the unread count and the last text.
        waitFor(() -> texts(tab).contains("李娜\n[1条] 已到达现场"));
        ChatActivity chat = open(main, "李娜");
        assertTrue(texts(chat.findViewById(R.id.title_text)).contains("李娜"));
        // the group-details button is a group chat's
        assertEquals(View.GONE, chat.findViewById(R.id.m_right_image_btn_layout).getVisibility());
        // A message row shows the sender, a recipient label and the text.
        assertTrue(texts(chat.findViewById(R.id.message_list)).contains("李娜\n所有人\n已到达现场"));

        type(chat, R.id.chat_input_box, "收到");
        click(chat, R.id.btn_send);
        waitFor(() -> texts(chat.findViewById(R.id.message_list)).contains("张伟\n所有人\n收到"));
        // Type "1" asks the server for the peer's one-to-one chats, so this confirms the reply
        // left the device.
        waitFor(() -> received("lina", "1").contains("收到"));
        // Once answered, the row shows the last message without the unread count.
        waitFor(() -> texts(tab).contains("李娜\n收到"));

        // the open chat shows the next one as it comes
        send("lina", "1002", "李娜", "chat", "", "还有伤员");
        // A message that arrives while the chat is open is added to its list without reopening it.
        waitFor(() -> texts(list(chat)).contains("李娜\n所有人\n还有伤员"));

        // a send the server can't take is told
        String domain = Constants.Connect.http_domain;
        // An HTTP domain that is only a path makes every request fail, so the send hits its
        // failure branch and shows the failure toast.
        Constants.Connect.http_domain = "/gone";
        type(chat, R.id.chat_input_box, "马上到");
        click(chat, R.id.btn_send);
        waitFor(() -> "发送失败".equals(lastToast()));
        // Restored so later requests in the same run reach the server again.
        Constants.Connect.http_domain = domain;
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        MainActivity main = messagesTab();
        send("lina", "1002", "李娜", "chat", "", "已到达现场");
        ChatActivity chat = open(main, "李娜");

        // Whitespace alone counts as empty, so the send is refused before anything is posted.
        type(chat, R.id.chat_input_box, "   ");
        click(chat, R.id.btn_send);

        assertEquals("消息内容不能为空", lastToast());
        // Only the one incoming message is listed.
        assertEquals(1, list(chat).getAdapter().getItemCount());
        // An empty string means the server's result array for the peer was empty.
        assertEquals("", received("lina", "1"));
    }

    @Test
    public void aGroupChatArrivesAndIsAnsweredToTheOtherMembers() {
        MainActivity main = messagesTab();
        // Passing GROUP makes send post messageType 2, so this arrives as a group chat.
        send("lina", "1002", "李娜", "groupChat", GROUP, "群里好");
        waitFor(() -> texts(tab(main)).contains("防汛应急群\n[1条] 群里好"));
        ChatActivity chat = open(main, "防汛应急群");
        // A group chat shows its group name in its own header view.
        assertEquals("防汛应急群", texts(chat.findViewById(R.id.group_name)).trim());
        assertTrue(texts(list(chat)).contains("李娜\n所有人\n群里好"));

        // sent once the group's members have come: the user must be one of them; a send before
        // that only says the user is not in the group
        waitFor(() -> {
            // Resetting first makes lastToast reflect only this attempt: a null toast means the
            // send went through, so the loop retries until the group's members have loaded.
            ShadowToast.reset();
            type(chat, R.id.chat_input_box, "收到");
            click(chat, R.id.btn_send);
            return lastToast() == null;
        });
        // Both other members get the reply, checked with type "2" for group chats.
        waitFor(() -> received("wangqiang", "2").contains("收到"));
        assertTrue(received("lina", "2").contains("收到"));
        // The group's tab row now shows the reply as its last message.
        waitFor(() -> texts(tab(main)).contains("防汛应急群\n收到"));
    }

    @Test
    public void conversationsAreDeletedOneByOneOrAsChosen() {
        MainActivity main = messagesTab();
        View tab = tab(main);
        send("lina", "1002", "李娜", "chat", "", "一");
        send("wangqiang", "1003", "王强", "chat", "", "二");
        waitFor(() -> texts(tab).contains("王强") && texts(tab).contains("李娜"));
        // Rows are newest first here only as far as the test needs: it deletes by position, not by
        // name.
        RecyclerView rows = tab.findViewById(R.id.rct_contacts);

        // The per-row delete button removes one conversation at once.
        row(rows, 0).findViewById(R.id.msg_delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // A long press switches the tab into multi-select mode and shows the delete bar.
        row(rows, 0).findViewById(R.id.shared_video).performLongClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.delete_choose_msg).getVisibility());
        // Deleting with nothing selected only shows a toast and keeps the row.
        tab.findViewById(R.id.delte_msg).performClick();
        assertEquals("请选中删除消息", lastToast());
        assertEquals(1, rows.getAdapter().getItemCount());

        // The long press starts selection again, and the following tap selects the row.
        row(rows, 0).findViewById(R.id.shared_video).performLongClick();
        row(rows, 0).findViewById(R.id.shared_video).performClick();
        tab.findViewById(R.id.delte_msg).performClick();
        // With the last conversation deleted, the empty view returns and the delete bar hides.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.delete_choose_msg).getVisibility());
        // The DAO query comes back empty, so the deletion reached the database, not only the list.
        assertTrue(ChatMessageDataDao.getInstance().findMessageList(0, 1001).isEmpty());
    }

    @Test
    public void aPhotoIsSentAndOpensFullScreenAndOneThatFailsToUploadStaysUnsent() throws IOException {
        MainActivity main = messagesTab();
        send("lina", "1002", "李娜", "chat", "", "拍一张");
        ChatActivity chat = open(main, "李娜");
        // The photo is written under the app's external files so the chat can read it by path.
        File photo = new File(chat.getExternalFilesDir("image"), "scene.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A small 40 by 30 JPEG is enough for the upload path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        pickPhoto(chat, photo);
        // One incoming message plus the sent photo gives two rows.
        waitFor(() -> list(chat).getAdapter().getItemCount() == 2);
        // Checks the adapter's view type for the new outgoing image row.
        assertEquals(1, list(chat).getAdapter().getItemViewType(1));
        assertTrue(received("lina", "1").contains("\"contentType\":\"img\""));
        // Tapping the outgoing image opens the full-screen viewer.
        row(list(chat), 1).findViewById(R.id.image_right).performClick();
        PictureChatImageActivity picture = next(chat, PictureChatImageActivity.class);
        // The viewer's pager holds one page, since the chat has one image.
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.viewpager_image)).getAdapter().getCount());

        // An image server address on local port 1 makes the upload fail.
        AppApi.getSettingSp().putString("inNetworkImageOrFile", "http://127.0.0.1:1");
        pickPhoto(chat, photo);
        waitFor(() -> "发送图片失败".equals(lastToast()));
        // The failed photo still gets a row, giving three.
        assertEquals(3, list(chat).getAdapter().getItemCount());
        // The store holds two messages for this conversation while the list shows three, so the
        // failed photo is only on screen.
        assertEquals(2, ChatMessageDataDao.getInstance().findChatMessage(1, 0, 1002, "370000", 1001).size());
    }

    @Test
    public void aVoiceNoteIsHeldToRecordAndSentButATapIsTooShort() throws IOException {
        MainActivity main = messagesTab();
        send("lina", "1002", "李娜", "chat", "", "说吧");
        ChatActivity chat = open(main, "李娜");
        // Switches the input to voice mode, which shows the hold-to-talk button.
        click(chat, R.id.voice_image);
        View talk = chat.findViewById(R.id.talking_button);

        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        // A press released at once is rejected as too short and nothing is sent.
        assertEquals("录音时间过短,请重新录制", lastToast());

        // Moves the looper clock on before the second press.
        idle(Duration.ofSeconds(1));
        // Taken before the press so the loop below covers the moment the recorder names its file.
        long from = System.currentTimeMillis();
        touch(talk, MotionEvent.ACTION_DOWN);
        // the recorder here writes nothing: the note it names gets its sound
        for (long t = from; t <= System.currentTimeMillis(); t++) {
            // One small file is written for each millisecond between the press and now, so
            // whichever timestamp names the note exists; a press taking 2 ms writes three files.
            Files.write(new File(chat.getExternalFilesDir("chatAudios"), t + ".mp3").toPath(), new byte[]{1, 2, 3});
        }
        // Three seconds of looper time make the note's length, shown as 3' in the list.
        idle(Duration.ofSeconds(3));
        touch(talk, MotionEvent.ACTION_UP);
        waitFor(() -> list(chat).getAdapter().getItemCount() == 2);
        assertTrue(texts(list(chat)).contains("张伟\n所有人\n3'"));
        // The sent note carries voiceTime "3", matching the held time.
        waitFor(() -> received("lina", "1").contains("\"voiceTime\":\"3\""));
    }

    @Test
    public void aChosenFileOpensByItsType() throws IOException {
        MainActivity main = messagesTab();
        send("lina", "1002", "李娜", "chat", "", "看文件");
        ChatActivity chat = open(main, "李娜");

        // A PDF opens in ViewDocumentActivity, which shows the file's name under its title.
        ViewDocumentActivity document = start(ViewDocumentActivity.class, openFile(chat, "report.pdf"));
        assertTrue(texts(document.getWindow().getDecorView()).contains("查看文件\nreport.pdf"));
        // Video and audio files go out as view intents typed by media kind.
        assertEquals("video/*", openFile(chat, "scene.mp4").getType());
        assertEquals("audio/*", openFile(chat, "call.mp3").getType());
    }

    @Test
    public void talksAndAMeetingStartFromChats() {
        MainActivity main = messagesTab();
        send("lina", "1002", "李娜", "chat", "", "在吗");
        send("wangqiang", "1003", "王强", "groupChat", GROUP, "开会");
        ChatActivity chat = open(main, "李娜");
        // In a one-to-one chat, panel entry 3 is video talk; the dialog's first choice starts
        // video and its second starts voice.
        panelEntry(chat, 3, "视频对讲");
        RecyclerView choices = lastDialog().findViewById(R.id.event_text_recycle);
        row(choices, 0).performClick();
        Intent video = shadowOf(chat).getNextStartedActivity();
        assertEquals(TalkingActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the peer's details as a serializable extra.
        assertEquals("lina", ((PersonDetailMsg.ResultBean) video.getSerializableExtra("personDetail")).loginName);
        panelEntry(chat, 3, "视频对讲");
        row(choices, 1).performClick();
        // The voice choice starts VoiceCommandActivity with the peer as the only talker.
        assertEquals("lina", talkers(shadowOf(chat).getNextStartedActivity()));

        ChatActivity group = open(main, "防汛应急群");
        // Retried until the group's members have loaded, since the talker list comes from them.
        waitFor(() -> {
            panelEntry(group, 4, "多人对讲");
            Intent talk = shadowOf(group).getNextStartedActivity();
            return talk != null && talkers(talk).equals("lina wangqiang");
        });
        // In a group chat the panel has more entries: 3 is the meeting and 4 is multi-person talk.
        panelEntry(group, 3, "群组会议");
        // The meeting request goes through the JNI shadow, which records the last message id and
        // JSON.
        assertEquals(CStartMeetingReq.SelfMessageId, ShadowJniIntf.lastMsgId);
        assertTrue(ShadowJniIntf.lastJson.contains("\"strUserID\":\"wangqiang\""));
        // the server invites its initiator too: the meeting screen opens
        Intent[] meeting = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found.
        waitFor(() -> (meeting[0] = shadowOf(group).getNextStartedActivity()) != null);
        assertEquals(EmergencyCommandActivity.class.getName(), meeting[0].getComponent().getClassName());
        // The meeting screen opens with meetType set to the yaoqing constant.
        assertEquals(EmergencyCommandActivity.yaoqing, meeting[0].getIntExtra("meetType", -1));
    }

    // ---- helpers

    static MainActivity messagesTab() {
        // Zeroed so the wait below only passes on the value set after this login.
        Constants.Connect.talking_meeting = 0;
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        // the user's rights (voice, video, meeting) come with the home screen's menu
        waitFor(() -> Constants.Connect.talking_meeting == 45);
        // the user's database outlives a test here: each starts without messages
        Datas.from(DBConfig.DFT.getName()).deleteQuery(ChatMessageData.class).delete();
        // Switches the main screen to the messages tab.
        click(main, R.id.rb_message);
        return main;
    }

    static View tab(MainActivity main) {
        // Looks up MessageFragment among the main screen's fragments and fails the test if none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** Taps the conversation of the messages tab with that person or group. */
    static ChatActivity open(MainActivity main, String name) {
        RecyclerView rows = tab(main).findViewById(R.id.rct_contacts);
        // Matching the name followed by a newline keeps a name from matching inside other row
        // text.
        waitFor(() -> texts(rows).contains(name + "\n"));
        // The loop ends only by returning, and the wait above has already seen a matching row.
        for (int i = 0; ; i++) {
            View row = row(rows, i);
            if (texts(row).startsWith(name + "\n")) {
                // The row's clickable area is the view with id shared_video; tapping it starts the
                // chat.
                row.findViewById(R.id.shared_video).performClick();
                return next(main, ChatActivity.class);
            }
        }
    }

    static RecyclerView list(ChatActivity chat) {
        return chat.findViewById(R.id.message_list);
    }

    /** A row of a list, once it is laid out. */
    static View row(RecyclerView rows, int position) {
        // A RecyclerView binds holders only for laid-out positions, so it scrolls first and then
        // waits for the holder.
        rows.scrollToPosition(position);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an entry of the chat's "+" panel. */
    static void panelEntry(ChatActivity chat, int position, String label) {
        // The panel's entries are only reachable once hold_to_talk is visible, so img_voice is
        // tapped when it is not.
        if (chat.findViewById(R.id.hold_to_talk).getVisibility() != View.VISIBLE) {
            click(chat, R.id.img_voice);
        }
        View entry = row(chat.findViewById(R.id.chat_camer), position);
        // Checking the label guards against the panel's order shifting between chat kinds.
        assertEquals(label, texts(entry).trim());
        entry.performClick();
    }

    static void pickPhoto(ChatActivity chat, File photo) {
        panelEntry(chat, 0, "相册");
        // The picker is started for a result; that intent is taken so the result can be fed back
        // to it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(LocalVideoImgAvtivity.class.getName(), pick.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The chosen media go back as a list under the extra the chat reads, with result code 3.
        shadowOf(chat).receiveResult(pick, 3, new Intent().putExtra("EventSubmitAddImage", picked));
    }

    /** Chooses a file through the panel's "文件"; returns what the chat opens it with. */
    static Intent openFile(ChatActivity chat, String name) throws IOException {
        File file = new File(chat.getExternalFilesDir(null), name);
        // A one-byte file is enough; only its name and extension decide how it opens.
        Files.write(file.toPath(), new byte[]{1});
        panelEntry(chat, 2, "文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // -1 is Activity.RESULT_OK, and the data URI points at the file.
        shadowOf(chat).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(file)));
        // Returns whatever the chat starts after handling the chosen file.
        return shadowOf(chat).getNextStartedActivity();
    }

    static String talkers(Intent voiceTalk) {
        assertEquals(VoiceCommandActivity.class.getName(), voiceTalk.getComponent().getClassName());
        StringBuilder names = new StringBuilder();
        // Login names are joined by single spaces in list order, so two members give "lina
        // wangqiang".
        for (Object p : (List<?>) voiceTalk.getSerializableExtra("eventPersonMapData")) {
            names.append(names.length() > 0 ? " " : "").append(((EventPersonAddressBean.ResultBean) p).loginName);
        }
        return names.toString();
    }

    static void touch(View view, int action) {
        // Down and event times are both 0, at point (5, 5) inside the view, with no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    static void idle(Duration time) {
        // Advancing the main looper's clock runs any delayed tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Another user's client sends a chat or group chat (fields before the text) as ChatActivityPresent does. */
    static void send(String from, String id, String name, String kind, String fields, String text) {
        // The text and the extra fields are put into the JSON as they are, with no escaping.
        String chat = "{\"type\":\"" + kind + "\",\"contentType\":\"text\",\"content\":\"" + text + "\"," + fields
                + "\"src\":\"" + from + "\",\"srcEntCode\":\"370000\",\"srcName\":\"" + name + "\",\"srcId\":\"" + id
                + "\",\"srcImg\":\"\",\"domainCode\":\"ecs_370000\"}";
        // The chat JSON is sent as Base64 of its UTF-8 bytes; messageType is 1 for a plain chat
        // and 2 when group fields are given; the destination is always the logged-in user.
        post(Constants.Connect.sendChatMsg, "{\"content\":\"" + Base64.getEncoder().encodeToString(chat.getBytes(StandardCharsets.UTF_8))
                + "\",\"nImportant\":\"1\",\"messageType\":\"" + (fields.isEmpty() ? 1 : 2) + "\","
                + "\"destList\":[{\"dest\":\"zhangwei\",\"destEntcode\":\"370000\",\"destDomainCode\":\"ecs_370000\"}]}");
    }

    /** The chats (messageType 1) or group chats (2) the server holds for a user: their contents, a line each. */
    static String received(String user, String messageType) {
        // Each result's content is appended with a newline, so an empty result array gives an
        // empty string.
        String body = post(Constants.Connect.queryMessageList, "{\"dest\":\"" + user + "\",\"messageType\":\"" + messageType + "\"}");
        StringBuilder out = new StringBuilder();
        for (JsonElement m : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("result")) {
            out.append(m.getAsJsonObject().get("content").getAsString()).append('\n');
        }
        return out.toString();
    }
}
