/*
 * Shows locally stored images and videos in a ViewPager and lets the user pick, delete or forward
 * them. initData reads intent extras to choose a mode: browse mode, when neither
 * EventSubmitAddImage nor chatChoosePicture is passed, has an image page and a video page; pick
 * mode shows only the image fragment and hands the selection back as an activity result. The
 * upLoadData button toggles select-all in offline mode, forwards the selection to
 * EventRelationActivity in normal browse mode, or returns the result in pick mode. startSeeting
 * flips an edit flag, persists it and pushes it to both fragments. The activity also registers
 * itself as the fragments' listener, and its chooseStatus and setChooseStatus callbacks keep the
 * button label in step.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.utils.StringUtil;
import com.syrino.ecs.ui.command.fragment.FragmentFactory;
import com.syrino.ecs.ui.command.fragment.LocalImageFragment;
import com.syrino.ecs.ui.command.fragment.LocalVideoFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;

public class LocalVideoImgAvtivity extends ECSBaseActivity
        implements LocalImageFragment.onLocalImageFragmentListener, LocalVideoFragment.onLocalVideoFragmentListener {
    /**
     * These view fields are assigned by the generated injector in this package, so they must stay
     * non-private and keep their names.
     */
    ViewPager viewpager;
    LinearLayout back_btn_layout;
    TextView m_right_text_btn;
    TextView upLoadData;
    LinearLayout upload_delete_but;
    TextView title_text;
    TextView left_text;
    TextView right_text;

    LinearLayout image_video;
    TextView delete_img_video;

    LinearLayout m_right_text_btn_layout;


    View event_check;
    View device_check;

    /**
     * Static so the static nested pager adapter can read it; it also outlives this instance,
     * keeping the value from the most recent initData.
     */
    private static String eventSubmitAddImage;
    /**
     * True while the fragments are in selection/edit mode; mirrored into default shared
     * preferences under "selectStatus".
     */
    private boolean selectStatus;
    private LocalImageFragment imageFragment;
    private LocalVideoFragment videoFragment;
    private ArrayList<File> files;
    /**
     * Per-page select-all flags: true means the next tap on upLoadData selects everything on that
     * page and the label reads "全选".
     */
    private boolean imageChooseStatus = true, videoChooseStatus = true;
    private String chatChoosePicture;    //聊天里面的选择图片


    /**
     * Depends on the view fields already being bound, since every branch calls setters on them.
     */
    @Override
    public void initData() {
        super.initData();
        eventSubmitAddImage = getIntent().getStringExtra("EventSubmitAddImage");
        chatChoosePicture = getIntent().getStringExtra("chatChoosePicture");
        offlineVideoImage = getIntent().getBooleanExtra("offlineVideoImage", false);
        // commit writes synchronously, so the value is stored before the fragments are created
        // below.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(
                "EventSubmitAddImage",
                eventSubmitAddImage
        )
                .commit();
        AppApi.getSettingSp().putString("chatChoosePicture", chatChoosePicture);
        // Browse mode: both pages exist and editing starts off.
        if (eventSubmitAddImage == null && chatChoosePicture == null) {
            selectStatus = false;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "selectStatus",
                    selectStatus
            )
                    .commit();
            imageFragment = (LocalImageFragment) FragmentFactory.createFragment(0);
            videoFragment = (LocalVideoFragment) FragmentFactory.createFragment(1);
            left_text.setText("本地图片");
            right_text.setText("本地视频");
            delete_img_video.setVisibility(View.VISIBLE);
            setLeftCurrentLine();
            upLoadData.setVisibility(View.VISIBLE);
            // In offline mode the bottom button acts as select-all instead of upload.
            if (offlineVideoImage) {
                upLoadData.setText("全选");
            } else {
                upLoadData.setText("上传");
            }
            m_right_text_btn.setText("编辑");
            pagerAdapter = new LocalFragmentStatePagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(0);
            // Only browse mode creates a video fragment; the image fragment's listener is set
            // after the if/else, for both modes.
            videoFragment.setmListener(this);
        } else {
            // Pick mode starts with selection on, hides the tab bar and edit button, and leaves
            // videoFragment null, which the later null checks rely on.
            selectStatus = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "selectStatus",
                    selectStatus
            )
                    .commit();
            imageFragment = (LocalImageFragment) FragmentFactory.createFragment(0);
            image_video.setVisibility(View.GONE);
            title_text.setVisibility(View.VISIBLE);
            upload_delete_but.setVisibility(View.VISIBLE);
            m_right_text_btn_layout.setVisibility(View.GONE);
            delete_img_video.setVisibility(View.GONE);
            upLoadData.setVisibility(View.VISIBLE);
            upLoadData.setText("完成");
            pagerAdapter = new LocalFragmentStatePagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(0);
        }
        imageFragment.setListener(this);
        imageFragment.setSelectStatus(selectStatus);
    }

    @Override
    public void initListener() {
        super.initListener();
        upLoadData.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
        left_text.setOnClickListener(this);
        right_text.setOnClickListener(this);
        m_right_text_btn.setOnClickListener(this);
        delete_img_video.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restores the label from the flag of the page now shown, so each page keeps its
                // own select-all state. For example, after selecting all images (imageChooseStatus
                // false), swiping to videos with videoChooseStatus true shows "全选", and swiping
                // back shows "全不选".
                if (position == 0) {
                    setLeftCurrentLine();
                    if (offlineVideoImage) {
                        if (imageChooseStatus) {
                            upLoadData.setText("全选");
                        } else {
                            upLoadData.setText("全不选");
                        }
                    }
                } else {
                    setRightCurrentLine();
                    if (offlineVideoImage) {
                        if (videoChooseStatus) {
                            upLoadData.setText("全选");
                        } else {
                            upLoadData.setText("全不选");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                if (eventSubmitAddImage == null && chatChoosePicture == null) {
                } else {
                    // The result has to be set before finish so the caller receives the selected
                    // images.
                    chooseImage();
                }
                finish();
                break;
            case R.id.left_text:
                viewpager.setCurrentItem(0);
                setLeftCurrentLine();
                break;
            case R.id.right_text:
                viewpager.setCurrentItem(1);
                setRightCurrentLine();
                break;
            case R.id.upLoadData:
                if (eventSubmitAddImage == null && chatChoosePicture == null) {
                    if (offlineVideoImage) {
                        if (viewpager.getCurrentItem() == 0) {
                            if (imageFragment != null) {
                                // The flag is passed first and then flipped. With
                                // imageChooseStatus true, one tap calls setChooseAllimage(true),
                                // sets the flag to false and shows "全不选"; a second tap calls
                                // setChooseAllimage(false) and restores "全选".
                                if (imageChooseStatus) {
                                    imageFragment.setChooseAllimage(imageChooseStatus);
                                    imageChooseStatus = false;
                                    upLoadData.setText("全不选");
                                } else {
                                    imageFragment.setChooseAllimage(imageChooseStatus);
                                    imageChooseStatus = true;
                                    upLoadData.setText("全选");
                                }
                            }
                        } else if (viewpager.getCurrentItem() == 1) {
                            if (videoFragment != null) {
                                if (videoChooseStatus) {
                                    videoFragment.setChooseAllVideo(videoChooseStatus);
                                    videoChooseStatus = false;
                                    upLoadData.setText("全不选");
                                } else {
                                    videoFragment.setChooseAllVideo(videoChooseStatus);
                                    videoChooseStatus = true;
                                    upLoadData.setText("全选");
                                }
                            }
                        }
                    } else {
                        if (videoFragment != null && imageFragment != null) {

                            ArrayList<LocalMedia> selectImageData = imageFragment.getSelectImageData();
                            ArrayList<OnkeyLocalVideo> selectVideoData = videoFragment.getselectVideoData();
                            // Both lists empty stops with a toast; if either list is null this
                            // check is skipped.
                            if (selectImageData != null && selectVideoData != null) {
                                if (selectImageData.size() <= 0 && selectVideoData.size() <= 0) {
                                    showToast("请选择图片或者视频");
                                    dismissloading();
                                    return;
                                }
                            }
                            // Only up to 9 images are forwarded along with the videos. With 10
                            // selected, the toast is shown and the activity stays open.
                            if (selectImageData != null && selectImageData.size() <= 9) {
                                Intent intent = new Intent(this, EventRelationActivity.class);
                                intent.putExtra("imageUpload", selectImageData);
                                intent.putExtra("videoUpload", selectVideoData);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast("最多选择9张图片");
                            }
                        }
                    }
                } else {
                    chooseImage();
                    finish();
                }
                break;
            case R.id.delete_img_video:
                // In offline mode only the current page's selection is deleted, both the files on
                // disk and the fragment's entries, and that page's select-all state is then reset.
                if (offlineVideoImage) {
                    if (viewpager.getCurrentItem() == 0) {
                        if (imageFragment != null) {
                            ArrayList<LocalMedia> selectImageData = imageFragment.getSelectImageData();
                            if (selectImageData != null && selectImageData.size() > 0) {
                                for (LocalMedia imageDatum : selectImageData) {
                                    StringUtil.deleteFile(imageDatum.getPath());
                                }
                                imageFragment.deleteImage(selectImageData);
                            }
                            // chooseStatus(false) sets imageChooseStatus back to true and the
                            // label to "全选".
                            chooseStatus(false);
                        }
                    } else if (viewpager.getCurrentItem() == 1) {
                        if (videoFragment != null) {
                            ArrayList<OnkeyLocalVideo> selectVideoData = videoFragment.getselectVideoData();
                            if (selectVideoData != null && selectVideoData.size() > 0) {
                                for (OnkeyLocalVideo selectVideoDatum : selectVideoData) {
                                    StringUtil.deleteFile(selectVideoDatum.path);
                                }
                                videoFragment.deleteVideo(selectVideoData);
                            }
                            setChooseStatus(false);
                        }
                    }
                } else {
                    if (imageFragment != null || videoFragment != null) {
                        ArrayList<LocalMedia> selectImageData = imageFragment.getSelectImageData();
                        ArrayList<OnkeyLocalVideo> selectVideoData = videoFragment.getselectVideoData();
                        if (selectImageData != null && selectVideoData != null) {
                            if (selectImageData.size() <= 0 && selectVideoData.size() <= 0) {
                                // The empty-selection toast is suppressed on a rapid second tap;
                                // the early return also skips the edit toggle below.
                                if (!ECSUtils.isFastDoubleClick()) {
                                    showToast("请选择图片或者视频");
                                }
                                return;
                            }
                        }
                        if (selectImageData != null && selectImageData.size() > 0) {
                            for (LocalMedia imageDatum : selectImageData) {
                                StringUtil.deleteFile(imageDatum.getPath());
                            }
                            imageFragment.deleteImage(selectImageData);
                        }
                        if (selectVideoData != null && selectVideoData.size() > 0) {
                            for (OnkeyLocalVideo selectVideoDatum : selectVideoData) {
                                StringUtil.deleteFile(selectVideoDatum.path);
                            }
                            videoFragment.deleteVideo(selectVideoData);
                        }
                    }
                }
                // After a delete the edit mode is toggled, just as the edit button does.
                startSeeting();
                break;
            case R.id.m_right_text_btn:
                startSeeting();
                break;
        }
    }

    //切换编辑状态，打开或关闭删除和全选按钮
    private void startSeeting() {
        // Each call flips the flag, persists it, swaps the button label between "编辑" and "取消", and
        // shows or hides the delete/select bar.
        if (selectStatus) {
            selectStatus = false;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "selectStatus",
                    selectStatus
            )
                    .commit();
            m_right_text_btn.setText("编辑");
            upload_delete_but.setVisibility(View.GONE);
        } else {
            selectStatus = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "selectStatus",
                    selectStatus
            )
                    .commit();
            m_right_text_btn.setText("取消");
            upload_delete_but.setVisibility(View.VISIBLE);
        }
        // Null checks are needed because pick mode never creates videoFragment.
        if (imageFragment != null) {
            imageFragment.setSelectStatus(selectStatus);
        }
        if (videoFragment != null) {
            videoFragment.setSelectStatus(selectStatus);
        }
    }

    /**
     * Returns the image fragment's current selection under "EventSubmitAddImage" with result code
     * 3; if imageFragment is null, no result is set.
     */
    private void chooseImage() {
        Intent intent;
        if (imageFragment != null) {
            ArrayList<LocalMedia> selectImageData = imageFragment.getSelectImageData();
            intent = new Intent();
            intent.putExtra("EventSubmitAddImage", selectImageData);
            setResult(3, intent);
        }
    }

    /**
     * Static, so it reads the activity's static eventSubmitAddImage rather than instance state.
     */
    private static class LocalFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public LocalFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ECSBaseFragment getItem(int position) {
            // With eventSubmitAddImage set, pages come from createImageFragment; otherwise they
            // come from createFragment.
            if (eventSubmitAddImage != null) {
                return FragmentFactory.createImageFragment(position);
            } else {
                return FragmentFactory.createFragment(position);
            }
        }

        @Override
        public int getCount() {
            // The page count depends only on eventSubmitAddImage: 1 when it is set, otherwise 2.
            return eventSubmitAddImage != null ? 1 : 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged.
            return POSITION_NONE;//每次都重新加载
        }
    }

    /**
     * Marks the right tab as current by showing device_check and hiding event_check;
     * setLeftCurrentLine does the reverse.
     */
    private void setRightCurrentLine() {
        event_check.setVisibility(View.GONE);
        device_check.setVisibility(View.VISIBLE);
    }

    private void setLeftCurrentLine() {
        event_check.setVisibility(View.VISIBLE);
        device_check.setVisibility(View.GONE);
    }

    //设置Activity 的切换动画
    @Override
    public void setAnimation() {
        // An exit animation of 0 leaves the previous screen without an animation.
        overridePendingTransition(R.anim.a5, 0);
    }

    private LocalFragmentStatePagerAdapter pagerAdapter;

    @Override
    public void showloading() {
        // Bridges the fragment listener's lowercase method to the base activity's loading dialog.
        showLoading();
    }

    @Override
    public void dismissloading() {
        dismissLoading();
    }

    private boolean offlineVideoImage;

    //查看是否全选
    @Override
    public void chooseStatus(boolean choose) {
        // Only matters in offline mode: choose true means every image is selected, so the label
        // offers "全不选" and the next tap deselects. It always writes the shared upLoadData label,
        // whichever page is showing.
        if (offlineVideoImage) {
            if (choose) {
                upLoadData.setText("全不选");
                imageChooseStatus = false;
            } else {
                upLoadData.setText("全选");
                imageChooseStatus = true;
            }
        }
    }

    //查看是否全选
    @Override
    public void setChooseStatus(boolean choose) {
        // Video counterpart of chooseStatus; it updates videoChooseStatus and the same shared
        // label.
        if (offlineVideoImage) {
            if (choose) {
                upLoadData.setText("全不选");
                videoChooseStatus = false;
            } else {
                upLoadData.setText("全选");
                videoChooseStatus = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears both fragments' selections before the activity goes away, then cancels OkGo
        // requests tagged with this activity.
        if (imageFragment != null) {
            imageFragment.clearSelectorImage();
        }
        if (videoFragment != null) {
            videoFragment.clearSelectVideo();
        }
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same path as the back button: pick modes return the current image selection before
        // finishing, and finish is called directly instead of the superclass method.
        if (eventSubmitAddImage == null && chatChoosePicture == null) {
        } else {
            chooseImage();
        }
        finish();
    }

}
