/*
 * Gathers a message text, an importance flag and the receiver's ID and domain code, then checks
 * the receiver. build creates CSendMsgToUserReq from the logged-in user's domain code and token
 * plus those values.
 */
package com.syrino.sdk.sdkabi._params.social;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserReq;

/**
 * A text message to one user.
 */
public class ParamsSendMessage extends SdkBaseParams<CSendMsgToUserReq> {

    boolean isImportant;
    String strMessage;
    String strReceiverUserId;
    String strReceiverUserDomainCode;

    public ParamsSendMessage setIsImportant(boolean isImportant) {
        this.isImportant = isImportant;
        return this;
    }

    public ParamsSendMessage setMessage(String message) {
        this.strMessage = message;
        return this;
    }

    public ParamsSendMessage setReceiverUserId(String userId) {
        this.strReceiverUserId = userId;
        return this;
    }

    public ParamsSendMessage setReceiverUserDomainCode(String domainCode) {
        this.strReceiverUserDomainCode = domainCode;
        return this;
    }

    @Override
    public CSendMsgToUserReq build() {
        CSendMsgToUserReq req = new CSendMsgToUserReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strToUserDomainCode = strReceiverUserDomainCode;
        req.strToUserID = strReceiverUserId;
        req.strMsg = strMessage;
        // The boolean is sent as an int: true becomes 1, and false (the default) becomes 0.
        req.nImportant = isImportant ? 1 : 0;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Only the receiver is checked, ID before domain code. The message text is not checked, so
        // an empty or null strMessage still passes. When both receiver fields are empty, the error
        // names only ReceiverUserId.
        String missing = TextUtils.isEmpty(strReceiverUserId) ? "ReceiverUserId"
                : TextUtils.isEmpty(strReceiverUserDomainCode) ? "ReceiverUserDomainCode" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Social SendMessage Need " + missing));
            }
            return false;
        }
        return true;
    }
}
