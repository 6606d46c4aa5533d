/*
 * The app-facing playback interface. It covers start, stop, mute, seek, pause, preview switching,
 * media-info queries and foreground/background notices, each taking varargs so several videos are
 * handled in one call. Meet and Talk hand out narrower controllers for a meeting picture and for a
 * talk's speakers. Params is where the parameter objects come from: each factory gives a fresh
 * implementation, the caller fills it through its chained setters, and then passes it to
 * startPlay.
 */
package com.syrino.sdk.media.player;

import android.view.TextureView;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.ext.MeetPlayer;
import com.syrino.sdk.media.player.ext.TalkPlayer;
import com.syrino.sdk.media.player.sdk.VideoDebugInfoCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.device.DeviceReal;
import com.syrino.sdk.media.player.sdk.params.device.DeviceRealImpl;
import com.syrino.sdk.media.player.sdk.params.meet.MeetReal;
import com.syrino.sdk.media.player.sdk.params.meet.MeetRealImpl;
import com.syrino.sdk.media.player.sdk.params.user.UserReal;
import com.syrino.sdk.media.player.sdk.params.user.UserRealImpl;
import com.syrino.sdk.media.player.sdk.params.user.UserRecord;
import com.syrino.sdk.media.player.sdk.params.user.UserRecordImpl;
import com.syrino.sdk.media.player.sdk.params.video.VideoRecordOfflineImpl;

/**
 * 通用视频播放接口. A video is named by its VideoParams (made through Params); the *Ex methods name
 * it by the view it plays in.
 */
public interface Player {

    /**
     * Takes any number of filled parameter objects at once; each shown implementation offers
     * assertValidate to report whether enough of its fields were set.
     */
    void startPlay(VideoParams... params);

    /**
     * Answers come through a callback typed on VideoParams, so the caller learns which video each
     * result concerns; $$TalkPlayerImpl routes a speaker's stop through here.
     */
    void stopPlay(SdkCallback<VideoParams> callback, VideoParams... params);

    void stopPlayEx(SdkCallback<VideoParams> callback, TextureView... textureViews);

    Player setAudioOn(boolean openOrClose, VideoParams... params);

    Player setAudioOnEx(boolean openOrClose, TextureView... textureViews);

    Player toggleAudioOn(VideoParams... params);

    Player toggleAudioOnEx(TextureView... textureViews);

    boolean isAudioOn(VideoParams... params);

    boolean isAudioOnEx(TextureView... textureViews);

    Player setProgress(int progress, VideoParams... params);

    Player setProgressEx(int progress, TextureView... textureViews);

    Player pausePlay(boolean pause, VideoParams... params);

    Player pausePlayEx(boolean pause, TextureView... textureViews);

    Player togglePausePlay(VideoParams... params);

    Player togglePausePlayEx(TextureView... textureViews);

    boolean isPlayPaused(VideoParams... params);

    boolean isPlayPausedEx(TextureView... textureViews);

    Player setPreviewWindow(VideoParams param, TextureView previewView);

    Player setPreviewWindowEx(TextureView textureView, TextureView previewView);

    void onPlayFront();

    void onPlayBackground();

    Player requestMediaInfo(VideoDebugInfoCallback callback, VideoParams videoParams);

    Player requestMediaInfoEx(VideoDebugInfoCallback callback, TextureView textureView);

    /**
     * Two ways to reach a meeting controller: by the meeting's parameters or by the view that
     * shows the meeting picture.
     */
    MeetPlayer Meet(MeetReal param);

    MeetPlayer Meet(TextureView textureView);

    VideoParams getPlayerVP(TextureView textureView);

    boolean isVideoRendering(TextureView textureView);

    boolean hasVideoRendering();

    TalkPlayer Talk();

    /**
     * Makes the parameters of each kind of video.
     */
    class Params {
        /**
         * Private constructor: Params only groups static factories and is never instantiated.
         */
        private Params() {
        }

        /**
         * Each factory returns a new, empty implementation, so two calls never share state.
         */
        public static MeetReal TypeMeetReal() {
            return new MeetRealImpl();
        }

        public static UserReal TypeUserReal() {
            return new UserRealImpl();
        }

        public static UserRecord TypeUserRecord() {
            return new UserRecordImpl();
        }

        public static DeviceReal TypeDeviceReal() {
            return new DeviceRealImpl();
        }

        /**
         * Offline recordings come back as bare VideoParams, with no typed setter interface of
         * their own.
         */
        public static VideoParams TypeVideoOfflineRecord() {
            return new VideoRecordOfflineImpl();
        }
    }
}
