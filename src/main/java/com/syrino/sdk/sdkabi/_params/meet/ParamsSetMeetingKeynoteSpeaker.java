/*
 * Builds a CSetMeetingKeynoteSpeakerReq that names a meeting and the user to be set as its keynote
 * speaker. The request also carries the current user's domain code and token ID, read from the SDK
 * options. assertValidate checks only the meeting fields before build, and leaves the speaker
 * fields unchecked.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CSetMeetingKeynoteSpeakerReq;

public class ParamsSetMeetingKeynoteSpeaker extends SdkBaseParams {

    String strMeetingDomainCode;
    /**
     * Defaults to 0, so when setnMeetingID is never called the ID passes the nMeetingID < 0 check
     * and 0 is sent.
     */
    int nMeetingID;
    /**
     * Public, so callers can set it either directly or through the chained setter; build reads
     * whatever value is there.
     */
    public String strKeynoteSpeakerDomainCode;
    public String strKeynoteSpeakerTokenID;

    public ParamsSetMeetingKeynoteSpeaker setStrMeetingDomainCode(String meetingDomainCode) {
        strMeetingDomainCode = meetingDomainCode;
        return this;
    }

    public ParamsSetMeetingKeynoteSpeaker setnMeetingID(int meetingID) {
        nMeetingID = meetingID;
        return this;
    }

    public ParamsSetMeetingKeynoteSpeaker setStrKeynoteSpeakerDomainCode(String keynoteSpeakerDomainCode) {
        strKeynoteSpeakerDomainCode = keynoteSpeakerDomainCode;
        return this;
    }

    public ParamsSetMeetingKeynoteSpeaker setStrKeynoteSpeakerTokenID(String keynoteSpeakerTokenID) {
        strKeynoteSpeakerTokenID = keynoteSpeakerTokenID;
        return this;
    }

    @Override
    public CSetMeetingKeynoteSpeakerReq build() {
        CSetMeetingKeynoteSpeakerReq req = new CSetMeetingKeynoteSpeakerReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        // The speaker domain code and token ID are copied as is; they may still be null or empty,
        // since assertValidate does not check them.
        req.strKeynoteSpeakerDomainCode = strKeynoteSpeakerDomainCode;
        req.strKeynoteSpeakerTokenID = strKeynoteSpeakerTokenID;
        return req;
    }


    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Checks run in order (base check, domain code, meeting ID), and the first failure reports
        // its one message and returns false.
        if (TextUtils.isEmpty(strMeetingDomainCode)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("set keynote user Need MeetDomainCode"));
            }
            return false;
        }
        if (nMeetingID < 0) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("set keynote user Need MeetID"));
            }
            return false;
        }
        return true;
    }


}
