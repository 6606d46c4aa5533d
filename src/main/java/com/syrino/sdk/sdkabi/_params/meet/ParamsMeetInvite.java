/*
 * Collects a meeting id, meeting domain code and invitees, and builds an invite request that also
 * carries the current user's domain code and token from the shared options. assertValidate
 * requires all three inputs and reports the first one missing.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;

import java.util.ArrayList;

/**
 * Invites more users into a running meeting.
 */
public class ParamsMeetInvite extends SdkBaseParams<CInviteUserMeetingReq> {

    ArrayList<CStartMeetingReq.UserInfo> users = new ArrayList<>();
    String strMeetingDomainCode;
    /**
     * -1 marks "not set"; any negative id is refused by assertValidate, while 0 is allowed.
     */
    int nMeetingID = -1;

    public ParamsMeetInvite setUsers(ArrayList<CStartMeetingReq.UserInfo> users) {
        // Unlike ParamsCreateMeet, the caller's list is kept by reference, so later changes to it
        // reach this object and the request.
        this.users = users == null ? new ArrayList<CStartMeetingReq.UserInfo>() : users;
        return this;
    }

    public ParamsMeetInvite setMeetID(int meetId) {
        this.nMeetingID = meetId;
        return this;
    }

    public ParamsMeetInvite setMeetDomainCode(String domainCode) {
        this.strMeetingDomainCode = domainCode;
        return this;
    }

    @Override
    public CInviteUserMeetingReq build() {
        CInviteUserMeetingReq req = new CInviteUserMeetingReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        req.lstMeetingUserInfo = users;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Checks run in order: domain code, then id, then users. For example, with a domain code
        // set, id -1 and no users, the error reads "Meet Invite Need MeetID", and users is not
        // reported until the id is fixed.
        String missing = TextUtils.isEmpty(strMeetingDomainCode) ? "MeetDomainCode"
                : nMeetingID < 0 ? "MeetID" : users.isEmpty() ? "Users" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Invite Need " + missing));
            }
            return false;
        }
        return true;
    }
}
