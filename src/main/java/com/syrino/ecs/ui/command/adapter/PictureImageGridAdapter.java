/*
 * Shows local media as a grid of thumbnails and keeps the user's multi-selection in the list held
 * in selectImages. The list to show comes from bindImagesData, and an existing selection can be
 * loaded with bindSelectImages. Each bind loads the thumbnail with Glide and tints it by whether
 * its path is in the selection. Tapping the check area runs changeCheckboxState, which enforces
 * the limit, updates the selection and the item's checked flag, and reports to the
 * OnPhotoSelectChangedListener. setConfig must be called before any item is bound or tapped,
 * because binding, the limit check and the zoom animations all read config.
 */
package com.syrino.ecs.ui.command.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.common.config.AppApi;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnPhotoSelectChangedListener imageSelectChangedListener;
    private PictureSelectionConfig config;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * Controls whether the check area is shown at all; it starts from the "selectStatus" flag in
     * the default shared preferences and is changed by setSelectStatus.
     */
    boolean selectStatus = false;
    /**
     * When true, changeCheckboxState skips the maxSelectNum limit; it is re-read from the app
     * settings on every bindImagesData call.
     */
    private boolean offlineVideoImage;
    /**
     * Length in milliseconds of the zoom-in and zoom-out animations.
     */
    private static final int DURATION = 450;

    /**
     * Receives selection events: onChange gets the current selection list after every change, and
     * updateImageChooseStatus reports when every image becomes selected (true) or one is
     * deselected (false).
     */
    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);

        void updateImageChooseStatus(boolean isChoose);
    }

    public void setConfig(PictureSelectionConfig config) {
        this.config = config;
    }

    public void bindImagesData(List<LocalMedia> images) {
        // The setting is refreshed here so that a new data set always uses the current limit
        // behaviour.
        this.offlineVideoImage = AppApi.getSettingSp().getBoolean("offlineVideoImage", false);
        // The caller's list is kept by reference, not copied, and getItemCount reads its size
        // directly.
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * 获取图片列表
     *
     * @return
     */
    public List<LocalMedia> getImages() {
        // Replaces a null list with an empty one, so callers always get a list they can iterate.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    /**
     * 获取已选中图片列表
     *
     * @return
     */
    public List<LocalMedia> getSelectedImages() {
        if (selectImages == null) {
            selectImages = new ArrayList<>();
        }
        return selectImages;
    }

    /**
     * Copies the given selection into a new list and reports it through onChange; the LocalMedia
     * objects inside it are still the same instances.
     */
    public void bindSelectImages(List<LocalMedia> selectImages) {
        // 这里重新构造一个新集合，不然会产生已选集合会一起改变的问题
        List<LocalMedia> selection = new ArrayList<>();
        for (LocalMedia media : selectImages) {
            LocalMedia temp = media;
            selection.add(temp);
        }
        this.selectImages = selection;
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selection);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_image_gride_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder contentHolder = (ViewHolder) holder;
        final LocalMedia image = images.get(position);
        // The adapter position is stored on the media so subSelectPosition can refresh the item
        // later.
        image.position = contentHolder.getAdapterPosition();
        String path = image.getPath();
        String pictureType = image.getPictureType();
        PictureMimeType.isPictureType(pictureType);
        /** 如果是GIF的情况 */
        boolean isGif = PictureMimeType.isGif(pictureType);
        contentHolder.tv_isGif.setVisibility(isGif
                ? View.VISIBLE
                : View.GONE);
        // The tint is decided by comparing paths against selectImages, not by the media's checked
        // flag, so a selection loaded through bindSelectImages is shown even on media whose flag
        // is unset.
        selectImage(contentHolder, isSelected(image));

        int width = image.getWidth();
        int height = image.getHeight();
        // Marks very tall images as long pictures; for example, 1080 wide by 6000 high is shown
        // because 6000 > 5400.
        contentHolder.tv_long_chart.setVisibility(height > width * 5
                ? View.VISIBLE
                : View.GONE);
        // Takes the file name after the last '/' and then the text after its last '.'; for
        // example, "/a/b/photo.v2.gif" gives "photo.v2.gif" and the type "gif".
        String[] split = path.split("/");
        String lastName = split[split.length - 1];
        char[] chars = lastName.toCharArray();
        /** 避免多个点，所以取最后一个点 */
        int index = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
                index = i;
            }
        }
        int endIndex = chars.length;
        int startIndex = index + 1;
        String type = lastName.substring(startIndex, endIndex);
        boolean isGif1 = type.equals("gif");
        if (isGif1) {
            // A fixed size is used as soon as either override dimension is positive; only when
            // both are zero or negative is the image scaled by sizeMultiplier.
            if (config.overrideWidth <= 0 && config.overrideHeight <= 0) {
                RequestOptions options = new RequestOptions();
                options.sizeMultiplier(config.sizeMultiplier)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder);
                // Uses the application context so that the Glide request is not tied to the
                // lifecycle of the view's context.
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .apply(options)
                        .into(contentHolder.iv_picture);
            } else {
                RequestOptions options = new RequestOptions();
                options.override(config.overrideWidth, config.overrideHeight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder);
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .apply(options).into(contentHolder.iv_picture);
            }
        } else {
            if (config.overrideWidth <= 0 && config.overrideHeight <= 0) {
                RequestOptions options = new RequestOptions();
                options.sizeMultiplier(config.sizeMultiplier)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder);
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .apply(options).into(contentHolder.iv_picture);
            } else {
                RequestOptions options = new RequestOptions();
                options.override(config.overrideWidth, config.overrideHeight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder);
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .apply(options).into(contentHolder.iv_picture);
            }
        }

        // The checked icon here follows the media's own checked flag, which changeCheckboxState
        // keeps in step with the selection.
        if (selectStatus) {
            contentHolder.ll_check.setVisibility(View.VISIBLE);
            if (image.isChecked()) {
                contentHolder.check.setImageResource(R.drawable.but_xuanze_press);
            } else {
                contentHolder.check.setImageResource(R.drawable.bt_xuanze);
            }
        } else {
            contentHolder.ll_check.setVisibility(View.GONE);
        }

        // The listeners are reinstalled on every bind because holders are recycled, and each click
        // must act on the media now shown in the holder.
        contentHolder.ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCheckboxState(contentHolder, image);
            }
        });
        contentHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelectChangedListener.onPictureClick(image, position);
            }
        });


    }

    /**
     * Matches by path, so two LocalMedia instances with the same path count as the same selection.
     */
    public boolean isSelected(LocalMedia image) {
        for (LocalMedia media : selectImages) {
            if (media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Toggles one item. The item counts as selected if either its checked flag is set or its path
     * is in selectImages. The limit only blocks new selections; for example, with maxSelectNum 9
     * and 9 already selected, tapping an unselected image shows the toast and changes nothing,
     * while tapping a selected one still removes it.
     */
    private void changeCheckboxState(ViewHolder contentHolder, LocalMedia image) {
        boolean isChecked = image.isChecked() || isSelected(image);
        // 如果未选中且选中数>=最大限制数
        if (!offlineVideoImage && selectImages.size() >= config.maxSelectNum && !isChecked) {
            Toast.makeText(context, "最多选择" + config.maxSelectNum + "图片", Toast.LENGTH_LONG).show();
            return;
        }
        if (isChecked) {
            // 如果原来是选中状态，点击后需要做如下操作
            contentHolder.check.setImageResource(R.drawable.bt_xuanze);
            image.setChecked(false);
            // The loop stops right after the removal; continuing the for-each over the list it
            // just changed would throw a ConcurrentModificationException.
            for (LocalMedia media : selectImages) {
                if (media.getPath().equals(image.getPath())) {
                    selectImages.remove(media);
                    disZoom(contentHolder.iv_picture);
                    break;
                }
            }
            if (imageSelectChangedListener != null) {
                imageSelectChangedListener.updateImageChooseStatus(false);
            }
        } else {
            // 如果原来是未选中状态，点击后需要做如下操作
            contentHolder.check.setImageResource(R.drawable.but_xuanze_press);
            image.setChecked(true);
            selectImages.add(image);
            zoom(contentHolder.iv_picture);
            // Reports "all chosen" only when the selection count equals the number of items shown.
            if (selectImages.size() == images.size()) {
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.updateImageChooseStatus(true);
                }
            }
        }
        // Rebinding redraws the check icon, and selectImage then applies the new tint at once with
        // the inverted state.
        notifyItemChanged(contentHolder.getAdapterPosition());
        selectImage(contentHolder, !isChecked);
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iv_picture;
        ImageView check;

        LinearLayout ll_check;
        TextView tv_duration;
        TextView tv_isGif;
        TextView tv_long_chart;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            check = (ImageView) itemView.findViewById(R.id.check);
            ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_isGif = (TextView) itemView.findViewById(R.id.tv_isGif);
            tv_long_chart = (TextView) itemView.findViewById(R.id.tv_long_chart);
        }
    }

    /**
     * The context is also used for the toasts and overlay colours, and every Glide load goes
     * through its application context.
     */
    public PictureImageGridAdapter(Context context) {
        this.context = context;
        selectStatus = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("selectStatus", false);
    }

    /**
     * Turning selection mode off clears the selection and resets every item's checked flag;
     * turning it on keeps both. Every item is then refreshed so that the check area appears or
     * hides.
     */
    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
        if (!selectStatus) {
            selectImages.clear();
        }
        for (int i = 0; i < images.size(); i++) {
            if (!selectStatus) {
                images.get(i).setChecked(selectStatus);
            }
            notifyItemChanged(i);
        }
    }

    public void clearSelectorImage() {
        selectImages.clear();
    }

    /**
     * Only replaces the contents of selectImages; item checked flags and views are left as they
     * are until the items are bound again.
     */
    public void setchooseAllImage(boolean isChooesAll) {
        if (isChooesAll) {
            selectImages.clear();
            selectImages.addAll(images);
        } else {
            selectImages.clear();
        }
    }

    /**
     * Tints the thumbnail with one of two overlay colours, depending on whether it is selected.
     */
    public void selectImage(ViewHolder holder, boolean isChecked) {
        if (isChecked) {
            Log.d("Test", "isChecked" + isChecked);
            holder.iv_picture.setColorFilter(context.getResources().getColor(R.color.image_overlay_true));
        } else {
            Log.d("Test", "isChecked" + isChecked);
            holder.iv_picture.setColorFilter(context.getResources().getColor(R.color.image_overlay_false));
        }
    }

    /**
     * Scales the thumbnail from 1 to 1.12 on both axes at the same time, and only when
     * config.zoomAnim is set; disZoom plays the reverse.
     */
    private void zoom(ImageView iv_img) {
        if (config.zoomAnim) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(iv_img, "scaleX", 1, 1.12f),
                    ObjectAnimator.ofFloat(iv_img, "scaleY", 1, 1.12f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }

    private void disZoom(ImageView iv_img) {
        if (config.zoomAnim) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(iv_img, "scaleX", 1.12f, 1f),
                    ObjectAnimator.ofFloat(iv_img, "scaleY", 1.12f, 1f)
            );
            set.setDuration(DURATION);
            set.start();
        }
    }

    /**
     * Numbers the selected media 1 to n in selection order, and refreshes each one through the
     * position saved during binding.
     */
    private void subSelectPosition() {
        for (int index = 0, len = selectImages.size(); index < len; index++) {
            LocalMedia media = selectImages.get(index);
            media.setNum(index + 1);
            notifyItemChanged(media.position);
        }
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.imageSelectChangedListener = listener;
    }

}
