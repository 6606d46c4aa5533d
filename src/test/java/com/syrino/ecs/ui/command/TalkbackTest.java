/*
 * Covers talkback through the real screens. Outgoing calls are a video call from a contact's page
 * and a group voice talk from a group chat. Incoming calls ring, are answered, refused, time out,
 * end when the caller leaves, are taken at once, or are offered in a dialog during another talk.
 * Tests push server notifications into ShadowJniIntf, have it answer or refuse, and read the JSON
 * the app sent under each message id. record mirrors the command server's stores into records and
 * ShadowJniIntf, and each test destroys its finished screens so capture and playback are torn
 * down.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.destroy;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.settle;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.ui.command.activity.InvitationTalkingActivity;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.command.activity.VoiceCommandActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Job 14: video and voice talkback, placed and answered, with the ring and the capture controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TalkbackTest {

    /**
     * A concurrent map, since the server listener may run off the test thread.
     */
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    /** Keeps what the command server records, which still reaches the signalling stand-in. */
    private void record() {
        EcsTestApp.server.setListener((action, record) -> {
            // Only the latest record of each action is kept, so tests check for a key rather than
            // count records.
            records.put(action, record);
            // Also passed on so the signalling side can react to what the server stored.
            ShadowJniIntf.recorded(action, record);
        });
    }

    /** Waits until the screen shows the text. */
    private static void shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        try {
            // The text must end a line, so a longer line that merely starts with it does not
            // match.
            waitFor(() -> texts(root).contains(text + "\n"));
        } catch (AssertionError e) {
            // The failure message includes the whole screen's text, showing what was there
            // instead.
            throw new AssertionError("no " + text + " in:\n" + texts(root));
        }
    }

    private static MainActivity logInAsZhangwei() {
        return logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
    }

    /** From the contacts tab to lina's page, once it shows her details. */
    private static PersonDetailActivity linasPage() {
        MainActivity main = logInAsZhangwei();
        click(main, R.id.rb_contacts);
        // Waits for the contacts list to load before tapping a name in it.
        shows(main, "常用联系人");
        tap(main.findViewById(R.id.rct_contacts), "李娜");
        PersonDetailActivity person = next(main, PersonDetailActivity.class);
        // The page has loaded the contact's details once their phone number shows.
        shows(person, "13800000002");
        return person;
    }

    /** Video call from a person's page, its camera preview shown. */
    private static TalkingActivity videoCall(PersonDetailActivity person) {
        click(person, R.id.video_talking_tv);
        TalkingActivity talk = next(person, TalkingActivity.class);
        // The call starts only once the self view's surface exists for the camera preview.
        showSurface(talk.findViewById(R.id.self_view));
        return talk;
    }

    private static int sent(int request, String field) {
        // Reads one int field of the latest JSON sent under that request id.
        return JsonParser.parseString(ShadowJniIntf.sent.get(request)).getAsJsonObject().get(field).getAsInt();
    }

    /** Another user calls the user here, as the server pushes it (CNotifyUserJoinTalkback). */
    private static void callFrom(String user, String name, int talk, String trunk, int inviteStyle, int voiceIntercom) {
        CNotifyUserJoinTalkback call = new CNotifyUserJoinTalkback();
        call.strFromUserDomainCode = "ecs_370000";
        call.strFromUserID = user;
        call.strFromUserTokenID = user;
        call.strFromUserName = name;
        call.strTalkbackName = name;
        call.strTalkbackDesc = name + "发起的对讲";
        // The trunk JSON travels Base64-encoded, and the app decodes it from there.
        call.strTrunkPara = ECSUtils.getBase64(trunk);
        call.strTalkbackDomainCode = "ecs_370000";
        call.nTalkbackID = talk;
        // inviteStyle and voiceIntercom vary per test along with the trunk type, and together they
        // decide whether the call rings, is taken at once, or is offered in a dialog.
        call.nInviteStyle = inviteStyle;
        call.nVoiceIntercom = voiceIntercom;
        ShadowJniIntf.push(call);
    }

    /** The talk's initiator has left it: the server tells its end (CNotifyTalkbackStatusInfo). */
    private static void ended(int talk) {
        CNotifyTalkbackStatusInfo status = new CNotifyTalkbackStatusInfo();
        status.strTalkbackDomainCode = "ecs_370000";
        status.nTalkbackID = talk;
        status.nTalkbackStatus = 2;
        ShadowJniIntf.push(status);
    }

    @Test
    public void callsAContactWithVideoFromTheirPage() {
        record();
        TalkingActivity talk = videoCall(linasPage());
        // The command server records the start once the call is placed.
        waitFor(() -> records.containsKey("notifyTalkbackStart"));
        // The call invites the chosen contact.
        assertTrue(ShadowJniIntf.sent.get(54301).contains("\"strToUserID\":\"lina\""));
        // The calling panel stays up until the callee answers.
        assertEquals(View.VISIBLE, talk.findViewById(R.id.rl_hujiao).getVisibility());
        shows(talk, "李娜");

        ShadowJniIntf.answer("lina", true);
        // After the answer, the in-call options replace the calling panel.
        waitFor(() -> talk.findViewById(R.id.rl_option).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, talk.findViewById(R.id.rl_hujiao).getVisibility());

        // the capture controls: the torch needs the rear camera and video on
        Capture capture = HYClient.getHYCapture();
        click(talk, R.id.talking_light);
        // The torch is refused while the front camera is in use.
        assertEquals("当前为前置摄像头，无法开启闪关灯", lastToast());
        click(talk, R.id.talking_capture);
        // The capture button switches to the rear camera, after which the torch works.
        assertEquals(HYCapture.Camera.Background, capture.getCurrentCameraIndex());
        click(talk, R.id.talking_light);
        assertTrue(capture.isTorchOn());
        click(talk, R.id.talking_switch);
        // Turning video off also turns the torch off, and the torch is then refused.
        assertFalse(capture.isCaptureVideoOn());
        assertFalse(capture.isTorchOn());
        click(talk, R.id.talking_light);
        assertEquals("视频已关闭，无法开启闪关灯", lastToast());
        assertTrue(capture.isCaptureAudioOn());
        click(talk, R.id.talking_handfree);
        // talking_handfree turns audio capture off here.
        assertFalse(capture.isCaptureAudioOn());
        AudioManager audio = (AudioManager) talk.getSystemService(Context.AUDIO_SERVICE);
        // The speaker starts on; the silence button routes sound to the earpiece, labelled "听筒".
        assertTrue(audio.isSpeakerphoneOn());
        click(talk, R.id.talking_silence);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals("听筒", ((TextView) talk.findViewById(R.id.text_slience)).getText().toString());

        // the end is told to the command server once, with the talk's id
        assertFalse(records.containsKey("notifyTalkbackStop"));
        click(talk, R.id.talking_end);
        waitFor(talk::isFinishing);
        waitFor(() -> records.containsKey("notifyTalkbackStop"));
        destroy(talk);
        // The id sent under 54317 must match the talkbackId of both the start and the stop record.
        String talkId = String.valueOf(sent(54317, "nTalkbackID"));
        assertEquals(talkId, records.get("notifyTalkbackStart").get("talkbackId").getAsString());
        assertEquals(talkId, records.get("notifyTalkbackStop").get("talkbackId").getAsString());
    }

    @Test
    public void aCallThatCannotBeMadeClosesWithItsReason() throws InterruptedException {
        record();
        PersonDetailActivity person = linasPage();
        TalkingActivity refused = videoCall(person);
        waitFor(() -> records.containsKey("notifyTalkbackStart"));
        ShadowJniIntf.answer("lina", false);
        waitFor(refused::isFinishing);
        // A refusal by the callee closes the screen with that reason and still records the stop.
        assertEquals("对方拒绝对讲", lastToast());
        waitFor(() -> records.containsKey("notifyTalkbackStop"));
        destroy(refused);

        // The next 54301 request fails with this error code, and the failure toast shows it.
        ShadowJniIntf.refuse(54301, 1720200001);
        Thread.sleep(1600); // a tap within 0.5 s of the last, a camera request within 1.5 s, are dropped
        TalkingActivity failed = videoCall(person);
        waitFor(failed::isFinishing);
        assertEquals("操作失败(错误码:1720200001)", lastToast());
        destroy(failed);
    }

    @Test
    public void talksByVoiceWithAGroupFromItsChat() {
        record();
        VoiceCommandActivity voice = groupVoiceTalk();
        waitFor(() -> records.containsKey("notifyTalkbackStart"));
        assertEquals("开启语音对讲成功", lastToast());
        String start = ShadowJniIntf.sent.get(54301);
        // The group talk invites the other members but not the calling user.
        assertTrue(start, start.contains("\"strToUserID\":\"lina\"") && start.contains("\"strToUserID\":\"wangqiang\""));
        assertFalse(start, start.contains("\"strToUserID\":\"zhangwei\""));
        shows(voice, "呼叫中");

        ShadowJniIntf.answer("lina", true);
        ShadowJniIntf.answer("wangqiang", false);
        waitFor(() -> voice.findViewById(R.id.voice).getVisibility() == View.VISIBLE);
        // One member refusing marks that member and names them in a toast, while the talk goes on
        // with the member who accepted.
        shows(voice, "已拒绝");
        assertEquals("王强用户拒绝对讲", lastToast());
        assertFalse(voice.isFinishing());
        click(voice, R.id.talking_silence);
        // On this screen the earpiece label is in text_voice.
        assertEquals("听筒", ((TextView) voice.findViewById(R.id.text_voice)).getText().toString());

        click(voice, R.id.talking_end);
        waitFor(voice::isFinishing);
        destroy(voice);
        // The stop record is awaited after destroy and must carry the talk id sent under 54317.
        waitFor(() -> records.containsKey("notifyTalkbackStop"));
        assertEquals(String.valueOf(sent(54317, "nTalkbackID")), records.get("notifyTalkbackStop").get("talkbackId").getAsString());
    }

    @Test
    public void aGroupTalkNobodyTakesUpEnds() {
        VoiceCommandActivity voice = groupVoiceTalk();
        waitFor(() -> ShadowJniIntf.sent.containsKey(54301));
        ShadowJniIntf.answer("lina", false);
        // A single refusal leaves the talk open while another member may still answer.
        assertFalse(voice.isFinishing());
        ShadowJniIntf.answer("wangqiang", false);
        // Once every member has refused, the screen closes and sends 54317.
        waitFor(voice::isFinishing);
        assertTrue(ShadowJniIntf.sent.containsKey(54317));
        destroy(voice);
    }

    /** From the contacts tab into the flood group's chat, and its voice talk with the members. */
    private static VoiceCommandActivity groupVoiceTalk() {
        MainActivity main = logInAsZhangwei();
        click(main, R.id.rb_contacts);
        shows(main, "常用联系人");
        // The contacts list is looked up inside the view of the fragment at index 1, not across
        // the whole activity.
        tap(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rct_contacts), "防汛应急群");
        ChatActivity chat = next(main, ChatActivity.class);
        // The chat loads its group details asynchronously, so the test polls that private field
        // before opening voice talk.
        waitFor(() -> ReflectionHelpers.getField(chat, "groupDetails") != null);
        click(chat, R.id.img_voice);
        // The "多人对讲" row of the extra panel starts the group voice talk.
        tap(chat.findViewById(R.id.chat_camer), "多人对讲");
        return next(chat, VoiceCommandActivity.class);
    }

    @Test
    public void answersAVideoCallFromAnotherUser() {
        // Set up before logging in so the ring's player is among those collected.
        List<MediaPlayer> players = ringsAreHeard();
        MainActivity main = logInAsZhangwei();
        int talk = ShadowJniIntf.inviteToTalk("lina");
        InvitationTalkingActivity ring = next(main, InvitationTalkingActivity.class);
        shows(ring, "李娜");
        // The ring is the most recently created player.
        MediaPlayer ringing = players.get(players.size() - 1);
        assertTrue(shadowOf(ringing).isReallyPlaying());
        Vibrator vibrator = (Vibrator) ring.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        click(ring, R.id.ll_jieting);
        // Answering closes the ring screen and stops both the ring and the vibration.
        assertTrue(ring.isFinishing());
        assertFalse(shadowOf(ringing).isReallyPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        // answering lifts the lock screen for the talk
        ShadowKeyguardManager.ShadowKeyguardLock lock = shadowOf(((KeyguardManager) ring.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(""));
        // The keyguard lock stays disabled while the talk runs.
        assertFalse(lock.isEnabled());
        TalkingActivity talking = next(ring, TalkingActivity.class);
        destroy(ring);
        showSurface(talking.findViewById(R.id.self_view));
        waitFor(() -> talking.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);
        // The answer goes out under 54307 with the invitation's id and nIsAgree 1.
        assertEquals(talk, sent(54307, "nTalkbackID"));
        assertEquals(1, sent(54307, "nIsAgree"));
        // The caller's video is being rendered.
        assertTrue(HYClient.getHYPlayer().hasVideoRendering());

        // a headset plugged in: the speaker's label follows the route once it has settled
        ((AudioManager) talking.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(false);
        talking.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The label changes only after a delay, so the looper is advanced by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("听筒", ((TextView) talking.findViewById(R.id.text_slience)).getText().toString());

        click(talking, R.id.talking_end);
        waitFor(talking::isFinishing);
        destroy(talking);
        // Ending the talk re-enables the keyguard, sends 54317 with the talk's id and stops the
        // video rendering.
        assertTrue(lock.isEnabled());
        assertEquals(talk, sent(54317, "nTalkbackID"));
        assertFalse(HYClient.getHYPlayer().hasVideoRendering());
    }

    @Test
    public void refusesAVideoCallFromAnotherUser() {
        MainActivity main = logInAsZhangwei();
        int talk = ShadowJniIntf.inviteToTalk("lina");
        InvitationTalkingActivity ring = next(main, InvitationTalkingActivity.class);
        click(ring, R.id.ll_hulue);
        waitFor(ring::isFinishing);
        destroy(ring);
        assertEquals(talk, sent(54307, "nTalkbackID"));
        // Refusing sends the same message with nIsAgree 0.
        assertEquals(0, sent(54307, "nIsAgree"));
    }

    @Test
    public void aRingEndsUnansweredOrWhenTheCallerHangsUp() {
        List<MediaPlayer> players = ringsAreHeard();
        MainActivity main = logInAsZhangwei();
        int talk = ShadowJniIntf.inviteToTalk("lina");
        InvitationTalkingActivity ring = next(main, InvitationTalkingActivity.class);
        ended(talk);
        waitFor(ring::isFinishing);
        // The caller leaving closes the ring screen and stops its sound.
        assertFalse(shadowOf(players.get(players.size() - 1)).isReallyPlaying());
        destroy(ring);
        new Instrumentation().callActivityOnResume(main); // the screen under it shows again

        ShadowJniIntf.inviteToTalk("lina");
        InvitationTalkingActivity unanswered = next(main, InvitationTalkingActivity.class);
        // The unanswered ring is still up after 26 s, and one more second closes it, putting its
        // timeout between 26 and 27 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertFalse(unanswered.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(unanswered.isFinishing());
        destroy(unanswered);
    }

    /** Media players play what they are given; returns those made from here on. */
    private static List<MediaPlayer> ringsAreHeard() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a 600000 ms duration, so players can prepare and play under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Every player created from now on is collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    @Test
    public void answersAVoiceCallFromAnotherUser() {
        MainActivity main = logInAsZhangwei();
        callFrom("lina", "李娜", 900, "{\"type\":\"general_audio_talk\"}", 1, 1);
        VoiceCommandActivity voice = next(main, VoiceCommandActivity.class);
        shows(voice, "李娜");
        // A voice call first shows the answer panel, with the talk view hidden until the call is
        // answered.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.talking_stabg).getVisibility());
        assertEquals(View.GONE, voice.findViewById(R.id.voice).getVisibility());
        click(voice, R.id.talking_start);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice).getVisibility());
        waitFor(() -> voice.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);
        assertEquals(900, sent(54307, "nTalkbackID"));
        assertEquals(1, sent(54307, "nIsAgree"));
        // Runs pending work, showing that answering alone does not close the screen.
        settle();
        assertFalse(voice.isFinishing());

        // the caller leaves: the talk is over here too
        ended(900);
        waitFor(voice::isFinishing);
        destroy(voice);
        // When the caller ends the talk, the screen sends 54317 with the talk's id.
        assertEquals(900, sent(54317, "nTalkbackID"));
    }

    @Test
    public void theBackKeyAfterAnsweringLeavesTheTalk() {
        MainActivity main = logInAsZhangwei();
        callFrom("lina", "李娜", 904, "{\"type\":\"general_audio_talk\"}", 1, 1);
        VoiceCommandActivity voice = next(main, VoiceCommandActivity.class);
        click(voice, R.id.talking_start);
        waitFor(() -> voice.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);
        // Removed so that any further answer would show up in the map.
        ShadowJniIntf.sent.remove(54307);

        voice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowJniIntf.sent.containsKey(54317));
        assertEquals(904, sent(54317, "nTalkbackID"));
        // Back leaves the talk without sending another answer.
        assertFalse(ShadowJniIntf.sent.containsKey(54307));
    }

    @Test
    public void aHelpCallOrAForcedOneIsTakenAtOnce() throws InterruptedException {
        MainActivity main = logInAsZhangwei();
        callFrom("lina", "李娜", 901, "{\"type\":\"help\"}", 1, 0);
        TalkingActivity help = next(main, TalkingActivity.class);
        showSurface(help.findViewById(R.id.self_view));
        // A help-type call is answered without any tap.
        waitFor(() -> ShadowJniIntf.sent.containsKey(54307));
        assertEquals(901, sent(54307, "nTalkbackID"));
        assertEquals(1, sent(54307, "nIsAgree"));

        ShadowJniIntf.sent.remove(54307);
        Thread.sleep(1600); // a camera request within 1.5 s of the last is dropped
        // A second call, with invite style 2, arrives during the help talk.
        callFrom("wangqiang", "王强", 902, "{\"type\":\"general_audio_talk\"}", 2, 1);
        VoiceCommandActivity voice = next(main, VoiceCommandActivity.class);
        // the talk in progress is left for the forced one
        waitFor(help::isFinishing);
        destroy(help);
        // The help talk ends with 54317, and the new call is answered at once without showing the
        // answer panel.
        assertEquals(901, sent(54317, "nTalkbackID"));
        waitFor(() -> ShadowJniIntf.sent.containsKey(54307));
        assertEquals(902, sent(54307, "nTalkbackID"));
        assertEquals(View.GONE, voice.findViewById(R.id.talking_stabg).getVisibility());
        shows(voice, "王强");
        click(voice, R.id.talking_end);
        waitFor(voice::isFinishing);
        destroy(voice);
    }

    @Test
    public void aCallDuringAVideoTalkIsAskedAboutInADialog() {
        MainActivity main = logInAsZhangwei();
        ShadowJniIntf.inviteToTalk("lina");
        InvitationTalkingActivity ring = next(main, InvitationTalkingActivity.class);
        click(ring, R.id.ll_jieting);
        TalkingActivity talking = next(ring, TalkingActivity.class);
        destroy(ring);
        showSurface(talking.findViewById(R.id.self_view));
        waitFor(() -> talking.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);

        callFrom("wangqiang", "王强", 903, "{\"type\":\"general\"}", 1, 0);
        waitFor(() -> lastDialog() != null && lastDialog().isShowing());
        // A call during an active video talk is offered in a dialog naming the caller.
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("王强邀请您加入对讲"));
        tap(lastDialog().getWindow().getDecorView(), "取消");
        assertFalse(lastDialog().isShowing());
        waitFor(() -> ShadowJniIntf.sent.containsKey(54307) && sent(54307, "nTalkbackID") == 903);
        // Cancelling refuses the new call with nIsAgree 0, and the current talk carries on.
        assertEquals(0, sent(54307, "nIsAgree"));
        assertFalse(talking.isFinishing());
        click(talking, R.id.talking_end);
        waitFor(talking::isFinishing);
        destroy(talking);
    }
}
