/*
 * Uploads log information. invoke validates the ParamsUpLoadLogInfo from the "param" entry and
 * sends the built request, and onDispatchSdpMessage reports the upload reply or a timeout to the
 * callback. destruct() runs after every dispatched message and nulls the callback.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.auth.ParamsUpLoadLogInfo;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CUploadLogInfoRsp;

import java.util.Map;

public class AbilityUploadLogInfo extends SdkBaseAbility {
  SdkCallback<CUploadLogInfoRsp> mCallback;

  @Override
  public Object invoke(Map<String, Object> params, SdkCallback callback) {
    Logger.log("ApiMeet Module AbilityUploadLogInfo");
    ParamsUpLoadLogInfo mParams = (ParamsUpLoadLogInfo) params.get("param");
    if (!mParams.assertValidate(callback)) {
      destruct();
      return this;
    }

    sendMessage(mParams.build());
    // The callback is kept only once the request is sent; on validation failure it is never
    // stored.
    mCallback = callback;
    return this;
  }

  @Override
  public void onDispatchSdpMessage(SdpMessageBase message, int result) {
    switch (message.GetMessageType()) {
      case 55222: // upload log info response
        CUploadLogInfoRsp rsp = (CUploadLogInfoRsp) message;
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
    // This is placed after the switch, so even an unexpected message type ends this ability.
    destruct();
  }

  @Override
  public void destruct() {
    super.destruct();
    // Clearing the callback keeps a later reply from reaching the caller, since each report is
    // guarded by a null check.
    mCallback = null;
  }
}
