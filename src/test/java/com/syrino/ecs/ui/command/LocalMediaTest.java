/*
 * Robolectric tests of the local media screen for photos on the device and recordings the app
 * made. They cover browsing, selecting, deleting, previewing, playing, attaching to an event and
 * handing items on for upload, plus the refusals for an empty selection and a tenth photo. Photos
 * come from DevicePhotos and recordings from OfflineCaptureTest, which captures in an offline
 * session. Recordings are also stored in OnkeyLocalVideoDao, so each delete is checked against
 * both the files and the stored rows. Set-up gives external storage free space and empties the
 * screen's kept pages, and tear-down resets the capture options and the USB camera manager's last
 * request time.
 */
package com.syrino.ecs.ui.command;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.finishTo;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.openModule;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.texts;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.bean.OnkeyLocalVideoDao;
import com.syrino.ecs.ui.collect.OfflineCaptureTest;
import com.syrino.ecs.ui.command.activity.EventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.EventRelationActivity;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.PicturePreviewActivity;
import com.syrino.ecs.ui.command.fragment.FragmentFactory;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.upload.MediaLocalVideoPlayActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.usb.HYUsbCameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Local photos and recordings: browse, select, delete, preview, play, attach, upload. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    @Before
    public void freshStart() {
        // Registers 1000 blocks with 500 free and 500 available on external storage, so space
        // checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        // the screen's pages are kept for the process's life; each test is a fresh start
        FragmentFactory.fragmentHashMap.clear();
    }

    /**
     * The process ends: capture and its options (offline mode) are back to the SDK's defaults, and
     * the USB camera manager has made no request yet (it drops one within 1.5 s of the last).
     */
    @After
    public void end() {
        HYClient.getSdkOptions().Capture().reset();
        // Zeroing the last request time lets the next test's first recording through at once, not
        // after the 1.5 s window.
        ReflectionHelpers.setField(HYUsbCameraManager.get(), "millions", 0L);
    }

    private static LocalVideoImgAvtivity openLocal(MainActivity main, String tile) {
        openModule(main, tile);
        LocalVideoImgAvtivity local = next(main, LocalVideoImgAvtivity.class);
        // The adapter is set once the media scan returns; count would fail on a null adapter
        // before that.
        waitFor(() -> ((RecyclerView) local.findViewById(R.id.picture_recycler)).getAdapter() != null);
        return local;
    }

    private static View item(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Waits until the row is attached, because getChildAt returns only attached rows.
        waitFor(() -> view.getChildCount() > position);
        return view.getChildAt(position);
    }

    private static int count(Activity screen, int list) {
        // Counts adapter items, including those not laid out as rows.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static MainActivity onlineHome() {
        // Starts the login screen directly for an online session, used after an offline recording
        // in the same test.
        return logIn(start(LoginActivity.class, new Intent()), "zhangwei", "123456", MainActivity.class);
    }

    @Test
    public void browsesSelectsAndDeletesPhotosAndRecordings() throws Exception {
        // Item 0 of the photo list is the first photo taken, as the delete below checks.
        List<String> photos = DevicePhotos.take("a.jpg", "b.jpg");
        MainActivity main = OfflineCaptureTest.offlineHome();
        OnkeyLocalVideo older = OfflineCaptureTest.record(main);
        Thread.sleep(1600); // a second recording in the same minute, once the camera takes a request (1.5 s)
        OnkeyLocalVideo video = OfflineCaptureTest.record(main);
        LocalVideoImgAvtivity local = openLocal(main, "本地上传");
        // The picture list holds the two photos; the recordings are on the other tab.
        assertEquals(2, count(local, R.id.picture_recycler));

        tap(root(local), "编辑");
        item(local, R.id.picture_recycler, 0).findViewById(R.id.ll_check).performClick();
        tap(root(local), "删除");
        // Only the checked photo is deleted from disk; the other one stays.
        assertFalse(new File(photos.get(0)).exists());
        assertTrue(new File(photos.get(1)).exists());
        assertEquals(1, count(local, R.id.picture_recycler));

        tap(root(local), "本地视频");
        // The newest recording is listed first, and its row is labelled with the time it was made.
        assertTrue(texts(item(local, R.id.video_recycler, 0)).contains(video.time + " 录制的视频"));
        tap(root(local), "编辑");
        item(local, R.id.video_recycler, 1).findViewById(R.id.choose_butvideo).performClick();
        tap(root(local), "删除");
        assertFalse(new File(older.path).exists());
        // The DAO keeps only the newer recording's row once the older file is gone.
        assertEquals(video.path, OnkeyLocalVideoDao.getInstance().findQuery().get(0).path);
        assertEquals(1, count(local, R.id.video_recycler));
        tap(root(local), "编辑");
        // Select all and then delete removes the files, the DAO rows and the list items.
        tap(root(local), "全选");
        tap(root(local), "删除");
        assertFalse(new File(video.path).exists());
        assertTrue(OnkeyLocalVideoDao.getInstance().findQuery().isEmpty());
        assertEquals(0, count(local, R.id.video_recycler));
    }

    @Test
    public void previewsAPhotoAndPlaysARecording() throws Exception {
        DevicePhotos.take("a.jpg", "b.jpg");
        MainActivity main = OfflineCaptureTest.offlineHome();
        OnkeyLocalVideo video = OfflineCaptureTest.record(main);
        LocalVideoImgAvtivity local = openLocal(main, "本地上传");

        // Tapping the second photo opens the preview at that photo, shown as "2/2".
        item(local, R.id.picture_recycler, 1).performClick();
        PicturePreviewActivity preview = next(local, PicturePreviewActivity.class);
        assertTrue(texts(root(preview)).contains("2/2"));
        click(preview, R.id.back_btn_layout);
        assertTrue(preview.isFinishing());

        tap(root(local), "本地视频");
        item(local, R.id.video_recycler, 0).performClick();
        MediaLocalVideoPlayActivity player = next(local, MediaLocalVideoPlayActivity.class);
        // Playback is confirmed by a toast, and the SDK shadow records the local file path as the
        // play URL.
        waitFor(() -> "开始播放".equals(lastToast()));
        assertEquals(video.path, ShadowJniIntf.lastPlayUrl);
        click(player, R.id.btn_play_pause);
        // The pause is checked on the SDK player for the texture view that shows the video.
        assertTrue(HYClient.getHYPlayer().isPlayPausedEx(player.findViewById(R.id.video_texture)));
        click(player, R.id.video_back_btn);
        assertTrue(player.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void attachesAPhotoToAnEvent() throws Exception {
        List<String> photos = DevicePhotos.take("a.jpg", "b.jpg");
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        openModule(main, "事件执行");
        EventOnkeyActivity events = next(main, EventOnkeyActivity.class);
        waitFor(() -> texts(root(events)).contains("城区积水排查"));
        tap(root(events), "城区积水排查");
        waitFor(() -> lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains("查看详情"));
        tap(lastDialog().getWindow().getDecorView(), "查看详情");
        EventSubmitActivity submit = next(events, EventSubmitActivity.class);
        // Item count before the attach, add button included; one more item is expected afterwards.
        int images = ((RecyclerView) submit.findViewById(R.id.ll_img_records)).getAdapter().getItemCount();
        item(submit, R.id.ll_img_records, 0).findViewById(R.id.camera).performClick();
        waitFor(() -> texts(lastDialog().getWindow().getDecorView()).contains("从相册中选择"));
        tap(lastDialog().getWindow().getDecorView(), "从相册中选择");
        LocalVideoImgAvtivity picker = next(submit, LocalVideoImgAvtivity.class);
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.picture_recycler)).getAdapter() != null);

        // Checks the second photo taken and completes. The picker sets it as its result under
        // EventSubmitAddImage.
        item(picker, R.id.picture_recycler, 1).findViewById(R.id.ll_check).performClick();
        tap(root(picker), "完成");
        List<LocalMedia> picked = (List<LocalMedia>) shadowOf(picker).getResultIntent().getSerializableExtra("EventSubmitAddImage");
        assertEquals(photos.get(1), picked.get(0).getPath());
        // Finishing the picker delivers that result to the submit screen, which adds the photo.
        finishTo(picker, submit);
        assertEquals(images + 1, ((RecyclerView) submit.findViewById(R.id.ll_img_records)).getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadsTheSelectedPhotoAndRecordingThroughAnEvent() throws Exception {
        List<String> photos = DevicePhotos.take("a.jpg", "b.jpg");
        // The recording is made in an offline session, and the local screen is then opened from a
        // fresh online login.
        OnkeyLocalVideo video = OfflineCaptureTest.record(OfflineCaptureTest.offlineHome());
        LocalVideoImgAvtivity local = openLocal(onlineHome(), "本地录像");

        tap(root(local), "编辑");
        item(local, R.id.picture_recycler, 0).findViewById(R.id.ll_check).performClick();
        item(local, R.id.video_recycler, 0).findViewById(R.id.choose_butvideo).performClick();
        // Upload hands the checked photo and recording to the event relation screen as two
        // Serializable lists, then finishes the local screen.
        tap(root(local), "上传");
        Intent upload = shadowOf(local).getNextStartedActivity();
        assertEquals(EventRelationActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(photos.get(0), ((List<LocalMedia>) upload.getSerializableExtra("imageUpload")).get(0).getPath());
        assertEquals(video.path, ((List<OnkeyLocalVideo>) upload.getSerializableExtra("videoUpload")).get(0).path);
        assertTrue(local.isFinishing());
    }

    @Test
    public void deletingOrUploadingWithNothingSelectedIsRefused() throws Exception {
        List<String> photos = DevicePhotos.take("a.jpg", "b.jpg");
        LocalVideoImgAvtivity local = openLocal(logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class), "本地录像");
        tap(root(local), "编辑");
        // With nothing checked, delete and upload only show a toast; no file is removed and no
        // screen is started.
        tap(root(local), "删除");
        assertEquals("请选择图片或者视频", lastToast());
        assertTrue(new File(photos.get(0)).exists() && new File(photos.get(1)).exists());
        tap(root(local), "上传");
        assertEquals("请选择图片或者视频", lastToast());
        assertNull(shadowOf(local).getNextStartedActivity());
    }

    @Test
    public void aTenthPhotoIsRefused() throws Exception {
        List<String> names = new ArrayList<>();
        // Ten device photos named 0.jpg to 9.jpg.
        for (int i = 0; i < 10; i++) {
            names.add(i + ".jpg");
        }
        DevicePhotos.take(names.toArray(new String[0]));
        LocalVideoImgAvtivity local = openLocal(logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class), "本地录像");
        tap(root(local), "编辑");
        // Checks all ten photos; the tenth is refused with a toast about the nine-photo limit.
        for (int i = 0; i < 10; i++) {
            item(local, R.id.picture_recycler, i).findViewById(R.id.ll_check).performClick();
        }
        assertEquals("最多选择9图片", lastToast());
        tap(root(local), "上传");
        Intent upload = shadowOf(local).getNextStartedActivity();
        // The upload carries only the nine accepted photos.
        assertEquals(9, ((List<?>) upload.getSerializableExtra("imageUpload")).size());
    }
}
