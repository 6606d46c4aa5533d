/*
 * Asks for a list of users in one request and reply: invoke validates the "param" entry, stores
 * the callback and then sends the built request. onDispatchSdpMessage reports a timeout, an error,
 * or on success only the response's user list, and then destructs. Any message that arrives,
 * matched or not, ends the ability.
 */
package com.syrino.sdk.sdkabi.abilities.social;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.social.ParamsGetUsers;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CQueryUserListRsp;

import java.util.ArrayList;
import java.util.Map;

public class AbilityGetUsers extends SdkBaseAbility {
    SdkCallback<ArrayList<CQueryUserListRsp.UserInfo>> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiSocial Module GetUsers");
        ParamsGetUsers paramsGetUsers =
                (ParamsGetUsers) params.get("param");
        // On invalid parameters nothing is sent, the callback is not kept, and the ability is
        // destructed before returning.
        if (!paramsGetUsers.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The callback is stored before the request goes out, so it is already in place for
        // whatever reply is dispatched.
        mCallback = callback;
        sendMessage(paramsGetUsers.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // 31 stands for the timeout, and 54025 for the user list reply. Other types skip both
        // branches but still end in destruct.
        switch (receive.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54025:
                CQueryUserListRsp rsp = (CQueryUserListRsp) receive;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        // Success delivers rsp.listUser, not the response object, so callers see
                        // only the list.
                        mCallback.onSuccess(rsp.listUser);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, receive.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        destruct();
    }


    @Override
    public void destruct() {
        super.destruct();
        // The callback is nulled, so the ability cannot report again after the base class has torn
        // it down.
        mCallback = null;

    }
}
