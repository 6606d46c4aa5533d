/*
 * Collects a meeting ID, a meeting domain code and a microphone status into a request that changes
 * a microphone-order status in a meeting. Callers set the values through chained setters.
 * assertValidate reports a missing domain code or a negative ID through the callback and returns
 * false. build does not check anything itself: it copies the stored values and adds the current
 * user's domain code and token, which it reads from the SDK options when it runs.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CUpdateMicStatusReq;

/**
 * 修改麦序状态
 */

public class ParamsUpdateMicStatus extends SdkBaseParams {
    /**
     * These are the values meant for setnMicStatus; nMicStatus starts at 0, which equals CLOSE, so
     * an unset status is sent as closed.
     */
    public static final int CLOSE = 0, OPEN = 1;
    public int nMeetingID;
    public String strMeetingDomainCode;
    public String strUserDomainCode;
    public String strUserTokenID;
    public int nMicStatus;

    public ParamsUpdateMicStatus setStrMeetingDomainCode(String strMeetingDomainCode) {
        this.strMeetingDomainCode = strMeetingDomainCode;
        return this;
    }

    public ParamsUpdateMicStatus setnMeetingID(int nMeetingID) {
        this.nMeetingID = nMeetingID;
        return this;
    }

    public ParamsUpdateMicStatus setnMicStatus(int status){
        this.nMicStatus = status;
        return this;
    }

    @Override
    public CUpdateMicStatusReq build() {
        CUpdateMicStatusReq msg = new CUpdateMicStatusReq();
        // The user identity is read at build time, so a params object built after the current user
        // changes carries the new user's domain and token.
        msg.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        msg.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        msg.strMeetingDomainCode = strMeetingDomainCode;
        msg.nMeetingID = nMeetingID;
        msg.nMicStatus = nMicStatus;
        return msg;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        // TextUtils.isEmpty treats both null and "" as missing, so an unset domain code fails
        // here.
        if (TextUtils.isEmpty(strMeetingDomainCode)) {
            if (callback != null)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Delete Need MeetDomainCode"));
            return false;
        }
        // Zero passes and only a negative ID such as -1 is rejected, so the default of 0 is
        // accepted when setnMeetingID is never called.
        if (nMeetingID < 0) {
            if (callback != null)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Delete Need MeetID"));
            return false;
        }
        return true;
    }

}
