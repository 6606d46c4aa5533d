/*
 * Carries a list of friends to set for the logged-in user, rejects an empty list, and builds
 * CSetUserFriendReq from it with the user's domain code and token.
 */
package com.syrino.sdk.sdkabi._params.social;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSetUserFriendReq;

import java.util.ArrayList;

/**
 * Sets the users whose status the logged-in user follows.
 */
public class ParamsPayAttention extends SdkBaseParams<CSetUserFriendReq> {

    ArrayList<CSetUserFriendReq.Friend> friends = new ArrayList<>();

    public ParamsPayAttention setFriends(ArrayList<CSetUserFriendReq.Friend> friends) {
        // The caller's list is kept as is, not copied, and build hands that same list to the
        // request. Later edits by the caller therefore show up in it. A null argument becomes an
        // empty list.
        this.friends = friends == null ? new ArrayList<CSetUserFriendReq.Friend>() : friends;
        return this;
    }

    @Override
    public CSetUserFriendReq build() {
        CSetUserFriendReq req = new CSetUserFriendReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.listFriend = friends;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // An empty list, including one set from null, fails with "Social PayAttention Need
        // Friends".
        if (friends.isEmpty()) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Social PayAttention Need Friends"));
            }
            return false;
        }
        return true;
    }
}
