/*
 * Lists the recorded videos of an event by their time text, with swipe-to-delete rows and
 * tap-to-play. Rows that are swiped open are tracked in openedItems through the listener installed
 * on each SwipeLayout during binding. Opening a row closes the others first, and while any row is
 * open, a tap on a row closes the open ones instead of starting playback. Deleting is left to the
 * DeleteVideoLisenter, which receives the item; the adapter itself does not remove it from
 * mLocalVideos.
 */
package com.syrino.ecs.ui.command.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.message.view.SwipeLayout;
import com.syrino.ecs.ui.upload.LocalVideoPlayActivity;
import com.syrino.ecs.ui.upload.MediaLocalVideoPlayActivity;

import java.util.ArrayList;

public class VideoItemRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    EventSubmitActivity mActivity;
    private boolean mDeleteStatus;
    ArrayList<OnkeyLocalVideo> mLocalVideos;
    /**
     * Swipe rows currently open; an entry is added in onOpen and removed in onClose or when all
     * rows are closed together.
     */
    private ArrayList<SwipeLayout> openedItems = new ArrayList<SwipeLayout>();
    DeleteVideoLisenter videoLisenter;

    public interface DeleteVideoLisenter {
        void deleteVideo(OnkeyLocalVideo mOnkeyVideo);
    }

    public DeleteVideoLisenter getVideoLisenter() {
        return videoLisenter;
    }

    public void setVideoLisenter(DeleteVideoLisenter videoLisenter) {
        this.videoLisenter = videoLisenter;
    }

    public VideoItemRecordAdapter(EventSubmitActivity activity, ArrayList<OnkeyLocalVideo> localVideos, boolean deleteStatus) {
        this.mActivity = activity;
        this.mLocalVideos = localVideos;
        this.mDeleteStatus = deleteStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewRoot = View.inflate(mActivity, R.layout.item_event_voice, null);
        ViewHolder holder = new ViewHolder(viewRoot);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view_divider;
        private TextView user_name;
        private SwipeLayout shared_delete;
        private LinearLayout msg_delete;
        private RelativeLayout voice_video;

        public ViewHolder(View viewRoot) {
            super(viewRoot);
            user_name = (TextView) viewRoot.findViewById(R.id.user_name);
            msg_delete = (LinearLayout) viewRoot.findViewById(R.id.msg_delete);
            shared_delete = (SwipeLayout) viewRoot.findViewById(R.id.shared_delete);
            voice_video = (RelativeLayout) viewRoot.findViewById(R.id.voice_video);
            view_divider = (View) viewRoot.findViewById(R.id.view_divider);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OnkeyLocalVideo onkeyLocalVideo = mLocalVideos.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Hides the divider under the last row only, so the list does not end with a separator.
        if (position == mLocalVideos.size() - 1) {
            viewHolder.view_divider.setVisibility(View.GONE);
        } else {
            viewHolder.view_divider.setVisibility(View.VISIBLE);
        }
        viewHolder.user_name.setText(onkeyLocalVideo.time);
        // Applies the adapter-wide delete mode given to the constructor to every row.
        viewHolder.shared_delete.setStartOrCloseDelete(mDeleteStatus);
        //删除监听
        deleteItemListener(viewHolder.shared_delete);
        viewHolder.msg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoLisenter != null) {
                    videoLisenter.deleteVideo(onkeyLocalVideo);
                }
            }
        });
        //播放按钮
        viewHolder.voice_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap while rows are open only closes them, so an item cannot start
                // playing while a delete button is showing.
                if (openedItems != null && openedItems.size() > 0) {
                    for (int i = 0; i < openedItems.size(); i++) {
                        openedItems.get(i).close(true);
                    }
                    openedItems.clear();
                } else {
                    Intent intent = new Intent();
                    // Videos with a domainCode open in LocalVideoPlayActivity with
                    // videoLocalNetWork set to true; all others open in
                    // MediaLocalVideoPlayActivity with it set to false.
                    if (!TextUtils.isEmpty(onkeyLocalVideo.domainCode)) {
                        intent.setClass(mActivity, LocalVideoPlayActivity.class);
                        intent.putExtra("videoLocalNetWork", true);
                    }else {
                        intent.setClass(mActivity, MediaLocalVideoPlayActivity.class);
                        intent.putExtra("videoLocalNetWork", false);

                    }
                        // The whole OnkeyLocalVideo object is passed to the player under
                        // "video_file_path".
                        intent.putExtra("video_file_path", onkeyLocalVideo);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLocalVideos.size();
    }


    /**
     * Reattached on every bind because the row's SwipeLayout may be recycled from another
     * position.
     */
    private void deleteItemListener(SwipeLayout swipeLayout) {
        swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openedItems.remove(layout);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Closes every other open row before this one opens, so that at most one row stays
                // open.
                for (int i = 0; i < openedItems.size(); i++) {
                    openedItems.get(i).close(true);
                }
                openedItems.clear();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openedItems.add(layout);
            }
        });
    }


}
