/*
 * Wraps MediaRecorder and MediaPlayer for voice notes and rings, with at most one recording and
 * one playback live at a time. A recording goes from start to stop or cancel, and every ending
 * passes through finishRecord, while a main-thread timer stops it at the limit. Every playback
 * path hands its player to the shared completion and error listeners, which end in playEnded and
 * the stop listener. isPlaying and isRecording are public flags that the UI reads, kept in step
 * with mPlayer and mRecorder.
 */
package com.syrino.ecs.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records voice notes and plays voice notes and rings. A recording is written as
 * "<externalFilesDir(dir)>/<millis>.mp3" (AAC data; the players read it by content) and stops by
 * itself after 60 seconds.
 */
public class AudioClient {

    /** Longest recording, in seconds. */
    private static final int MAX_RECORD_SECONDS = 60;

    public static AudioClient createInstace(Context context) {
        return new AudioClient(context.getApplicationContext());
    }

    /** A finished or cancelled recording. */
    public static class RecordAudioEntity {
        public String mRecordFilePath;
        /** Length in whole seconds. */
        public int mTimeSeconds;
        /** Start time, "yyyy-MM-dd HH:mm:ss". */
        public String mSdfDate;
    }

    public static abstract class AudioRecordListener {
        public abstract void onSuccess(RecordAudioEntity entity);

        /** The recording reached 60 seconds and was stopped. */
        public abstract void onTimeLong(RecordAudioEntity entity);

        public void onCancel(RecordAudioEntity entity) {
        }
    }

    public interface AudioStopPlayLisenter {
        /** Playback reached its end. */
        void stopPlayAudio();
    }

    public enum Status {
        Success("播放成功"),
        FileNotExist("音频文件不存在"),
        PlayError("音频播放失败");

        public final String message;

        Status(String message) {
            this.message = message;
        }
    }

    public boolean isPlaying;
    public boolean isRecording;

    private final Context mContext;
    /**
     * Posts to the main looper, so the 60-second limit fires on the UI thread whichever thread
     * started the recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    private RecordAudioEntity mRecordEntity;
    private AudioRecordListener mRecordListener;
    private long mRecordStart;
    private AudioStopPlayLisenter mStopPlayLisenter;

    /**
     * Acts only if the recording is still running; it ends the recording as kept and reports
     * through onTimeLong instead of onSuccess.
     */
    private final Runnable mTimeLimit = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                RecordAudioEntity entity = finishRecord(true);
                AudioRecordListener listener = mRecordListener;
                if (entity != null && listener != null) {
                    listener.onTimeLong(entity);
                }
            }
        }
    };

    private AudioClient(Context context) {
        mContext = context;
    }

    // ---------------------------------------------------------------- recording

    /**
     * Starts recording into the app's files folder dirName, named by timeMillis.
     */
    public void startMp3Record(String dirName, long timeMillis, AudioRecordListener listener) {
        // A running recording is cancelled first, and that cancel reports to the previous
        // listener, because mRecordListener is replaced only afterwards.
        if (isRecording) {
            cancelMp3Record();
        }
        File dir = mContext.getExternalFilesDir(dirName);
        dir.mkdirs();
        mRecordEntity = new RecordAudioEntity();
        // For example, timeMillis 42 gives the file 42.mp3 in that folder.
        mRecordEntity.mRecordFilePath = new File(dir, timeMillis + ".mp3").getPath();
        mRecordEntity.mSdfDate = TimeUtil.getDate(timeMillis);
        mRecordListener = listener;
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(16000);
            // 32000 bits per second comes to 4000 bytes of audio each second, so a full 60-second
            // note is near 240,000 bytes.
            mRecorder.setAudioEncodingBitRate(32000);
            mRecorder.setOutputFile(mRecordEntity.mRecordFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            RecordAudioEntity entity = mRecordEntity;
            mRecordEntity = null;
            if (listener != null) {
                listener.onCancel(entity);
            }
            return;
        }
        isRecording = true;
        mRecordStart = SystemClock.elapsedRealtime();
        // These are set only after start succeeded, so finishRecord never calls stop on a recorder
        // that failed to start.
        mHandler.postDelayed(mTimeLimit, MAX_RECORD_SECONDS * 1000L);
    }

    /**
     * Ends the recording and hands it to the listener's onSuccess (when notify).
     */
    public void stopMp3Record(boolean notify) {
        // A call when nothing is recording gets null from finishRecord and notifies nobody, and
        // notify false ends a recording silently.
        RecordAudioEntity entity = finishRecord(true);
        if (entity != null && notify && mRecordListener != null) {
            mRecordListener.onSuccess(entity);
        }
    }

    /** Ends the recording and hands it to the listener's onCancel; the file stays. */
    public void cancelMp3Record() {
        RecordAudioEntity entity = finishRecord(false);
        if (entity != null && mRecordListener != null) {
            mRecordListener.onCancel(entity);
        }
    }

    private RecordAudioEntity finishRecord(boolean keep) {
        // The pending limit is removed first, even when nothing is recording, so a stale timer
        // cannot end a later recording.
        mHandler.removeCallbacks(mTimeLimit);
        if (!isRecording) {
            return null;
        }
        isRecording = false;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: no audio was written
            keep = false;
        }
        releaseRecorder();
        RecordAudioEntity entity = mRecordEntity;
        mRecordEntity = null;
        // The length is in whole seconds, truncated: a start at 10,000 ms and a stop at 15,900 ms
        // elapsed gives 5.
        entity.mTimeSeconds = (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
        // A discarded or cancelled recording reports 0 seconds even though its length was
        // computed.
        if (!keep) {
            entity.mTimeSeconds = 0;
        }
        return entity;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    // ---------------------------------------------------------------- playing

    public void setStopPlayLisenter(AudioStopPlayLisenter lisenter) {
        mStopPlayLisenter = lisenter;
    }

    /** Plays a raw resource (a ring) over and over until stopPlay. */
    public void playFromResources(int rawId) {
        stopPlay();
        AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(rawId);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // The ring stream and looping make the sound follow the ring volume and never complete
            // on its own, so only stopPlay ends it.
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.setLooping(true);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        start(player);
    }

    /** Plays a local file once. */
    public Status playFromDisk(String path) {
        // The file check comes before stopPlay, so a missing file leaves the current playback
        // running.
        if (path == null || !new File(path).exists()) {
            return Status.FileNotExist;
        }
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            return Status.PlayError;
        }
        start(player);
        return Status.Success;
    }

    /** Plays a local chat voice note once. */
    public void playFromChatDisk(String path) {
        // On any failure playEnded runs, so the stop listener hears of it just as if the note had
        // finished.
        if (playFromDisk(path) != Status.Success) {
            playEnded();
        }
    }

    /** Streams a chat voice note from its URL once. */
    public void playFromChatNet(String url) {
        stopPlay();
        final MediaPlayer player = new MediaPlayer();
        // mPlayer and isPlaying are set before buffering. A stopPlay during the async prepare
        // releases this player, and the identity check in onPrepared keeps a replaced player from
        // starting.
        mPlayer = player;
        isPlaying = true;
        player.setOnCompletionListener(mCompletion);
        player.setOnErrorListener(mError);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mPlayer) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A bad URL ends like any failed note: the player is released and the stop listener is
            // told.
            playEnded();
        }
    }

    /** Stops playback without calling the stop listener. */
    public void stopPlay() {
        isPlaying = false;
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            try {
                // stop throws IllegalStateException in states such as still preparing, and that is
                // ignored because release follows in every case.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    private void start(MediaPlayer player) {
        // mPlayer is set before the listeners are attached, so their identity check accepts events
        // only from this player.
        mPlayer = player;
        player.setOnCompletionListener(mCompletion);
        player.setOnErrorListener(mError);
        player.start();
        isPlaying = true;
    }

    private final MediaPlayer.OnCompletionListener mCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mPlayer) {
                playEnded();
            }
        }
    };

    private final MediaPlayer.OnErrorListener mError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mPlayer) {
                playEnded();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion, and playEnded runs only once.
            return true;
        }
    };

    /** Playback ended by itself: release and tell the listener. */
    private void playEnded() {
        // stopPlay runs before the listener, so the listener sees isPlaying false and may start
        // new playback.
        stopPlay();
        if (mStopPlayLisenter != null) {
            mStopPlayLisenter.stopPlayAudio();
        }
    }
}
