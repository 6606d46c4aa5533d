/*
 * Takes the ID and domain code of the user to remove, requires the ID, and builds
 * CKickTalkbackUserReq with the logged-in user's domain code and token. The getters let other code
 * read the same two values back.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CKickTalkbackUserReq;

/**
 * Kicks one user out of a talkback; AbilityTalkKickout then stops playing that user.
 */
public class ParamsTalkKickout extends SdkBaseParams<CKickTalkbackUserReq> {

    /**
     * These name the user being kicked. The requester's own identity comes from the SDK options in
     * build.
     */
    String strUserID;
    String strUserDomainCode;

    public ParamsTalkKickout setUserID(String userId) {
        this.strUserID = userId;
        return this;
    }

    public ParamsTalkKickout setUserDomainCode(String domainCode) {
        this.strUserDomainCode = domainCode;
        return this;
    }

    public String getUserID() {
        return strUserID;
    }

    public String getUserDomainCode() {
        return strUserDomainCode;
    }

    @Override
    public CKickTalkbackUserReq build() {
        CKickTalkbackUserReq req = new CKickTalkbackUserReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strKickUserDomainCode = strUserDomainCode;
        req.strKickUserID = strUserID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Only the kicked user's ID is required. An empty or null domain code passes and is sent
        // exactly as set.
        if (TextUtils.isEmpty(strUserID)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Kickout Need UserID"));
            }
            return false;
        }
        return true;
    }
}
