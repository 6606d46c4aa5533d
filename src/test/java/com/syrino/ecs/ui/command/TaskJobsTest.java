/*
 * Drives the task screens from end to end under Robolectric, with a list of outgoing server
 * requests recorded by watchServer. In the first test a user ends a task with a note and later
 * finds it ended by name search. In the second, picked local photos and videos are linked to a
 * task through the relation screen; linking and recorded build the intent that screen is started
 * with. SlowUpload replaces the native message call so that a video upload stalls half done and
 * every stop request is kept for the cancel test. The assertions take the first recorded request
 * as the one the test caused.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.command.EventJobsTest.home;
import static com.syrino.ecs.ui.command.EventJobsTest.tapDialog;
import static com.syrino.ecs.ui.command.EventJobsTest.waitForText;
import static com.syrino.ecs.ui.command.EventJobsTest.watchServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.ui.command.activity.EventRelationActivity;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.command.activity.TaskEventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.TaskEventSearchActivity;
import com.syrino.ecs.ui.command.activity.TaskOrEventSearchActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Test
    public void submitsAndEndsMyTaskThenFindsItBySearch() {
        // The recording is taken before login, and later only its first entry is checked against
        // the submit.
        List<String> server = watchServer();
        MainActivity main = home("wangqiang");
        openModule(main, "任务执行");
        TaskEventOnkeyActivity list = next(main, TaskEventOnkeyActivity.class);
        waitForText(list, "重点区域夜间巡逻");
        // Tapping a task row opens a choice dialog rather than a screen; "查看详情" picks the detail
        // screen.
        tap(list.getWindow().getDecorView(), "重点区域夜间巡逻");
        tapDialog("查看详情");
        EventSubmitActivity submit = next(list, EventSubmitActivity.class);
        waitForText(submit, "重点区域夜间巡逻");
        type(submit, R.id.edt_content, "巡逻完毕,无异常");
        click(submit, R.id.m_right_text_btn);
        // The right title button only asks; the dialog's "结束" button is what ends the task.
        tapDialog("结束");
        // Ending is asynchronous, so the toast is only read once the submit screen has finished.
        waitFor(submit::isFinishing);
        assertEquals("任务已结束", lastToast());
        // The message is the whole request list, so a failure shows every request that went out;
        // the first must be the save call carrying the typed note.
        assertTrue(server.toString(), server.get(0).startsWith("saveTaskExecDtl") && server.get(0).contains("巡逻完毕,无异常"));

        openModule(main, "任务查询");
        TaskEventSearchActivity ended = next(main, TaskEventSearchActivity.class);
        waitForText(ended, "重点区域夜间巡逻");
        click(ended, R.id.more);
        TaskOrEventSearchActivity byName = next(ended, TaskOrEventSearchActivity.class);
        type(byName, R.id.et_search, "夜间");
        click(byName, R.id.view_search);
        waitForText(byName, "重点区域夜间巡逻");
        tap(byName.getWindow().getDecorView(), "重点区域夜间巡逻");
        EventSubmitActivity detail = next(byName, EventSubmitActivity.class);
        // The detail screen shows the saved note with two leading spaces, so the exact text is
        // waited for.
        waitForText(detail, "  巡逻完毕,无异常");
        // An ended task opens read-only: its submit button layout is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.m_right_text_btn_layout).getVisibility());
    }

    /** The local photos and videos the user picked, as the local media screen hands them on. */
    static Intent linking(List<LocalMedia> photos, List<OnkeyLocalVideo> videos) {
        // List.of gives a plain List, which matches no putExtra overload; copying into ArrayList
        // selects the Serializable one, and also makes the lists mutable.
        return new Intent().putExtra("imageUpload", new ArrayList<>(photos)).putExtra("videoUpload", new ArrayList<>(videos));
    }

    /** A video the phone recorded offline. */
    static OnkeyLocalVideo recorded(Activity screen, String name) throws Exception {
        File video = new File(screen.getExternalFilesDir("Movies"), name);
        // The 64 zero bytes only make the file exist; nothing reads its content.
        Files.write(video.toPath(), new byte[64]);
        OnkeyLocalVideo recorded = new OnkeyLocalVideo();
        recorded.path = video.getPath();
        recorded.time = "2024-05-06 10:00:00";
        return recorded;
    }

    @Test
    public void linksALocalPhotoAndVideoToATask() throws Exception {
        List<String> server = watchServer();
        MainActivity main = home("zhangwei");
        File photo = new File(main.getExternalFilesDir("Pictures"), "IMG_1.jpg");
        // Four bytes are enough: the test needs the file to exist at the path the picked media
        // names.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        OnkeyLocalVideo recorded = recorded(main, "VID_2.mp4");
        // The relation screen is started directly with the linking intent instead of through the
        // menus.
        EventRelationActivity relate = start(EventRelationActivity.class, linking(List.of(media), List.of(recorded)));
        waitForText(relate, "防汛物资清点");
        // Confirming before any task is picked only shows the event_relation_string toast and
        // stays on the screen.
        click(relate, R.id.m_right_text_btn);
        assertEquals(relate.getString(R.string.event_relation_string), lastToast());
        tap(relate.getWindow().getDecorView(), "防汛物资清点");
        // With a task picked, confirm submits the link and moves on to the submit screen,
        // finishing the relation screen.
        click(relate, R.id.m_right_text_btn);
        EventSubmitActivity submit = next(relate, EventSubmitActivity.class);
        assertTrue(relate.isFinishing());
        // The first recorded request must be saveEventExecDtl and must name the photo file.
        assertTrue(server.toString(), server.get(0).startsWith("saveEventExecDtl") && server.get(0).contains("IMG_1.jpg"));
        // The records list fills asynchronously; two items are expected, one per linked file.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) submit.findViewById(R.id.ll_img_records)).getAdapter().getItemCount() == 2);
    }

    /** The native library with a slow media server: a video goes up half way, and a stop request is kept. */
    @Implements(JniIntf.class)
    public static class SlowUpload extends ShadowJniIntf {
        /**
         * Static so the test can read what the shadow captured; it is only ever appended to.
         */
        static final List<String> stopped = new ArrayList<>();

        @Implementation
        protected static int SendSdpMessage(int msgId, String json) {
            if (msgId == 45030) {
                // The reply is dispatched at once from inside the send call and reports 1 of 2
                // chunks, which the screen shows as 1/2 = 50%; no later chunk ever arrives, so the
                // upload stays half done.
                JniIntf.DispatchUINotify(-1, 45031, 0, "{\"m_nResultCode\":0,\"m_nUploadChunks\":1,\"m_nTotalChunks\":2}");
            } else if (msgId == 45033) {
                // The whole JSON of the stop request is kept, so the test can check which file it
                // names.
                stopped.add(json);
            }
            return 0;
        }
    }

    @Test
    @Config(shadows = SlowUpload.class)
    public void cancellingAVideoUploadStopsItsSession() throws Exception {
        MainActivity main = home("zhangwei");
        OnkeyLocalVideo recorded = recorded(main, "VID_1.mp4");
        // No photos are passed, so the only upload is the video.
        EventRelationActivity relate = start(EventRelationActivity.class, linking(List.of(), List.of(recorded)));
        waitForText(relate, "防汛物资清点");
        tap(relate.getWindow().getDecorView(), "防汛物资清点");
        click(relate, R.id.m_right_text_btn);
        // Waits for a dialog whose text contains "50%", the progress from the single reported
        // chunk.
        waitFor(() -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains("50%"));
        tap(lastDialog().getWindow().getDecorView(), "取消上传");
        waitFor(() -> !SlowUpload.stopped.isEmpty());
        // The stop request must name the file whose upload was cancelled.
        assertTrue(SlowUpload.stopped.get(0).contains("VID_1.mp4"));
    }
}
