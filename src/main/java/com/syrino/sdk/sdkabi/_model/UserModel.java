/*
 * Builds one user record from three different server messages by copying domain, id, name and
 * token field by field. getUniqueKey joins domain and id, so the same user arriving in different
 * messages yields one key.
 */
package com.syrino.sdk.sdkabi._model;

import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;

/**
 * A user in a talk, made from whichever message named them; keyed by domain and id.
 */
public class UserModel {
    public String strUserDomainCode;
    public String strUserID;
    public String strUserName;
    public String strUserTokenID;

    /**
     * Package-private, so code outside this package gets instances only through the from
     * factories.
     */
    UserModel(String domainCode, String userId, String userName, String tokenId) {
        strUserDomainCode = domainCode;
        strUserID = userId;
        strUserName = userName;
        strUserTokenID = tokenId;
    }

    public static UserModel from(CGetTalkbackInfoRsp.UserInfo user) {
        return new UserModel(user.strUserDomainCode, user.strUserID, user.strUserName, user.strUserTokenID);
    }

    public static UserModel from(CNotifyTalkbackStatusInfo.TalkbackUser user) {
        return new UserModel(user.strUserDomainCode, user.strUserID, user.strUserName, user.strUserTokenID);
    }

    /**
     * Copies the option's "To" user fields, so the result is the target user of the option.
     */
    public static UserModel from(CNotifyTalkbackPeerUserOption option) {
        return new UserModel(option.strToUserDomainCode, option.strToUserID, option.strToUserName, option.strToUserTokenID);
    }

    /**
     * Domain "d1" and id "42" give "d1:42"; a null part becomes the text "null".
     */
    public String getUniqueKey() {
        return strUserDomainCode + ":" + strUserID;
    }
}
