/*
 * Runs the peer-to-peer LAN features as one lazily created singleton: scanning for capture
 * devices, one-way watching of a peer's live video, two-way talk, and publishing this device's own
 * name. Inbound SDP notifications arrive through onSdpMessage, which passes them to every
 * subscribed P2PSampleHandler and, for stop notices, first tears down local playback or talk.
 * Outbound requests go out as common UDP messages through JniIntf. Each pending watch or talk
 * request owns a UDPNetProxy that listens for the matching reply and gives up after TIME_OUT_DUR.
 * The fields mWatchingDevice, strWatcherDevice and mTalkingDevice are shared by all these paths
 * and together describe the current session; the request and response methods check them to refuse
 * or end conflicting sessions. A talk records in TalkingMediaInfo whether capture and playback
 * were already running, so that ending it restores the earlier state.
 */
package com.syrino.samples.p2p;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgCommonUDPMsg;
import com.syrino.cmf.sdp.SdpMsgFindLanCaptureDeviceRsp;
import com.syrino.cmf.sdp.SdpMsgLanCaptureDeviceNotAliveNotify;
import com.syrino.cmf.sdp.SdpMsgLanCaptureDeviceStopped;
import com.syrino.cmf.sdp.SdpMsgLanViewerNotAliveNotify;
import com.syrino.cmf.sdp.SdpMsgSetCaptureNameReq;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.player.sdk.params.p2p.P2PReal;
import com.syrino.sdk.media.player.sdk.params.p2p.P2PRealImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

import java.util.ArrayList;

/**
 * The only instance is the one held by Holder, and the private constructor keeps every caller on
 * the instance returned by get().
 */
public class $P2PSampleImpl implements SdpUITask.SdpUIListener, P2PSample {
    /**
     * Long-lived SDP task created in the constructor. It receives the five registered notification
     * ids for the life of the singleton and is also used by startP2P and stopP2P to publish the
     * device name.
     */
    SdpUITask mSdpUITask;
    /**
     * Subscribers are called in insertion order. Because subscribe skips duplicates, each handler
     * is called at most once per message.
     */
    ArrayList<P2PSampleHandler> mHandlers = new ArrayList<>();
    /**
     * Views are stored so that capture and playback started later use them. stopCapture,
     * stopWatching and reset set them back to null.
     */
    TextureView mCaptureView, mPlayerView;
    // 被谁观摩了？
    String strWatcherDevice;
    // 正在观摩啥设备？
    P2PReal mWatchingDevice;
    // 正在跟啥设备对讲
    TalkingMediaInfo mTalkingDevice;
    /**
     * Shared counter behind getSeqNo. It starts at 0 and stamps outgoing watch and talk requests.
     */
    static int seqNo;

    /**
     * Proxy waiting for the reply to the latest requestWatch. Each new request destructs the old
     * one, so only one watch request listens at a time.
     */
    UDPNetProxy mWatchingRequestHandler;
    /**
     * Proxy waiting for the reply to the latest talk request; it is replaced the same way in
     * sendRequestTalkMessage and cleared by stopTalk.
     */
    UDPNetProxy mTalkingRequestHandler;
    /**
     * Milliseconds a request waits for a reply: 30 * 1000 = 30000. Both the posted timeout and the
     * stale-message check inside each proxy use it.
     */
    long TIME_OUT_DUR = 30 * 1000;

    /**
     * The holder class is only initialized on the first call, and class initialization runs once,
     * so all callers share one lazily built instance.
     */
    public static $P2PSampleImpl get() {
        return Holder.SINGLETON;
    }

    static final class Holder {
        static final $P2PSampleImpl SINGLETON = new $P2PSampleImpl();
    }

    /**
     * The SDP task is created and registered before any request can be made. Scan responses,
     * offline notices, capture-stopped notices and common UDP messages therefore all flow into
     * onSdpMessage from the start.
     */
    private $P2PSampleImpl() {
        Logger.log("$P2PSampleImpl init ");
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
        // 局域网扫描响应
        mSdpUITask.registerSdpNotify(45376);
        // 采集设备离线通知
        mSdpUITask.registerSdpNotify(45381);
        // 观摩者离线通知
        mSdpUITask.registerSdpNotify(45382);
        // 采集设备停止采集
        mSdpUITask.registerSdpNotify(45391);
        // 通用UDP消息
        mSdpUITask.registerSdpNotify(45374);
    }

    /**
     * Codes carried in the m_nMsgType of common UDP messages, plus capture states.
     * USER_IS_CAPTURING and START_LAN_VIEW_REQ share the value 1 but are compared against
     * different fields.
     */
    static class MessageType {
        public static final int USER_IS_CAPTURING = 1;
        public static final int USER_NOT_CAPTURING = 0;
        public static final int START_LAN_VIEW_REQ = 1;
        public static final int START_LAN_VIEW_RSP = 2;

        public static final int STOP_LAN_VIEW_REQ = 3;
        public static final int START_LAN_TALK_REQ = 4;
        public static final int START_LAN_TALK_RSP = 5;
        public static final int STOP_LAN_TALK_REQ = 6;
        public static final int STOP_TO_VIEWER_NOTIFY = 7;
        public static final int QUIT_P2P = 10099;
    }

    @Override
    public void onSdpMessage(SdpMessageBase sdpMessage, int id) {
        Logger.log("$P2PSampleImpl onSdpMessage " + sdpMessage.GetMessageType());
        // Dispatches on the notification id; ids not listed are ignored. Each case casts to the
        // message class that belongs to the id registered in the constructor.
        switch (sdpMessage.GetMessageType()) {
            case 45376:
                SdpMsgFindLanCaptureDeviceRsp resp = (SdpMsgFindLanCaptureDeviceRsp) sdpMessage;
                Logger.log("$P2PSampleImpl SdpMsgFindLanCaptureDeviceRsp resp " + resp.m_strInfo + " " + resp.m_strIP + " " + resp.m_strName + " " + resp.m_nCaptureState);
                // Responses missing either a name or an IP are dropped, so handlers only receive
                // entries they can show and address.
                if (!TextUtils.isEmpty(resp.m_strName) && !TextUtils.isEmpty(resp.m_strIP)) {
                    for (P2PSampleHandler handler : mHandlers) {
                        handler.onGetScanDevices(resp);
                    }
                }
                // 局域网扫描回应
                break;
            case 45381:
                SdpMsgLanCaptureDeviceNotAliveNotify lanCaptureDeviceNotAliveNotify = (SdpMsgLanCaptureDeviceNotAliveNotify) sdpMessage;
                // 设备离线通知，我正在观摩的某个局域网的设备挂了

                for (P2PSampleHandler handler : mHandlers) {
                    handler.onWatchingDeviceOffline(lanCaptureDeviceNotAliveNotify);
                }
                break;
            case 45374:
                SdpMsgCommonUDPMsg commonUDPMsg = (SdpMsgCommonUDPMsg) sdpMessage;
                // Common UDP messages are split by their application code. Unknown codes go to
                // onReceiveCommonUDPMsg, which is how setCustomerMessage traffic reaches
                // subscribers on the other side.
                switch (commonUDPMsg.m_nMsgType) {
                    case MessageType.START_LAN_VIEW_REQ:
                        // 请求我的实况
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onReceiveWatchRequest(commonUDPMsg);
                        }

                        break;
                    case MessageType.STOP_LAN_VIEW_REQ:
                        // 没看你了
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onWatcherWatchStopped(commonUDPMsg);
                        }

                        break;
                    case MessageType.STOP_TO_VIEWER_NOTIFY:
                        // Playback is torn down before the handlers run, so inside
                        // onWatchingDeviceStopWatch isWatching() already returns false.
                        stopWatching();
                        // 我正在看的设备不让我看了
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onWatchingDeviceStopWatch(commonUDPMsg);
                        }
                        break;
                    case MessageType.START_LAN_TALK_REQ:
                        // 收到别的设备请求与我对讲
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onReceiveTalkRequest(commonUDPMsg);
                        }
                        break;
                    case MessageType.STOP_LAN_TALK_REQ:
                        // The peer ended the talk. Capture and playback are stopped only if this
                        // talk started them. For example, if capture was on before the talk,
                        // isCaptureStartedBeforeTalk is true and capture keeps running. Handlers
                        // are notified even when no talk was recorded.
                        if (mTalkingDevice != null) {
                            // 对方停止了对讲，恢复对讲前的状态
                            if (!mTalkingDevice.isCaptureStartedBeforeTalk) {
                                stopCapture();
                            }
                            if (!mTalkingDevice.isRealPlayStartedBeforeTalk) {
                                // stopWatching also sends STOP_LAN_VIEW_REQ back to the peer that
                                // ended the talk.
                                stopWatching();
                            }
                            mTalkingDevice = null;
                        }
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onTalkStopped(commonUDPMsg);
                        }
                        break;
                    // A peer left P2P mode through stopP2P; subscribers treat this as a scanned
                    // device going offline.
                    case MessageType.QUIT_P2P:
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onGetScanDevicesOffline(commonUDPMsg);
                        }
                        break;

                    default:
                        for (P2PSampleHandler handler : mHandlers) {
                            handler.onReceiveCommonUDPMsg(commonUDPMsg);
                        }
                        break;
                }

                break;
            case 45391:
                SdpMsgLanCaptureDeviceStopped lanCaptureDeviceStopped = (SdpMsgLanCaptureDeviceStopped) sdpMessage;
                // 设备停止了采集
                for (P2PSampleHandler handler : mHandlers) {
                    handler.onWatchingDeviceCaptureStopped(lanCaptureDeviceStopped);
                }
                break;
            case 45382:
                // 某个观摩者主动断开了观摩
                SdpMsgLanViewerNotAliveNotify lanViewerNotAliveNotify = (SdpMsgLanViewerNotAliveNotify) sdpMessage;
                for (P2PSampleHandler handler : mHandlers) {
                    handler.onWatcherDeviceOffline(lanViewerNotAliveNotify);
                }
                break;
        }
    }

    @Override
    public boolean isCapturing() {
        return HYClient.getHYCapture().isCapturing();
    }

    @Override
    public boolean isTalking() {
        // A talk counts as active from the moment requestTalk or respTalkRequest records the peer,
        // before the other side has answered.
        return mTalkingDevice != null;
    }

    @Override
    public boolean isWatching() {
        // Requires both a recorded device and actual rendering on its preview. mWatchingDevice
        // alone can be set while a watch request is still unanswered.
        return mWatchingDevice != null && HYClient.getHYPlayer().isVideoRendering(mWatchingDevice.getPreview());
    }

    @Override
    public boolean isBeingWatched() {
        // Set when this device agrees to be watched or a talk is accepted; cleared by
        // notifyWatcherRealPlayStopped.
        return strWatcherDevice != null;
    }

    @Override
    public boolean isDeviceStateCapturing(int nState) {
        // Compares a capture state, such as the m_nCaptureState of a scan response, against
        // USER_IS_CAPTURING (1).
        return nState == MessageType.USER_IS_CAPTURING;
    }

    @Override
    public void stopAll() {
        // Talk is stopped first because stopTalk restores the pre-talk state and may itself stop
        // playback and capture. The later checks then act only on what is still running.
        if (isTalking()) {
            stopTalk();
        }
        if (isBeingWatched()) {
            notifyWatcherRealPlayStopped();
        }
        if (isWatching()) {
            stopWatching();
        }
        if (isCapturing()) {
            stopCapture();
        }
    }

    @Override
    public void subscribe(P2PSampleHandler handler) {
        // contains uses equals, so a handler subscribed twice stays in the list once.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    @Override
    public void unSubscribe(P2PSampleHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void scanLanDevices() {
        JniIntf.StartSearchLanCaptureDevice();
    }

    @Override
    public void scanLanDevices(long nDelayMillis) {
        // The search starts immediately. A delay of zero or less leaves it running until
        // stopScanLanDevices. A positive delay posts a stop on the main thread; for example, 5000
        // stops the search after five seconds.
        JniIntf.StartSearchLanCaptureDevice();
        if (nDelayMillis <= 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                JniIntf.StopSearchLanCaptureDevice();
            }
        }, nDelayMillis);
    }

    @Override
    public void stopScanLanDevices() {
        JniIntf.StopSearchLanCaptureDevice();
    }

    @Override
    public void setCapturePreview(TextureView textureView) {
        mCaptureView = textureView;
        // If capture is already running, the new view is attached right away. Otherwise it is only
        // stored and used by the next startCapture or talk.
        if (HYClient.getHYCapture().isCapturing()) {
            HYClient.getHYCapture().setPreviewWindow(mCaptureView);
        }
    }

    @Override
    public void setPlayerPreview(TextureView textureView) {
        mPlayerView = textureView;
        // The view is rebound only when a watch or talk has created mWatchingDevice; otherwise it
        // waits for the next request.
        if (mWatchingDevice != null) {
            HYClient.getHYPlayer().setPreviewWindow(mWatchingDevice, textureView);
        }
    }

    @Override
    public void startCapture() {
        // Plain capture with the stored view and audio amplitude on. Unlike the talk paths, it
        // sets neither isCaller nor m_strPeerAddr, and its callback does nothing with the results.
        Capture.Params params = Capture.Params.get();
        params.setPreview(mCaptureView);
        params.setAudioAmplitude(true);
        HYClient.getHYCapture().startCapture(params, new Capture.Callback() {
            @Override
            public void onRepeatCapture() {

            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp CStartMobileCaptureRsp) {

            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {

            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase msg) {

            }
        });
    }

    @Override
    public void stopCapture() {
        // The stored view is cleared as well, so a later capture passes a null preview unless
        // setCapturePreview is called again.
        HYClient.getHYCapture().stopCapture(null);
        mCaptureView = null;
    }

    @Override
    public void requestWatch(final String strDeviceIP, final SdkCallback<SdkBaseParams.AgreeMode> callback) {
        // The guards run in order: talking, being watched, already watching. The first match
        // reports its error code (-1 to -4), and no request is sent.
        if (mTalkingDevice != null) {
            if (callback != null) {
                callback.onError(new SdkCallback.ErrorInfo(-1, "你正在对讲中", -1));
            }
            return;
        }
        if (strWatcherDevice != null) {
            if (callback != null) {
                callback.onError(new SdkCallback.ErrorInfo(-2, "你正在被其他人观摩", -1));
            }
            return;
        }
        // A watch is refused only when video is actually rendering. A record left over from an
        // unanswered request is replaced below.
        if (mWatchingDevice != null && HYClient.getHYPlayer().isVideoRendering(mWatchingDevice.getPreview())) {
            if (mWatchingDevice.getResourcePath().equals(strDeviceIP)) {
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-3, "你已经观摩此设备了", -1));
                }
            } else {
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-4, "你正在观摩其他设备", -1));
                }
            }
            return;
        }
        // 初始化实况信息
        mWatchingDevice = new P2PRealImpl();
        mWatchingDevice.setDeviceIP(strDeviceIP).setPreview(mPlayerView);
        // An earlier pending watch request stops listening here. Its timeout runnable still fires
        // later, but it sees its own task nulled and only calls destruct again.
        if (mWatchingRequestHandler != null) {
            mWatchingRequestHandler.destruct();
        }
        mWatchingRequestHandler = new UDPNetProxy() {

            // Field initializers run after the UDPNetProxy constructor. The proxy's own SDP task
            // is therefore already registered for common UDP messages when the request goes out.
            long nCreateMillions = System.currentTimeMillis();
            int mSeqNo;

            {
                // The instance initializer sends START_LAN_VIEW_REQ with a fresh sequence number
                // and the local P2P nickname, then arms the timeout.
                mSeqNo = getSeqNo();
                JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_VIEW_REQ, mSeqNo, HYClient.getSdkOptions().P2P().getP2PNickName());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Inside the proxy, mSdpUITask is the proxy's own inherited field, not the
                        // singleton's. It is null once destruct has run, so a request that was
                        // already answered does nothing here. An unanswered request clears the
                        // device record unless a talk now owns it, then reports a timeout.
                        if (mSdpUITask != null) {
                            if (mTalkingDevice == null) {
                                mWatchingDevice = null;
                            }
                            if (callback != null) {
                                callback.onError(SDKInnerMessageCode.TIME_OUT().setMessage("对方无响应"));
                            }
                        }
                        destruct();
                    }
                }, TIME_OUT_DUR);
            }

            @Override
            public void onSdpMessage(SdpMessageBase sdpMessage, int id) {
                // Messages that arrive after the record was cleared, or more than 30000 ms after
                // creation, end this proxy instead of being handled.
                if (mWatchingDevice == null || System.currentTimeMillis() - nCreateMillions > TIME_OUT_DUR) {
                    destruct();
                    return;
                }
                if (mSdpUITask == null) {
                    return;
                }
                if (sdpMessage.GetMessageType() == 45374) {
                    SdpMsgCommonUDPMsg message = (SdpMsgCommonUDPMsg) sdpMessage;
                    // Only a START_LAN_VIEW_RSP from the requested IP counts, and the sequence
                    // number is not compared. Other common UDP messages leave the proxy listening.
                    if (message.m_nMsgType == MessageType.START_LAN_VIEW_RSP && message.m_strIP.equals(mWatchingDevice.getResourcePath())) {
                        // Only the exact content "OK" means agreement, and playback then uses the
                        // preview set when the request was made. Any other text is reported as
                        // Refuse and drops the device record.
                        if (message.m_strContent.equals("OK")) {
                            HYClient.getHYPlayer().startPlay(mWatchingDevice);
                            if (callback != null) {
                                callback.onSuccess(SdkBaseParams.AgreeMode.Agree);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(SdkBaseParams.AgreeMode.Refuse);
                            }
                            mWatchingDevice = null;
                        }
                        // Either answer finishes the request, which also turns the pending timeout
                        // into a plain destruct.
                        destruct();
                    }
                }
            }
        };
    }

    @Override
    public void respWatchRequest(final SdkBaseParams.AgreeMode mode, final String strDeviceIP) {
        // Agreeing first ends sessions with other peers: a talk with a different IP is stopped,
        // and a different watcher is told to stop. Each Agree path then sends OK with sequence
        // number 0 and records the requester as the watcher. A refusal sends non-OK text, which
        // the requester's proxy reports as Refuse.
        if (mode == SdkBaseParams.AgreeMode.Agree) {
            // 通知停止对讲
            if (mTalkingDevice != null) {
                if (mTalkingDevice.strTalkingDevice.equals(strDeviceIP)) {
                    JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_VIEW_RSP, 0, "OK");
                } else {
                    // 停止对讲
                    stopTalk();
                }
            }
            if (strWatcherDevice != null) {
                if (strWatcherDevice.equals(strDeviceIP)) {
                    JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_VIEW_RSP, 0, "OK");
                } else {
                    notifyWatcherRealPlayStopped();
                }
            }
            JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_VIEW_RSP, 0, "OK");
            strWatcherDevice = strDeviceIP;
        } else {
            JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_VIEW_RSP, 0, "NO, I Disagree Your Request");
        }
    }

    @Override
    public void notifyWatcherRealPlayStopped() {
        // Does nothing when nobody is watching. Otherwise it sends STOP_TO_VIEWER_NOTIFY, which
        // the watcher's onSdpMessage turns into stopWatching.
        if (strWatcherDevice == null) {
            return;
        }
        JniIntf.SendCommonUDPMsg(strWatcherDevice, MessageType.STOP_TO_VIEWER_NOTIFY, 0, "you can't view me");
        strWatcherDevice = null;
    }

    @Override
    public void stopWatching() {
        // Stops local playback, tells the peer with STOP_LAN_VIEW_REQ (which arrives there as
        // onWatcherWatchStopped) and forgets the player view. A pending watch request is cancelled
        // even when no device was recorded.
        if (mWatchingDevice != null) {
            HYClient.getHYPlayer().stopPlay(null, mWatchingDevice);
            // 通知设备停止将数据发送过来
            JniIntf.SendCommonUDPMsg(mWatchingDevice.getResourcePath(), MessageType.STOP_LAN_VIEW_REQ, 0, HYClient.getSdkOptions().P2P().getP2PNickName());
            mWatchingDevice = null;
            mPlayerView = null;
        }
        if (mWatchingRequestHandler != null) {
            mWatchingRequestHandler.destruct();
            mWatchingRequestHandler = null;
        }
    }

    @Override
    public void requestTalk(final String strDeviceIP, final SdkCallback<SdkBaseParams.AgreeMode> callback) {
        // Same guard order as requestWatch, but with talk codes -5 and -6. Unlike requestWatch,
        // watching the same IP is allowed, and the existing playback is reused.
        if (mTalkingDevice != null) {
            if (mTalkingDevice.strTalkingDevice.equals(strDeviceIP)) {
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-5, "你正在与此设备对讲", -1));
                }
            } else {
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-6, "你正在与其他设备对讲", -1));
                }
            }
            return;
        }
        if (strWatcherDevice != null) {
            if (callback != null) {
                callback.onError(new SdkCallback.ErrorInfo(-2, "你正在被其他人观摩", -1));
            }
            return;
        }
        if (mWatchingDevice != null && HYClient.getHYPlayer().isVideoRendering(mWatchingDevice.getPreview())) {
            if (!mWatchingDevice.getResourcePath().equals(strDeviceIP)) {
                if (callback != null) {
                    callback.onError(new SdkCallback.ErrorInfo(-3, "你正在观摩其他设备", -1));
                }
                return;
            }
        }
        // 记录对讲前是否已在观摩，需在创建观摩信息之前判断
        boolean isRealPlayStartedBeforeTalk = mWatchingDevice != null;
        // If playback of this peer is already recorded, the flag is true and stopTalk later leaves
        // playback alone. If not, a new record is made here, the flag is false, and stopTalk stops
        // it.
        if (mWatchingDevice == null) {
            mWatchingDevice = new P2PRealImpl();
            mWatchingDevice.setDeviceIP(strDeviceIP).setPreview(mPlayerView);
        }

        // 开启视频
        mTalkingDevice = new TalkingMediaInfo();
        mTalkingDevice.strTalkingDevice = strDeviceIP;
        // The same rule applies to capture: capture that was running before the talk is left
        // running when the talk ends.
        mTalkingDevice.isCaptureStartedBeforeTalk = HYClient.getHYCapture().isCapturing();
        mTalkingDevice.isRealPlayStartedBeforeTalk = isRealPlayStartedBeforeTalk;

        Capture.Params params = Capture.Params.get();
        params.setPreview(mCaptureView);
        params.setAudioAmplitude(true);
        // isCaller true marks the requesting side, matching isCaller false in respTalkRequest. The
        // peer's IP is passed to the capture configuration.
        params.getHYCaptureConfig().isCaller = true;
        params.getHYCaptureConfig().m_strPeerAddr = strDeviceIP;
        // The talk request is sent only from the capture callback; both onRepeatCapture and
        // onSuccess go on to sendRequestTalkMessage.
        HYClient.getHYCapture().startCapture(params, new Capture.Callback() {
            @Override
            public void onRepeatCapture() {
                sendRequestTalkMessage(strDeviceIP, callback);
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp CStartMobileCaptureRsp) {
                sendRequestTalkMessage(strDeviceIP, callback);

            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
                // If capture fails, the state set above is rolled back. The device record is
                // dropped only if this talk created it, the talk peer is cleared, and the error is
                // passed on.
                if (mTalkingDevice != null && !mTalkingDevice.isRealPlayStartedBeforeTalk) {
                    mWatchingDevice = null;
                }
                mTalkingDevice = null;
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onCaptureStatusChanged(SdpMessageBase msg) {

            }
        });
    }

    /**
     * Works like the watch proxy but for START_LAN_TALK_REQ. A newer talk request destructs the
     * older one's listener so only the latest waits for a reply.
     */
    void sendRequestTalkMessage(final String strDeviceIP, final SdkCallback<SdkBaseParams.AgreeMode> callback) {
        if (mTalkingRequestHandler != null) {
            mTalkingRequestHandler.destruct();
        }
        mTalkingRequestHandler = new UDPNetProxy() {
            long nCreateMillions = System.currentTimeMillis();
            int mSeqNo;

            {
                mSeqNo = getSeqNo();
                JniIntf.SendCommonUDPMsg(strDeviceIP, MessageType.START_LAN_TALK_REQ, mSeqNo, HYClient.getSdkOptions().P2P().getP2PNickName());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // On timeout, the pre-talk state is restored directly rather than through
                        // stopTalk, so no STOP_LAN_TALK_REQ is sent. Capture is stopped and the
                        // device record dropped only if the talk started them.
                        if (mSdpUITask != null) {
                            if (mTalkingDevice != null) {
                                if (!mTalkingDevice.isCaptureStartedBeforeTalk) {
                                    HYClient.getHYCapture().stopCapture(null);
                                }
                                if (!mTalkingDevice.isRealPlayStartedBeforeTalk) {
                                    mWatchingDevice = null;
                                }
                                mTalkingDevice = null;
                            }
                            if (callback != null) {
                                callback.onError(SDKInnerMessageCode.TIME_OUT().setMessage("对方无响应"));
                            }
                        }
                        destruct();
                    }
                }, TIME_OUT_DUR);
            }

            @Override
            public void onSdpMessage(SdpMessageBase sdpMessage, int id) {
                // Messages that arrive after the talk record was cleared, or more than 30000 ms
                // after creation, end this proxy.
                if (mTalkingDevice == null || System.currentTimeMillis() - nCreateMillions > TIME_OUT_DUR) {
                    destruct();
                    return;
                }
                if (mSdpUITask == null) {
                    return;
                }
                if (sdpMessage.GetMessageType() == 45374) {
                    SdpMsgCommonUDPMsg message = (SdpMsgCommonUDPMsg) sdpMessage;
                    // Only a START_LAN_TALK_RSP coming from the talk peer's IP is handled; other
                    // messages leave the proxy listening.
                    if (message.m_nMsgType == MessageType.START_LAN_TALK_RSP && message.m_strIP.equals(mTalkingDevice.strTalkingDevice)) {
                        if (message.m_strContent.equals("OK")) {
                            //已经处于观摩模式不需要管他重新渲染ID
                            if (isWatching()) {
                                // When playback of the peer is already rendering, only the view is
                                // rebound. Otherwise the record receives the current player view
                                // and playback starts.
                                HYClient.getHYPlayer().setPreviewWindow(mWatchingDevice, mPlayerView);
                            } else {
                                mWatchingDevice.setPreview(mPlayerView);
                                HYClient.getHYPlayer().startPlay(mWatchingDevice);
                            }
                            // An accepted talk also marks the peer as watcher, so isBeingWatched()
                            // is true during the talk and notifyWatcherRealPlayStopped can reach
                            // that peer.
                            strWatcherDevice = message.m_strIP;
                            if (callback != null) {
                                callback.onSuccess(SdkBaseParams.AgreeMode.Agree);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(SdkBaseParams.AgreeMode.Refuse);
                            }
                            // A refusal undoes only what this talk started, using the flags
                            // captured in requestTalk.
                            if (!mTalkingDevice.isCaptureStartedBeforeTalk) {
                                HYClient.getHYCapture().stopCapture(null);
                            }
                            if (!mTalkingDevice.isRealPlayStartedBeforeTalk) {
                                mWatchingDevice = null;
                            }
                            mTalkingDevice = null;
                        }
                        destruct();
                    }
                }
            }
        };
    }

    @Override
    public void respTalkRequest(SdkBaseParams.AgreeMode mode, final SdpMsgCommonUDPMsg oreder) {
        // If a talk with the same peer already exists, the peer only gets an OK echoing the
        // request's sequence number. Otherwise, talks with other peers, other watchers and
        // playback of other devices are stopped before capture starts.
        if (mode == SdkBaseParams.AgreeMode.Agree) {
            // 通知停止对讲
            if (mTalkingDevice != null) {
                if (mTalkingDevice.strTalkingDevice.equals(oreder.m_strIP)) {
                    JniIntf.SendCommonUDPMsg(oreder.m_strIP, MessageType.START_LAN_TALK_RSP, oreder.m_nSeqNo, "OK");
                    return;
                } else {
                    // 停止对讲
                    stopTalk();
                }
            }
            // 通知其他观摩者停止观摩
            if (strWatcherDevice != null) {
                if (!strWatcherDevice.equals(oreder.m_strIP)) {
                    notifyWatcherRealPlayStopped();
                }
            }
            // 停止视频
            if (mWatchingDevice != null && HYClient.getHYPlayer().isVideoRendering(mWatchingDevice.getPreview())) {
                if (!mWatchingDevice.getResourcePath().equals(oreder.m_strIP)) {
                    stopWatching();
                }
            }

            // 开启视频
            mTalkingDevice = new TalkingMediaInfo();
            mTalkingDevice.strTalkingDevice = oreder.m_strIP;
            mTalkingDevice.isCaptureStartedBeforeTalk = HYClient.getHYCapture().isCapturing();
            // This is evaluated after stopWatching may have cleared the record, so the flag is
            // true only when a device record survived the step above.
            mTalkingDevice.isRealPlayStartedBeforeTalk = mWatchingDevice != null;

            Capture.Params params = Capture.Params.get();
            params.setPreview(mCaptureView);
            params.setAudioAmplitude(true);
            // isCaller false marks the answering side, matching isCaller true in requestTalk.
            params.getHYCaptureConfig().isCaller = false;
            params.getHYCaptureConfig().m_strPeerAddr = oreder.m_strIP;
            HYClient.getHYCapture().startCapture(params, new Capture.Callback() {
                @Override
                public void onRepeatCapture() {
                    // Playback of the requester starts only after the capture callback. The record
                    // is created here if none survived, the requester becomes the watcher, and
                    // only then is OK sent with the request's sequence number.
                    if (mWatchingDevice == null) {
                        mWatchingDevice = new P2PRealImpl();
                        mWatchingDevice.setDeviceIP(oreder.m_strIP).setPreview(mPlayerView);
                    }
                    HYClient.getHYPlayer().startPlay(mWatchingDevice);
                    strWatcherDevice = oreder.m_strIP;
                    JniIntf.SendCommonUDPMsg(oreder.m_strIP, MessageType.START_LAN_TALK_RSP, oreder.m_nSeqNo, "OK");

                }

                @Override
                public void onSuccess(CStartMobileCaptureRsp CStartMobileCaptureRsp) {
                    // Same steps as onRepeatCapture.
                    if (mWatchingDevice == null) {
                        mWatchingDevice = new P2PRealImpl();
                        mWatchingDevice.setDeviceIP(oreder.m_strIP).setPreview(mPlayerView);
                    }
                    HYClient.getHYPlayer().startPlay(mWatchingDevice);
                    strWatcherDevice = oreder.m_strIP;
                    JniIntf.SendCommonUDPMsg(oreder.m_strIP, MessageType.START_LAN_TALK_RSP, oreder.m_nSeqNo, "OK");
                }

                @Override
                public void onError(SdkCallback.ErrorInfo errorInfo) {

                }

                @Override
                public void onCaptureStatusChanged(SdpMessageBase msg) {

                }
            });
        } else {
            // A refusal echoes the request's sequence number with non-OK text, which the requester
            // reports as Refuse.
            JniIntf.SendCommonUDPMsg(oreder.m_strIP, MessageType.START_LAN_TALK_RSP, oreder.m_nSeqNo, "No, I Disagree Your Request");
        }
    }

    @Override
    public void stopTalk() {
        // Does nothing when no talk is recorded.
        if (mTalkingDevice == null) {
            return;
        }
        // Cancels any pending talk request first, so its timeout cannot later roll back state.
        if (mTalkingRequestHandler != null) {
            mTalkingRequestHandler.destruct();
            mTalkingRequestHandler = null;
        }

        // 停止采集
        if (!mTalkingDevice.isCaptureStartedBeforeTalk) {
            stopCapture();
        }
        // 停止观摩
        if (!mTalkingDevice.isRealPlayStartedBeforeTalk) {
            stopWatching();
        }

        // STOP_LAN_TALK_REQ reaches the peer's onSdpMessage, which restores its own pre-talk state
        // the same way. The record is cleared last because the steps above read its flags.
        JniIntf.SendCommonUDPMsg(mTalkingDevice.strTalkingDevice, MessageType.STOP_LAN_TALK_REQ, 0, HYClient.getSdkOptions().P2P().getP2PNickName());
        mTalkingDevice = null;
    }

    @Override
    public void reset() {
        // The order matters: stopTalk reads mTalkingDevice's flags before stopWatching and
        // stopCapture clear the rest. Subscribers and views are then dropped, while the P2P
        // running flag and strWatcherDevice are left unchanged.
        stopTalk();
        stopWatching();
        stopCapture();
        mHandlers.clear();
        mCaptureView = null;
        mPlayerView = null;
    }

    @Override
    public void startP2P() {
        // Publishes this device's nickname and info through a SdpMsgSetCaptureNameReq and marks
        // P2P as running. The running flag makes repeated calls do nothing until stopP2P.
        if (HYClient.getSdkOptions().P2P().isSupportP2P()) {
            if (HYClient.getSdkOptions().P2P().isP2PRunning()) {
                Logger.debug("$P2PSampleImpl startP2P ,p2p is running");
                return;
            }
            SdpMsgSetCaptureNameReq req = new SdpMsgSetCaptureNameReq();
            req.m_strName = HYClient.getSdkOptions().P2P().getP2PNickName();
            req.m_strInfo = HYClient.getSdkOptions().P2P().getP2PInfo();
            mSdpUITask.sendSdpMessage(req);
            HYClient.getSdkOptions().P2P().setP2PRunning(true);
            Logger.debug("$P2PSampleImpl startP2P success");
        } else {
            Logger.debug("$P2PSampleImpl startP2P ,is not support p2p");
        }
    }

    @Override
    public void stopP2P() {
        // QUIT_P2P is announced first, and peers pass it to onGetScanDevicesOffline. Then an empty
        // name and info are published and the running flag is cleared, so startP2P can run again.
        JniIntf.SendCommonUDPMsg(HYClient.getSdkOptions().P2P().getP2PNickName(), MessageType.QUIT_P2P, 0, "");
        SdpMsgSetCaptureNameReq req = new SdpMsgSetCaptureNameReq();
        req.m_strName = "";
        req.m_strInfo = "";
        mSdpUITask.sendSdpMessage(req);
        HYClient.getSdkOptions().P2P().setP2PRunning(false);
    }

    @Override
    public void setCustomerMessage(String strIP, int nMsgType, int seqNo, String msg) {
        // Sends the message as given. Codes that onSdpMessage does not handle itself reach the
        // peer's subscribers through onReceiveCommonUDPMsg.
        JniIntf.SendCommonUDPMsg(strIP, nMsgType, seqNo, msg);
    }

    public static int getSeqNo() {
        // Post-increment: the first call returns 0, the next returns 1, and so on.
        return seqNo++;
    }

    /**
     * Short-lived listener for one outgoing request. Each instance owns a separate SDP task
     * registered for common UDP messages, so replies reach it as well as the singleton's task.
     */
    abstract static class UDPNetProxy implements SdpUITask.SdpUIListener {
        SdpUITask mSdpUITask;


        UDPNetProxy() {
            mSdpUITask = new SdpUITask();
            mSdpUITask.setSdpMessageListener(this);
            mSdpUITask.registerSdpNotify(45374);
        }

        /**
         * Exits the task and nulls it, so a second call does nothing. The reply, stale-message and
         * timeout paths rely on this, since more than one of them can call it.
         */
        void destruct() {
            if (mSdpUITask != null) {
                mSdpUITask.exit();
                mSdpUITask = null;
            }
        }
    }

    /**
     * Snapshot taken when a talk begins: the peer IP and whether capture and playback were already
     * running. Each path that ends the talk reads it to undo only what the talk started.
     */
    static class TalkingMediaInfo {
        String strTalkingDevice;
        boolean isCaptureStartedBeforeTalk;
        boolean isRealPlayStartedBeforeTalk;
    }
}
