/*
 * Fetches meeting details with one request built from generic SdkBaseParams and returns the
 * CGetMeetingInfoRsp. On result code 0, the user list, when present, is sorted by ascending
 * nSequence before onSuccess is called. A non-zero code becomes an error, and a timeout becomes a
 * timeout error. Every dispatched message, recognised or not, ends with destruct.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class AbilityRequestMeetDetail extends SdkBaseAbility {

    SdkCallback<CGetMeetingInfoRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module RequestMeetDetail");
        // Only the base params type is needed, because validation and message building are both
        // done through it.
        SdkBaseParams param = (SdkBaseParams) params.get("param");
        if (!param.assertValidate(callback)) {
            destruct();
            return this;
        }
        mCallback = callback;
        sendMessage(param.build());
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54455:
                CGetMeetingInfoRsp rsp = (CGetMeetingInfoRsp) message;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        // A null list is passed through unsorted; an empty list sorts trivially.
                        if (rsp.listUser != null) {
                            ArrayList<CGetMeetingInfoRsp.UserInfo> listUser = rsp.listUser;
                            Collections.sort(listUser, new Comparator<CGetMeetingInfoRsp.UserInfo>() {
                                @Override
                                public int compare(CGetMeetingInfoRsp.UserInfo o1, CGetMeetingInfoRsp.UserInfo o2) {
                                    // A negative result puts o1 first; for example, sequences 2
                                    // and 5 give -3, so 2 comes before 5.
                                    return o1.nSequence - o2.nSequence;
                                }
                            });
                            // Assigns back the same list object, which the sort has already
                            // reordered in place.
                            rsp.listUser = listUser;
                        }
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every message, so the first one dispatched always ends this request.
        destruct();
    }

}
