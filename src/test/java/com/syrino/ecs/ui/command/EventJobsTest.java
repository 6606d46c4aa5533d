/*
 * Robolectric tests that drive the event execution and event search screens end to end against the
 * test server, from login to what the server records. The helpers log in, wait for text anywhere
 * in a window, tap dialog entries and list rows, and stand in for the camera by writing a file
 * where the capture intent asked for it. A server listener collects each action with its record,
 * so after a step the last entry shows what was saved. The first test saves an event with a note,
 * a voice note and photos, then ends it. The second searches ended events and opens one read-only.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syrino.ecs.EcsTestApp;
import com.syrino.ecs.R;
import com.syrino.ecs.common.utils.MediaPlayUtil;
import com.syrino.ecs.ui.command.activity.EventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.EventOrTaskSearchActivity;
import com.syrino.ecs.ui.command.activity.EventSearchActivity;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * Logs in from a fresh launch with the shared test password and returns the main screen that
     * opens next; the other test classes reuse it.
     */
    static MainActivity home(String user) {
        return logIn(launchToLogin(), user, "123456", MainActivity.class);
    }

    static void waitForText(Activity screen, String text) {
        // Polls until the texts gathered from the whole window contain the text, so it also
        // matches rows that fill in after a server reply.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** What the server recorded while the test ran: action and record. */
    static List<String> watchServer() {
        // The listener replaces any earlier one on the shared server. Entries are appended in call
        // order, so the last element is always the newest action.
        List<String> actions = new ArrayList<>();
        EcsTestApp.server.setListener((action, record) -> actions.add(action + " " + record));
        return actions;
    }

    /** Taps a text of the dialog on top once it shows it. */
    static void tapDialog(String text) {
        // Both checks are needed: an older dialog may still be the last one, and the wanted entry
        // may appear only after the dialog shows.
        waitFor(() -> lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains(text));
        tap(lastDialog().getWindow().getDecorView(), text);
    }

    static View row(RecyclerView list, int position) {
        // Waits until the row is attached. getChildAt returns only attached rows and gives null
        // for a position past them.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The camera app: writes a photo where the app asked and answers OK. */
    static void takePhoto(Activity screen, int requestCode) throws Exception {
        // Takes the pending start-for-result that the screen made. It must use the image capture
        // action and the request code the caller expects.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Intent started = asked.intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        assertEquals(requestCode, asked.requestCode);
        Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must come from the app's own provider, whose authority is the package
        // name plus ".provider".
        assertEquals(screen.getPackageName() + ".provider", out.getAuthority());
        // Strips the provider's path prefix to get a path relative to the external files dir, e.g.
        // "/external_files/x.jpg" becomes x.jpg in that dir.
        String path = out.getPath().substring("/external_files/".length());
        // Writes a few bytes into that file, so the screen finds a non-empty photo when the result
        // arrives.
        Files.write(new File(screen.getExternalFilesDir(null), path).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Answers RESULT_OK with no data intent, because the photo already sits at the output uri.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
    }

    @Test
    public void submitsNoteVoiceAndPhotosOnMyEventThenDeletesAPhotoAndFinishesIt() throws Exception {
        List<String> server = watchServer();
        // Every media source reports a 2000 ms duration, so the shadow player can prepare and play
        // the voice note later in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registers an activity for the capture intent; without it the package manager resolves
        // nothing for that intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, cameraApp());
        MainActivity main = home("zhangwei");
        openModule(main, "事件执行");
        EventOnkeyActivity list = next(main, EventOnkeyActivity.class);
        waitForText(list, "城区积水排查");
        tap(list.getWindow().getDecorView(), "城区积水排查");
        tapDialog("查看详情");
        EventSubmitActivity submit = next(list, EventSubmitActivity.class);
        waitForText(submit, "城区积水排查");
        // The typed note ends in a space. The saved execNote below joins it to the chosen phrase
        // with no space between them.
        type(submit, R.id.edt_content, "积水已排除 ");
        click(submit, R.id.event_choose);
        // Picks a preset phrase from the dialog, which is added after the typed note.
        tapDialog("现场已处置完毕");
        // a voice note held for three seconds; the device writes the recording
        View press = submit.findViewById(R.id.tv_press_audio);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the main looper's clock on three seconds while the press is held, past the
        // one-second minimum that EventRulesTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, submit.voiceDatas.size());
        // Writes bytes at the recording path the screen chose, so the file exists when the event
        // is saved.
        Files.write(Paths.get(submit.voiceDatas.get(0).mRecordFilePath), new byte[]{1, 2, 3});
        // a photo from the camera
        RecyclerView images = submit.findViewById(R.id.ll_img_records);
        // Row 0 holds the add button while there are no photos. After each photo the button moves
        // one row on, so the album pick below uses row 1.
        row(images, 0).findViewById(R.id.camera).performClick();
        tapDialog("拍照");
        // 909 is the request code the screen must use for its capture.
        takePhoto(submit, 909);
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        // and one picked on the local media screen
        row(images, 1).findViewById(R.id.camera).performClick();
        tapDialog("从相册中选择");
        Intent picker = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(LocalVideoImgAvtivity.class.getName(), picker.getComponent().getClassName());
        File album = new File(submit.getExternalFilesDir("DCIM"), "album.jpg");
        Files.write(album.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setPath(album.getPath());
        // Answers the picker with result code 3 and the list under the extra key the screen reads.
        // The ArrayList gives putExtra a Serializable type.
        shadowOf(submit).receiveResult(picker, 3, new Intent().putExtra("EventSubmitAddImage", new ArrayList<>(List.of(picked))));
        // Three items: the two photos and the add button.
        waitFor(() -> images.getAdapter().getItemCount() == 3);
        click(submit, R.id.m_right_text_btn);
        tapDialog("暂存");
        assertTrue(submit.isFinishing());
        // The save is the newest server action. The whole record is the assertion message, so a
        // failure shows it.
        String saved = server.get(server.size() - 1);
        assertTrue(saved, saved.startsWith("saveEventExecDtl") && saved.contains("\"execNote\":\"积水已排除现场已处置完毕\"")
                && saved.contains("album.jpg") && saved.contains("\"contentType\":\"3\"") && saved.contains("\"extendCol2\":3"));

        // open it again: the photos and voice note come from the server; play the note, delete the photo, finish
        tap(list.getWindow().getDecorView(), "城区积水排查");
        tapDialog("查看详情");
        EventSubmitActivity again = next(list, EventSubmitActivity.class);
        RecyclerView voices = again.findViewById(R.id.ll_vicoes_records);
        RecyclerView images2 = again.findViewById(R.id.ll_img_records);
        // Waits for both lists to refill from the server: three image items and one voice note.
        waitFor(() -> images2.getAdapter().getItemCount() == 3 && voices.getAdapter().getItemCount() == 1);
        assertEquals("积水已排除现场已处置完毕", ((TextView) again.findViewById(R.id.edt_content)).getText().toString());
        row(voices, 0).findViewById(R.id.voice_video).performClick();
        // Playback goes through the app's shared player; the 2000 ms media info set above lets it
        // reach the playing state.
        waitFor(() -> MediaPlayUtil.getInstance().isPlaying());
        // ll_check on a photo row deletes that photo on the server, which shows up as a
        // deleteExecDtlVideo action.
        row(images2, 0).findViewById(R.id.ll_check).performClick();
        waitFor(() -> server.get(server.size() - 1).startsWith("deleteExecDtlVideo"));
        click(again, R.id.m_right_text_btn);
        tapDialog("结束");
        waitFor(again::isFinishing);
        assertEquals("事件已结束", lastToast());
        // The end record must carry eventState 2, a contentType 4 entry, and exactly one
        // contentType 3 entry, since one of the two photos was deleted. One match inside the JSON
        // splits it into 2 parts.
        String last = server.get(server.size() - 1);
        assertTrue(last, last.startsWith("updateEventExecStatus") && last.contains("\"eventState\":\"2\"")
                && last.split("\"contentType\":\"3\"").length == 2 && last.contains("\"contentType\":\"4\""));
    }

    @Test
    public void searchesEndedEventsByNameAndOpensOneReadOnly() {
        // Logs in as a different user from the first test.
        MainActivity main = home("wangqiang");
        openModule(main, "事件查询");
        EventSearchActivity search = next(main, EventSearchActivity.class);
        waitForText(search, "化工园区安全巡查");
        // The search list holds only ended events, so the event that is still open is absent.
        assertFalse(texts(search.getWindow().getDecorView()).contains("城区积水排查"));
        click(search, R.id.more);
        EventOrTaskSearchActivity byName = next(search, EventOrTaskSearchActivity.class);
        type(byName, R.id.et_search, "积水");
        click(byName, R.id.view_search);
        // A name that matches no ended event shows the empty view.
        waitFor(() -> byName.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        type(byName, R.id.et_search, "化工");
        click(byName, R.id.view_search);
        waitForText(byName, "化工园区安全巡查");
        tap(byName.getWindow().getDecorView(), "化工园区安全巡查");
        // A search result opens the submit screen directly, without the details dialog that the
        // execution list shows.
        EventSubmitActivity detail = next(byName, EventSubmitActivity.class);
        waitForText(detail, "单兵: 王强");
        // Read-only: both the save button area and the note input are gone.
        assertEquals(View.GONE, detail.findViewById(R.id.m_right_text_btn_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.edt_content).getVisibility());
    }

    /**
     * Resolve info with only a package name and an activity name, enough for the package manager
     * to return it for the capture intent.
     */
    static ResolveInfo cameraApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "camera";
        info.activityInfo.name = "camera.Capture";
        return info;
    }
}
