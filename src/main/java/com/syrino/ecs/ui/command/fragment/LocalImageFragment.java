/*
 * Shows local images in a grid that the host screen can select from, preview, clear, delete or
 * select in full. onViewCreated registers for EventBus, shows loading through the listener,
 * configures the picture selector and starts an asynchronous media scan. The scan callback takes
 * the first folder's images, and setImageData binds them to PictureImageGridAdapter, toggles the
 * empty image and dismisses loading. Tapping a picture opens PicturePreviewActivity, and selection
 * changes come back as ImageSelectEntity events; most public methods expect the adapter that
 * setImageData creates.
 */
package com.syrino.ecs.ui.command.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.activity.PicturePreviewActivity;
import com.syrino.ecs.ui.command.adapter.PictureImageGridAdapter;
import com.syrino.ecs.ui.command.bean.ImageSelectEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.observable.ImagesObservable;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalImageFragment extends ECSBaseFragment implements PictureImageGridAdapter.OnPhotoSelectChangedListener {
    /**
     * Both views are assigned by LocalImageFragment$$HSELEMENT and must be set before setImageData
     * runs.
     */
    ImageView tv_empty;
    RecyclerView picture_recycler;

    private PictureImageGridAdapter adapter;
    private PictureSelectionConfig config;
    private List<LocalMedia> selectionMedias;
    private boolean selectStatus;
    private String eventSubmitAddImage;
    private String chatChoosePicture;
    /**
     * setImageData and startPreview call it without a null check, so it must be set before loading
     * finishes or a picture is tapped.
     */
    onLocalImageFragmentListener listener;

    public onLocalImageFragmentListener getListener() {
        return listener;
    }

    public void setListener(onLocalImageFragmentListener listener) {
        this.listener = listener;
    }

    //是否使用多图片展示格式
    private boolean showimageformart = true;
    //选择图片的最大数量
    private int maxSelectNum = 9;
    /**
     * With cb_choose_mode true the selectionMode argument is 2; cb_isGif also goes to
     * LocalMediaLoader, so it affects both the selector and the scan.
     */
    private boolean cb_choose_mode = true, cb_preview_img = true, cb_preview_video = true, cb_preview_audio = true,
            cb_isCamera = false, cb_compress = true, cb_isGif = true, anim = false;
    private int chooseMode = PictureMimeType.ofImage();
    private int compressMode = 1;

    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    private LocalMediaLoader mediaLoader;
    /**
     * Starts empty, so the first scan result always passes the size check in loadComplete.
     */
    private List<LocalMedia> images = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering a second time if the view is created again while the
        // fragment is still registered; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (listener != null)
            listener.showloading();
        // Both branches set the limit to 9; the only effect of a stored chatPictureCount of 1 is
        // that it is reset to 0, so the flag is consumed once.
        if (AppApi.getSettingSp().getInteger("chatPictureCount", 0) == 1) {
            maxSelectNum = 9;
            AppApi.getSettingSp().putInteger("chatPictureCount", 0);
        } else {
            maxSelectNum = 9;
        }
        // setImageData later reads imageSpanCount from this config to get the grid column count.
        config = PictureSelectionConfig.getCleanInstance();
        setImageShowFormart();
        readLocalMedia();
        eventSubmitAddImage = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("EventSubmitAddImage", null);
        chatChoosePicture = AppApi.getSettingSp().getString("chatChoosePicture");
    }

    private void setImageShowFormart() {
        // True uses the gallery builder and false the camera builder; both pass the same limits
        // and flags.
        if (showimageformart) {
            PictureSelector.create(getActivity())
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(!cb_choose_mode ? 1 : 2)// 多选 or 单选
                    .previewImage(cb_preview_img)// 是否可预览图片
                    .previewVideo(cb_preview_video)// 是否可预览视频
                    .enablePreviewAudio(cb_preview_audio) // 是否可播放音频
                    .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEAR、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                    .isCamera(cb_isCamera)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .compress(cb_compress)// 是否压缩
                    .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(cb_isGif);// 是否显示gif图片
        } else {
            PictureSelector.create(getActivity())
                    .openCamera(chooseMode)// 单独拍照 可预览视频
                    .theme(R.style.picture_default_style)// 主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(!cb_choose_mode ? 1 : 2)// 多选 or 单选
                    .previewImage(cb_preview_img)// 是否可预览图片
                    .previewVideo(cb_preview_video)// 是否可预览视频
                    .enablePreviewAudio(cb_preview_audio) // 是否可播放音频
                    .compressGrade(3)// luban压缩档次，默认3档 Luban.THIRD_GEAR、Luban.FIRST_GEAR、Luban.CUSTOM_GEAR
                    .isCamera(cb_isCamera)// 是否显示拍照按钮
                    .compress(cb_compress)// 是否压缩
                    .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(cb_isGif)// 是否显示gif图片
                    .previewEggs(true);// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        }
    }

    /**
     * 读取本地资源
     */
    protected void readLocalMedia() {
        // chooseMode, which is ofImage here, and cb_isGif decide what the scan includes; results
        // arrive later in loadComplete.
        mediaLoader = new LocalMediaLoader(getActivity(), chooseMode, cb_isGif, 0L);
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    Log.d("Test", "localImg" + localImg.size());
                    // A scan is applied only if it has at least as many items as the current list.
                    // With 12 shown and 10 found, nothing is rebound and dismissloading is not
                    // called, while 0 shown always accepts.
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                        setImageData();
                    }
                } else {
                    // With no folders, the existing list is rebound, which shows tv_empty when the
                    // list is empty and still dismisses loading.
                    setImageData();
                }
            }
        });
    }

    private void setImageData() {
        // The layout manager is replaced on every call, while the adapter is created once and
        // reused.
        picture_recycler.setLayoutManager(new GridLayoutManager(getActivity(), config.imageSpanCount));
        if (adapter == null)
            adapter = new PictureImageGridAdapter(getActivity());

        adapter.setConfig(config);
        if (images != null && images.size() > 0) {
            adapter.bindImagesData(images);

            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
        picture_recycler.setAdapter(adapter);
        adapter.setOnPhotoSelectChangedListener(this);
        // Runs after every completed bind, pairing with showloading in onViewCreated.
        listener.dismissloading();
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {

    }

    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // Preview gets the adapter's full list plus the tapped index.
        startPreview(adapter.getImages(), position); //图片预览
    }

    @Override
    public void updateImageChooseStatus(boolean selectStatus) {
        if (listener != null)
            listener.chooseStatus(selectStatus);
    }

    /**
     * 预览图片
     */
    private void startPreview(List<LocalMedia> previewImages, int position) {
        // The full list goes through the ImagesObservable singleton, while only the selected
        // images, the index and the config travel in the Intent; the selection list must be
        // Serializable for the cast to succeed.
        ImagesObservable.getInstance().saveLocalMedia(previewImages);
        Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
        intent.putExtra("LoadVideoImage", (Serializable) adapter.getSelectedImages());
        intent.putExtra("LocadImagePosition", position);
        intent.putExtra("PictureSelectorConfig", config);
        // Request code 0; setAnimation is invoked right after the activity is started.
        startActivityForResult(intent, 0);
        listener.setAnimation();
    }

    /**
     * EventBus calls this on the main thread for posted ImageSelectEntity objects because of the
     * onEventMainThread name. Only the item at entity.position is refreshed, and events that
     * arrive before the adapter exists are dropped.
     */
    public void onEventMainThread(ImageSelectEntity entity) {
        List<LocalMedia> mediaList = entity.medias;
        if (adapter != null) {
            adapter.bindSelectImages(mediaList);

            adapter.notifyItemChanged(entity.position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void setSelectStatus(boolean status) {
        // The status is stored in any case but forwarded only if the adapter exists at the time of
        // the call.
        selectStatus = status;
        if (adapter != null) {
            adapter.setSelectStatus(status);
        }

    }


    public ArrayList<LocalMedia> getSelectImageData() {

        // The adapter must exist, so call this only after setImageData has run; the cast also
        // needs the adapter's selection list to be an ArrayList.
        return (ArrayList<LocalMedia>) adapter.getSelectedImages();
    }

    /**
     * 清除选择的图片
     */
    public void clearSelectorImage() {
        if (adapter != null) {
            adapter.clearSelectorImage();
        }

        // Checked flags also live on the LocalMedia objects, so they are reset here as well as
        // clearing the adapter's selection.
        if (images != null) {
            for (LocalMedia media : images) {
                media.setChecked(false);
            }
        }
    }

    /**
     * 删除图片
     *
     * @param deleteList 要删除的图片
     */
    public void deleteImage(ArrayList<LocalMedia> deleteList) {
        // Removes matching entries, by equals, from the in-memory list only; the adapter then gets
        // the shortened list, an empty selection and a full refresh.
        for (LocalMedia record : deleteList) {
            images.remove(record);
        }
        adapter.bindImagesData(images);
        adapter.clearSelectorImage();
        adapter.notifyDataSetChanged();
    }


    /**
     * 全选图片
     */
    public void setChooseAllimage(boolean isChoose) {
        // Each media's checked flag is set before rebinding, and the adapter is told the
        // select-all state after the refresh; with no images, only a toast is shown.
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                media.setChecked(isChoose);
            }
            adapter.bindImagesData(images);
            adapter.notifyDataSetChanged();
            adapter.setchooseAllImage(isChoose);
        } else {
            showToast("当前无数据");
        }
    }

    /**
     * Implemented by the host: showloading comes before the scan, dismissloading follows each
     * bind, chooseStatus relays updateImageChooseStatus, and setAnimation follows opening the
     * preview.
     */
    public interface onLocalImageFragmentListener {
        void showloading();

        void dismissloading();

        void chooseStatus(boolean isChoose);

        void setAnimation();
    }
}
