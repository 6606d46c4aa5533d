/*
 * A dynamic proxy handler that defers a player call until a media address has been fetched from
 * the server. invoke() records the called method and its VideoParams, sends a
 * CGetMobileDeviceMediaAddrReq with the current user token and name, and returns null immediately.
 * When the reply reaches onSdpMessage, a successful result writes the returned NAT and direct
 * addresses into the player config and replays the recorded call on the wrapped Player. Failures
 * go to the params' player callback. The handler serves a single exchange: the first message
 * handled exits its SDP task and clears all state.
 */
package com.syrino.sdk.media.player;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgDeliveryError;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrReq;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrRsp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class $$PlayerGetIpPortProxy implements InvocationHandler, SdpUITask.SdpUIListener {

    /**
     * The Player that recorded calls are replayed on; cleared by destruct().
     */
    Object mReal;
    /**
     * Non-null while the proxy is active; destruct() sets it to null, which marks the proxy as
     * finished.
     */
    SdpUITask mSdpUITask;
    VideoParams mParams;
    /**
     * Only one pending call is held; a second invoke before the reply overwrites mMethod and
     * mParams.
     */
    Method mMethod;
    SdkCallback<VideoParams> mTempStopCallback;

    public $$PlayerGetIpPortProxy(Player player) {
        mReal = player;
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] receivers) throws Throwable {
        mMethod = method;
        // The proxied method must take a VideoParams array as its first argument; only its first
        // element is used, and an empty array throws ArrayIndexOutOfBoundsException.
        mParams = ((VideoParams[]) receivers[0])[0];
        CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        mSdpUITask.sendSdpMessage(req);
        // The real method has not run yet; it runs later from onSdpMessage, so the caller gets
        // null now.
        return null;
    }

    @Override
    public void onSdpMessage(SdpMessageBase sdpMessageBase, int seq) {
        // Messages that arrive after destruct() are only logged.
        if (mSdpUITask == null) {
            Logger.log("PlayerProxy has destruct!");
            return;
        }
        switch (sdpMessageBase.GetMessageType()) {
            case 31:
                SdpMsgDeliveryError error = (SdpMsgDeliveryError) sdpMessageBase;
                switch (error.m_nReqMsgType) {
                    case 45002:
                        break;
                    case 54603:
                        if (mTempStopCallback != null) {
                            mTempStopCallback.onError(SDKInnerMessageCode.TIME_OUT());
                        }
                        break;
                    default:
                        // Uses the mParams captured in invoke() and reports the failure as a
                        // timeout for that session's ID.
                        mParams.getHYPlayerCallback().onError(mParams.getSessionID(), SDKInnerMessageCode.TIME_OUT());
                        break;
                }
                break;
            case 585:
                CGetMobileDeviceMediaAddrRsp rsp = (CGetMobileDeviceMediaAddrRsp) sdpMessageBase;
                Logger.log("PlayerProxy getHYPlayerConfig CGetMobileDeviceMediaAddrRsp... " + rsp.nResultCode);
                if (rsp.nResultCode == 0) {
                    // The config receives the reply's addresses, and needLoad is cleared before
                    // the call is replayed.
                    mParams.getHYPlayerConfig().strNatIP = rsp.strPassServerIP;
                    mParams.getHYPlayerConfig().nNatPort = rsp.nPassServerPort;
                    mParams.getHYPlayerConfig().strIP = rsp.strIP;
                    mParams.getHYPlayerConfig().nPort = rsp.nPort;
                    mParams.getHYPlayerConfig().needLoad = false;

                    try {
                        // Replays the recorded method with the same params wrapped as a
                        // one-element VideoParams array; exceptions are only printed and never
                        // reach the callback.
                        mMethod.invoke(mReal, new Object[]{new VideoParams[]{mParams}});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-zero result, the error carries the server's result code, its
                    // description and the reply's message type.
                    mParams.getHYPlayerCallback().onError(mParams.getSessionID(), new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                }
                break;
        }
        // Runs after any message type, including ones no case handles, so the first message ends
        // the proxy.
        destruct();
    }

    void destruct() {
        // The guard makes repeated calls no-ops; exiting the task stops further messages, and
        // clearing the fields releases the player and params.
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
            mReal = null;
            mParams = null;
            mMethod = null;
            mTempStopCallback = null;
        }
    }
}
