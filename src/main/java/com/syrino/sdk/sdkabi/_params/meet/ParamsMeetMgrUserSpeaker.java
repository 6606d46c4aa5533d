/*
 * Collects a meeting, given by domain code and id, and a list of speak settings, and builds a
 * request that also carries the current user's domain code and token from the shared options.
 * assertValidate requires a domain code, a non-negative id and at least one user, and reports the
 * first one missing.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingSpeakSetReq;

import java.util.ArrayList;

/**
 * Allows or forbids speaking for users of a meeting.
 */
public class ParamsMeetMgrUserSpeaker extends SdkBaseParams<CMeetingSpeakSetReq> {

    /**
     * Starts empty, so with no setUsers call validation fails with "Users".
     */
    ArrayList<CMeetingSpeakSetReq.User> users = new ArrayList<>();
    String strMeetingDomainCode;
    /**
     * -1 marks "not set"; validation refuses any negative id.
     */
    int nMeetingID = -1;

    public ParamsMeetMgrUserSpeaker setMeetID(int meetId) {
        this.nMeetingID = meetId;
        return this;
    }

    public ParamsMeetMgrUserSpeaker setMeetDomainCode(String domainCode) {
        this.strMeetingDomainCode = domainCode;
        return this;
    }

    public ParamsMeetMgrUserSpeaker setUsers(ArrayList<CMeetingSpeakSetReq.User> users) {
        // Null becomes an empty list; any other list is kept by reference and passed on to the
        // request as is.
        this.users = users == null ? new ArrayList<CMeetingSpeakSetReq.User>() : users;
        return this;
    }

    @Override
    public CMeetingSpeakSetReq build() {
        CMeetingSpeakSetReq req = new CMeetingSpeakSetReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        // The same list object goes into the request, so its entries are not checked or copied
        // here.
        req.lstUser = users;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Checks run in order: domain code, then id, then users. With all three missing, only
        // "MeetDomainCode" is reported.
        String missing = TextUtils.isEmpty(strMeetingDomainCode) ? "MeetDomainCode"
                : nMeetingID < 0 ? "MeetID" : users.isEmpty() ? "Users" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet MgrUserSpeaker Need " + missing));
            }
            return false;
        }
        return true;
    }
}
