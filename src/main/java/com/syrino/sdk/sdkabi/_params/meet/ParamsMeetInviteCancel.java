/*
 * Builds a CInviteUserMeetingCancelReq that names the invited users whose invitations the current
 * user is cancelling in one meeting. Setters and addUsers fill the meeting ID, meeting domain code
 * and user list. assertValidate should pass before build is called, because it requires a
 * non-negative ID, a non-empty domain code and at least one user.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CInviteUserMeetingCancelReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParamsMeetInviteCancel extends SdkBaseParams {
    int nMeetID = -1;
    String strMeetDomainCode;
    /**
     * Starts empty and non-null. setUsers may swap in the caller's own list, so addUsers can then
     * add to that external list.
     */
    List<CStartMeetingReq.UserInfo> users = new ArrayList<>();

    public ParamsMeetInviteCancel addUsers(CStartMeetingReq.UserInfo... users) {
        Collections.addAll(this.users, users);
        return this;
    }

    /**
     * A null or empty argument clears the current list instead of replacing it. Any other list is
     * stored by reference and not copied.
     */
    public ParamsMeetInviteCancel setUsers(ArrayList<CStartMeetingReq.UserInfo> users) {
        if (null == users || users.isEmpty()) {
            this.users.clear();
        } else {
            this.users = users;
        }
        return this;
    }

    public ParamsMeetInviteCancel setMeetID(int meetID) {
        this.nMeetID = meetID;
        return this;
    }

    public ParamsMeetInviteCancel setMeetDomainCode(String strMeetDomainCode) {
        this.strMeetDomainCode = strMeetDomainCode;
        return this;
    }

    @Override
    public CInviteUserMeetingCancelReq build() {
        CInviteUserMeetingCancelReq req = new CInviteUserMeetingCancelReq();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nMeetingID = nMeetID;
        req.strMeetingDomainCode = strMeetDomainCode;
        // The request gets the same list object, so changing the users after build also changes
        // lstMeetingUserInfo.
        req.lstMeetingUserInfo = users;
        return req;
    }


    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // The ID defaults to -1, so a cancel that never set the meeting ID fails here first.
        if (nMeetID < 0) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Invite Need MeetID"));
            }
            return false;
        }
        if (TextUtils.isEmpty(strMeetDomainCode)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Invite Need MeetDomainCode"));
            }
            return false;
        }
        // Example: if setUsers(null) ran after addUsers(a, b), the list is now empty, and the call
        // fails with "Meet Invite Need Invited Users".
        if (users.isEmpty()) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Invite Need Invited Users"));
            }
            return false;
        }
        return true;
    }
}
