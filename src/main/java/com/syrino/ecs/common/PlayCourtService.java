/*
 * Plays audio announcements in response to PlayCourtMessage events from EventBus. onCreate
 * registers with the bus and creates one MediaPlayer. onEventMainThread maps each message type to
 * reset-and-prepare a URL, pause or resume. onDestroy unregisters and releases the player. The
 * isPrepared and isCompletion flags mirror the player's listener callbacks.
 */
package com.syrino.ecs.common;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.syrino.ecs.bean.message.PlayCourtMessage;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * des 播报服务
 */

public class PlayCourtService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Becomes null after stop(); play, stop and replay check for null, while isPlaying, pause and
     * playUrl use it directly.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Both flags are written only by the listener callbacks; playUrl resets isCompletion for each
     * new source.
     */
    private boolean isCompletion = false, isPrepared = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets onEventMainThread receive messages; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // stop() releases the player and nulls the field, so nothing can use it after destruction.
        stop();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void play() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public void playUrl(String videoUrl) {
        try {
            isCompletion = false;
            // reset returns the player to idle, so a new source can be set even while another is
            // playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
            // This listener replaces the service as prepared listener. From then on, a finished
            // preparation starts playback instead of setting isPrepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 装载完毕回调
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    /*
     * 暂停播放
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /*
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // release frees the native player, and nulling the field lets the null checks in play,
            // stop and replay skip it afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /*
      * 重新播放
      */
    public void replay() {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(0);
    }


    @Override
    public void onPrepared(MediaPlayer arg0) {
        isPrepared = true;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        isCompletion = true;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isCompletion() {
        return isCompletion;
    }


    /**
     * 播报类型
     * 初始化
     * 继续播报
     * 暂停播报
     * 停止播报
     */

    public void initPlay(String url) {
        playUrl(url);
    }

    public void pausePlay() {
        pause();
    }

    public void continuePlay() {
        play();
    }

    /**
     * The type string must be non-null, because a switch on a null String throws. Unknown types
     * leave playType at -1, so nothing happens.
     */
    public void onEventMainThread(PlayCourtMessage playCourtMessage) {
        Log.d("FXT", "收到播报消息");
        String type = playCourtMessage.type;
        int playType = -1;
        switch (type) {
            case "initPlay":
                playType = 0;
                break;
            case "pausePlay":
                playType = 1;
                break;
            case "continuePlay":
                playType = 2;
                break;
            case "endPlay":
                playType = 3;
                break;

        }
        switch (playType) {

            case 0://初始化
                //播放音频

                initPlay(playCourtMessage.content);
                break;
            case 1://暂停播放
                pausePlay();
                break;
            case 2://继续播报
                continuePlay();
                break;
            // "endPlay" is recognized but takes no action, so the player keeps its state.
            case 3://停止播报


                break;


        }
    }
}
