/*
 * Collects a meeting's domain code and ID, checks them, and turns them into either a quit request
 * or a stop-meeting request, depending on the chosen type. Callers should run assertValidate
 * before build. It applies the base checks first and then the two meeting fields. The stop-capture
 * flag and the getters are not read by build; they only hand the settings back to callers.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageNetwork;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CQuitMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStopMeetingReq;

/**
 * Leaves a meeting (Quit) or ends it for everyone (Finish); optionally stops the capture first.
 */
public class ParamsQuitMeet extends SdkBaseParams<SdpMessageNetwork> {

    String strMeetingDomainCode;
    /**
     * -1 marks an unset ID. Validation rejects any negative value, while 0 passes.
     */
    int nMeetingID = -1;
    QuitMeetType mQuitMeetType = QuitMeetType.Quit;
    boolean isStopCapture;

    public ParamsQuitMeet setMeetDomainCode(String domainCode) {
        this.strMeetingDomainCode = domainCode;
        return this;
    }

    public ParamsQuitMeet setMeetID(int meetId) {
        this.nMeetingID = meetId;
        return this;
    }

    public ParamsQuitMeet setQuitMeetType(QuitMeetType type) {
        this.mQuitMeetType = type;
        return this;
    }

    public ParamsQuitMeet setStopCapture(boolean stopCapture) {
        this.isStopCapture = stopCapture;
        return this;
    }

    /**
     * Only read back by callers; neither build nor assertValidate looks at this flag.
     */
    public boolean isStopCapture() {
        return isStopCapture;
    }

    public String getMeetDomainCode() {
        return strMeetingDomainCode;
    }

    public int getMeetId() {
        return nMeetingID;
    }

    @Override
    public SdpMessageNetwork build() {
        // Finish sends CStopMeetingReq, and any other type (the default Quit) sends
        // CQuitMeetingReq. Both carry the same four fields, so the meeting checks in
        // assertValidate hold for either request.
        if (mQuitMeetType == QuitMeetType.Finish) {
            CStopMeetingReq req = new CStopMeetingReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strMeetingDomainCode = strMeetingDomainCode;
            req.nMeetingID = nMeetingID;
            return req;
        }
        CQuitMeetingReq req = new CQuitMeetingReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Only the first missing value is reported. With an empty domain code and ID -1 the error
        // reads "Meet Quit Need MeetDomainCode", and the ID is named only once the domain code is
        // set.
        String missing = TextUtils.isEmpty(strMeetingDomainCode) ? "MeetDomainCode"
                : nMeetingID < 0 ? "MeetID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Quit Need " + missing));
            }
            return false;
        }
        return true;
    }
}
