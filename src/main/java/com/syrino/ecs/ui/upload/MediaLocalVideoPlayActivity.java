/*
 * Plays a local recorded video named by the "video_file_path" intent extra through the HYClient
 * player, drawing frames onto a TextureView. Player callbacks set the seekbar range and move its
 * position. Reaching the end stops the player and closes the screen. Leaving the screen always
 * pauses playback, and returning resumes it only if the user had not paused it by hand. Dragging
 * the seekbar seeks the player, while updates coming from the player do not loop back into a seek.
 */
package com.syrino.ecs.ui.upload;

import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.Player;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

public class MediaLocalVideoPlayActivity extends ECSBaseActivity implements SeekBar.OnSeekBarChangeListener {

    LinearLayout ll_operation; //操作面板
    TextView text_start_time; //进度时间
    SeekBar play_seekbar; //进度条
    TextView text_stop_time; //时间终点
    ImageView play_video_volume; //语音控制
    TextureView video_texture; //监控画面
    View video_back_btn; //返回按钮
    ImageView btn_play_pause; //播放暂停

    /**
     * True means audio is on. The volume button flips it and passes the new value to setAudioOnEx.
     */
    private boolean voiceStatus = true; //语音状态
    /**
     * Position to reapply once playback starts. onSuccess uses it only when it is non-zero, then
     * resets it to 0.
     */
    private int restartTime = 0;
    OnkeyLocalVideo mVideoFilePath;

    @Override
    public void initData() {
        super.initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮


        // Expects an OnkeyLocalVideo under this key; its path is the file handed to the player.
        mVideoFilePath = (OnkeyLocalVideo) getIntent().getSerializableExtra("video_file_path");
        Log.d("FXT", "播放视频路径：" + mVideoFilePath.path);

        play_seekbar.setOnSeekBarChangeListener(this);
        // Starts offline-record playback of the file onto video_texture. The callbacks below drive
        // the progress UI, so play_seekbar and video_texture must already be bound.
        HYClient.getHYPlayer().startPlay(Player.Params.TypeVideoOfflineRecord()
                .setResourcePath(mVideoFilePath.path)
                .setPreview(video_texture)
                .setMixCallback(new VideoCallbackWrapper() {
            @Override
            public void onSuccess(VideoParams videoParams) {
                super.onSuccess(videoParams);
                showToast("开始播放");

                if (restartTime != 0) {
                    setCurrentTime(restartTime);
                    restartTime = 0;
                }
            }

            @Override
            public void onGetVideoRange(VideoParams videoParams, int startTime, int endTime) {
                super.onGetVideoRange(videoParams, startTime, endTime);
                // The seekbar runs from 0 to endTime; startTime is not used.
                setMaxTime(endTime);
            }

            @Override
            public void onVideoProgressChanged(VideoParams videoParams, HYPlayer.ProgressType type, int currTime, int maxTime) {
                super.onVideoProgressChanged(videoParams, type, currTime, maxTime);
                setCurrentTime(currTime); //刷新进度
                // Reaching or passing maxTime counts as finished: the player is stopped on this
                // texture before the activity closes.
                if(currTime >= maxTime){
                    showToast("播放完成", 600);
                    HYClient.getHYPlayer().stopPlayEx(null, video_texture);
                    finish();
                }
            }

            @Override
            public void onVideoStatusChanged(VideoParams videoParams, SdpMessageBase sdpMessageBase) {
                super.onVideoStatusChanged(videoParams, sdpMessageBase);
            }

            @Override
            public void onError(VideoParams videoParams, SdkCallback.ErrorInfo errorInfo) {
                super.onError(videoParams, errorInfo);
            }
        }));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //用户未手动暂停时恢复播放
        if (!isVideoPaused) {
            HYClient.getHYPlayer().pausePlayEx(false, video_texture);
            btn_play_pause.setImageResource(R.drawable.ic_stop);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HYClient.getHYPlayer().pausePlayEx(true, video_texture);
        btn_play_pause.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int iId = view.getId();
        if (iId == R.id.play_video_volume) {
            if (voiceStatus) {
                voiceStatus = false;
                HYClient.getHYPlayer().setAudioOnEx(voiceStatus,video_texture);
                play_video_volume.setImageResource(R.drawable.shipin_yinliang_press);
            } else {
                voiceStatus = true;
                HYClient.getHYPlayer().setAudioOnEx(voiceStatus,video_texture);
                play_video_volume.setImageResource(R.drawable.shipin_yinliang);
            }

        } else if (iId == R.id.video_back_btn) {
            onBackPressed();
        } else if (iId == R.id.btn_play_pause) {
            // Toggles first, then asks the player for the resulting state. The icon shows ic_play
            // while paused and ic_stop while playing.
            if (HYClient.getHYPlayer().togglePausePlayEx(video_texture).isPlayPausedEx(video_texture)) {
                isVideoPaused = true;
                btn_play_pause.setImageResource(R.drawable.ic_play);
            } else {
                isVideoPaused = false;
                btn_play_pause.setImageResource(R.drawable.ic_stop);
            }
        }
    }

    /**
     * Set only by the play/pause button and read in onResume.
     */
    boolean isVideoPaused = false;

    @Override
    public void onBackPressed() {
        // Stops playback on this texture before the activity is finished by the base class.
        HYClient.getHYPlayer().stopPlayEx(null, video_texture);
        super.onBackPressed();
    }

    //格式化时间显示
    private String formatTime(int time) {
        // Hours are folded into minutes, so the output is always mm:ss. For example, 3725 gives
        // hh=1, mm=2+60=62, ss=5, which prints "62:05".
        int hh = time / 3600;
        int mm = (time % 3600) / 60 + (hh) * 60;
        int ss = (time % 3600) % 60;

        return String.format("%02d:%02d", mm, ss);
    }

    //更新当前播放时间
    private void setCurrentTime(int currentTime) {
        android.util.Log.d("owen", "currTime = " + currentTime);

        text_start_time.setText(formatTime(currentTime));
        // Changing progress in code reaches onProgressChanged with fromUser false, so it does not
        // trigger a seek.
        play_seekbar.setProgress(currentTime);
    }

    //设置播放时间总长
    private void setMaxTime(int maxCount) {
        android.util.Log.d("owen", "maxTime = " + maxCount);
        play_seekbar.setMax(maxCount);
        text_stop_time.setText(formatTime(maxCount));
    }

    /**
     * True while the user is dragging or has just moved the seekbar. Only then does changeProgress
     * seek the player.
     */
    boolean isFromUser;

    private void changeProgress(int progress) {
        if (!isFromUser) {
            return;
        }
        setCurrentTime(progress);
        // Seeks the player to the dragged position after the labels have been updated.
        HYClient.getHYPlayer().setProgressEx(progress, video_texture);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores updates that come from setCurrentTime, so player progress callbacks never feed
        // back into setProgressEx.
        if (fromUser) {
            isFromUser = fromUser;
            changeProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isFromUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared when the drag ends, so later changes made in code cannot seek.
        isFromUser = false;
    }

}
