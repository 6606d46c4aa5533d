/*
 * Collects a meeting, given by domain code and id, and a list of users to kick out. build() fills
 * in only the first listed user, with the current user's domain code and token from the shared
 * options. getUsers returns the live list so a caller can go through the rest in order.
 * assertValidate checks the meeting fields but not the user list.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CkickMeetingUserReq;

import java.util.ArrayList;

/**
 * Users to kick out of a meeting. AbilityMeetKickout sends one request per user, in the order
 * added; build() is the request for the first of them.
 */
public class ParamsMeetKickout extends SdkBaseParams<CkickMeetingUserReq> {

    /**
     * Identifies one user by domain code and id; neither field is checked anywhere in this class.
     */
    public static class User {
        public String strUserDomainCode;
        public String strUserID;

        public User setDomainCode(String domainCode) {
            this.strUserDomainCode = domainCode;
            return this;
        }

        public User setUserID(String userId) {
            this.strUserID = userId;
            return this;
        }
    }

    ArrayList<User> users = new ArrayList<>();
    String strMeetingDomainCode;
    /**
     * -1 marks "not set"; negative ids fail validation, and 0 passes.
     */
    int nMeetingID = -1;

    public ParamsMeetKickout setMeetDomainCode(String domainCode) {
        this.strMeetingDomainCode = domainCode;
        return this;
    }

    public ParamsMeetKickout setMeetID(int meetId) {
        this.nMeetingID = meetId;
        return this;
    }

    public ParamsMeetKickout addKickoutUser(User user) {
        // Order of adding is kept; duplicates and null are accepted. A null first entry makes
        // build() throw NullPointerException.
        users.add(user);
        return this;
    }

    public String getMeetDomainCode() {
        return strMeetingDomainCode;
    }

    public int getMeetID() {
        return nMeetingID;
    }

    /**
     * Not a copy: changes made through it, such as removing a handled user, change what the next
     * build() puts in the request.
     */
    public ArrayList<User> getUsers() {
        return users;
    }

    @Override
    public CkickMeetingUserReq build() {
        CkickMeetingUserReq req = new CkickMeetingUserReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        // With no users, the request goes out with its kick-target fields left unset.
        if (!users.isEmpty()) {
            // Only index 0 is used, so for users [A, B], build() targets A; B appears only after A
            // is removed from the list.
            req.strKickUserDomainCode = users.get(0).strUserDomainCode;
            req.strKickUserID = users.get(0).strUserID;
        }
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Users are not checked, so an empty list passes validation.
        String missing = TextUtils.isEmpty(strMeetingDomainCode) ? "MeetDomainCode"
                : nMeetingID < 0 ? "MeetID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Kickout Need " + missing));
            }
            return false;
        }
        return true;
    }
}
