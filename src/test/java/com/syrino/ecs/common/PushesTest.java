/*
 * Each test logs in as zhangwei through the real login screen and then makes something arrive from
 * outside: a kick-out or a meeting invitation through ShadowJniIntf, or a chat message posted to
 * the server as another user. Because these pushes arrive asynchronously, each test waits for its
 * effect before asserting on the screen in front or on what the SDK delivered.
 */
package com.syrino.ecs.common;

import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.post;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** What the server pushes to the logged-in user reaches the SDK and the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class PushesTest {

    private MainActivity logInAsZhangwei() {
        return logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
    }

    @Test
    public void kickOutBringsTheLoginScreenWithItsNotice() {
        MainActivity main = logInAsZhangwei();

        ShadowJniIntf.kickOut();

        // next only succeeds once the kick-out has brought up the login screen.
        next(main, LoginActivity.class);
        assertTrue(lastDialog().isShowing());
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains(main.getString(R.string.kicked_out_notice)));
    }

    @Test
    public void meetingInvitationShowsItsDialogOnTheScreenInFront() {
        MainActivity main = logInAsZhangwei();

        int meeting = ShadowJniIntf.inviteToMeeting("lina");

        // Matching the id that inviteToMeeting returned ties the dialog to this invitation and not
        // to an earlier one.
        waitFor(() -> main.inviteId == meeting);
        assertTrue(lastDialog().isShowing());
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("李娜邀请您加入庭审"));
    }

    @Test
    public void chatMessageSentThroughTheServerReachesTheSdk() throws IOException {
        logInAsZhangwei();
        List<CNotifyMsgToUser> received = new ArrayList<>();
        // The observer is registered after login but before the post, so the message can't arrive
        // unseen.
        HYClient.getModule(ApiSubscriber.class).observe(new SdkNotifyCallback<CNotifyMsgToUser>() {
            @Override
            public void onEvent(CNotifyMsgToUser message) {
                received.add(message);
            }
        });
        String chat = "{\"type\":\"chat\",\"contentType\":\"text\",\"content\":\"已到达现场\",\"src\":\"lina\",\"srcName\":\"李娜\"}";

        // lina's client sends it as ChatActivityPresent does
        post(Constants.Connect.sendChatMsg, "{\"content\":\"" + Base64.getEncoder().encodeToString(chat.getBytes(StandardCharsets.UTF_8))
                + "\",\"nImportant\":\"1\",\"messageType\":\"1\",\"groupId\":\"\",\"groupEntcode\":\"\","
                + "\"destList\":[{\"dest\":\"zhangwei\",\"destEntcode\":\"370000\",\"destDomainCode\":\"ecs_370000\"}]}");

        waitFor(() -> !received.isEmpty());
        assertEquals("lina", received.get(0).strUserID);
        assertEquals(1, received.get(0).nGroupType);
        // strMsg arrives still Base64-encoded; decoding it must give back exactly the JSON that
        // was sent.
        assertEquals(chat, new String(Base64.getDecoder().decode(received.get(0).strMsg), StandardCharsets.UTF_8));
    }
}
