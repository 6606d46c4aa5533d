/*
 * Exercises the two help modules. One-key help starts a talkback with the enterprise's help
 * contacts and reports its start and stop to the command server; video help starts a meeting with
 * the same contacts instead. The first test installs a listener on EcsTestApp.server to keep each
 * recorded action. All tests read the requests ShadowJniIntf.sent keeps by request number and
 * parse them with Gson. users extracts the login names from a request's user array so a recipient
 * list can be compared whole, and a user with no help contacts shows the screen closing before any
 * request goes out.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.showSurface;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.ui.command.activity.OnkeyHelperActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One-key help: the help contacts are called by a talkback (一键求助) or to a meeting (视频求助). */
@RunWith(RobolectricTestRunner.class)
public class OnkeyHelpTest {

    /** The login names of a request's list of users, under the key that names each. */
    private static List<String> users(String json, String list, String key) {
        List<String> names = new ArrayList<>();
        // Fails with an exception if the named array is absent or an entry lacks the key, so a
        // changed request shape breaks the test instead of yielding a short list.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(list)) {
            names.add(e.getAsJsonObject().get(key).getAsString());
        }
        return names;
    }

    @Test
    public void oneKeyHelpTalksToTheHelpContactsAndTellsTheServerItsStartAndStop() {
        // A concurrent map, since the listener fills it while waitFor polls it; a later record for
        // the same action replaces the earlier one.
        Map<String, JsonObject> records = new ConcurrentHashMap<>();
        EcsTestApp.server.setListener((action, record) -> {
            records.put(action, record);
            // Each record is passed on to ShadowJniIntf.recorded as well, so it still receives
            // everything the server records.
            ShadowJniIntf.recorded(action, record);
        });
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        openModule(main, "一键求助");
        OnkeyHelperActivity help = next(main, OnkeyHelperActivity.class);
        // The talk's start is awaited only after the self view's surface has been shown.
        showSurface(help.findViewById(R.id.self_view));
        waitFor(() -> records.containsKey("notifyTalkbackStart"));
        // the help contacts of the enterprise but the caller
        assertEquals(List.of("lina"), users(ShadowJniIntf.sent.get(54301), "listToUser", "strToUserID"));
        // The start record's talkback id must be a real, non-zero id, and the stop record must
        // repeat it.
        String talkId = records.get("notifyTalkbackStart").get("talkbackId").getAsString();
        assertNotEquals("0", talkId);

        click(help, R.id.talking_end);
        // Ending asks for confirmation first; the stop is recorded only after the confirm button
        // is tapped.
        tap(lastDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> records.containsKey("notifyTalkbackStop"));
        assertEquals(talkId, records.get("notifyTalkbackStop").get("talkbackId").getAsString());
        assertTrue(help.isFinishing());
    }

    @Test
    public void videoHelpStartsAMeetingWithTheHelpContacts() {
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        openModule(main, "视频求助");
        // The success toast marks the meeting request as sent. Its user list must hold only the
        // help contact, and its strTrunkPara is Base64 text that decodes to contain the quoted
        // "oneKeyHelp".
        waitFor(() -> "发起求助成功".equals(lastToast()));
        String meeting = ShadowJniIntf.sent.get(54401);
        assertEquals(List.of("lina"), users(meeting, "lstMeetingUserInfo", "strUserID"));
        String trunk = JsonParser.parseString(meeting).getAsJsonObject().get("strTrunkPara").getAsString();
        assertTrue(ECSUtils.getFromBase64(trunk).contains("\"oneKeyHelp\""));
    }

    @Test
    public void helpWithNoHelpContactsSaysSoAndCloses() {
        MainActivity main = logIn(launchToLogin(), "zhaomin", "123456", MainActivity.class);
        // This user has no help contacts. Resetting before opening the module means an absent
        // 54301 request proves this screen sent none.
        ShadowJniIntf.reset();
        openModule(main, "一键求助");
        OnkeyHelperActivity help = next(main, OnkeyHelperActivity.class);
        // The screen closes itself, leaving its toast as the last one shown.
        waitFor(help::isFinishing);
        assertEquals("没有被求助人员", lastToast());
        assertFalse(ShadowJniIntf.sent.containsKey(54301));
    }
}
