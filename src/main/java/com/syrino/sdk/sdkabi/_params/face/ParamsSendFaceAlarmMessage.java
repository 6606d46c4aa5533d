/*
 * Builds an alarm report from a position set by the caller and, when present, a local face alarm.
 * The request also carries the current user's domain code and token from the shared options.
 * clearExternalThumbImg is separate from build(): it only deletes the thumbnail file named in the
 * alarm and does not change the request.
 */
package com.syrino.sdk.sdkabi._params.face;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.face.CMobileNotifyAlarmReq;

import java.io.File;

/**
 * Reports a face alarm, with the position it was seen at, to the server.
 */
public class ParamsSendFaceAlarmMessage extends SdkBaseParams<CMobileNotifyAlarmReq> {

    /**
     * Passed through as strings, with no format or range check; null when not set.
     */
    String strLongitude;
    String strLatitude;
    SdpMsgFRAlarmNotify mAlarmInfo;

    public ParamsSendFaceAlarmMessage setLongitude(String longitude) {
        this.strLongitude = longitude;
        return this;
    }

    public ParamsSendFaceAlarmMessage setStrLatitude(String latitude) {
        this.strLatitude = latitude;
        return this;
    }

    /**
     * May be left null; build() then sends only position and user fields.
     */
    public ParamsSendFaceAlarmMessage setLocalFaceAlarmInfo(SdpMsgFRAlarmNotify alarmInfo) {
        this.mAlarmInfo = alarmInfo;
        return this;
    }

    /**
     * Deletes the alarm's thumbnail file, which the face processor wrote for this alarm only.
     */
    public void clearExternalThumbImg() {
        // Does nothing with no alarm or an empty thumb path. Calling it before or after build()
        // makes no difference, since build() does not use the path.
        if (mAlarmInfo != null && !TextUtils.isEmpty(mAlarmInfo.m_strThumbPath)) {
            // The boolean result of delete() is ignored, so a missing or undeletable file fails
            // silently.
            new File(mAlarmInfo.m_strThumbPath).delete();
        }
    }

    @Override
    public CMobileNotifyAlarmReq build() {
        CMobileNotifyAlarmReq req = new CMobileNotifyAlarmReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strLongitude = strLongitude;
        req.strLatitude = strLatitude;
        // A server alarm is answered without a local alarm: the report then carries the position only.
        if (mAlarmInfo != null) {
            req.strPersonCode = mAlarmInfo.m_strPersonCode;
            req.strPicCode = mAlarmInfo.m_strPicCode;
            // The similarity is copied as the alarm holds it, with no scaling.
            req.nSimilarity = mAlarmInfo.m_nSimilarity;
        }
        return req;
    }
}
