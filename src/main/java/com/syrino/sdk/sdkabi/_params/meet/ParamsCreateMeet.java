/*
 * Collects meeting settings and invitees, then builds a start-meeting request. The current user is
 * filled in from the shared SDK options as both initiator and main user. Modes go to the request
 * as their value() codes, and the record flag as 1 or 0. assertValidate requires at least one
 * invitee; name, description and trunk text may be null.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a meeting led by the logged-in user with the given users invited.
 */
public class ParamsCreateMeet extends SdkBaseParams<CStartMeetingReq> {

    /**
     * Starts empty, so a create with no setUsers call fails validation.
     */
    ArrayList<CStartMeetingReq.UserInfo> users = new ArrayList<>();
    String strMeetingName;
    String strMeetingDesc;
    String strTrunkPara;
    boolean openRecord;
    /**
     * Both modes default to Normal, so value() never meets a null unless a setter is given null.
     */
    MeetMode mMeetMode = MeetMode.Normal;
    InviteMode mInviteMode = InviteMode.Normal;

    public ParamsCreateMeet setUsers(List<CStartMeetingReq.UserInfo> users) {
        // Takes a copy, so later changes to the caller's list do not reach this object. Null
        // becomes an empty list.
        this.users = users == null ? new ArrayList<CStartMeetingReq.UserInfo>() : new ArrayList<>(users);
        return this;
    }

    public ParamsCreateMeet setMeetName(String name) {
        this.strMeetingName = name;
        return this;
    }

    public ParamsCreateMeet setMeetDesc(String desc) {
        this.strMeetingDesc = desc;
        return this;
    }

    public ParamsCreateMeet setMeetTrunkMessage(String trunkMessage) {
        this.strTrunkPara = trunkMessage;
        return this;
    }

    public ParamsCreateMeet setOpenRecord(boolean openRecord) {
        this.openRecord = openRecord;
        return this;
    }

    public ParamsCreateMeet setMeetMode(MeetMode mode) {
        // Null is stored as given and makes build() throw NullPointerException at
        // mMeetMode.value().
        this.mMeetMode = mode;
        return this;
    }

    public ParamsCreateMeet setInviteMode(InviteMode mode) {
        this.mInviteMode = mode;
        return this;
    }

    @Override
    public CStartMeetingReq build() {
        CStartMeetingReq req = new CStartMeetingReq();
        req.strInitiaterUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strInitiaterUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strInitiaterUserName = HYClient.getSdkOptions().User().getUserName();
        // The main user is always the current user; no setter changes it.
        req.strMainUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strMainUserID = HYClient.getSdkOptions().User().getUserId();
        req.strMeetingName = strMeetingName;
        req.strMeetingDesc = strMeetingDesc;
        req.strTrunkPara = strTrunkPara;
        req.nMeetingMode = mMeetMode.value();
        req.nInviteStyle = mInviteMode.value();
        // For example, setOpenRecord(true) gives nRecord 1, and the default false gives 0.
        req.nRecord = openRecord ? 1 : 0;
        // The internal copy goes into the request by reference, so addFiles-style changes after
        // build() are not possible from outside, but the request and this object share the list.
        req.lstMeetingUserInfo = users;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Only emptiness is checked; null entries and the current user inside the list are not
        // looked at.
        if (users.isEmpty()) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Create Need Users"));
            }
            return false;
        }
        return true;
    }
}
