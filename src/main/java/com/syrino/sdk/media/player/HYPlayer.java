/*
 * Declares the player contract: per-session controls addressed by session ID, a callback for
 * range, success, error, progress and status events, and the Config passed to startPlay. Source
 * ties pause and resume to the native player only for the two playback kinds. Config instances
 * come only from three private static prototypes through copy, so each caller gets a fresh object
 * that carries its prototype's source type, URI and audio flag and declared defaults for
 * everything else. The session ID in a Config is obtained lazily from the native layer.
 */
package com.syrino.sdk.media.player;

import android.view.TextureView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;

public interface HYPlayer extends SdpUITask.SdpUIListener {

    /**
     * Kind of stream a session plays. PlayBackNetwork and PlayBackLocal pause with PausePlayer(id,
     * true) and resume with PausePlayer(id, false); Unknown and RealPlay fall back to the empty
     * base methods, so pausing them does nothing here.
     */
    enum Source {
        Unknown, RealPlay,
        PlayBackNetwork {
            @Override
            public void playPause(int sessionID) {
                JniIntf.PausePlayer(sessionID, true);
            }

            @Override
            public void playRestart(int sessionID) {
                JniIntf.PausePlayer(sessionID, false);
            }
        },
        PlayBackLocal {
            @Override
            public void playPause(int sessionID) {
                JniIntf.PausePlayer(sessionID, true);
            }

            @Override
            public void playRestart(int sessionID) {
                JniIntf.PausePlayer(sessionID, false);
            }
        };


        /**
         * Default for sources that cannot pause; only the two playback constants override it.
         */
        public void playPause(int sessionID){

        }

        /**
         * Default resume, a no-op for the same sources that cannot pause.
         */
        public void playRestart(int sessionID){

        }
    }

    enum PlayingType {
        Unknown, Foreground, Background
    }


    /**
     * Events reported for a session; every method carries the session ID except
     * onVideoStatusChanged, which gets the raw SDP message.
     */
    public interface Callback {
        void onGetVideoRange(int sessionID, int nStart, int nEnd);

        void onSuccess(int sessionID);

        void onError(int sessionID, SdkCallback.ErrorInfo errorInfo);

        void onVideoProgressChanged(final int sessionID,
                                    HYPlayer.ProgressType progressType, int nCurrent, int nTotal);

        void onVideoStatusChanged(SdpMessageBase sdpMessageBase);
    }

    enum ProgressType {
        Unknown, Video, Audio
    }

    HYPlayer setPreviewWindow(int sessionID, TextureView previewWindow);

    boolean isPaused(int sessionID);

    HYPlayer pausePlay(int sessionID, boolean isPause);

    HYPlayer setAudioOn(int sessionID, boolean isAudioOn);

    HYPlayer setPlayProgress(int sessionID, int nSeconds);


    int startPlay(Config config, Callback message);

    void stopPlay(int sessionID);

    boolean isPlayStarted(int sessionID);

    void reset(int sessionID);

    Source playSourceType(int sessionID);

    PlayingType playingStatus(int sessionID);

    boolean isAudioOn(int sessionID);


    HYPlayer toggleAudioOn(int sessionID);

    /**
     * Settings for one playback session; because the constructor is private, new configs come only
     * from copy.
     */
    class Config {
        protected String mUri;
        protected boolean isGroup;
        protected Source mType;
        protected TextureView mPlayerView;
        protected PlayingType playStatus;
        /**
         * -1 marks that no native session has been obtained yet; see getSessionId.
         */
        private int nPlayerSessionId = -1;
        protected boolean isWear;
        protected boolean isPlayPaused = false;
        protected int mVideoEndTime = -1;
        protected int mVideoStartTime = -1;

        protected int nVideoScreenFitType;//视频屏幕填充类型

        protected ProgressType mProgressType = ProgressType.Unknown;
        protected int mCurrentTimeProgress = -1;

        protected boolean isAudioOn = true;

        protected boolean needLoad = true;

        protected boolean isTcpPlayer;
        protected boolean transcode = false;
        protected int mTranscodeScaleSize = 4;
        protected boolean isMeet;//是否会议

        private Config() {
        }

        public boolean isTcpPlayer() {
            return isTcpPlayer;
        }

        public void setTcpPlayer(boolean tcpPlayer) {
            isTcpPlayer = tcpPlayer;
        }

        protected String strIP;
        protected String strNatIP;
        protected int nPort;
        protected int nNatPort;

        public String getStrIP() {
            return strIP;
        }

        public int getnPort() {
            return nPort;
        }

        public String getStrNatIP() {
            return strNatIP;
        }

        public int getnNatPort() {
            return nNatPort;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public boolean isMeet() {
            return isMeet;
        }

        public void setMeet(boolean meet) {
            isMeet = meet;
        }

        protected Callback mCallback;
        protected int n_callID;//会话ID
        protected boolean isP2P;
        protected boolean blur = false;

        public boolean isBlur() {
            return blur;
        }

        public void setBlur(boolean blur) {
            this.blur = blur;
        }

        public void setAudioOn(boolean audioOn) {
            isAudioOn = audioOn;
        }

        public boolean isAudioOn() {
            return isAudioOn;
        }

        public boolean isTranscode() {
            return transcode;
        }

        public void setTranscode(boolean transcode) {
            this.transcode = transcode;
        }

        public int getTranscodeScaleSize() {
            return mTranscodeScaleSize;
        }

        public void setTranscodeScaleSize(int transcodeScaleSize) {
            mTranscodeScaleSize = transcodeScaleSize;
        }

        public boolean isWear() {
            return isWear;
        }

        public void setWear(boolean wear) {
            isWear = wear;
        }

        public Config setVideoFitType(int fitType) {
            nVideoScreenFitType = fitType;
            return this;
        }

        public Config setResourceUri(String uri) {
            mUri = uri;
            return this;
        }

        public String getVideoResourceUri() {
            return mUri;
        }

        public int getPlayerCallID() {
            return n_callID;
        }

        public void setPlayerCallID(int ID) {
            n_callID = ID;
        }

        /**
         * Allocates a native play session on first use and caches it, so repeated calls return the
         * same ID; only the -1 initial value triggers allocation.
         */
        public int getSessionId() {
            if (nPlayerSessionId == -1) {
                nPlayerSessionId = JniIntf.GetPlaySession();
                Logger.log("ApiMediaPlayerCore startPlay getSessionId " + nPlayerSessionId);
            }
            return nPlayerSessionId;
        }

        /**
         * Unlike getSessionId, this always allocates a new native session and overwrites any
         * cached ID.
         */
        public void createNetSessionId() {
            nPlayerSessionId = JniIntf.GetPlaySession();
            Logger.log("ApiMediaPlayerCore startPlay createNetSessionId " + nPlayerSessionId);
        }

        public Callback  getCallback() {
            return mCallback;
        }

        public void setCallback(Callback callback) {
            this.mCallback = callback;
        }

        public Source getVideoSourceType() {
            return mType;
        }

        public TextureView getPreview() {
            return mPlayerView;
        }

        /**
         * Copies only the URI, source type and audio flag. All other fields take their declared
         * defaults, e.g. session ID -1, transcode off and scale size 4, and the result is a plain
         * Config, not the anonymous subclass.
         */
        public Config copy() {
            Config config = new Config();
            config.mUri = this.mUri;
            config.mType = this.mType;
            config.isAudioOn = this.isAudioOn;
            return config;
        }


        /**
         * True for both playback kinds; false for RealPlay, Unknown and a null type.
         */
        public boolean isVideoSourceBackPlay() {
            return mType == Source.PlayBackLocal || mType == Source.PlayBackNetwork;
        }

        public boolean isLocalFile() {
            return mType == Source.PlayBackLocal;
        }


        /**
         * Prototypes built with instance initializers that set only the source type; the factories
         * return copies of them, so changes a caller makes never reach later configs.
         */
        private static Config RP = new Config() {
            {
                mType = Source.RealPlay;
            }
        };
        private static Config PBN = new Config() {
            {
                mType = Source.PlayBackNetwork;
            }
        };
        private static Config PBL = new Config() {
            {
                mType = Source.PlayBackLocal;
            }
        };

        /**
         * Each call returns a new copy, e.g. source RealPlay, null URI and audio on.
         */
        public static Config getRealPlayConfig() {
            return RP.copy();
        }

        public static Config getPlaybackNetworkConfig() {
            return PBN.copy();
        }

        public static Config getPlaybackLocalConfig() {
            return PBL.copy();
        }


    }
}
