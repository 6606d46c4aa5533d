/*
 * Handles proxied calls on a Capture interface by turning startCapture, stopCapture and
 * requestMediaInfo into SDP request/response exchanges, each instance owning one SdpUITask whose
 * replies arrive in onSdpMessage. Starting capture first obtains a media address, optionally after
 * opening an encryption session, then starts local capture through $$HYCaptureImpl, then sends the
 * server start request. The resulting capture ID and domain code are stored in static fields of
 * $$CaptureImpl, which stopCapture later reads and a successful stop response resets. Callbacks
 * passed to invoke are kept in fields until the matching response, timeout or failure, after which
 * destruct exits the task.
 */
package com.syrino.sdk.media.capture;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmGetCallIdRsp;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.cmf.sdp.SdpMsgGetCaptureParameterReq;
import com.syrino.cmf.sdp.SdpMsgGetCaptureParameterRsp;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiEncrypt;
import com.syrino.sdk.sdkabi._api.ApiFace;
import com.syrino.sdk.sdkabi._model.EncryptCaptureSession;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptAssignID;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStartSession;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrReq;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureReq;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureReq;
import com.syrino.sdk.sdpmsgs.video.CStopMobileCaptureRsp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class $$CaptureProxy implements InvocationHandler, SdpUITask.SdpUIListener {
    Object mReal;
    Method mMethod;
    /**
     * Set to null by destruct; onStartCaptureSuccess checks this before sending so nothing goes
     * out on an exited task.
     */
    SdpUITask mSdpUITask;
    /**
     * Set only by startCapture; on timeout, whether it is non-null decides if a start or a stop
     * failure is reported.
     */
    Capture.Callback mStartCallback;
    SdkCallback<CStopMobileCaptureRsp> mStopCallback;
    Capture.MediaInfoCallback mMediaCallback;
    /**
     * Holds the caller's start parameters; the media address reply writes the server and NAT
     * addresses into it before its capture config is handed to local capture.
     */
    Capture.Params mStartParams;


    /**
     * Registers itself as the task's listener here, so every reply to a message sent through
     * mSdpUITask reaches onSdpMessage.
     */
    protected $$CaptureProxy(Capture real) {
        mReal = real;
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        mReal = proxy;
        mMethod = method;
        if (method.getName().equals("startCapture")) {
            // Expects args[0] to be Capture.Params and args[1] a Capture.Callback; both are kept
            // for the later asynchronous replies.
            mStartParams = (Capture.Params) args[0];
            mStartCallback = (Capture.Callback) args[1];
            Logger.log("$$CaptureProxy startCapture");
            // Without an encryption binding the address request is sent at once; its reply, type
            // 585, drives the rest of the start sequence.
            if (!HYClient.getSdkOptions().encrypt().isEncryptBind()) {
                Logger.log("$$CaptureProxy startCapture usually");
                CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
                req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                req.strUserName = HYClient.getSdkOptions().User().getUserName();
                mSdpUITask.sendSdpMessage(req);
            } else {
                Logger.log("$$CaptureProxy startCapture use encrypt");
                if (mStartParams.isMeet) {
                    Logger.log("$$CaptureProxy startCapture use encrypt meet");
                    startCaptureEncryptMeet();
                } else {
                    Logger.log("$$CaptureProxy startCapture use encrypt no meet");
                    startCaptureEncryptNoMeet();
                }
            }
        } else if (method.getName().equals("stopCapture")) {
            // The stop request names the capture by the ID and domain code saved in $$CaptureImpl
            // from the last successful start reply.
            mStopCallback = (SdkCallback<CStopMobileCaptureRsp>) args[0];
            CStopMobileCaptureReq req = new CStopMobileCaptureReq();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strCaptureDomainCode = $$CaptureImpl.strCaptureDomainCode;
            req.nCaptureID = $$CaptureImpl.nCaptureID;
            req.strUserName = HYClient.getSdkOptions().User().getUserName();
            mSdpUITask.sendSdpMessage(req);
            // Server face recognition is switched off alongside the stop request, without waiting
            // for the stop reply.
            HYClient.getModule(ApiFace.class).controlServerFaceRecognition(false, null);
            // Only a Meet session is torn down here; a NO_Meet session stays recorded so the next
            // non-meeting start can reuse it.
            if (HYClient.getSdkOptions().encrypt().isEncryptBind()) {
                EncryptCaptureSession info = HYClient.getSdkOptions().encrypt().getLastCaptureSession();
                if (info != null && info.type == EncryptCaptureSession.SessionType.Meet) {
                    stopEncryptSession();
                }
            }
        } else if (method.getName().equals("requestMediaInfo")) {
            mMediaCallback = (Capture.MediaInfoCallback) args[0];
            if (mMediaCallback != null) {
                // The 45044 notification is registered before the request is sent so its reply is
                // routed to onSdpMessage.
                mSdpUITask.registerSdpNotify(45044);
                SdpMsgGetCaptureParameterReq mReq = new SdpMsgGetCaptureParameterReq();
                mSdpUITask.sendSdpMessage(mReq);
            } else {
                destruct();
            }
        } else {
            destruct();
        }
        return null;
    }
    //会议使用加密模块流程  老平台兼容
    private void startCaptureEncryptMeet() {
        Logger.log("$$CaptureProxy startCaptureEncryptMeet meet meetID= " + mStartParams.meetId);
        ParamsEncryptAssignID mAssignID = SdkParamsCenter.Encrypt.EncryptAssignID();
        mAssignID.setIdType(ParamsEncryptAssignID.TYPE_ASSGIN_NEW_ID);
        if (HYClient.getSdkOptions().encrypt().getLastCaptureSession() != null && HYClient.getSdkOptions().encrypt().getLastCaptureSession().type == EncryptCaptureSession.SessionType.NO_Meet) {
            Logger.log("$$CaptureProxy startCaptureEncryptMeet meet meetID= " + mStartParams.meetId + " lastSession not null");
            stopEncryptSession();
        }
        HYClient.getModule(ApiEncrypt.class)
                .encryptAssignID(mAssignID, new SdkCallback<SdpMessageCmGetCallIdRsp>() {
                    @Override
                    public void onSuccess(SdpMessageCmGetCallIdRsp mRsp) {
                        Logger.log("$$CaptureProxy startCaptureEncryptMeet  assignID resp call ID  " + mRsp.m_nCallId);
                        ParamsEncryptStartSession mEncrypt = SdkParamsCenter.Encrypt
                                .EncryptStartSession()
                                .setNetworkMode(true)
                                .setCallType(true)
                                .setPeerID(String.valueOf(mStartParams.meetId))
                                .setCallID(mRsp.m_nCallId)
                                .setIsCaller(false);
                        HYClient.getModule(ApiEncrypt.class)
                                .encryptStartSession(mEncrypt, new SdkCallback<SdpMessageCmStartSessionRsp>() {
                                    @Override
                                    public void onSuccess(SdpMessageCmStartSessionRsp mRsp) {
                                        Logger.log("$$CaptureProxy startCaptureEncryptMeet  start SessionSuccess callID " + mRsp.m_nCallId);
                                        CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
                                        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                                        req.strUserName = HYClient.getSdkOptions().User().getUserName();
                                        mSdpUITask.sendSdpMessage(req);
                                        // The session is recorded as Meet after the address
                                        // request goes out, which is what lets stopCapture find
                                        // and stop it.
                                        EncryptCaptureSession info = new EncryptCaptureSession();
                                        info.type = EncryptCaptureSession.SessionType.Meet;
                                        info.CaptureCallID = mRsp.m_nCallId;

                                        HYClient.getSdkOptions().encrypt().setLastCaptureSession(info);
                                    }

                                    @Override
                                    public void onError(ErrorInfo error) {
                                        mStartCallback.onError(error);
                                        destruct();
                                    }
                                });
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failed ID assignment in a meeting falls back to the unencrypted
                        // address request instead of failing the start, whereas a failed session
                        // start reports the error and exits.
                        Logger.log("$$CaptureProxy startCaptureEncryptMeet  assignID fail is meet to normal");
                        CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
                        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                        req.strUserName = HYClient.getSdkOptions().User().getUserName();
                        mSdpUITask.sendSdpMessage(req);
                    }
                });

    }

    //非会议使用加密模块流程
    private void startCaptureEncryptNoMeet() {
        // For non-meeting capture a stored NO_Meet session is reused as is; otherwise a new ID and
        // session are created, with the caller role taken from the capture config. Unlike the
        // meeting flow, every failure here is reported to the start callback and exits the task.
        ParamsEncryptAssignID mAssignID = SdkParamsCenter.Encrypt.EncryptAssignID();
        Logger.log("$$CaptureProxy startCaptureEncryptNoMeet normal ");
        mAssignID.setIdType(ParamsEncryptAssignID.TYPE_ASSGIN_NEW_ID);
        EncryptCaptureSession mLastCaptureSession = HYClient.getSdkOptions().encrypt().getLastCaptureSession();
        if (mLastCaptureSession != null && mLastCaptureSession.type == EncryptCaptureSession.SessionType.NO_Meet) {
            Logger.log("$$CaptureProxy startCaptureEncryptNoMeet no need create session ");
            CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strUserName = HYClient.getSdkOptions().User().getUserName();
            mSdpUITask.sendSdpMessage(req);
            return;
        }
        HYClient.getModule(ApiEncrypt.class)
                .encryptAssignID(mAssignID, new SdkCallback<SdpMessageCmGetCallIdRsp>() {
                    @Override
                    public void onSuccess(SdpMessageCmGetCallIdRsp mRsp) {
                        Logger.log("$$CaptureProxy startCaptureEncryptNoMeet  assignID resp call ID  " + mRsp.m_nCallId);
                        ParamsEncryptStartSession mEncrypt = SdkParamsCenter.Encrypt
                                .EncryptStartSession()
                                .setNetworkMode(true)
                                .setCallID(mRsp.m_nCallId)
                                .setIsCaller(mStartParams.getHYCaptureConfig().isCaller);

                        HYClient.getModule(ApiEncrypt.class)
                                .encryptStartSession(mEncrypt, new SdkCallback<SdpMessageCmStartSessionRsp>() {
                                    @Override
                                    public void onSuccess(SdpMessageCmStartSessionRsp mRsp) {
                                        Logger.log("$$CaptureProxy startCaptureEncryptNoMeet  start SessionSuccess callID " + mRsp.m_nCallId);
                                        CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
                                        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                                        req.strUserName = HYClient.getSdkOptions().User().getUserName();
                                        mSdpUITask.sendSdpMessage(req);
                                        EncryptCaptureSession info = new EncryptCaptureSession();
                                        info.type = EncryptCaptureSession.SessionType.NO_Meet;
                                        info.CaptureCallID = mRsp.m_nCallId;
                                        HYClient.getSdkOptions().encrypt().setLastCaptureSession(info);
                                    }

                                    @Override
                                    public void onError(ErrorInfo error) {
                                        mStartCallback.onError(error);
                                        destruct();
                                    }
                                });

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mStartCallback.onError(error);
                        destruct();
                    }
                });

    }

    /**
     * Stops the session whose call ID is stored as the last capture session, so a session must be
     * stored before this is called; the stored entry is cleared on success and on error alike, so
     * a failed stop leaves nothing behind to reuse.
     */
    private void stopEncryptSession() {
        HYClient.getModule(ApiEncrypt.class)
                .encryptStopSession(SdkParamsCenter.Encrypt.EncryptStopSession()
                        .setCallID(HYClient.getSdkOptions().encrypt().getLastCaptureSession().CaptureCallID),
                        new SdkCallback<SdpMessageCmStopSessionRsp>() {
                    @Override
                    public void onSuccess(SdpMessageCmStopSessionRsp mRsp) {
                        HYClient.getSdkOptions().encrypt().setLastCaptureSession(null);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        HYClient.getSdkOptions().encrypt().setLastCaptureSession(null);
                    }
                });
    }


    @Override
    public void onSdpMessage(SdpMessageBase base, int sessionId) {
        switch (base.GetMessageType()) {
            // media address response
            case 585:
                CGetMobileDeviceMediaAddrRsp mRsp = (CGetMobileDeviceMediaAddrRsp) base;
                // A non-zero result code ends the start here, passing the code, description and
                // message type to the start callback.
                if (mRsp.nResultCode == 0) {
                    mStartParams.setMediaAddress(mRsp.strIP, mRsp.nPort);
                    mStartParams.setMediaNatAddress(mRsp.strPassServerIP, mRsp.nPassServerPort);
                    Logger.log("ApiMediaCaptureCore StartCapture CGetMobileDeviceMediaAddrRsp 585");
                    // Local capture starts before the server is told; the server start request is
                    // sent only from onStartCaptureSuccess.
                    $$HYCaptureImpl.get().startCapture(mStartParams.getHYCaptureConfig(), mStartParams.mPreview, new HYCapture.Callback() {
                        @Override
                        public void onCaptureStatusChanged(SdpMessageBase base) {
                            if (mStartCallback != null) {
                                mStartCallback.onCaptureStatusChanged(base);
                            }
                        }

                        @Override
                        public void onStartCaptureSuccess() {
                            // The task may already have exited after a timeout or failure, in
                            // which case no server request is sent.
                            if (mSdpUITask == null) {
                                return;
                            }
                            CStartMobileCaptureReq req = new CStartMobileCaptureReq();
                            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
                            req.strTrunkPara = mStartParams.strTrunk;
                            // Flags are sent as 1 or 0, e.g. server recording enabled gives
                            // nRecord 1.
                            req.nRecord = mStartParams.mEnableServerRecord ? 1 : 0;
                            req.nWaitRecordID = mStartParams.getHYCaptureConfig().isWaitRecordId ? 1 : 0;
                            req.strUserName = HYClient.getSdkOptions().User().getUserName();
                            mSdpUITask.sendSdpMessage(req);
                        }

                        @Override
                        public void onStartCaptureFailure(SdkCallback.ErrorInfo error) {
                            // The local capture begun above is stopped before the error is
                            // reported, then the task exits.
                            HYClient.getHYCapture().stopCapture(null);
                            if (mStartCallback != null) {
                                mStartCallback.onError(error);
                            }
                            destruct();
                        }
                    });
                } else {
                    if (mStartCallback != null) {
                        mStartCallback.onError(new SdkCallback.ErrorInfo(mRsp.nResultCode, mRsp.strResultDescribe, mRsp.GetMessageType()));
                    }
                    destruct();
                }
                break;
            // start capture response
            case 54207: {
                CStartMobileCaptureRsp mMobileCaptureRsp = (CStartMobileCaptureRsp) base;
                // The capture ID and domain code are saved only on success; on failure the local
                // capture started earlier is stopped instead.
                if (mMobileCaptureRsp.nResultCode == 0) {
                    if (mStartCallback != null) {
                        mStartCallback.onSuccess(mMobileCaptureRsp);
                    }
                    $$CaptureImpl.nCaptureID = mMobileCaptureRsp.nCaptureID;
                    $$CaptureImpl.strCaptureDomainCode = mMobileCaptureRsp.strCaptureDomainCode;
                } else {
                    HYClient.getHYCapture().stopCapture(null);
                    if (mStartCallback != null) {
                        mStartCallback.onError(new SdkCallback.ErrorInfo(mMobileCaptureRsp.nResultCode, mMobileCaptureRsp.strResultDescribe, mMobileCaptureRsp.GetMessageType()));
                    }
                }
                // Either outcome ends this proxy's exchange.
                destruct();
            }
            break;
            // request timed out
            case 31: {
                // Start takes priority: a timeout goes to the stop callback only when no start
                // callback is set on this instance.
                if (mStartCallback != null) {
                    mStartCallback.onError(SDKInnerMessageCode.TIME_OUT_STARTCAPTURE());
                } else if (mStopCallback != null) {
                    mStopCallback.onError(SDKInnerMessageCode.TIME_OUT_STOPCAPTURE());
                }
                destruct();
            }
            break;
            // stop capture response
            case 54211:
                CStopMobileCaptureRsp mStopRsp = (CStopMobileCaptureRsp) base;
                if (mStopRsp.nResultCode == 0) {
                    if (mStopCallback != null) {

                        mStopCallback.onSuccess(mStopRsp);
                    }
                    // -1 and null mark that no server capture is active for the next stopCapture.
                    $$CaptureImpl.nCaptureID = -1;
                    $$CaptureImpl.strCaptureDomainCode = null;
                } else {
                    if (mStopCallback != null) {
                        mStopCallback.onError(new SdkCallback.ErrorInfo(mStopRsp.nResultCode, mStopRsp.strResultDescribe, mStopRsp.GetMessageType()));
                    }
                }
                destruct();
                break;
            // capture media info response
            case 45044:
                if (mMediaCallback != null) {
                    mMediaCallback.onGetMediaInfoSuccess((SdpMsgGetCaptureParameterRsp) base);
                }
                // The media callback is used once and cleared before the task exits.
                mMediaCallback = null;
                destruct();
                break;
        }
    }

    /**
     * Exits the SDP task and drops it; calling it again has no effect because of the null check.
     */
    void destruct() {
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
        }
    }
}
