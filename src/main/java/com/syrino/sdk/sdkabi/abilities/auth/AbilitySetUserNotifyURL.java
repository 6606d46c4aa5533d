/*
 * Sends one set-notify-URL request built from the validated params and forwards the server's reply
 * or a timeout to the caller's callback, calling destruct() after any dispatched message.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CSetUseNotifyUrlRsp;

import java.util.Map;

/**
 * 设置推送地址URL
 */
public class AbilitySetUserNotifyURL extends SdkBaseAbility {


  SdkCallback<CSetUseNotifyUrlRsp> mCallback;
  @Override
  public Object invoke(Map<String, Object> params, SdkCallback callback) {
    Logger.log("ApiAuth Module AbilitySetUserNotifyURL");
    // The callback is stored before validation. When assertValidate fails, destruct() runs and no
    // request is sent.
    mCallback = callback;
    SdkBaseParams mParams = (SdkBaseParams) params.get("param");
    if (!mParams.assertValidate(callback)) {
      destruct();
      return this;
    }
    sendMessage(mParams.build());
    return this;
  }

  @Override
  public void onDispatchSdpMessage(SdpMessageBase message, int result) {
    switch (message.GetMessageType()) {

      case 55047: // set notify url response
        CSetUseNotifyUrlRsp rsp = (CSetUseNotifyUrlRsp) message;
        // Result code 0 means success. Any other code is wrapped in an ErrorInfo with the reply's
        // description and message type.
        if (rsp.nResultCode == 0) {
          if (mCallback != null) mCallback.onSuccess(rsp);
        } else {
          if (mCallback != null)
            mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
        }
        break;
      case 31: // request timeout
        if (mCallback != null)
          mCallback.onError(SDKInnerMessageCode.TIME_OUT());
        break;
    }
    destruct();
  }
}
