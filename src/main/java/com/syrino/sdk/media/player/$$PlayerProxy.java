/*
 * Intercepts calls on a Player so that startPlay, stopPlay and requestMediaInfo first exchange SDP
 * messages before, or instead of, reaching the real player. For startPlay, the params build their
 * own request. The reply, dispatched by message type in onSdpMessage, fills in a resource path (or
 * a set of talking users) and then replays the intercepted method on the real player by
 * reflection. invoke and onSdpMessage share mParams, mMethod and the temporary callbacks, so a
 * call to invoke must come before any reply is handled. Most replies end with destruct. Replies
 * that set up meeting or talkback status observation keep the proxy alive until a finishing
 * notification or the params' lifecycle tears it down.
 */
package com.syrino.sdk.media.player;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgDeliveryError;
import com.syrino.cmf.sdp.SdpMsgGetMediaInfoReq;
import com.syrino.cmf.sdp.SdpMsgGetMediaInfoRsp;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.sdk.VideoDebugInfoCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.media.player.sdk.params.device.DeviceReal;
import com.syrino.sdk.media.player.sdk.params.device.DeviceRealImpl;
import com.syrino.sdk.media.player.sdk.params.device.DeviceRecord;
import com.syrino.sdk.media.player.sdk.params.device.DeviceRecordImpl;
import com.syrino.sdk.media.player.sdk.params.meet.MeetReal;
import com.syrino.sdk.media.player.sdk.params.meet.MeetRealImpl;
import com.syrino.sdk.media.player.sdk.params.talk.TalkReal;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRealImpl;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecord;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecordImpl;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRecordImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.device.CGetDeviceTransCodeUrlRsp;
import com.syrino.sdk.sdpmsgs.device.CPlaybackTransCodeRsp;
import com.syrino.sdk.sdpmsgs.device.CStopTranscodeRsp;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingURLRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingStateObserverReq;
import com.syrino.sdk.sdpmsgs.meet.CMeetingStateObserverRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackStateObserverReq;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackStateObserverRsp;
import com.syrino.sdk.sdpmsgs.video.CGetDynamicUrlSTCRsp;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDynamicUrlRsp;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSReq;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSRsp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class $$PlayerProxy implements InvocationHandler, SdpUITask.SdpUIListener {
    /**
     * SDP channel for this proxy; it is set to null by destruct, and onSdpMessage treats null as
     * "already torn down".
     */
    SdpUITask mSdpUITask;
    /**
     * The real Player that intercepted calls are replayed on once a reply supplies what the call
     * needs.
     */
    Object mReal;
    /**
     * Params of the call currently in flight; invoke replaces it on every intercepted call, and
     * each reply branch reads it.
     */
    VideoParams mParams;
    /**
     * The method last passed to invoke; reply branches call it again on mReal, so a startPlay
     * reply replays startPlay.
     */
    Method mMethod;
    /**
     * Set only by requestMediaInfo; it is cleared once a matching media info reply has been
     * delivered.
     */
    VideoDebugInfoCallback mTempMediaInfoCallback;
    /**
     * Set only by stopPlay; it receives the outcome of the stop exchange or of a delivery error on
     * it.
     */
    SdkCallback<VideoParams> mTempStopCallback;

    /**
     * The proxy registers itself as the SDP listener, so every reply and subscribed notification
     * for this task arrives in onSdpMessage.
     */
    $$PlayerProxy(Player o) {
        mReal = o;
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    /**
     * Dispatches on the method name only; any other Player method is neither forwarded nor
     * answered and simply returns null. Replies arrive later, asynchronously, in onSdpMessage.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        mMethod = method;
        if (method.getName().equals("startPlay")) {
            Logger.log("ApiMeidaPlayerProxy startPlay");

            // startPlay takes a VideoParams varargs array as its first argument, and only its
            // first element drives the request.
            mParams = ((VideoParams[]) args[0])[0];

            if (mParams instanceof TalkRecord) {
                // talk records are played through their own proxy
                Object mInstance = Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class[]{Player.class}, new $PlayerProxyTalkRecordImpl());
                ((Player) mInstance).startPlay((VideoParams[]) args[0]);
                // Talk record playback is handed off completely, so this proxy has nothing left to
                // wait for and tears itself down.
                destruct();
                return null;
            }

            ((VideoParamsImpl) mParams).subscribeLifeCycle(new VideoParamsImpl.LifeCycle() {
                @Override
                public void onDestroy() {
                    Logger.log("ApiMeidaPlayerProxy Video LifeCycle onDestroy");
                    // If the params are destroyed before a reply arrives, the proxy exits early;
                    // any later reply hits the null mSdpUITask guard and is dropped.
                    destruct();
                }
            });
            // The reply type decides which branch of onSdpMessage runs, for example a dynamic URL
            // reply for device live video or a meeting URL reply for meetings.
            mSdpUITask.sendSdpMessage(((VideoParamsImpl) mParams).getSdpBusinessMessage());
        } else if (method.getName().equals("stopPlay")) {
            Logger.log("ApiMeidaPlayerProxy stopPlay");
            // stopPlay takes the callback first and the params varargs second; as with startPlay,
            // only the first params element is used.
            mParams = ((VideoParams[]) args[1])[0];
            mTempStopCallback = (SdkCallback<VideoParams>) args[0];
            SdpMessageBase msg = null;
            // Only device live and device record params produce a stop request. For any other
            // params, such as a meeting, msg stays null and the stop succeeds at once without
            // touching the network.
            if (mParams instanceof DeviceReal) {
                msg = ((DeviceRealImpl) mParams).getStopSdpBusinessMessage();
            } else if (mParams instanceof DeviceRecord) {
                msg = ((DeviceRecordImpl) mParams).getStopSdpBusinessMessage();
            }

            if (msg != null) {
                mSdpUITask.sendSdpMessage(msg);
            } else {
                // The stop callback is optional; with null, the stop still completes and the proxy
                // is torn down.
                if (mTempStopCallback != null) {
                    mTempStopCallback.onSuccess(mParams);
                }
                destruct();
            }
        } else if (method.getName().equals("requestMediaInfo")) {
            Logger.log("ApiMeidaPlayerProxy requestMediaInfo");
            // Unlike startPlay and stopPlay, requestMediaInfo passes a single VideoParams, not an
            // array.
            mParams = (VideoParams) args[1];
            mTempMediaInfoCallback = (VideoDebugInfoCallback) args[0];
            if (mTempMediaInfoCallback != null) {
                // Subscribing to message type 45003 before sending the request ensures that the
                // reply, handled by the SdpMsgGetMediaInfoRsp branch, is delivered to this
                // listener.
                mSdpUITask.registerSdpNotify(45003);
                SdpMsgGetMediaInfoReq req = new SdpMsgGetMediaInfoReq();
                // The session ID is echoed in the reply and is used there to match the reply to
                // these params.
                req.m_nServiceSessionID = mParams.getSessionID();
                mSdpUITask.sendSdpMessage(req);
            } else {
                // With no callback, nobody would receive the result, so no request is sent.
                destruct();
            }
        }
        return null;
    }

    /**
     * Each case casts msg to the reply class it expects for that message type. Types not listed
     * are ignored without tearing the proxy down.
     */
    public void onSdpMessage(SdpMessageBase msg, int hashCode) {
        // After destruct, pending replies and notifications can still arrive, and this guard drops
        // them before any field is read.
        if (null == mSdpUITask) {
            Logger.log("ApiMeidaPlayerProxy has destruct ignore all messages");
            return;
        }
        switch (msg.GetMessageType()) {
            case 31: {
                // A request failed to be delivered; m_nReqMsgType identifies which request it was,
                // so the right party gets told.
                SdpMsgDeliveryError rsp = (SdpMsgDeliveryError) msg;
                int errorType = rsp.m_nReqMsgType;
                switch (errorType) {
                    case 45002:
                        // a media info request that could not be delivered reports nothing
                        break;
                    // A failed request of type 54603 is reported to the stop callback as a
                    // timeout, not to the player callback.
                    case 54603:
                        if (mTempStopCallback != null) {
                            mTempStopCallback.onError(SDKInnerMessageCode.TIME_OUT());
                        }
                        break;
                    default: {
                        // Any other undelivered request is treated as a playback start failure and
                        // reported to the player callback with a timeout for this session.
                        mParams.getHYPlayerCallback().onError(mParams.getSessionID(), SDKInnerMessageCode.TIME_OUT());
                        break;
                    }
                }
                // Every delivery error ends the exchange, whichever request failed.
                destruct();
            }
            break;
            case 45003:
                if (mTempMediaInfoCallback != null) {
                    SdpMsgGetMediaInfoRsp rsp = (SdpMsgGetMediaInfoRsp) msg;
                    // A reply whose session ID is 0 is accepted for any params. Otherwise the IDs
                    // must match, so with mParams session 7, a reply for session 9 is ignored and
                    // the proxy keeps waiting.
                    if (mParams.getSessionID() == rsp.m_nServiceSessionID ||
                            rsp.m_nServiceSessionID == 0) {
                        Logger.log("ApiMeidaPlayerProxy SdpMsgGetMediaInfoRsp Success");
                        mTempMediaInfoCallback.onGetMediaInfoSuccess(mParams, rsp);
                        mTempMediaInfoCallback = null;
                        destruct();
                    }

                } else {
                    // A reply arriving with no callback set has no one to deliver to, so the proxy
                    // ends.
                    Logger.log("ApiMeidaPlayerProxy SdpMsgGetMediaInfoRsp mTempMediaInfoCallback Is Null Or The Video Not Exist");
                    destruct();
                }
                break;
            case 419: {
                CPlaybackCTSRsp rsp = (CPlaybackCTSRsp) msg;
                Logger.log("ApiMeidaPlayerProxy CPlaybackSTCRsp... " + rsp.playbackUrlInfo.strPlaybackUrl);
                // On success the playback URL becomes the params' resource path before the replay,
                // so the real player receives a path it can open. On failure the server's code and
                // description reach the player callback.
                if (rsp.nResultCode == 0) {
                    mParams.setResourcePath(rsp.playbackUrlInfo.strPlaybackUrl);
                    try {
                        // Reflection errors are only printed, and the proxy is torn down below in
                        // either case.
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                destruct();
            }
            break;
            // Reply carrying a dynamic URL for device live video; mParams is expected to be a
            // DeviceRealImpl here.
            case 384: {
                CGetDynamicUrlSTCRsp rsp = (CGetDynamicUrlSTCRsp) msg;
                if (rsp.nResultCode == 0) {
                    DeviceRealImpl deviceReal = (DeviceRealImpl) mParams;
                    Logger.log("ApiMeidaPlayerProxy CGetDynamicUrlSTCRsp Success " + rsp.strDynamicUrl);
                    deviceReal.setResourcePath(rsp.strDynamicUrl);
                    try {
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CGetDynamicUrlSTCRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));

                }
                destruct();
            }
            break;
            // Talkback info reply. isRealPlay selects live talk handling, which needs status 1
            // (playing), or record playback, which needs status 2 (stopped), as the error texts
            // below describe.
            case 54331: {
                CGetTalkbackInfoRsp rsp = (CGetTalkbackInfoRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CGetTalkbackInfoRsp Success");
                    if (mParams.isRealPlay()) {
                        //实况
                        TalkRealImpl talkReal = (TalkRealImpl) mParams;

                        if (rsp.nStatus == 1) {
                            for (CGetTalkbackInfoRsp.UserInfo talkerInfo : rsp.listUserInfo) {
                                // Participants without media have nothing to play. For example, of
                                // three users with one reporting NoneMedia, only two are offered
                                // to addTalkingUser.
                                if (talkerInfo.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia) {
                                    continue;
                                }
                                TalkingUserRealImpl real = new TalkingUserRealImpl(talkReal);
                                real
                                        .setTalkingUserDomainCode(talkerInfo.strUserDomainCode)
                                        .setTalkingUserID(talkerInfo.strUserID)
                                        .setTalkingUserTokenID(talkerInfo.strUserTokenID);
                                // A user that addTalkingUser refuses is skipped; later
                                // participants are still added.
                                if (!talkReal.addTalkingUser(real, talkerInfo.getMediaMode())){
                                    continue;
                                }
                            }
                            try {
                                // All talking users held by talkReal are played in one replayed
                                // call, passed as the varargs array.
                                mMethod.invoke(mReal, new Object[]{
                                        talkReal
                                                .getTalkingUsers()
                                                .toArray(new VideoParams[0])});

                                // Subscribing to talkback status is sent only if the replay did
                                // not throw. Its reply is handled by the CTalkbackStateObserverRsp
                                // branch, and the proxy stays alive for later status pushes.
                                CTalkbackStateObserverReq observerReq = new CTalkbackStateObserverReq();
                                observerReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                                observerReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                                observerReq.nEnable = 1;
                                observerReq.nTalkbackID = talkReal.getTalkID();
                                observerReq.strDomainCode = talkReal.getTalkDomainCode();
                                mSdpUITask.sendSdpMessage(observerReq);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                        } else if (rsp.nStatus == 2) {
                            // The talkback has ended, so there is nothing live to join.
                            mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(-1, "ApiMeidaPlayerProxy the talkback is stopped", -1));
                            destruct();
                        } else {
                            mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(-1, "ApiMeidaPlayerProxy the talkback not exist", -1));
                            destruct();
                        }
                    } else {
                        //回放
                        TalkRecordImpl talkRecord = (TalkRecordImpl) mParams;

                        if (rsp.nStatus == 2) {
                            for (CGetTalkbackInfoRsp.RecordInfo recordInfo : rsp.listRecordInfo) {
                                // Records with a non-positive ID are skipped as unplayable.
                                if (recordInfo.nRecordID <= 0) {
                                    continue;
                                }
                                TalkingUserRecordImpl real = new TalkingUserRecordImpl(talkRecord);
                                // A record carries no user identity, so the talk's own domain is
                                // used and the user ID and token are filled with the literal
                                // "unknown".
                                real
                                        .setRecordID(recordInfo.nRecordID)
                                        .setTalkingUserDomainCode(talkRecord.getTalkDomainCode())
                                        .setTalkingUserID("unknown")
                                        .setTalkingUserTokenID("unknown");
                                // Unlike the live path, the first refused record stops the loop.
                                // With record IDs 5, 8 and 9, if 8 is refused then 9 is never
                                // tried.
                                if (!talkRecord.addTalkingUser(real)) {
                                    break;
                                }
                            }

                            // If no record was accepted, there is nothing to play, so an error is
                            // reported; return leaves onSdpMessage directly.
                            if (talkRecord.getTalkingUsers().size() < 1) {
                                mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(-1, "ApiMeidaPlayerProxy no talked user record", -1));
                                destruct();
                                return;
                            }

                            try {
                                mMethod.invoke(mReal, new Object[]{
                                        talkRecord
                                                .getTalkingUsers()
                                                .toArray(new VideoParams[0])});
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                        } else if (rsp.nStatus == 1) {
                            // A talkback still in progress cannot be played back as a record.
                            mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(-1, "ApiMeidaPlayerProxy the talkback is playing", -1));
                            destruct();
                        } else {
                            mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(-1, "ApiMeidaPlayerProxy the talkback not exist", -1));
                            destruct();
                        }
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CGetTalkbackInfoRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    destruct();
                }
            }
            break;
            // Talkback status push, received only after the observer reply registered for it;
            // mParams is expected to be a TalkRealImpl.
            case 54321: {
                CNotifyTalkbackStatusInfo notify = (CNotifyTalkbackStatusInfo) msg;
                TalkRealImpl talkReal = (TalkRealImpl) mParams;
                // Status 2 is treated as the talk finishing: playback is stopped through the
                // client's player with no callback, the status is forwarded, and the proxy ends.
                if (notify.nTalkbackStatus == 2) {
                    Logger.log("ApiMeidaPlayerProxy CNotifyTalkbackStatusInfo Talk Is Finished");
                    HYClient.getHYPlayer().stopPlay(null, mParams);
                    if (talkReal.getSupportTalkCallback() != null) {
                        talkReal.getSupportTalkCallback().onTalkStatusChanged(notify);
                    }
                    destruct();
                } else {
                    Logger.log("ApiMeidaPlayerProxy CNotifyTalkbackStatusInfo");
                    // Only users not already known to talkReal are started, again through the
                    // startPlay method held in mMethod. An empty difference starts nothing.
                    List newTalkingUsers = talkReal.getDiffAddUsers(notify);
                    if (newTalkingUsers.size() > 0) {
                        try {
                            Logger.log("ApiMeidaPlayerProxy Play AddUsers " + newTalkingUsers.size());
                            mMethod.invoke(mReal, new Object[]{newTalkingUsers.toArray(new VideoParams[0])});
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every non-final status push is forwarded too, whether or not new users were
                    // started.
                    if (talkReal.getSupportTalkCallback() != null) {
                        talkReal.getSupportTalkCallback().onTalkStatusChanged(notify);
                    }
                }
            }
            break;
            // Reply to the talkback status subscription. Nothing happens without a support
            // callback, including no registration for status pushes.
            case 54345: {
                CTalkbackStateObserverRsp rsp = (CTalkbackStateObserverRsp) msg;
                TalkRealImpl talkReal = (TalkRealImpl) mParams;

                if (talkReal.getSupportTalkCallback() != null) {
                    if (rsp.nResultCode == 0) {
                        Logger.log("ApiMeidaPlayerProxy 注册监听对讲消息推送 >>> 54321");
                        // Registering for type 54321 is what routes later talkback status pushes
                        // to the branch above.
                        mSdpUITask.registerSdpNotify(54321);
                        talkReal.getSupportTalkCallback().onObserveStatusSuccess(talkReal);
                    } else {
                        talkReal.getSupportTalkCallback().onObserveStatusFail(talkReal, new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
            }
            break;
            case 54447: {
                // Meeting status pushes can outlive the call's params, so nothing is forwarded
                // once they have been cleared.
                if (mParams == null) {
                    Logger.log("ApiMeidaPlayerProxy CNotifyMeetingStatusInfo " +
                            "PlayerProxy Has Destroyed ... Will Not Call Callback");
                    return;
                }
                Logger.log("ApiMeidaPlayerProxy CNotifyMeetingStatusInfo... PlayerProxy " +
                        "Call Callback");
                CNotifyMeetingStatusInfo notify = (CNotifyMeetingStatusInfo) msg;
                final MeetRealImpl meetReal = (MeetRealImpl) mParams;
                // Only a viewer, meaning someone not in the meeting, is stopped automatically when
                // status 2 arrives. A participant just gets the status change, and the proxy stays
                // alive.
                if (notify.nMeetingStatus == 2 && !meetReal.isInMeet()) {
                    Logger.log("ApiMeidaPlayerProxy Meeting Has Finished And You Are Viewing So We Auto StopPlay");
                    HYClient.getHYPlayer().stopPlay(null, meetReal);
                    if (meetReal.getSupportMeetCallback() != null) {
                        meetReal.getSupportMeetCallback().onMeetStatusChanged(notify);
                    }
                    destruct();
                } else {
                    if (meetReal.getSupportMeetCallback() != null) {
                        meetReal.getSupportMeetCallback().onMeetStatusChanged(notify);
                    }
                }
            }
            break;
            // Reply to the meeting status subscription. On success it registers for meeting status
            // pushes whether or not a support callback exists.
            case 54475: {
                CMeetingStateObserverRsp rsp = (CMeetingStateObserverRsp) msg;
                MeetRealImpl meetReal = (MeetRealImpl) mParams;

                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CMeetingStateObserverRsp Success");
                    mSdpUITask.registerSdpNotify(54447);
                    if (meetReal.getSupportMeetCallback() != null) {
                        meetReal.getSupportMeetCallback().onObserveStatusSuccess(meetReal);
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CMeetingStateObserverRsp Failure");
                    if (meetReal.getSupportMeetCallback() != null) {
                        meetReal.getSupportMeetCallback().onObserveStatusFail(meetReal, new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
            }
            break;
            // Meeting info reply; on success it starts a second step that asks for a recording
            // playback URL.
            case 54455: {
                CGetMeetingInfoRsp rsp = (CGetMeetingInfoRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CGetMeetingInfoRsp Success");
                    CPlaybackCTSReq playbackCTSReq = new CPlaybackCTSReq();
                    // Only the domain and record ID identify the recording, so the channel, device
                    // and stream codes are left empty.
                    playbackCTSReq.serviceUrl.strChannelCode = "";
                    playbackCTSReq.serviceUrl.strDeviceCode = "";
                    playbackCTSReq.serviceUrl.strDomainCode = rsp.strDomainCode;
                    playbackCTSReq.serviceUrl.strStreamCode = "";
                    playbackCTSReq.unRecordId = rsp.nRecordID;
                    playbackCTSReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                    // The CPlaybackCTSRsp reply is handled by the branch that sets the resource
                    // path and replays startPlay, so the proxy stays alive until then.
                    mSdpUITask.sendSdpMessage(playbackCTSReq);
                } else {
                    Logger.log("ApiMeidaPlayerProxy CGetMeetingInfoRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    destruct();
                }
            }
            break;
            // Reply carrying a dynamic URL, using the same pattern: set the path, replay the call,
            // end the proxy.
            case 4715: {
                CGetMobileDynamicUrlRsp rsp = (CGetMobileDynamicUrlRsp) msg;
                Logger.log("ApiMeidaPlayerProxy getHYPlayerConfig CGetMobileDynamicUrlRsp..." + rsp.nResultCode + " url " + rsp.dynamicUrl);
                if (rsp.nResultCode == 0) {
                    mParams.setResourcePath(rsp.dynamicUrl);
                    try {
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                        destruct();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                destruct();
            }
            break;
            // Meeting URL reply; the SD URL is stored as the VGA path alongside the HD path before
            // the call is replayed.
            case 54419: {
                CGetMeetingURLRsp rsp = (CGetMeetingURLRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CGetMeetingURLRsp Success " + rsp.strMeetingSdUrl + " hd url  " + rsp.strMeetingHdUrl);
                    MeetRealImpl meetReal = (MeetRealImpl) mParams;
                    meetReal.setVGAResourcePath(rsp.strMeetingSdUrl);
                    meetReal.setHDResourcePath(rsp.strMeetingHdUrl);
                    try {
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                        // Only viewers subscribe to meeting status, and only if the replay did not
                        // throw. The proxy stays alive so the subscription reply and pushes can
                        // arrive.
                        if (!meetReal.isInMeet()) {
                            CMeetingStateObserverReq stateObserverReq = new CMeetingStateObserverReq();
                            stateObserverReq.nEnable = 1;
                            stateObserverReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                            stateObserverReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                            stateObserverReq.nMeetingID = meetReal.getMeetID();
                            stateObserverReq.strDomainCode = meetReal.getMeetDomainCode();
                            mSdpUITask.sendSdpMessage(stateObserverReq);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CGetMeetingURLRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    destruct();
                }
            }
            break;
            // Transcoded device live URL reply; the transcode ID is stored with the path on the
            // params.
            case 54602: {
                CGetDeviceTransCodeUrlRsp rsp = (CGetDeviceTransCodeUrlRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CGetDeviceTransCodeUrlRsp Success");
                    DeviceRealImpl deviceReal = (DeviceRealImpl) mParams;
                    deviceReal.setResourcePath(rsp.strDeviceUrl);
                    deviceReal.setTranscodeID(rsp.nTransCodeID);
                    try {
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CGetDeviceTransCodeUrlRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                destruct();
            }
            break;
            // Transcoded device record URL reply; it mirrors the live transcode case for
            // DeviceRecordImpl params.
            case 54606: {
                CPlaybackTransCodeRsp rsp = (CPlaybackTransCodeRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CPlaybackTransCodeRsp Success");
                    DeviceRecordImpl deviceRecord = (DeviceRecordImpl) mParams;
                    deviceRecord.setResourcePath(rsp.strRecordUrl);
                    deviceRecord.setTranscodeID(rsp.nTransCodeID);
                    try {
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CPlaybackTransCodeRsp Failure");
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                destruct();
            }
            break;
            // Reply to a stop request sent by stopPlay; the result goes only to the stop callback,
            // which may be null.
            case 54604: {
                CStopTranscodeRsp rsp = (CStopTranscodeRsp) msg;
                if (rsp.nResultCode == 0) {
                    Logger.log("ApiMeidaPlayerProxy CStopTranscodeRsp Success");
                    if (mTempStopCallback != null) {
                        mTempStopCallback.onSuccess(mParams);
                    }
                } else {
                    Logger.log("ApiMeidaPlayerProxy CStopTranscodeRsp Failure");
                    if (mTempStopCallback != null) {
                        mTempStopCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode,
                                rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                destruct();
            }
            break;
        }
    }

    /**
     * Tears the proxy down once. Later calls do nothing because mSdpUITask is null, so branches
     * may call it more than once. The first call expects mParams to be set, as every path through
     * invoke does before it can get here.
     */
    void destruct() {
        Logger.log("ApiMeidaPlayerProxy Destruct");
        if (null != mSdpUITask) {
            Logger.log("ApiMeidaPlayerProxy Destruct mSdpUiTask != null");

            // Status subscriptions are cancelled before the task exits, because sending needs the
            // live mSdpUITask.
            if (this.mParams.isRealPlay()) {
                if (mParams instanceof MeetReal) {
                    MeetRealImpl real = (MeetRealImpl) mParams;
                    // Only viewers subscribed to meeting status (see the meeting URL reply), so
                    // only they unsubscribe here.
                    if (!real.isInMeet()) {
                        CMeetingStateObserverReq observerReq = new CMeetingStateObserverReq();
                        observerReq.nEnable = 0;
                        observerReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                        observerReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                        observerReq.nMeetingID = real.getMeetID();
                        observerReq.strDomainCode = real.getMeetDomainCode();
                        mSdpUITask.sendSdpMessage(observerReq);
                    }

                } else if (mParams instanceof TalkReal) {
                    TalkRealImpl real = (TalkRealImpl) mParams;

                    // Every live talk unsubscribes with nEnable 0, mirroring the subscription sent
                    // after its talkback info reply.
                    CTalkbackStateObserverReq observerReq = new CTalkbackStateObserverReq();
                    observerReq.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                    observerReq.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                    observerReq.nEnable = 0;
                    observerReq.nTalkbackID = real.getTalkID();
                    observerReq.strDomainCode = real.getTalkDomainCode();
                    mSdpUITask.sendSdpMessage(observerReq);

                }
            }


            // Clearing the fields releases the real player and params; a null mSdpUITask is what
            // later messages are checked against.
            mSdpUITask.exit();
            mSdpUITask = null;
            mReal = null;
            mParams = null;
            mMethod = null;
            mTempStopCallback = null;
        }
    }
}
