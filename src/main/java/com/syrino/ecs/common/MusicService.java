/*
 * Creates a MediaPlayer for the raw quiet resource in onCreate and starts it. Because the service
 * is the completion listener, onCompletion restarts playback each time it ends. startMusic and
 * stopMusic act on the same player and record the last choice in startOrstop. onDestroy releases
 * the player and clears the field, which turns both calls into no-ops.
 */
package com.syrino.ecs.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.syrino.ecs.R;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    private MediaPlayer mMediaPlayer;
    /**
     * Set only by startMusic and stopMusic, not by the automatic starts in onCreate or
     * onCompletion, so it reads false while that first playback runs.
     */
    public boolean startOrstop;

    public void startMusic() {
        if (mMediaPlayer != null) {
            setStartOrstop(true);
            mMediaPlayer.start();
        }

    }

    public void stopMusic() {
        if (mMediaPlayer != null) {
            setStartOrstop(false);
            mMediaPlayer.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startMusicSeivice();
    }

    private void startMusicSeivice() {
        mMediaPlayer = MediaPlayer.create(MusicService.this, R.raw.quiet);
        mMediaPlayer.setOnCompletionListener(MusicService.this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setVolume(currentVolume, currentVolume);
        mMediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            // The field is nulled after release so that startMusic and stopMusic skip the released
            // player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    public boolean isStartOrstop() {
        return startOrstop;
    }

    public void setStartOrstop(boolean startOrstop) {
        this.startOrstop = startOrstop;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        } else {
            startMusicSeivice();
        }
    }
}
