/*
 * Robolectric tests of the rules the event submit screen enforces. The execution list hides ended
 * events, and a save is refused when the details failed to load. Voice notes have a minimum
 * length, a cancel gesture and a time limit, and a recorded video held by the server can be played
 * and deleted. openEvent walks from login to the submit screen and can stop the test server just
 * before the event is opened. touch and hold stand in for a finger on the record button while the
 * main looper's clock advances.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.post;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.command.EventJobsTest.home;
import static com.syrino.ecs.ui.command.EventJobsTest.tapDialog;
import static com.syrino.ecs.ui.command.EventJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.AppDriver;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.upload.LocalVideoPlayActivity;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.EventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    /**
     * Returns the submit screen opened from the details dialog. The list has already loaded, so
     * stopping the server after it fails only the requests the submit screen makes.
     */
    static EventSubmitActivity openEvent(String user, String name, boolean serverGoesDown) {
        MainActivity main = home(user);
        openModule(main, "事件执行");
        EventOnkeyActivity list = next(main, EventOnkeyActivity.class);
        waitForText(list, name);
        // Every caller checks that the execution list leaves out the ended event.
        assertFalse(AppDriver.texts(list.getWindow().getDecorView()).contains("化工园区安全巡查"));
        if (serverGoesDown) {
            EcsTestApp.server.stop();
        }
        tap(list.getWindow().getDecorView(), name);
        tapDialog("查看详情");
        return next(list, EventSubmitActivity.class);
    }

    static void touch(View view, int action, float y) {
        // Down time and event time are both 0; only the action and y change. A y below 0 lies
        // above the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
    }

    static void hold(Duration time) {
        // Runs the posted and delayed main-thread work that falls within the time, as if a finger
        // were held that long.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void myListHidesEndedEventsAndANoteOnAnEventWhoseDetailsDidNotLoadIsRefused() {
        EventSubmitActivity submit = openEvent("wangqiang", "城区积水排查", true);
        // With the server stopped the detail request fails and the screen shows a toast, leaving
        // the name field empty.
        waitFor(() -> "获取详情信息失败".equals(lastToast()));
        assertEquals("", ((TextView) submit.findViewById(R.id.event_name)).getText().toString());
        type(submit, R.id.edt_content, "已到达现场");
        click(submit, R.id.m_right_text_btn);
        // A save needs an event name, which only the details fill in. With the name empty the note
        // is refused and the screen stays open.
        assertEquals("请输入事件名称", lastToast());
        assertFalse(submit.isFinishing());
    }

    @Test
    public void voiceNotesOfASecondOrLessOrReleasedOutsideAreDroppedAndOneMinuteEndsARecording() {
        EventSubmitActivity submit = openEvent("zhangwei", "城区积水排查", false);
        View press = submit.findViewById(R.id.tv_press_audio);
        TextView hint = submit.findViewById(R.id.voice_text);

        touch(press, MotionEvent.ACTION_DOWN, 1);
        // 900 ms is under the one-second minimum, so the note is dropped with a toast.
        hold(Duration.ofMillis(900));
        touch(press, MotionEvent.ACTION_UP, 1);
        assertEquals("录音时间过短,请重新录制", lastToast());
        assertTrue(submit.voiceDatas.isEmpty());

        touch(press, MotionEvent.ACTION_DOWN, 1);
        hold(Duration.ofSeconds(3));
        // Moving the finger to y -200, above the button, switches the hint text.
        touch(press, MotionEvent.ACTION_MOVE, -200);
        assertEquals("松开取消", hint.getText().toString());
        touch(press, MotionEvent.ACTION_UP, -200);
        // Releasing up there cancels the note: the cancel icon is hidden and no note is kept.
        assertEquals(View.GONE, submit.findViewById(R.id.iv_cancel_record).getVisibility());
        assertTrue(submit.voiceDatas.isEmpty());

        touch(press, MotionEvent.ACTION_DOWN, 1);
        // Holding for 61 s passes the limit. At 60 s the recording stops with a toast, and the
        // later UP keeps a 60-second note.
        hold(Duration.ofSeconds(61));
        assertEquals("录音不能超过60秒", lastToast());
        touch(press, MotionEvent.ACTION_UP, 1);
        assertEquals(1, submit.voiceDatas.size());
        assertEquals(60, submit.voiceDatas.get(0).mTimeSeconds);
    }

    @Test
    public void aRecordedVideoOfTheEventPlaysFromTheServerAndIsDeletedThere() throws Exception {
        List<String> server = EventJobsTest.watchServer();
        // the media server keeps a recording for the executor's record, as after a one-key capture
        post(Constants.Connect.CommonPerson, "{\"methodName\":\"saveEventExecDtl\",\"eventId\":\"501\",\"loginName\":\"zhangwei\","
                + "\"detailList\":[{\"src\":\"zhangwei\",\"contentType\":\"5\",\"callingUrl\":\"/record/1.mp4\",\"recordId\":7}]}");
        EventSubmitActivity submit = openEvent("zhangwei", "城区积水排查", false);
        RecyclerView videos = submit.findViewById(R.id.ll_video_records);
        // The video list fills from the seeded detail.
        View row = EventJobsTest.row(videos, 0);
        row.findViewById(R.id.voice_video).performClick();
        Intent play = shadowOf(submit).getNextStartedActivity();
        assertEquals(LocalVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the server path unchanged, not a local file.
        assertEquals("/record/1.mp4", ((OnkeyLocalVideo) play.getSerializableExtra("video_file_path")).path);
        row.findViewById(R.id.msg_delete).performClick();
        // The delete goes to the server, and the row is removed from the list.
        waitFor(() -> server.get(server.size() - 1).startsWith("deleteExecDtlVideo"));
        assertEquals(0, videos.getAdapter().getItemCount());
        // Asks the server for the event's execution info again, to show the recording is gone
        // there as well.
        assertFalse(post(Constants.Connect.testconect, "{\"methodName\":\"getEventExceInfo\",\"eventId\":\"501\",\"loginName\":\"zhangwei\"}")
                .contains("/record/1.mp4"));
    }
}
