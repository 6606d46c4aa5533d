/*
 * Collects a talkback's domain code and ID and a list of user entries, then builds
 * CTalkbackSpeakSetReq from them with the logged-in user's domain code and token. assertValidate
 * requires all three, so call it before build.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackSpeakSetReq;

import java.util.ArrayList;

/**
 * Allows or forbids speaking for users of a talkback.
 */
public class ParamsTalkMgrUserSpeaker extends SdkBaseParams<CTalkbackSpeakSetReq> {

    ArrayList<CTalkbackSpeakSetReq.User> users = new ArrayList<>();
    String strTalkDomainCode;
    int nTalkId = -1;

    public ParamsTalkMgrUserSpeaker setTalkID(int talkId) {
        this.nTalkId = talkId;
        return this;
    }

    public ParamsTalkMgrUserSpeaker setTalkDomainCode(String domainCode) {
        this.strTalkDomainCode = domainCode;
        return this;
    }

    /**
     * Appends without checking for duplicates or null, so adding the same entry twice sends it
     * twice.
     */
    public ParamsTalkMgrUserSpeaker addUser(CTalkbackSpeakSetReq.User user) {
        users.add(user);
        return this;
    }

    /**
     * Returns the live list, which build also passes straight into lstUser. Changes made through
     * it alter the next request.
     */
    public ArrayList<CTalkbackSpeakSetReq.User> getUsers() {
        return users;
    }

    @Override
    public CTalkbackSpeakSetReq build() {
        CTalkbackSpeakSetReq req = new CTalkbackSpeakSetReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTalkbackDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkId;
        req.lstUser = users;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Checks the domain code, then the ID, then the users, and reports only the first failure.
        // For example, a valid talkback with no users gives "Talk MgrUserSpeaker Need Users".
        String missing = TextUtils.isEmpty(strTalkDomainCode) ? "TalkDomainCode"
                : nTalkId < 0 ? "TalkID" : users.isEmpty() ? "Users" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk MgrUserSpeaker Need " + missing));
            }
            return false;
        }
        return true;
    }
}
