/*
 * Plays a recorded video through the HYClient player into a TextureView. The video comes either
 * from a local file path or from a server record id and domain code, chosen by an intent extra in
 * onGetIntent. Player callbacks move the time labels and seek bar and finish the activity at the
 * end, while user drags on the seek bar seek the player. onPause and onResume pause and resume
 * playback, or restart it after a FinishActivity event. A runnable that reposts itself every
 * second reads the network speed and hands it to a handler, which shows the download rate in
 * network mode.
 */
package com.syrino.ecs.ui.upload;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.OnkeyLocalVideo;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.Player;
import com.syrino.sdk.media.player.sdk.mix.VideoCallbackWrapper;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

import de.greenrobot.event.EventBus;

import lib.hs.com.hsbaselib.HSBaseToolsActivity;

/**
 * 本地视频播放
 */
public class LocalVideoPlayActivity extends ECSBaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned by LocalVideoPlayActivity$$HSELEMENT.inject, so these fields are package-private
     * and are only valid after injection.
     */
    TextView up_network;
    LinearLayout ll_operation;
    TextView text_start_time;
    SeekBar play_seekbar;
    TextView text_stop_time;
    ImageView play_video_volume;
    TextureView texttureView;
    View exit_video;
    View video_back_btn;
    ImageView btn_play_pause;
    TextView down_network;


    /**
     * Its path is used for local playback; its recordId and domainCode are used for network
     * playback.
     */
    OnkeyLocalVideo mVideoFilePath;
    /**
     * True while playing. It is flipped by the play/pause button, and onPause and onResume act
     * only while it is true.
     */
    private boolean palyOrStop = true;
    /**
     * Passed to pausePlayEx. onPause sets it true for its call and then back to false, so the
     * following onResume passes false and then sets it true.
     */
    private boolean palyOrStopResum = false;
    private boolean voiceStatus = true;
    private boolean videoLocalNetWork; //true 网络视频  false 本地视频
    /**
     * Set by a FinishActivity event so the next onResume starts playback anew instead of resuming.
     */
    private boolean startPlay = false;
    /**
     * Seek bar position saved with that event. The next onSuccess shows it and resets it to 0, so
     * a saved 0 looks the same as nothing saved.
     */
    private int restartTime = 0;

    @Override
    public void initData() {
        super.initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A zero delay starts the once-a-second speed loop at once.
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mVideoFilePath = (OnkeyLocalVideo) intent.getSerializableExtra("video_file_path");
        videoLocalNetWork = intent.getBooleanExtra("videoLocalNetWork", false);
        // A missing extra defaults to false, which means local playback.
        if (videoLocalNetWork) {
            startNetWorkPlay();
        } else {
            startLocalPlay();
        }
    }

    private void startLocalPlay() {
        HYClient.getHYPlayer().startPlay(Player.Params.TypeVideoOfflineRecord()
                .setResourcePath(mVideoFilePath.path)
                .setPreview(texttureView)
                .setMixCallback(new VideoCallbackWrapper() {
                    @Override
                    public void onSuccess(VideoParams srcData) {
                        super.onSuccess(srcData);
                        showToast("开启播放成功");
                        // This updates only the label and seek bar to the saved position; it does
                        // not call setProgressEx.
                        if (restartTime != 0) {
                            setCurrentTime(restartTime);
                            restartTime = 0;
                        }
                    }

                    @Override
                    public void onVideoProgressChanged(VideoParams srcData, HYPlayer.ProgressType progressType, int currTime, int total) {
                        setCurrentTime(currTime);
                        // For example, with total 120, progress 120 shows the toast and closes the
                        // screen.
                        if (currTime >= total) {
                            showToast("当前视频播放完成...", 600);
                            finish();
                        }
                    }

                    @Override
                    public void onVideoStatusChanged(VideoParams srcData, SdpMessageBase message) {

                    }

                    @Override
                    public void onGetVideoRange(VideoParams masterObject, int minTime, int maxTime) {
                        super.onGetVideoRange(masterObject, minTime, maxTime);
                        // Sets the seek bar range and the end-time label, so progress reports fit
                        // the same scale.
                        setMaxTime(maxTime);
                    }
                }));
    }

    private void startNetWorkPlay() {
        // Same callbacks as local playback, but the source is identified by record id and domain
        // code instead of a file path.
        HYClient.getHYPlayer().startPlay(
                Player.Params.TypeUserRecord()
                        .setRecordID(mVideoFilePath.recordId)
                        .setUserDomainCode(mVideoFilePath.domainCode)
                        .setPreview(texttureView)
                        .setMixCallback(new VideoCallbackWrapper() {
                            @Override
                            public void onSuccess(VideoParams srcData) {
                                super.onSuccess(srcData);
                                showToast("开启播放成功");
                                if (restartTime != 0) {
                                    setCurrentTime(restartTime);
                                    restartTime = 0;
                                }
                            }

                            @Override
                            public void onVideoProgressChanged(VideoParams srcData, HYPlayer.ProgressType progressType, int currTime, int total) {
                                setCurrentTime(currTime);
                                if (currTime >= total) {
                                    showToast("当前视频播放完成...", 600);
                                    finish();
                                }
                            }

                            @Override
                            public void onVideoStatusChanged(VideoParams srcData, SdpMessageBase message) {

                            }

                            @Override
                            public void onGetVideoRange(VideoParams masterObject, int minTime, int maxTime) {
                                super.onGetVideoRange(masterObject, minTime, maxTime);
                                setMaxTime(maxTime);
                            }
                        })
        );
    }


    @Override
    public void initListener() {
        super.initListener();
        // Needed for onEventMainThread(FinishActivity) to be delivered. onDestroy undoes it.
        EventBus.getDefault().register(this);
        play_seekbar.setOnSeekBarChangeListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Passing true pauses here, the same convention the play/pause button uses, and the icon
        // switches to ic_play.
        if (palyOrStop) {
            palyOrStopResum = true;
            HYClient.getHYPlayer().pausePlayEx(palyOrStopResum, texttureView);
            palyOrStopResum = false;
            btn_play_pause.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch down toggles the operation bar. The download-speed label follows it only in
        // network mode.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ll_operation.getVisibility() == View.VISIBLE) {
                ll_operation.setVisibility(View.GONE);  //  隐藏
                if (videoLocalNetWork) {
                    down_network.setVisibility(View.GONE);
                }
            } else {
                ll_operation.setVisibility(View.VISIBLE);
                if (videoLocalNetWork) {
                    down_network.setVisibility(View.VISIBLE);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a FinishActivity event, a fresh startPlay call replaces resuming, and its
        // onSuccess applies restartTime to the display.
        if (startPlay) {
            startPlay = false;
            if (videoLocalNetWork) {
                startNetWorkPlay();
            } else {
                startLocalPlay();
            }
        } else {
            if (palyOrStop) {
                // palyOrStopResum is false after onPause, so this resumes, and the flag is then
                // set true.
                HYClient.getHYPlayer().pausePlayEx(palyOrStopResum, texttureView);
                palyOrStopResum = true;
                btn_play_pause.setImageResource(R.drawable.ic_stop);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_play_pause:
                // The current state is passed before the flip: while playing it passes true to
                // pause and shows ic_play; while paused it passes false to resume and shows
                // ic_stop.
                HYClient.getHYPlayer().pausePlayEx(palyOrStop, texttureView);
                if (palyOrStop) {
                    palyOrStop = false;
                    btn_play_pause.setImageResource(R.drawable.ic_play);
                } else {
                    palyOrStop = true;
                    btn_play_pause.setImageResource(R.drawable.ic_stop);
                }
                break;
            case R.id.video_back_btn:
            case R.id.exit_video:
                onBackPressed();
                break;
            case R.id.play_video_volume:
                // Muting passes false to setAudioOnEx and shows the pressed volume icon; unmuting
                // passes true.
                if (voiceStatus) {
                    voiceStatus = false;
                    HYClient.getHYPlayer().setAudioOnEx(voiceStatus, texttureView);
                    play_video_volume.setImageResource(R.drawable.shipin_yinliang_press);
                } else {
                    voiceStatus = true;
                    HYClient.getHYPlayer().setAudioOnEx(voiceStatus, texttureView);
                    play_video_volume.setImageResource(R.drawable.shipin_yinliang);
                }
                break;
        }
    }

    /**
     * EventBus calls this on the main thread because of the method name. It only records state,
     * and the restart happens in the next onResume.
     */
    public void onEventMainThread(FinishActivity finishActivity) {
        startPlay = true;
        restartTime = play_seekbar.getProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping is asynchronous; success is only logged and an error is ignored.
        HYClient.getHYPlayer().stopPlay(new SdkCallback<VideoParams>() {
            @Override
            public void onSuccess(VideoParams videoParams) {
                Log.d("Test", "停止播放成功");

            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {

            }
        });

        // Ends the speed loop, which would otherwise keep reposting itself, and drops the EventBus
        // registration.
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {

        @Override
        public void dealMessage(Message msg) {
            // Only message 1 is handled: a speed string produced by mRunnable.
            switch (msg.what) {

                case 1:
                    String tra = (String) msg.obj;
                    // The upload label is hidden on every tick in both modes.
                    up_network.setVisibility(View.GONE);
                    // The part before "/" is the download rate and the part after it is the upload
                    // rate. The number of each part precedes "@".
                    String[] traStrings = tra.split("/");
                    String up = traStrings[1];
                    String down = traStrings[0];
                    if (videoLocalNetWork) {
                        String value1 = null;
                        if (down.contains("M")) {
                            value1 = down.split("@")[0];
                            down_network.setText("下行:" + value1 + "M/s");
                        }
                        // A part containing "M" is labelled M/s and one containing "KB" is
                        // labelled KB/s. For example, "35@KB" gives "下行:35KB/s".
                        if (down.contains("KB")) {
                            value1 = down.split("@")[0];
                            down_network.setText("下行:" + value1 + "KB/s");
                        }
                        float value2 = Float.parseFloat(value1);
                        // The number is compared without its unit. For example, 35 gets the
                        // user_msg color, 20 or less is red and 50 or more is login_go, so "2@M"
                        // is shown red.
                        if (value2 <= 20) {
                            down_network.setTextColor(getResources().getColor(R.color.red));
                        } else if (value2 > 20 && value2 < 50) {
                            down_network.setTextColor(getResources().getColor(R.color.user_msg));
                        } else {
                            down_network.setTextColor(getResources().getColor(R.color.login_go));
                        }
                        up_network.setText("上行:" + up + "/s");
                    } else {
                        // In local mode both speed labels are hidden.
                        up_network.setVisibility(View.GONE);
                        down_network.setVisibility(View.GONE);
                    }
                    Log.d("network", tra);
                    break;
            }
        }

    };


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled first, so the loop continues every 1000 ms until onDestroy
            // removes it.
            mHandler.postDelayed(mRunnable, 1000);
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = LocalVideoPlayActivity.this.getNetSpeed();
            mHandler.sendMessage(message);
        }
    };

    /**
     * 转换成 分钟:秒 的格式，小时折算进分钟
     */
    private String formatTime(int timeLength) {
        // Hours are folded into minutes. For example, 3725 gives hour 1, minute 2 + 60 = 62 and
        // second 5, which is "62:05".
        int hour = timeLength / 3600;
        int minute = (timeLength % 3600) / 60 + (hour * 60);
        int second = timeLength % 60;
        return String.format("%02d:%02d", minute, second);
    }


    // 设置当前播放时长
    private void setCurrentTime(int currTime) {
        Log.d("owen", "currTime = " + currTime);
        text_start_time.setText(formatTime(currTime));
        // Setting progress from code reports fromUser as false, so this never seeks the player.
        play_seekbar.setProgress(currTime);
    }

    // 设置视频最大播放时长
    private void setMaxTime(int maxTime) {
        Log.d("owen", "maxTime = " + maxTime);
        play_seekbar.setMax(maxTime);
        text_stop_time.setText(formatTime(maxTime));
    }

    private void changeProgress(int progress) {
        // Only user changes seek: the label updates and setProgressEx moves playback to the new
        // position.
        if (isFromUser) {
            setCurrentTime(progress);
            HYClient.getHYPlayer().setProgressEx(progress, texttureView);
        }
    }

    /**
     * True from the start of a drag until its end, and also set by any user progress change.
     */
    boolean isFromUser;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes from player callbacks are ignored here, which avoids seeking back to
        // the player's own position.
        if (fromUser) {
            isFromUser = true;
            changeProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isFromUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clearing the flag here stops changeProgress from seeking until the next drag.
        isFromUser = false;
    }
}
