/*
 * Lists recorded voice clips from EventVoiceData rows, each inside a SwipeLayout that reveals a
 * delete action, and plays them through a shared MediaPlayUtil. Remote clips are downloaded first
 * with OkGo, tagged with this adapter so cancelTag(this) can drop pending downloads.
 * lastVoiceHolder and its position field record which row is playing. startAnimation swaps that
 * row's icon for an animation and registers a completion listener that resets the icon and clears
 * lastVoiceHolder. onBindViewHolder uses this state to fix recycled rows. openedItems tracks open
 * swipe rows: a tap while any row is open closes them instead of playing.
 */
package com.syrino.ecs.ui.command.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventVoiceData;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.utils.MediaPlayUtil;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.message.view.SwipeLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

//录音item
public class VoiceItemRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setData; getItemCount reads its size.
     */
    ArrayList<EventVoiceData> voiceDatas;
    EventSubmitActivity mActivity;
    /**
     * Applied to every row's SwipeLayout on each bind.
     */
    private boolean mDeleteStatus;
    /**
     * Shared player supplied by the caller; one clip plays at a time across all rows.
     */
    private MediaPlayUtil mediaPlayUtil;

    /**
     * Kept in step by the swipe callbacks in deleteItemListener: added on open, removed on close.
     */
    private ArrayList<SwipeLayout> openedItems;
    /**
     * Row currently playing, or null once playback completes; its position field tells which data
     * index it shows.
     */
    private ViewHolder lastVoiceHolder;

    /**
     * Only deleteVoice is called from here; its presence is also required before a row tap can
     * start playback.
     */
    onClickVoiceRecordLisener recordLisener;


    public onClickVoiceRecordLisener getRecordLisener() {
        return recordLisener;
    }

    public void setRecordLisener(onClickVoiceRecordLisener recordLisener) {
        this.recordLisener = recordLisener;
    }


    public interface onClickVoiceRecordLisener {
        void deleteVoice(EventVoiceData data);

        void startVoice(EventVoiceData data);

    }


    public VoiceItemRecordAdapter(EventSubmitActivity mActivity,
                                  ArrayList<EventVoiceData> voiceDatas,
                                  boolean mDeleteStatus,
                                  MediaPlayUtil mediaPlayUtil) {
        this.mDeleteStatus = mDeleteStatus;
        this.voiceDatas = voiceDatas;
        this.mActivity = mActivity;
        openedItems = new ArrayList<>();
        this.mediaPlayUtil = mediaPlayUtil;
    }

    /**
     * Redraws every row, so lastVoiceHolder is reconciled again in onBindViewHolder.
     */
    public void setData(ArrayList<EventVoiceData> voiceDatas) {
        this.voiceDatas = voiceDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mActivity, R.layout.item_event_voice, null);
        ViewHolder viewHolder=new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EventVoiceData eventVoiceData = voiceDatas.get(position);

        viewHolder.user_name.setText(eventVoiceData.mSdfDate);
        // A zero duration hides the label; otherwise it reads, for example, 12 seconds as "12'".
        if (eventVoiceData.mTimeSeconds == 0) {
            viewHolder.voiceTime.setVisibility(View.GONE);
        } else {
            viewHolder.voiceTime.setVisibility(View.VISIBLE);
        }

        viewHolder.voiceTime.setText(eventVoiceData.mTimeSeconds + "'");
        viewHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);

        // Both the delete state and the swipe callbacks are set again on each bind because holders
        // are recycled.
        viewHolder.shared_delete.setStartOrCloseDelete(mDeleteStatus);
        deleteItemListener(viewHolder.shared_delete);

        viewHolder.msg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordLisener != null) {
                    recordLisener.deleteVoice(eventVoiceData);
                }
            }
        });

        // 有展开的条目时先收起，否则播放
        viewHolder.voice_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open swipe row is closed, and the tap is consumed without playing anything.
                if (openedItems != null && openedItems.size() > 0) {
                    for (int i = 0; i < openedItems.size(); i++) {
                        SwipeLayout layout = openedItems.get(i);
                        layout.close(true);
                    }
                    openedItems.clear();
                    return;
                }

                // Playback is gated on the listener being set, though startVoice here handles it
                // locally.
                if (recordLisener != null) {
                    startVoice(viewHolder, position, eventVoiceData);
                }
            }
        });

        // A recycled holder may still show another row's animation. The playing position gets its
        // animation restarted, and every other row has any leftover animation stopped and its icon
        // reset.
        if (mediaPlayUtil.isPlaying() && lastVoiceHolder != null) { // 如果正在播放，先把动画显示和播放状态稳定
            if (lastVoiceHolder.position == position) { // 把应该播放的动画播放出来 （否则就是不应该播放此动画）
                startAnimation(viewHolder);
            } else {
                //关闭其他currentitem播放
                if (viewHolder.iv_head.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) viewHolder.iv_head.getDrawable()).stop();//停止动画
                    viewHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);//重置动画
                }
            }
        } else {// 取消未完成的下载
            // With nothing playing, binding cancels every pending download tagged with this
            // adapter.
            OkGo.getInstance().cancelTag(this);
        }
    }

    /**
     * Resets only the icon of the last playing row; the player keeps running unless stopMedia is
     * called.
     */
    public void clearAnim() {
        if (lastVoiceHolder != null) {
            if (lastVoiceHolder.iv_head.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) lastVoiceHolder.iv_head.getDrawable()).stop();
                lastVoiceHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);//重置动画
            }
        }
    }

    private void startVoice(final ViewHolder viewHolder, final int position, final EventVoiceData eventVoiceData) {
        // While ECSApp.chat_vioce is set, taps only show a toast and nothing plays.
        if (!ECSApp.chat_vioce) {
            // uploadStatus true means mRecordFilePath is a remote URL; a successful download sets
            // it false so later taps use the local branch.
            if (eventVoiceData.uploadStatus) {// 远程录音文件，需下载
                // Stops current playback and resets the previous row before downloading; the
                // download starts only when lastVoiceHolder is non-null.
                if (mediaPlayUtil.isPlaying()) {
                    mediaPlayUtil.stop();
                    //动画关闭，再  需下载
                    if (lastVoiceHolder != null) {
                        lastVoiceHolder.mImageAnim.stop();
                        lastVoiceHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);
                        downloadVoice(viewHolder, position, eventVoiceData);
                    }
                } else {// 不在播放状态，开始下载
                    // Drops any earlier pending download so only the latest tapped clip arrives.
                    OkGo.getInstance().cancelTag(this);
                    downloadVoice(viewHolder, position, eventVoiceData);
                }
            } else { //本地音频
                // Tapping the playing row only stops it (toggle). Example: if row 1 is playing,
                // tapping row 1 stops it, while tapping row 3 stops row 1 and starts row 3.
                if (mediaPlayUtil.isPlaying()) {
                    mediaPlayUtil.stop();
                    if (lastVoiceHolder != null) {
                        lastVoiceHolder.mImageAnim.stop();
                        lastVoiceHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);
                        if (lastVoiceHolder.position != position) { // 切换其他条目播放
                            lastVoiceHolder = viewHolder;
                            lastVoiceHolder.position = position;
                            startAnimation(lastVoiceHolder);//把当前应该播放的动画播放出来
                            mediaPlayUtil.play(eventVoiceData.mRecordFilePath);
                        }
                    }
                } else {// 不在播放状态，直接播放
                    // lastVoiceHolder must be set before startAnimation, which stores the
                    // animation on it.
                    OkGo.getInstance().cancelTag(this);
                    lastVoiceHolder = viewHolder;
                    lastVoiceHolder.position = position;
                    startAnimation(viewHolder);
                    mediaPlayUtil.play(eventVoiceData.mRecordFilePath);
                }
            }
        } else {
            mActivity.showToast("正在录音");
        }
    }


    /**
     * Saves into the app's external "Audios" directory under the current time in milliseconds plus
     * ".mp3".
     */
    private void downloadVoice(final ViewHolder viewHolder, final int position, final EventVoiceData eventVoiceData) {
        OkGo.<File>get(eventVoiceData.mRecordFilePath)
                .tag(this)
                .execute(new FileCallback(mActivity.getExternalFilesDir("Audios").getPath(), "/" + System.currentTimeMillis() + ".mp3") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        // The data object now points to the local copy, so the next tap plays it
                        // without downloading.
                        eventVoiceData.mRecordFilePath = file.getPath();
                        eventVoiceData.uploadStatus = false;
                        // If the same position is already recorded, its animation is left as is,
                        // but the clip still plays below.
                        if (lastVoiceHolder != null) {
                            if (lastVoiceHolder.position != position) { // 切换条目播放
                                lastVoiceHolder = viewHolder;
                                lastVoiceHolder.position = position;
                                startAnimation(viewHolder);
                            }
                        } else {
                            lastVoiceHolder = viewHolder;
                            lastVoiceHolder.position = position;
                            startAnimation(viewHolder);
                        }
                        mediaPlayUtil.play(eventVoiceData.mRecordFilePath);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The data is unchanged on failure, so the next tap retries the download.
                        mActivity.showToast("下载失败");
                    }
                });
    }

    /**
     * Precondition: lastVoiceHolder is non-null, because the started animation is stored on it.
     * Each call registers a fresh completion listener.
     */
    private void startAnimation(final ViewHolder holder) {
        holder.iv_head.setImageResource(R.drawable.record_voice_anim);
        AnimationDrawable imageAnim = (AnimationDrawable) holder.iv_head.getDrawable();
        imageAnim.start();
        lastVoiceHolder.mImageAnim = imageAnim;
        mediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion resets the playing row and clears lastVoiceHolder, so later binds
                // treat no row as playing.
                lastVoiceHolder.mImageAnim.stop();
                lastVoiceHolder.iv_head.setImageResource(R.drawable.ic_chat_voice);
                lastVoiceHolder = null;
            }
        });

    }

    @Override
    public int getItemCount() {
        return voiceDatas.size();
    }

    /**
     * Stops only the player; the row's animation is reset separately by clearAnim.
     */
    public void stopMedia() {
        if (mediaPlayUtil != null && mediaPlayUtil.isPlaying())
            mediaPlayUtil.stop();
    }

    private void deleteItemListener(SwipeLayout swipeLayout) {
        swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onClose(SwipeLayout view) {
                openedItems.remove(view);
            }

            @Override
            public void onOpen(SwipeLayout view) {
                openedItems.add(view);
            }

            // Before a row starts opening, every row already open is closed and the list is
            // emptied.
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                for (int i = 0; i < openedItems.size(); i++) {
                    SwipeLayout layout = openedItems.get(i);
                    layout.close(true);
                }
                openedItems.clear();
            }

            @Override
            public void onStartClose(SwipeLayout view) {

            }
        });

    }


    /**
     * position stays -1 until this holder starts playing, and mImageAnim is set by startAnimation;
     * both are read through lastVoiceHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout msg_delete;
        private RelativeLayout voice_video;
        private TextView user_name;
        private TextView voiceTime;
        private SwipeLayout shared_delete;
        private ImageView iv_head;
        private View view;

        public AnimationDrawable mImageAnim;
        public int position = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.msg_delete = itemView.findViewById(R.id.msg_delete);
            this.voice_video = itemView.findViewById(R.id.voice_video);
            this.user_name = itemView.findViewById(R.id.user_name);
            this.voiceTime = itemView.findViewById(R.id.voiceTime);
            this.shared_delete = itemView.findViewById(R.id.shared_delete);
            this.iv_head = itemView.findViewById(R.id.iv_head);
            view = itemView.findViewById(R.id.view_divider);
        }
    }

}
