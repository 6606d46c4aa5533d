/*
 * Shows image thumbnails from a caller-supplied list of SubmitImage and forwards clicks to an
 * OnclickImageLisenter. When mStatus is true (edit mode), one extra "add" cell is appended after
 * the last image, and each thumbnail shows a delete control. The add cell calls addImage, the
 * delete control calls deleteImage with that image, and the thumbnail calls onImageClick with the
 * whole list and its position. getItemViewType and getItemCount both depend on mStatus and the
 * list size, so the position of the add cell and the item count always agree.
 */
package com.syrino.ecs.ui.command.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.SubmitImage;

import java.util.ArrayList;

/**
 * 语音centerItem  图片适配器
 */
public class VoiceItemImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction; it decides both whether the trailing add cell exists and whether
     * delete controls are visible.
     */
    private boolean mStatus;//编辑状态
    /**
     * The constructor replaces this empty list with the caller's list reference, so the caller's
     * later edits show up after a notify call.
     */
    private ArrayList<SubmitImage> images = new ArrayList<>();
    Activity mActivity;

    public VoiceItemImageAdapter(Activity mActivity, ArrayList<SubmitImage> images,boolean mstatus) {
        this.mStatus = mstatus;
        this.images = images;
        this.mActivity = mActivity;
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    OnclickImageLisenter imageLisenter;

    public OnclickImageLisenter getImageLisenter() {
        return imageLisenter;
    }

    public void setImageLisenter(OnclickImageLisenter imageLisenter) {
        this.imageLisenter = imageLisenter;
    }

    public interface OnclickImageLisenter {
        void addImage();

        void deleteImage(SubmitImage path);
        /**
         *  images   全部图片
         *  position 点击的位置
         */
        void onImageClick(ArrayList<SubmitImage> images, int position);

    }

    @Override
    public int getItemViewType(int position) {
        // In edit mode, type 0 (add cell) is only the position one past the last image. Example:
        // with 3 images, positions 0–2 are type 1 and position 3 is type 0, matching
        // getItemCount() = 4.
        if (mStatus)
            return (position == images.size() ? 0 : 1);
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_image, parent, false);
            return new ViewAddHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.picture_image_gride_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again here so the holder is cast to the class that
        // onCreateViewHolder built for it.
        if (getItemViewType(position) == 0) {
            ViewAddHolder viewHolder = (ViewAddHolder) holder;
            viewHolder.camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageLisenter != null) {
                        imageLisenter.addImage();
                    }
                }
            });

        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Type 1 guarantees position < images.size(), so this get stays in range even in edit
            // mode.
            SubmitImage image = images.get(position);
            String path = image.path;

            // Caches both source and decoded data, center-crops, and decodes at 160×160 pixels,
            // with a placeholder shown until loading finishes.
            RequestOptions options = new RequestOptions();
            options
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .override(160, 160);
            // The application context ties the Glide request to the application lifecycle rather
            // than the activity's.
            Glide.with(mActivity.getApplicationContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.iv_picture);

            // The delete control is shown only in edit mode; outside it the control is GONE and
            // takes no space.
            if (mStatus)
                viewHolder.ll_check.setVisibility(View.VISIBLE);
             else
                viewHolder.ll_check.setVisibility(View.GONE);
             viewHolder.check.setImageResource(R.drawable.ic_delete_photo);

            viewHolder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageLisenter != null) {
                        // Passes the SubmitImage captured when this row was bound, not an index,
                        // so the listener decides how to remove it.
                        imageLisenter.deleteImage(image);
                    }
                }
            });

            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageLisenter != null) {
                        imageLisenter.onImageClick(images, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing add cell that getItemViewType places at index images.size().
        if (mStatus)
            return images.size() + 1;
        else
            return images.size();
    }

    /**
     * Looks up the thumbnail's child views once per holder so binding doesn't search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iv_picture;
        TextView tv_long_chart;
        ImageView check;
        TextView tv_isGif;
        LinearLayout ll_check;
        TextView tv_duration;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            iv_picture = itemView.findViewById(R.id.iv_picture);
            check = itemView.findViewById(R.id.check);
            ll_check = itemView.findViewById(R.id.ll_check);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_isGif = itemView.findViewById(R.id.tv_isGif);
            tv_long_chart = itemView.findViewById(R.id.tv_long_chart);
            view = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Holder for the trailing add cell; its camera view gets the addImage click.
     */
    public class ViewAddHolder extends RecyclerView.ViewHolder {

        private final ImageView camera;

        public ViewAddHolder(View view) {
            super(view);
            camera = view.findViewById(R.id.camera);

        }

    }
}
