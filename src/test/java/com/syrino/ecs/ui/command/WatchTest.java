/*
 * Checks the live-watch flow: log in, open an event from "实时查看", pick one of its people, then
 * watch that person's stream or a meeting's. Streaming goes through ShadowJniIntf, whose recorded
 * fields the tests read instead of real video: last play URL and session, mute flag, capture count
 * and sent messages. ShadowJniIntf.reset runs at every login through logInFromLauncher. tapRow
 * forces list layout so that rows exist to click. The HYClient player and capture live beyond a
 * test, so stopMedia runs after each one.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.ui.command.activity.GMListActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckListActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckPersonActivity;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.sdk.HYClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watching executors live: events, their people, a person's or a meeting's video. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * Resets the native shadow, then logs in from the launcher with the fixed test password and
     * expects to land on MainActivity.
     */
    static MainActivity logInFromLauncher(String user) {
        ShadowJniIntf.reset();
        return logIn(AppDriver.launchToLogin(), user, "123456", MainActivity.class);
    }

    /** Taps a list row once the list shows it. */
    static void tapRow(Activity screen, int listId, int row) {
        // Robolectric doesn't lay out views until something measures them, so the list has no
        // child rows to click otherwise.
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> {
            // On every poll the list is measured and laid out at exactly 1080 by 1920 pixels,
            // because its adapter may fill in between polls; row counts among the laid-out
            // children, so a row past that height never appears and the wait fails.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getVisibility() == View.VISIBLE && list.getChildCount() > row;
        });
        // Clicks the child view, which matches the adapter position only while the list is
        // unscrolled at offset 0.
        list.getChildAt(row).performClick();
    }

    /** zhangwei: 实时查看 → the event → its people. */
    private OnkeyCheckPersonActivity peopleOf(int event) {
        MainActivity main = logInFromLauncher("zhangwei");
        AppDriver.openModule(main, "实时查看");
        OnkeyCheckListActivity events = next(main, OnkeyCheckListActivity.class);
        // The event list uses the same onkey_event_data id as the people list, so one tapRow
        // serves both.
        tapRow(events, R.id.onkey_event_data, event);
        return next(events, OnkeyCheckPersonActivity.class);
    }

    private static TextureView video(Activity watch) {
        return watch.findViewById(R.id.captureView);
    }

    /** The SDK outlives the test: what a test left playing or capturing is stopped. */
    static void stopMedia() {
        HYClient.getHYPlayer().stopPlay(null);
        HYClient.getHYCapture().stopCapture(null);
    }

    @After
    public void after() {
        stopMedia();
    }

    @Test
    public void watchesAnExecutorsLiveVideoAndTalksWithHim() {
        OnkeyCheckPersonActivity people = peopleOf(0);
        tapRow(people, R.id.onkey_event_data, 0);
        OnkeyCheckActivity watch = next(people, OnkeyCheckActivity.class);
        // Shows the screen's video view before waiting for playback.
        AppDriver.showSurface(video(watch));
        // talking_time becoming visible is the sign used here that the watch has started.
        waitFor(() -> watch.findViewById(R.id.talking_time).getVisibility() == View.VISIBLE);
        // A person's stream plays from a URL built on that person's login.
        assertEquals("rtsp://media/user/wangqiang", ShadowJniIntf.lastPlayUrl);
        assertTrue(HYClient.getHYPlayer().isVideoRendering(video(watch)));

        // 加入指挥 joins only a watched meeting; a person's video names none
        click(watch, R.id.add_command);
        assertEquals("当前观摩不是会议,无法加入", lastToast());
        // No message with id 54407 went out.
        assertNull(ShadowJniIntf.sent.get(54407));

        // stop_voice toggles muting of the played stream: the first click mutes, the second
        // unmutes.
        click(watch, R.id.stop_voice);
        assertTrue(ShadowJniIntf.playMuted);
        click(watch, R.id.stop_voice);
        assertFalse(ShadowJniIntf.playMuted);

        // texts ends each text with a newline, hence the trailing "\n".
        assertEquals("视频对讲\n", AppDriver.texts(watch.findViewById(R.id.start_talking)));
        click(watch, R.id.start_talking);
        // The started intent is inspected, not run; the person passed under "personDetail" must be
        // the one being watched.
        Intent talk = shadowOf(watch).getNextStartedActivity();
        assertEquals(TalkingActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("wangqiang", ((PersonDetailMsg.ResultBean) talk.getSerializableExtra("personDetail")).loginName);

        click(watch, R.id.exit_check);
        // exit_check only opens a dialog; its exit_video view confirms, after which the screen
        // finishes and no longer renders.
        lastDialog().findViewById(R.id.exit_video).performClick();
        assertTrue(watch.isFinishing());
        assertFalse(HYClient.getHYPlayer().isVideoRendering(video(watch)));
    }

    @Test
    public void oneselfCantBeWatchedAndAnOfflinePersonIsReported() {
        OnkeyCheckPersonActivity people = peopleOf(0);
        // Row 1 of the first event is the logged-in user, so only a toast shows and nothing is
        // started.
        tapRow(people, R.id.onkey_event_data, 1);
        assertEquals("不能观摩自己", lastToast());
        assertNull(shadowOf(people).getNextStartedActivity());

        // the second event's people, as the event list opens them
        people = start(OnkeyCheckPersonActivity.class, new Intent(people, OnkeyCheckPersonActivity.class)
                .putExtra("OnKeyCheckItemId", 502).putExtra("entCodeCheck", "370000"));
        // Row 3 is a person who isn't executing; the toast comes after an asynchronous check,
        // hence the wait.
        tapRow(people, R.id.onkey_event_data, 3);
        waitFor(() -> "赵敏不在执行状态".equals(lastToast()));
        Intent watch = shadowOf(people).getNextStartedActivity();
        // A watch screen is still started, but without an "id" extra.
        assertFalse(watch.hasExtra("id"));
    }

    @Test
    public void watchesAMeetingJoinsItAndSwitchesToAPerson() {
        OnkeyCheckPersonActivity people = peopleOf(1);
        // Row 2 of the second event is a meeting, played from the meeting's URL; talk is hidden
        // for a meeting.
        tapRow(people, R.id.onkey_event_data, 2);
        OnkeyCheckActivity watch = next(people, OnkeyCheckActivity.class);
        AppDriver.showSurface(video(watch));
        waitFor(() -> ShadowJniIntf.lastPlayUrl != null);
        assertEquals("rtsp://media/meet/7001/sd", ShadowJniIntf.lastPlayUrl);
        assertEquals(View.GONE, watch.findViewById(R.id.video_talking).getVisibility());

        // The current session is kept so that joining can be detected by a new play session.
        int watching = ShadowJniIntf.lastPlaySession;
        click(watch, R.id.add_command);
        // joined: the own camera goes out to the meeting, whose picture plays in a new session
        waitFor(() -> ShadowJniIntf.lastPlaySession != watching);
        // Exactly one capture started: the own camera going out to the meeting.
        assertEquals(1, ShadowJniIntf.startCaptures);
        assertEquals("rtsp://media/meet/7001/sd", ShadowJniIntf.lastPlayUrl);

        click(watch, R.id.checklist_but);
        GMListActivity list = next(watch, GMListActivity.class);
        tapRow(list, R.id.onkey_event_data, 0);
        assertTrue(list.isFinishing());
        // Robolectric doesn't deliver activity results by itself, so the finished list's result
        // intent is handed back to the watch screen by hand.
        shadowOf(watch).receiveResult(new Intent(watch, GMListActivity.class), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        AppDriver.showSurface(video(watch));
        // After the switch the watch plays the chosen person's URL, and talk becomes visible
        // again.
        waitFor(() -> "rtsp://media/user/wangqiang".equals(ShadowJniIntf.lastPlayUrl));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.video_talking).getVisibility());
    }
}
