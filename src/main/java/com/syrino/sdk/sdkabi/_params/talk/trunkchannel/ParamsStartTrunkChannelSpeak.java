/*
 * Collects the target channel through chained setters, checks it in assertValidate, then build
 * copies it into a new request together with the current user's domain code and token.
 * assertValidate is meant to run before build, since build itself copies the fields unchecked.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStartTrunkChannelSpeakReq;

/**
 * Starts speaking on a trunk channel.
 */
public class ParamsStartTrunkChannelSpeak extends SdkBaseParams<CStartTrunkChannelSpeakReq> {

    /**
     * Null until setStrTrunkChannelDomainCode is called; assertValidate rejects null or empty.
     */
    String strTrunkChannelDomainCode;
    /**
     * Defaults to 0, which assertValidate rejects, so the setter must be called with a positive
     * id.
     */
    int nTrunkChannelID;

    /**
     * Returns this so calls can be chained; the value is only checked later, in assertValidate.
     */
    public ParamsStartTrunkChannelSpeak setnTrunkChannelID(int trunkChannelId) {
        this.nTrunkChannelID = trunkChannelId;
        return this;
    }

    public ParamsStartTrunkChannelSpeak setStrTrunkChannelDomainCode(String domainCode) {
        this.strTrunkChannelDomainCode = domainCode;
        return this;
    }

    @Override
    public CStartTrunkChannelSpeakReq build() {
        CStartTrunkChannelSpeakReq req = new CStartTrunkChannelSpeakReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        req.nTrunkChannelID = nTrunkChannelID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        // The base checks run first; if they fail, their own error is the one reported and this
        // method adds none.
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Channel ids start at 1, as for ParamsGetSpeakRight.
        String missing = TextUtils.isEmpty(strTrunkChannelDomainCode) ? "strTrunkChannelDomainCode"
                : nTrunkChannelID <= 0 ? "nTrunkChannelID" : null;
        // Only the first gap is named: with an empty domain code and id 0 the message is
        // "StartTrunkChannelSpeak Need strTrunkChannelDomainCode". With a null callback the
        // failure is reported only by the false result.
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("StartTrunkChannelSpeak Need " + missing));
            }
            return false;
        }
        return true;
    }
}
