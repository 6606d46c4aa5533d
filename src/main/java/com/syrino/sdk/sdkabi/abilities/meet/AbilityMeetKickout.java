/*
 * Removes a list of users from a meeting, one request at a time. invoke validates the parameters,
 * copies their user list into a work queue and calls kick, which sends one kick request for the
 * user at the head of the queue. Each successful CkickMeetingUserRsp calls kick again, so the
 * requests go out strictly in sequence. When the queue is empty, a built success response with
 * result code 0 is delivered. A timeout or any non-zero result stops the loop, reports the error
 * and destructs, and the users still queued are not kicked.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetKickout;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CkickMeetingUserReq;
import com.syrino.sdk.sdpmsgs.meet.CkickMeetingUserRsp;

import java.util.ArrayList;
import java.util.Map;

public class AbilityMeetKickout extends SdkBaseAbility {

    ParamsMeetKickout mParams;
    /**
     * Work queue drained by kick; it holds only the users not yet sent.
     */
    ArrayList<ParamsMeetKickout.User> users;
    SdkCallback<CkickMeetingUserRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module MeetKickout");
        mParams = (ParamsMeetKickout) params.get("param");
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }
        mCallback = callback;

        // Copied so that kick can remove entries without changing the list held by the parameters.
        // With users A and B, invoke sends A, and a successful response for A sends B.
        users = new ArrayList<>(mParams.getUsers());
        kick();
        return this;
    }

    void kick() {
        // Reached after every queued request has succeeded, or at once when the input list is
        // empty, in which case success is reported without sending any request.
        if (users.isEmpty()) {
            if (mCallback != null) {
                CkickMeetingUserRsp rsp = new CkickMeetingUserRsp();
                rsp.nResultCode = 0;
                rsp.strResultDescribe = "KICK OUT ALL SUCCESS";
                mCallback.onSuccess(rsp);
            }
            destruct();
            return;
        }
        // Taking from the head keeps the input order.
        ParamsMeetKickout.User user = users.remove(0);
        CkickMeetingUserReq req = new CkickMeetingUserReq();
        req.nMeetingID = mParams.getMeetID();
        req.strMeetingDomainCode = mParams.getMeetDomainCode();
        req.strKickUserDomainCode = user.strUserDomainCode;
        req.strKickUserID = user.strUserID;
        // The token and requester domain come from the current SDK user options, not from the
        // parameters.
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();

        sendMessage(req);
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            case 54423:
                CkickMeetingUserRsp rsp = (CkickMeetingUserRsp) message;
                // Zero moves on to the next user, so the callback gets either one final success or
                // the first error.
                if (rsp.nResultCode == 0) {
                    kick();
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                    destruct();
                }
                break;

        }
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
