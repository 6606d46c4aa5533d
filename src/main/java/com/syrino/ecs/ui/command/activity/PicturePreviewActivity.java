/*
 * Full-screen pager that shows local images either as a plain preview or as a place to tick images
 * for selection. getIntentData reads the launch extras and the shared image list, and initData
 * then picks the mode. When an EventSubmitCheackImage list is passed, the pager pages through it
 * with the select controls hidden. Otherwise it pages through the shared list and shows each
 * page's tick state. In that selection mode each tick or untick edits selectImages and posts an
 * ImageSelectEntity on the default EventBus, so the caller learns of changes as they happen. Back,
 * the done and back controls, and a tap on the image each finish with the a3 exit animation.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.bean.ImageSelectEntity;
import com.syrino.ecs.ui.message.view.PhotoView;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PicturePreviewActivity extends ECSBaseActivity
{

    TextView choose_image;
    LinearLayout back_btn_layout;
    ImageView select_image;
    ViewPager viewpager_image;
    TextView choose_image_position;
    private PictureSelectionConfig config;
    private LocalImageAdapter localImageAdapter;
    /**
     * Shared list read from ImagesObservable; in selection mode the pager, the counter and the
     * tick checks all index into it.
     */
    private ArrayList<LocalMedia> images;
    /**
     * Page to open on, from the LocadImagePosition extra; defaults to 0.
     */
    private int position;
    /**
     * When non-null, switches the screen into plain preview of this list.
     */
    private ArrayList<LocalMedia> eventSubmitImag;
    // 当前状态已选中的图片集合
    private ArrayList<LocalMedia> selectImages;
    //是否选中
    private boolean selectStatus;
    /**
     * Page last shown in selection mode; it is sent with each selection event.
     */
    private int index;
    /**
     * When true, the maxSelectNum limit is not enforced on ticking.
     */
    private boolean offlineVideoImage;


    @Override
    public void getIntentData(Intent data)
    {
        super.getIntentData(data);
        // May be null; isSelected then reports nothing selected, and selecting requires the caller
        // to pass this list.
        selectImages = (ArrayList<LocalMedia>)data.getSerializableExtra("LoadVideoImage");
        // The page list comes from the ImagesObservable singleton rather than from the intent, and
        // position indexes into it.
        images = (ArrayList<LocalMedia>)ImagesObservable.getInstance().readLocalMedias();
        position = data.getIntExtra("LocadImagePosition", 0);
        config = (PictureSelectionConfig)data.getSerializableExtra("PictureSelectorConfig");
        eventSubmitImag = (ArrayList<LocalMedia>)data.getSerializableExtra("EventSubmitCheackImage");
        offlineVideoImage = AppApi.getSettingSp().getBoolean("offlineVideoImage",false);
    }

    @Override
    public void initData()
    {
        super.initData();
        // This preference decides whether the tick and done controls are shown in selection mode.
        selectStatus = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("selectStatus", false);
        if (eventSubmitImag != null)
        {
            localImageAdapter = new LocalImageAdapter();
            viewpager_image.setAdapter(localImageAdapter);
            viewpager_image.setCurrentItem(position);
            select_image.setVisibility(View.GONE);
            choose_image.setVisibility(View.GONE);
            // The counter is 1-based; position 2 of 5 images reads 3/5.
            choose_image_position.setText((position + 1) + "/" + eventSubmitImag.size());
        }
        else
        {
            if (selectStatus)
            {
                select_image.setVisibility(View.VISIBLE);
                choose_image.setVisibility(View.VISIBLE);
            }
            else
            {
                select_image.setVisibility(View.GONE);
                choose_image.setVisibility(View.GONE);
            }

            choose_image_position.setText((position + 1) + "/" + images.size());
            // The done label carries the current count, so two selected images show 完成(2).
            if (selectImages != null && selectImages.size() > 0)
            {
                choose_image.setText("完成(" + selectImages.size() + ")");
            }
            else
            {
                choose_image.setText("完成");
            }

            // index is primed with the opening page so that an event sent before any swipe reports
            // it; onImageChecked then sets the tick icon for that page.
            index = position;
            localImageAdapter = new LocalImageAdapter();
            viewpager_image.setAdapter(localImageAdapter);
            viewpager_image.setCurrentItem(position);
            onImageChecked(position);
        }


        viewpager_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // In plain preview only the counter changes.
                if (eventSubmitImag != null)
                {
                    choose_image_position.setText((position + 1) + "/" + eventSubmitImag.size());
                }
                else
                {
                    // index follows the visible page so that the next selection event reports it.
                    index = position;
                    choose_image_position.setText((position + 1) + "/" + images.size());
                    if (selectImages != null && selectImages.size() > 0)
                    {
                        choose_image.setText("完成(" + selectImages.size() + ")");
                    }
                    else
                    {
                        choose_image.setText("完成");
                    }

                    onImageChecked(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Shows the pressed tick when the image at position is in selectImages by path, and the plain
     * tick otherwise, including when the shared list is empty. position must lie within images.
     */
    private void onImageChecked(int position)
    {
        if (images != null && images.size() > 0)
        {
            if (isSelected(images.get(position)))
            {
                select_image.setImageResource(R.drawable.but_xuanze_press);
            }
            else
            {
                select_image.setImageResource(R.drawable.bt_xuanze);
            }
        }
        else
        {
            select_image.setImageResource(R.drawable.bt_xuanze);
        }

    }

    @Override
    public void initListener()
    {
        super.initListener();
        select_image.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
        choose_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // Done and back only close the screen, because every selection change has already been
            // posted as an event.
            case R.id.choose_image:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.back_btn_layout:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.select_image:
            {
                // The pager's current item, not index, decides which image is toggled.
                int positio = viewpager_image.getCurrentItem();
                LocalMedia LocalMedia = images.get(positio);
                if (isSelected(LocalMedia))
                {
                    LocalMedia.setChecked(false);
                    select_image.setImageResource(R.drawable.bt_xuanze);
                    // Walks backwards so that removing an entry does not skip the next one, and
                    // removes every entry with the same path.
                    for (int i = selectImages.size() - 1; i >= 0; i--)
                    {
                        if (selectImages.get(i).getPath().equals(LocalMedia.getPath()))
                        {
                            selectImages.remove(i);
                        }
                    }

                    if (selectImages.size() <= 0)
                    {
                        choose_image.setText("完成");
                    }
                    else
                    {
                        choose_image.setText("完成( " + selectImages.size() + " )");
                    }


                }
                else
                {
                    // The limit applies only outside offline video-image mode and only once
                    // something is selected. For example, with maxSelectNum 9 and 9 images
                    // selected, a tenth tick shows a toast and returns before any event is posted.
                    if (!offlineVideoImage)
                    {
                        if (selectImages != null && selectImages.size() > 0)
                        {
                            if (selectImages.size() >= config.maxSelectNum)
                            {
                                showToast("你选择的图片已经" + config.maxSelectNum + "张");
                                return;
                            }
                        }
                    }
                    // Without a selection list nothing is added, but the event below is still
                    // posted.
                    if (selectImages != null)
                    {
                        selectImages.add(LocalMedia);
                        LocalMedia.setChecked(true);
                        select_image.setImageResource(R.drawable.but_xuanze_press);
                        choose_image.setText("完成( " + selectImages.size() + " )");
                    }
                }
                // Sent after every toggle that reaches this point, carrying the last page index
                // seen and the whole selection list.
                ImageSelectEntity LocalMedias = new ImageSelectEntity(index, selectImages);
                EventBus.getDefault().post(LocalMedias);
            }

            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Finishes without calling super, so the closing animation here is a3.
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    /**
     * Matching is by path string, so separate LocalMedia objects for the same file count as
     * selected.
     */
    public boolean isSelected(LocalMedia image)
    {
        if (selectImages == null)
        {
            return false;
        }
        for (LocalMedia media : selectImages)
        {
            if (media.getPath().equals(image.getPath()))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Pages through eventSubmitImag when it is present, otherwise through the shared list. Each
     * page inflates a fresh zoomable PhotoView layout.
     */
    public class LocalImageAdapter extends PagerAdapter
    {


        @Override
        public int getCount()
        {
            if (eventSubmitImag != null)
            {
                return eventSubmitImag.size();
            }
            else
            {
                return images.size();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View contentView = View.inflate(PicturePreviewActivity.this, R.layout.picture_image_preview, null);
            final PhotoView previews_image = (PhotoView)contentView.findViewById(R.id.previews_image);
            previews_image.enable();
            LocalMedia media = null;
            if (eventSubmitImag != null)
            {
                media = eventSubmitImag.get(position);
            }
            else
            {
                media = images.get(position);
            }
            if (media != null)
            {
                String url = media.getPath();
                // The file name is the text after the last '/', and the text after its last '.' is
                // compared with gif. For /sdcard/a/cat.gif the name is cat.gif, the last dot is at
                // 3, and the suffix is gif. A name with no dot compares everything after its first
                // character.
                char[] chars = url.split("/")[url.split("/").length - 1].toCharArray();
                // position of the last '.' in the file name
                int index = 0;
                for (int i = 0; i < chars.length; i++)
                {
                    if (chars[i] == '.')
                    {
                        index = i;
                    }
                }

                // A gif is loaded plainly; any other file gets the fit-center, fully disk-cached
                // request with placeholder and error images.
                if (url.split("/")[url.split("/").length - 1].substring(index + 1, chars.length).equals("gif"))
                {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder);
                    Glide.with(PicturePreviewActivity.this).load(url).into(previews_image);
                }
                else
                {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder);
                    Glide.with(PicturePreviewActivity.this).load(url).apply(options).into(previews_image);
                }

            }
            // The view added here is the page key: isViewFromObject compares identity, and
            // destroyItem removes this same view.
            container.addView(contentView, 0);
            // Tapping the image also closes the preview.
            previews_image.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    finish();
                    overridePendingTransition(0, R.anim.a3);
                }
            });
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }


}
