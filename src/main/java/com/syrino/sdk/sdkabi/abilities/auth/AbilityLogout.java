/*
 * Logs the current user out. invoke stops capture, then either sends an unregister request
 * carrying the stored token or fails at once with code -1 when no token is stored. Any dispatched
 * message first disconnects from the server. An unregister reply clears the user options only when
 * its result code is 0 and is reported to mCallback, and destruct() follows whatever message
 * arrives.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import android.text.TextUtils;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmExitRsp;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiEncrypt;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CUserUnRegisterReq;
import com.syrino.sdk.sdpmsgs.auth.CUserUnRegisterRsp;

import java.util.Map;

public class AbilityLogout extends SdkBaseAbility {

  SdkCallback<CUserUnRegisterRsp> mCallback;

  @Override
  public Object invoke(Map<String, Object> params, SdkCallback callback) {
    Logger.log("ApiAuth Module Logout");
    // Capture is stopped before the token check, so it happens even when no user is logged in.
    HYClient.getHYCapture().stopCapture(null);

    if (TextUtils.isEmpty(HYClient.getSdkOptions().User().getUserTokenId())) {
      if (callback != null)
        callback.onError(new SdkCallback.ErrorInfo(-1, "you hasn't login to server", -1));
      destruct();
      return this;
    }
    CUserUnRegisterReq req = new CUserUnRegisterReq();
    req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
    sendMessage(req);
    // The callback is kept only on the request path; the early error goes straight to the caller's
    // callback.
    mCallback = callback;
    return this;
  }

  @Override
  public void onDispatchSdpMessage(SdpMessageBase message, int result) {
    // Disconnecting happens before the type is checked, for the reply, a timeout or any other
    // message.
    JniIntf.DisconnectServer();
    switch (message.GetMessageType()) {
      case 54007: // unregister response
        CUserUnRegisterRsp rsp = (CUserUnRegisterRsp) message;
        if (rsp.nResultCode == 0) {
          // User options are cleared only on success.
          HYClient.getSdkOptions().User().clear();
        }
        if (mCallback != null) {
          if (rsp.nResultCode == 0) {
            mCallback.onSuccess(rsp);
          } else {
            mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
          }
        }
        break;
      case 31: // request timeout
        if (mCallback != null)
          mCallback.onError(SDKInnerMessageCode.TIME_OUT());
        break;
    }
    // This runs for every message type, not only the two handled cases, so mCallback is cleared
    // after the first dispatched message.
    destruct();
  }

  @Override
  public void destruct() {
    super.destruct();
    mCallback = null;
  }


  /**
   * When encryption is bound, stops the last capture session's call and clears the stored session
   * whether that stop succeeds or fails, then uninitialises encryption with both results ignored.
   * The uninit request is issued without waiting for the stop reply.
   */
  private void doEncryptUninit() {
    if (HYClient.getSdkOptions().encrypt().isEncryptBind()) {
      if (HYClient.getSdkOptions().encrypt().getLastCaptureSession() != null) {
        HYClient.getModule(ApiEncrypt.class).encryptStopSession(
            SdkParamsCenter.Encrypt.EncryptStopSession()
                .setCallID(HYClient.getSdkOptions().encrypt().getLastCaptureSession().CaptureCallID),
            new SdkCallback<SdpMessageCmStopSessionRsp>() {
              @Override
              public void onSuccess(SdpMessageCmStopSessionRsp sdpMessageCmStopSessionRsp) {
                HYClient.getSdkOptions().encrypt().setLastCaptureSession(null);
              }

              @Override
              public void onError(SdkCallback.ErrorInfo errorInfo) {
                HYClient.getSdkOptions().encrypt().setLastCaptureSession(null);
              }
            });
      }

      HYClient.getModule(ApiEncrypt.class).encryptUnInit(
          SdkParamsCenter.Encrypt.EncryptUnInit(),
          new SdkCallback<SdpMessageCmExitRsp>() {
            @Override
            public void onSuccess(SdpMessageCmExitRsp sdpMessageCmExitRsp) {
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
            }
          });
    }
  }

}
