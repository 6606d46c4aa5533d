/*
 * Routes media playback requests to native player calls and turns the native SDP responses and
 * notifications that come back into callback events. A single shared instance keeps one Config per
 * session id in mConfigs. startPlay optionally opens an encryption session first and then stores
 * the config and starts native playback through startPlayImp. onSdpMessage looks up that same
 * config to report success, failure, progress, range and stream state. The stop, pause, seek and
 * audio methods work on one session, or on every stored session when given a negative id. A
 * Config's presence in the map is what isPlayStarted and the other query methods use to mean that
 * a session is live.
 */
package com.syrino.sdk.media.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.syrino.cmf.AVPlayerParameters;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmGetCallIdRsp;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.cmf.sdp.SdpMsgNotifyPlayTime;
import com.syrino.cmf.sdp.SdpMsgPlayBackRange;
import com.syrino.cmf.sdp.SdpMsgStartPlayRsp;
import com.syrino.cmf.sdp.SdpMsgStopPlayRsp;
import com.syrino.cmf.sdp.SdpMsgStreamStatNotify;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.InnerMediaUtils;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;
import com.syrino.sdk.sdkabi._api.ApiEncrypt;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptAssignID;
import com.syrino.sdk.sdkabi.common.SDKUtils;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton implementation of HYPlayer, reached through get() and created lazily by Holder, which
 * also serves as the SDP message listener for its own SdpUITask.
 */
public class $$HYPlayerImpl implements HYPlayer {
    /**
     * Live sessions keyed by session id. Entries are added only by startPlayImp and removed on
     * stop, on failure or by reset. Being a concurrent map, it can be iterated by the all-session
     * loops while entries are removed without throwing ConcurrentModificationException.
     */
    ConcurrentHashMap<Integer, Config> mConfigs = new ConcurrentHashMap<>();
    /**
     * Message task that delivers the registered SDP notifications and responses to onSdpMessage.
     */
    SdpUITask mSdpUITask;

    /**
     * Private so that the Holder instance is the only one. It registers this object as the
     * listener and subscribes to the message types it needs before any playback can start.
     */
    private $$HYPlayerImpl() {
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
        mSdpUITask.registerSdpNotify(45017);
        mSdpUITask.registerSdpNotify(45016);
        mSdpUITask.registerSdpNotify(45005);
        mSdpUITask.registerSdpNotify(45011);
        mSdpUITask.registerSdpNotify(45003);
        mSdpUITask.registerSdpNotify(45400);
    }

    /**
     * Returns the lazily created singleton, whose construction the JVM runs once during Holder
     * class initialisation.
     */
    protected static HYPlayer get() {
        return Holder.INSTANCE;
    }

    /**
     * Dispatches on the SDP message type and casts the message to the matching class. Every branch
     * finds the Config by the session id carried in the message and does nothing for sessions that
     * are not in mConfigs. Note that the early returns in the progress and range branches leave
     * the whole method, not just the switch.
     */
    @Override
    public void onSdpMessage(SdpMessageBase b, int nParam) {
        int messageType = b.GetMessageType();
        switch (messageType) {
            // start play response
            case 45005: {
                SdpMsgStartPlayRsp rsp = (SdpMsgStartPlayRsp) b;
                // The config is present here only if startPlayImp stored it before calling the
                // native start, which is why that method puts the entry first.
                Config config = mConfigs.get(rsp.m_nServiceSessionID);
                if (null != config) {
                    // A zero code means success, and the callback receives the session id rather
                    // than the response.
                    if (rsp.m_nCode == 0) {
                        Logger.log("ApiMediaPlayerCore StartPlayVideo Success");
                        if (null != config.mCallback) {
                            config.mCallback.onSuccess(config.getSessionId());
                        }

                        Logger.log("ApiMediaPlayerCore StartPlayVideo CAPTURE_PROPERTY_RESET_MICROPHONE start");
                        // When capture audio is already on, it is switched off and on again and
                        // capturer property 14 is set, so a running capture is restarted after
                        // playback starts. Nothing is done when capture audio is off.
                        if (HYClient.getHYCapture().isCaptureAudioOn()) {
                            HYClient.getHYCapture().setCaptureAudioOn(false);
                            HYClient.getHYCapture().setCaptureAudioOn(true);
                            JniIntf.SetCapturerProperty(14, 0, 0);
                        }
                        Logger.log("ApiMediaPlayerCore StartPlayVideo Success and set CAPTURE_PROPERTY_RESET_MICROPHONE end");

                    } else {
                        Logger.log("ApiMediaPlayerCore StartPlayVideo Failure");
                        // On failure the session is torn down in the same order as stopPlayImpl.
                        // The listener is detached first so that a later surface-available event
                        // cannot restart the failed play. The error carries the response code,
                        // result text and message type.
                        mConfigs.remove(config.getSessionId());
                        if (null != config.mPlayerView) {
                            config.mPlayerView.setSurfaceTextureListener(null);
                        }
                        JniIntf.StopPlay(config.getSessionId());
                        SDKUtils.clearFrame(config.mPlayerView);
                        if (null != config.mCallback) {
                            config.mCallback.onError(config.getSessionId(), new SdkCallback.ErrorInfo(rsp.m_nCode, rsp.m_strResult, rsp.GetMessageType()));
                        }
                    }
                }
            }
            break;
            // stop play response
            case 45011: {
                Logger.log("ApiMediaPlayerCore Stop Video Success");
                SdpMsgStopPlayRsp rsp = (SdpMsgStopPlayRsp) b;
                // When stopPlayImpl has already removed the entry, this lookup finds nothing, so a
                // user-initiated stop is reported only once, from stopPlayImpl.
                Config config = mConfigs.get(rsp.m_nServiceSessionID);
                if (null != config) {
                    // The entry is removed and the view cleared on the native stop response; the
                    // status is only reported when a callback is set.
                    mConfigs.remove(config.getSessionId());
                    SDKUtils.clearFrame(config.mPlayerView);
                    if (null != config.mCallback) {
                        SdkMsgNotifyPlayStatus playStatus = new SdkMsgNotifyPlayStatus();
                        playStatus.nSessionId = config.getSessionId();
                        playStatus.nStatus = 4;
                        playStatus.isFromUser = false;
                        config.mCallback.onVideoStatusChanged(playStatus);
                    }
                }
            }
            break;
            // play time notify
            case 45016: {
                SdpMsgNotifyPlayTime sdpMsgNotifyPlayTime = (SdpMsgNotifyPlayTime) b;
                Config config = mConfigs.get(sdpMsgNotifyPlayTime.m_nServiceSessionID);
                if (null != config) {
                    // Progress is tracked only for configs whose isVideoSourceBackPlay() is true;
                    // other sessions ignore time notifications.
                    if (!config.isVideoSourceBackPlay()) {
                        return;
                    }
                    // The first notification while the type is Unknown fixes the progress source,
                    // and later notifications of the other kind are ignored. Example: a first
                    // video-time notify of 1200 sets Video and progress 1200, and a following
                    // audio-time notify of 1300 leaves progress at 1200.
                    switch (config.mProgressType) {
                        case Audio: {
                            if (config.mProgressType == ProgressType.Audio && !sdpMsgNotifyPlayTime.m_bVideoTime) {
                                config.mCurrentTimeProgress = sdpMsgNotifyPlayTime.m_nPlayTime;
                            }
                        }
                        break;
                        case Video: {
                            if (config.mProgressType == ProgressType.Video && sdpMsgNotifyPlayTime.m_bVideoTime) {
                                config.mCurrentTimeProgress = sdpMsgNotifyPlayTime.m_nPlayTime;
                            }
                        }
                        break;
                        case Unknown: {
                            if (sdpMsgNotifyPlayTime.m_bVideoTime) {
                                config.mProgressType = ProgressType.Video;
                            } else {
                                config.mProgressType = ProgressType.Audio;
                            }
                            config.mCurrentTimeProgress = sdpMsgNotifyPlayTime.m_nPlayTime;
                        }
                        break;
                    }
                    // Progress is reported together with the end time from the range notification.
                    // The end-of-video check runs only when a callback is set.
                    if (null != config.mCallback) {
                        config.mCallback.onVideoProgressChanged(config.getSessionId(), config.mProgressType, config.mCurrentTimeProgress, config.mVideoEndTime);
                        // Reaching the end stops the session as not user-initiated. For example,
                        // with an end time of 60000 a notified time of 60000 triggers the stop.
                        // The second lookup avoids stopping a session that has just been removed.
                        if (config.mCurrentTimeProgress >= config.mVideoEndTime) {
                            Config config1 = mConfigs.get(config.getSessionId());
                            if (config1 != null) {
                                stopPlayImpl(config.getSessionId(), false);
                            }
                        }
                    }
                }
            }
            break;
            // playback time range notify
            case 45017: {
                SdpMsgPlayBackRange sdpMsgPlayBackRange = (SdpMsgPlayBackRange) b;
                Config config = mConfigs.get(sdpMsgPlayBackRange.m_nServiceSessionID);
                if (null != config) {
                    if (!config.isVideoSourceBackPlay()) {
                        return;
                    }
                    // Stores the playback range so that later progress notifications can be
                    // compared with mVideoEndTime. Like the progress branch, this is skipped for
                    // configs whose isVideoSourceBackPlay() is false.
                    config.mVideoEndTime = sdpMsgPlayBackRange.m_nEndTime;
                    config.mVideoStartTime = sdpMsgPlayBackRange.m_nStartTime;
                    if (null != config.mCallback) {
                        config.mCallback.onGetVideoRange(config.getSessionId(), config.mVideoStartTime, config.mVideoEndTime);
                    }
                }
            }
            break;
            // stream status notify
            case 45400: {
                Logger.log("ApiMediaPlayerCore Video StreamStatus Changed ");
                SdpMsgStreamStatNotify streamStatus = (SdpMsgStreamStatNotify) b;
                Config config = mConfigs.get(streamStatus.m_nSessionID);
                // This message carries m_nSessionID rather than m_nServiceSessionID. A status of 1
                // maps to on, and any other value maps to off.
                if (null != config && null != config.mCallback) {
                    Logger.log("ApiMediaPlayerCore Video StreamStatus Changed find callback " + streamStatus.m_nSessionID);
                    SdkMsgNotifyStreamStatus streamStatus1 = new SdkMsgNotifyStreamStatus();
                    streamStatus1.nSessionId = config.getSessionId();
                    streamStatus1.isAudioOn = streamStatus.m_nAudioStat == 1;
                    streamStatus1.isVideoOn = streamStatus.m_nVideoStat == 1;
                    config.mCallback.onVideoStatusChanged(streamStatus1);
                } else {
                    Logger.log("ApiMediaPlayerCore Video StreamStatus Changed not find callback " + streamStatus.m_nSessionID);
                }
            }
            break;
        }
    }

    /**
     * Forgets sessions without any native stop, view cleanup or callback. A negative id clears
     * every session.
     */
    @Override
    public void reset(int nSessionId) {
        if (nSessionId < 0) {
            mConfigs.clear();
        } else {
            mConfigs.remove(nSessionId);
        }
    }

    /**
     * Always returns the config's session id, even when it fails. Errors, including invalid
     * parameters reported with code -1, arrive only through the callback. Encrypted paths finish
     * asynchronously, so isPlayStarted stays false until the encryption callbacks reach
     * startPlayImp.
     */
    @Override
    public int startPlay(final Config config, final Callback mCallback) {
        final int nPlayerSessionId = config.getSessionId();
        Logger.log("ApiMediaPlayerCore startPlay nPlayerSessionId " + nPlayerSessionId + " config class = " + config.getClass().getName());

        // An empty or null URI is rejected before any view or encryption work is done.
        if (TextUtils.isEmpty(config.getVideoResourceUri())) {
            Logger.log("ApiMediaPlayerCore Resource Uri Is Empty");
            if (null != mCallback) {
                mCallback.onError(-1, SDKInnerMessageCode.PARAMS_INVALIDATE("ApiMediaPlayerCore Resource Uri Is Empty"));
            }
            return nPlayerSessionId;
        }
        Logger.log("ApiMediaPlayerCore startPlay url = " + config.getVideoResourceUri());
        // The view listener lets playback wait for the surface. RealPlay in startPlayImp returns
        // early while the view is unavailable, and when the texture appears this listener either
        // attaches the surface to a running session or calls startPlay again.
        if (null != config.mPlayerView) {
            SDKUtils.showFrame(config.mPlayerView);
            config.mPlayerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                // Uses map membership to decide between attaching the surface to an already
                // running session and restarting the whole startPlay flow, which reinstalls this
                // listener and repeats any encryption steps.
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    //当前视频是否可以继续播放
                    if (isPlayStarted(nPlayerSessionId)) {
                        Logger.log("ApiMediaPlayerCore PlayerView Is Available Set Video Preview Texture");
                        JniIntf.SetPlayerSurface(nPlayerSessionId, new Surface(surface));
                        mConfigs.get(nPlayerSessionId).playStatus = PlayingType.Foreground;
                    } else {
                        Logger.log("ApiMediaPlayerCore PlayerView Is Available Start Play Video ");
                        startPlay(config, mCallback);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                // Returning true lets the TextureView release its SurfaceTexture after
                // destruction; the native player is not told about it here.
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }

        //p2p 加密呼叫的
        if (config.isP2P && HYClient.getSdkOptions().encrypt().isEncryptBind()) {
            // P2P playback with a bound encryption module opens a non-group session as callee,
            // using the configured P2P call id and the URI as the peer address. The play starts
            // only from the success callback.
            int p2pCallId = HYClient.getSdkOptions().P2P().getP2pCallId();
            HYClient.getModule(ApiEncrypt.class).encryptStartSession(SdkParamsCenter.Encrypt.EncryptStartSession().setCallType(false).setIsCaller(false).setCallID(p2pCallId).setNetworkMode(false).setPeerAddr(config.getVideoResourceUri()), new SdkCallback<SdpMessageCmStartSessionRsp>() {
                @Override
                public void onSuccess(SdpMessageCmStartSessionRsp sdpMessageCmStartSessionRsp) {
                    // The call id from the session response is saved in the config, and
                    // stopPlaySession later uses it through getPlayerCallID.
                    config.n_callID = sdpMessageCmStartSessionRsp.m_nCallId;
                    startPlayImp(config, mCallback, nPlayerSessionId);
                }

                @Override
                public void onError(SdkCallback.ErrorInfo errorInfo) {
                    if (null != mCallback) {
                        mCallback.onError(errorInfo.getCode(), errorInfo);
                    }
                }
            });

            return nPlayerSessionId;
        }
        // A non-zero call id parsed from the URI marks an encrypted stream. Such a stream is
        // refused with code -1 when no encryption binding exists.
        int playedCalledID = SDKUtils.getUrlCallID(config.getVideoResourceUri());
        if (playedCalledID != 0 && !HYClient.getSdkOptions().encrypt().isEncryptBind()) {
            if (null != mCallback) {
                mCallback.onError(-1, SDKInnerMessageCode.PARAMS_INVALIDATE("ApiMediaPlayerCore Resource Uri Is encrypt but device is not encrypt"));
            }
            return nPlayerSessionId;
        }
        if (playedCalledID != 0 && HYClient.getSdkOptions().encrypt().isEncryptBind()) {
            Logger.log("ApiMediaPlayerCore startPlayImp into encrypt");
            // Meeting streams and other encrypted streams both first assign an id that reuses the
            // URI's call id as the peer, then start a session and play only after both calls
            // succeed. A failure at either step goes to the callback.
            if (config.isMeet) {
                HYClient.getModule(ApiEncrypt.class).encryptAssignID(SdkParamsCenter.Encrypt.EncryptAssignID().setSessionID(nPlayerSessionId).setIdType(ParamsEncryptAssignID.TYPE_USE_OLD_ID).setPeerId(String.valueOf(playedCalledID)), new SdkCallback<SdpMessageCmGetCallIdRsp>() {
                    @Override
                    public void onSuccess(SdpMessageCmGetCallIdRsp sdpMessageCmGetCallIdRsp) {
                        config.n_callID = sdpMessageCmGetCallIdRsp.m_nCallId;
                        Logger.log("ApiMediaPlayerCore startPlayImp into encrypt is meet and callID " + config.n_callID + " playedCalledID= " + playedCalledID);
                        // For meetings the session is opened as a group call using the call id
                        // returned by the assign step.
                        HYClient.getModule(ApiEncrypt.class).encryptStartSession(SdkParamsCenter.Encrypt.EncryptStartSession().setCallType(true).setIsCaller(false).setCallID(config.n_callID), new SdkCallback<SdpMessageCmStartSessionRsp>() {
                            @Override
                            public void onSuccess(SdpMessageCmStartSessionRsp sdpMessageCmStartSessionRsp) {
                                Logger.log("ApiMediaPlayerCore meet start session success " + config.n_callID);
                                startPlayImp(config, mCallback, nPlayerSessionId);
                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo errorInfo) {
                                Logger.log("ApiMediaPlayerCore meet start session errror " + errorInfo.getMessage());
                                if (null != mCallback) {
                                    mCallback.onError(errorInfo.getCode(), errorInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        if (null != mCallback) {
                            mCallback.onError(errorInfo.getCode(), errorInfo);
                        }
                    }
                });
            } else {
                Logger.log("ApiMediaPlayerCore play with encrypt playedCalledID =  " + playedCalledID);
                HYClient.getModule(ApiEncrypt.class).encryptAssignID(SdkParamsCenter.Encrypt.EncryptAssignID().setSessionID(nPlayerSessionId)
                        .setIdType(ParamsEncryptAssignID.TYPE_USE_OLD_ID)
                        .setPeerId(String.valueOf(playedCalledID)), new SdkCallback<SdpMessageCmGetCallIdRsp>() {
                    @Override
                    public void onSuccess(SdpMessageCmGetCallIdRsp sdpMessageCmGetCallIdRsp) {
                        // Outside meetings, the group flag comes from config.isGroup and the peer
                        // id is passed again. The stored call id is taken from the start-session
                        // response, not from the assign response.
                        HYClient.getModule(ApiEncrypt.class).encryptStartSession(
                                SdkParamsCenter.Encrypt.EncryptStartSession().setCallType(config.isGroup)
                                        .setIsCaller(false)
                                        .setCallID(sdpMessageCmGetCallIdRsp.m_nCallId)
                                        .setPeerID(String.valueOf(playedCalledID))
                                , new SdkCallback<SdpMessageCmStartSessionRsp>() {
                                    @Override
                                    public void onSuccess(SdpMessageCmStartSessionRsp sdpMessageCmStartSessionRsp) {
                                        config.n_callID = sdpMessageCmStartSessionRsp.m_nCallId;
                                        startPlayImp(config, mCallback, nPlayerSessionId);

                                    }

                                    @Override
                                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                                        if (null != mCallback) {
                                            mCallback.onError(errorInfo.getCode(), errorInfo);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        if (null != mCallback) {
                            mCallback.onError(errorInfo.getCode(), errorInfo);
                        }
                    }
                });
            }
        } else {
            // Covers both the case with no call id in the URI and the P2P case without a bound
            // encryption module.
            Logger.log("ApiMediaPlayerCore startPlayImp normal ");
            startPlayImp(config, mCallback, nPlayerSessionId);
        }
        return nPlayerSessionId;
    }

    /**
     * Starts native playback for RealPlay and both playback types. Any other source type does
     * nothing and stores nothing.
     */
    private void startPlayImp(Config config, final Callback mCallback, int nSessionId) {
        switch (config.mType) {
            case RealPlay: {
                // A RealPlay with a view whose surface is not ready stores nothing and returns.
                // The listener installed by startPlay retries once the texture becomes available.
                // A null view does not wait and plays in the background.
                if (null != config.mPlayerView && !config.mPlayerView.isAvailable()) {
                    Logger.log("ApiMediaPlayerCore PlayerView Is Not Available Waiting...");
                    return;
                }
                // Storing the callback and putting the config into the map before the native start
                // lets the start response in onSdpMessage find this session.
                config.mCallback = mCallback;
                AVPlayerParameters playerParameters = InnerMediaUtils.createJniPlayerParams(config);
                // Playback counts as foreground only when the built parameters carry a surface.
                config.playStatus = playerParameters.surface == null ? PlayingType.Background : PlayingType.Foreground;
                mConfigs.put(nSessionId, config);

                // Mute and scale are applied after the native start, so they take effect on the
                // session just created.
                JniIntf.StartRealPlay(nSessionId, playerParameters);
                Logger.log("ApiMediaPlayerCore RealPlay... config.isAudioOn " + config.isAudioOn);
                // property 2: mute, property 0: video scale type
                JniIntf.SetPlayerProperty(nSessionId, 2, !config.isAudioOn ? 1 : 0, 0);
                JniIntf.SetPlayerProperty(nSessionId, 0, config.nVideoScreenFitType, 0);
                Logger.log("ApiMediaPlayerCore RealPlay..." + config.mUri);
                Logger.log("ApiMediaPlayerCorer PLAYER_PROPERTY_VIDEO_SCALE_TYPE..." + config.nVideoScreenFitType);
            }
            break;
            // Playback sources do not wait for the view to become available, and they share the
            // same order of store, start, then properties.
            case PlayBackLocal:
            case PlayBackNetwork: {
                config.mCallback = mCallback;
                AVPlayerParameters playerParameters = InnerMediaUtils.createJniPlayerParams(config);
                config.playStatus = playerParameters.surface == null ? PlayingType.Background : PlayingType.Foreground;
                mConfigs.put(nSessionId, config);


                JniIntf.StartPlayback(nSessionId, playerParameters);
                JniIntf.SetPlayerProperty(nSessionId, 2, !config.isAudioOn ? 1 : 0, 0);
                JniIntf.SetPlayerProperty(nSessionId, 0, config.nVideoScreenFitType, 0);
                Logger.log("ApiMediaPlayerCore PlayBack ..." + config.mType + " " + config.mUri);
                Logger.log("ApiMediaPlayerCore PLAYER_PROPERTY_VIDEO_SCALE_TYPE..." + config.nVideoScreenFitType);
            }
            break;
        }
    }

    /**
     * Stops one session, or every session when nSessionId is negative. For each one it detaches
     * the view listener first so a late surface event cannot restart playback, stops native play,
     * clears the view, closes the encryption session and reports the stop with isFromUser.
     */
    private void stopPlayImpl(final int nSessionId, final boolean isFromUser) {
        // In the all-sessions branch, each entry is handled while iterating and the map is cleared
        // only after the loop.
        if (nSessionId < 0) {
            Iterator<Map.Entry<Integer, Config>> iterator = mConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Config> entry = iterator.next();
                Config config = entry.getValue();
                if (null != config.mPlayerView) {
                    config.mPlayerView.setSurfaceTextureListener(null);
                }
                JniIntf.StopPlay(entry.getKey());
                SDKUtils.clearFrame(config.mPlayerView);
                // The encryption stop is sent for every stopped session, whether or not the play
                // was encrypted, and its result is only logged.
                stopPlaySession(config.getPlayerCallID());
                Logger.log("ApiMediaPlayerCore stopPlayImpl ..." + config.getSessionId());
                if (null != config.mCallback) {
                    SdkMsgNotifyPlayStatus playStatus = new SdkMsgNotifyPlayStatus();
                    playStatus.nSessionId = config.getSessionId();
                    playStatus.isFromUser = isFromUser;
                    playStatus.nStatus = 4;
                    config.mCallback.onVideoStatusChanged(playStatus);

                }
            }
            mConfigs.clear();
        } else {
            // Removing the entry before the native stop makes the later stop response find
            // nothing, which avoids a second status report.
            Config config = mConfigs.remove(nSessionId);
            if (null != config) {
                if (null != config.mPlayerView) {
                    config.mPlayerView.setSurfaceTextureListener(null);
                }
                JniIntf.StopPlay(nSessionId);
                SDKUtils.clearFrame(config.mPlayerView);
                Logger.log("ApiMediaPlayerCore stopPlayImpl ..." + config.getSessionId());
                stopPlaySession(config.getPlayerCallID());
                if (null != config.mCallback) {
                    SdkMsgNotifyPlayStatus playStatus = new SdkMsgNotifyPlayStatus();
                    playStatus.nSessionId = nSessionId;
                    playStatus.isFromUser = isFromUser;
                    playStatus.nStatus = 4;
                    config.mCallback.onVideoStatusChanged(playStatus);
                }
            } else {
                Logger.log("ApiMediaPlayerCore stopPlayImpl fail not find the target playingvideo..." + nSessionId);
            }
        }
    }

    /**
     * Requests an encryption session stop for the call id. Success and failure are only logged, so
     * a failure never reaches the player callback.
     */
    private void stopPlaySession(int nCallId) {

        HYClient.getModule(ApiEncrypt.class).encryptStopSession(SdkParamsCenter.Encrypt.EncryptStopSession().setCallID(nCallId), new SdkCallback<SdpMessageCmStopSessionRsp>() {
            @Override
            public void onSuccess(SdpMessageCmStopSessionRsp sdpMessageCmStopSessionRsp) {
                Logger.log("ApiMediaPlayerCore stopPlayImpl stop session  success " + sdpMessageCmStopSessionRsp);
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                Logger.log("ApiMediaPlayerCore stopPlayImpl stop session  error " + errorInfo);
            }
        });
    }

    /**
     * A user-initiated stop, so the reported status has isFromUser set. A negative id stops every
     * session.
     */
    @Override
    public void stopPlay(int nSessionId) {
        stopPlayImpl(nSessionId, true);
    }


    /**
     * Replaces the view of a live session. Unknown keys and the same view are ignored, and the
     * same view is detected by reference comparison. The old view's listener is detached so it no
     * longer attaches surfaces for this key.
     */
    @Override
    public HYPlayer setPreviewWindow(final int key, TextureView mPlayerView) {
        final Config config = mConfigs.get(key);
        if (null == config) {
            Logger.log("ApiMediaPlayerCore setPreviewWindow fail not find the target playingvideo...");
            return this;
        }
        if (config.mPlayerView != mPlayerView) {
            Logger.log("ApiMediaPlayerCore setPreviewWindow textureView " + mPlayerView + " " + key);
            if (null != config.mPlayerView) {
                config.mPlayerView.setSurfaceTextureListener(null);
            }
            config.mPlayerView = mPlayerView;
            SDKUtils.showFrame(config.mPlayerView);
            // A null view moves the session to background play by passing a null surface to the
            // native player.
            if (null == config.mPlayerView) {
                mConfigs.get(key).playStatus = PlayingType.Background;
                JniIntf.SetPlayerSurface(key, null);
                Logger.log("ApiMediaPlayerCore setPreviewWindow null to play background... " + key);
            } else {
                if (config.mPlayerView.isAvailable()) {
                    // Any exception from creating or setting the surface is swallowed, so the
                    // session keeps playing without this view.
                    try {
                        JniIntf.SetPlayerSurface(key, new Surface(config.mPlayerView.getSurfaceTexture()));
                    } catch (Exception e) {
                    }
                    Logger.log("ApiMediaPlayerCore setPreviewWindow not null to play foreground..." + key);

                } else {
                    Logger.log("ApiMediaPlayerCore setPreviewWindow not null but not available waiting...");
                    // Unlike the listener in startPlay, this one never restarts playback. It
                    // attaches the surface only if the session is still in the map when the
                    // texture appears.
                    config.mPlayerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            //当前视频是否可以继续播放
                            if (isPlayStarted(key)) {
                                Logger.log("ApiMediaPlayerCore PlayerView Is Available Set Video Preview Texture ");
                                JniIntf.SetPlayerSurface(key, new Surface(surface));
                                mConfigs.get(key).playStatus = PlayingType.Foreground;
                            } else {
                                Logger.log("ApiMediaPlayerCore PlayerView Is Available But Video Has Stopped");
                            }
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                        }
                    });
                }
            }
        } else {
            Logger.log("ApiMediaPlayerCore setPreviewWindow set the same preview...");
        }
        return this;
    }

    /**
     * Passes the pause flag to the native player and records it for isPaused. A negative id
     * applies it to every session, and unknown ids are ignored.
     */
    @Override
    public HYPlayer pausePlay(int nSessionId, boolean isPlayPaused) {
        if (nSessionId < 0) {
            Logger.log("ApiMediaPlayerCore PausePlay All Videos Value Of IsPaused " + isPlayPaused);
            Iterator<Map.Entry<Integer, Config>> iterator = mConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Config config = iterator.next().getValue();
                JniIntf.PausePlayer(config.getSessionId(), isPlayPaused);
                config.isPlayPaused = isPlayPaused;
            }
        } else {
            Logger.log("ApiMediaPlayerCore PausePlay Target Video Value Of IsPaused " + isPlayPaused);
            Config config = mConfigs.get(nSessionId);
            if (null != config) {
                JniIntf.PausePlayer(nSessionId, isPlayPaused);
                config.isPlayPaused = isPlayPaused;
            }
        }
        return this;
    }

    /**
     * Seeks through the native player to the given time. A negative id seeks every session to the
     * same time, and unknown ids are ignored. Nothing is stored locally; progress is updated by
     * later time notifications.
     */
    @Override
    public HYPlayer setPlayProgress(int nSessionId, int progress) {
        if (nSessionId < 0) {
            Logger.log("ApiMediaPlayerCore SetPlayProgress All Videos Value Of Progress " + progress);
            Iterator<Map.Entry<Integer, Config>> iterator = mConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Config config = iterator.next().getValue();
                JniIntf.SetPlayTime(config.getSessionId(), progress);
            }
        } else {
            Logger.log("ApiMediaPlayerCore SetPlayProgress Target Video Value Of Progress " + progress);
            Config config = mConfigs.get(nSessionId);
            if (null != config) {
                JniIntf.SetPlayTime(nSessionId, progress);
            }
        }
        return this;
    }

    /**
     * Inverts the stored audio flag and pushes the matching mute value. With a negative id, each
     * session flips its own flag, so mixed states stay mixed.
     */
    @Override
    public HYPlayer toggleAudioOn(int nSessionId) {
        if (nSessionId < 0) {
            Logger.log("ApiMediaPlayerCore ToggleAudioOn All Videos");
            Iterator<Map.Entry<Integer, Config>> iterator = mConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Config> entry = iterator.next();
                Config config = entry.getValue();
                // The stored flag is changed before the property call so the mute value is derived
                // from the new state. Example: isAudioOn true becomes false, which sends mute 1.
                config.isAudioOn = !config.isAudioOn;
                JniIntf.SetPlayerProperty(entry.getKey(), 2, !config.isAudioOn ? 1 : 0, 0);
            }
        } else {
            Config config = mConfigs.get(nSessionId);
            Logger.log("ApiMediaPlayerCore ToggleAudioOn Target Video");
            if (null != config) {
                config.isAudioOn = !config.isAudioOn;
                JniIntf.SetPlayerProperty(nSessionId, 2, !config.isAudioOn ? 1 : 0, 0);
            }
        }
        return this;
    }

    /**
     * Sets the stored audio flag and the native mute property to the same value, for one session
     * or, with a negative id, for all sessions.
     */
    @Override
    public HYPlayer setAudioOn(int nSessionId, boolean isAudioOn) {
        if (nSessionId < 0) {
            Logger.log("ApiMediaPlayerCore SetAudioOn All Videos Value Of IsAudioOn " + isAudioOn);
            Iterator<Map.Entry<Integer, Config>> iterator = mConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Config> entry = iterator.next();
                Config config = entry.getValue();
                config.isAudioOn = isAudioOn;
                JniIntf.SetPlayerProperty(entry.getKey(), 2, !config.isAudioOn ? 1 : 0, 0);
            }
        } else {
            Logger.log("ApiMediaPlayerCore SetAudioOn Target Video Value Of IsAudioOn " + isAudioOn);
            Config config = mConfigs.get(nSessionId);
            if (null != config) {
                config.isAudioOn = isAudioOn;
                JniIntf.SetPlayerProperty(nSessionId, 2, !config.isAudioOn ? 1 : 0, 0);
            }
        }
        return this;
    }

    /**
     * Returns false for a session that is not stored.
     */
    @Override
    public boolean isAudioOn(int nSessionId) {
        Config config = mConfigs.get(nSessionId);
        return null == config ? false : config.isAudioOn;
    }

    /**
     * A session counts as started from the moment startPlayImp stores it until a stop, failure or
     * reset removes it.
     */
    @Override
    public boolean isPlayStarted(int nSessionId) {
        Config config = mConfigs.get(nSessionId);
        return null != config;
    }

    /**
     * Returns true for an unknown session, so a stopped or never-started session reads as paused.
     */
    @Override
    public boolean isPaused(int nSessionId) {
        Config config = mConfigs.get(nSessionId);
        return null == config ? true : config.isPlayPaused;
    }

    /**
     * Returns Unknown for a missing session; otherwise returns the foreground or background state
     * last set by start, by surface attachment or by setPreviewWindow.
     */
    @Override
    public PlayingType playingStatus(int nSessionId) {
        Config config = mConfigs.get(nSessionId);
        return null == config ? PlayingType.Unknown : config.playStatus;
    }

    /**
     * Returns the source type of a stored config, or Unknown when the session is not stored.
     */
    @Override
    public Source playSourceType(int nSessionId) {
        Config config = mConfigs.get(nSessionId);
        return null == config ? Source.Unknown : config.mType;
    }

    /**
     * Lazy holder: the instance is created when get() first touches this class, and the JVM
     * initialises the class only once.
     */
    static class Holder {
        static HYPlayer INSTANCE = new $$HYPlayerImpl();
    }
}
