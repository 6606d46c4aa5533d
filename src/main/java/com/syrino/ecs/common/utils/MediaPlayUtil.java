/*
 * Keeps one lazily created MediaPlayUtil whose play stops any running note before preparing a new
 * one. Completion and failure go to the listener and callback that were set last, which every
 * caller shares, so only the most recent setter receives these events.
 */
package com.syrino.ecs.common.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared player for voice notes in lists: one note plays at a time.
 */
public class MediaPlayUtil {

    public interface VideoPlayFailedCallBack {
        void playFiled();
    }

    private static MediaPlayUtil instance;

    public static synchronized MediaPlayUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayUtil();
        }
        return instance;
    }

    private MediaPlayer mPlayer;
    private boolean playing;
    private MediaPlayer.OnCompletionListener mOnComplete;
    private VideoPlayFailedCallBack mCallBack;

    private MediaPlayUtil() {
    }

    /** Called when a note plays to its end; the last one set is used. */
    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        mOnComplete = listener;
    }

    /** Told when a note can't be played. */
    public void setCallBack(VideoPlayFailedCallBack callBack) {
        mCallBack = callBack;
    }

    /** Plays the file (or URL), stopping the one playing. */
    public void play(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare is synchronous, so for a URL the calling thread waits until enough data has
            // loaded.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            // After a failed note nothing is playing, since stop already ran and the new player is
            // released.
            if (mCallBack != null) {
                mCallBack.playFiled();
            }
            return;
        }
        mPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completion from a player that was already replaced is ignored.
                if (mp != mPlayer) {
                    return;
                }
                // stop runs before the listener, so isPlaying is already false when the listener
                // is called.
                stop();
                if (mOnComplete != null) {
                    mOnComplete.onCompletion(mp);
                }
            }
        });
        player.start();
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        // The flag drops first, and stop's IllegalStateException is ignored, because release
        // follows in every case.
        playing = false;
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }
}
