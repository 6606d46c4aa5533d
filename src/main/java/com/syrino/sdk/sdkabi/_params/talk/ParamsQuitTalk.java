/*
 * Keeps a talkback's domain code and ID plus a stop-capture flag, checks the two talkback fields,
 * and builds CQuitTalkbackReq for the logged-in user. build does not read the flag or the getters.
 * They let the code performing the quit read back the same values.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CQuitTalkbackReq;

/**
 * Leaves a talkback; optionally stops the capture first.
 */
public class ParamsQuitTalk extends SdkBaseParams<CQuitTalkbackReq> {

    String strTalkDomainCode;
    /**
     * -1 means unset. Validation rejects every negative ID and accepts 0.
     */
    int nTalkId = -1;
    boolean isStopCapture;

    public ParamsQuitTalk setTalkId(int talkId) {
        this.nTalkId = talkId;
        return this;
    }

    public ParamsQuitTalk setTalkDomainCode(String domainCode) {
        this.strTalkDomainCode = domainCode;
        return this;
    }

    public ParamsQuitTalk setStopCapture(boolean stopCapture) {
        this.isStopCapture = stopCapture;
        return this;
    }

    public boolean isStopCapture() {
        return isStopCapture;
    }

    public String getTalkDomainCode() {
        return strTalkDomainCode;
    }

    public int getTalkId() {
        return nTalkId;
    }

    @Override
    public CQuitTalkbackReq build() {
        CQuitTalkbackReq req = new CQuitTalkbackReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTalkbackDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkId;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // The domain code is tested first, and only one missing value is named. For example, a set
        // domain code with the ID left at -1 gives "Talk Quit Need TalkID".
        String missing = TextUtils.isEmpty(strTalkDomainCode) ? "TalkDomainCode"
                : nTalkId < 0 ? "TalkID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Quit Need " + missing));
            }
            return false;
        }
        return true;
    }
}
