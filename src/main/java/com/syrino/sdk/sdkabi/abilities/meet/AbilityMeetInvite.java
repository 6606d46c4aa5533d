/*
 * Sends one invite-user request and reports its single response, or a timeout, to the caller's
 * callback. The ability then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetInvite;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingRsp;

import java.util.Map;

public class AbilityMeetInvite extends SdkBaseAbility {
  SdkCallback<CInviteUserMeetingRsp> mCallback;

  @Override
  public Object invoke(Map<String, Object> arg0, SdkCallback mCallback
  ) {
    Logger.log("ApiMeet Module MeetInvite");

    ParamsMeetInvite mParam =
        (ParamsMeetInvite) arg0.get("param");
    // When validation fails, the ability destructs before any callback is stored, so nothing is
    // sent.
    if (!mParam.assertValidate(mCallback)) {
      destruct();
      return this;
    }

    this.mCallback = mCallback;

    sendMessage(mParam.build());

    return this;
  }

  @Override
  public void onDispatchSdpMessage(SdpMessageBase sdpMessageBase, int seq) {
    // Every dispatched message ends the ability through destruct after the switch, including types
    // the switch does not handle. A success or error is therefore reported at most once.
    switch (sdpMessageBase.GetMessageType()) {
      case 54415: // invite user response
        CInviteUserMeetingRsp rsp = (CInviteUserMeetingRsp) sdpMessageBase;
        if (rsp.nResultCode == 0) {
          if (mCallback != null) {
            mCallback.onSuccess(rsp);
          }
        } else {
          if (mCallback != null) {
            mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
          }
        }
        break;
      case 31: // request timed out
        if (mCallback != null) {
          mCallback.onError(SDKInnerMessageCode.TIME_OUT());
        }
        break;
    }
    destruct();
  }

  @Override
  public void destruct() {
    // The callback is cleared so that no later message reaches the caller.
    super.destruct();
    mCallback = null;
  }
}
