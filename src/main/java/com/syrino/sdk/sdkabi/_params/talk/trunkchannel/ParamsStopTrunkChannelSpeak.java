/*
 * Builds and checks the parameters for a request that stops speaking on a trunk channel. Callers
 * set the channel domain code and ID, call assertValidate, then call build, which fills in the
 * user's domain code and token from the SDK options. The needStopCapture and needStopDelay flags
 * are public, both true by default, and are not written into the request; whoever consumes this
 * object reads them directly.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStopTrunkChannelSpeakReq;

public class ParamsStopTrunkChannelSpeak extends SdkBaseParams {
    public String strTrunkChannelDomainCode;
    /**
     * Public, so it can also be set directly. It must be positive, and the default 0 fails
     * validation.
     */
    public int nTrunkChannelID;

    public ParamsStopTrunkChannelSpeak setStrTrunkChannelDomainCode(String strTrunkChannelDomainCode) {
        this.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        return this;
    }

    public ParamsStopTrunkChannelSpeak setnTrunkChannelID(int nTrunkChannelID) {
        this.nTrunkChannelID = nTrunkChannelID;
        return this;
    }

    public boolean needStopCapture = true;

    public boolean isNeedStopDelay() {
        return needStopDelay;
    }

    public ParamsStopTrunkChannelSpeak setNeedStopDelay(boolean needStopDelay) {
        this.needStopDelay = needStopDelay;
        return this;
    }


    /**
     * Declared after its accessors, which has no effect in Java. It starts true, like
     * needStopCapture.
     */
    public boolean needStopDelay  = true;

    public ParamsStopTrunkChannelSpeak setneedStopCapture(boolean needStop) {
        this.needStopCapture = needStop;
        return this;
    }

    @Override
    public CStopTrunkChannelSpeakReq build() {
        CStopTrunkChannelSpeakReq req = new CStopTrunkChannelSpeakReq();
        req.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        req.nTrunkChannelID = nTrunkChannelID;
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) return false;
        // The domain code is checked before the channel ID, so only the first missing value is
        // reported.
        if (TextUtils.isEmpty(strTrunkChannelDomainCode)) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("StopTrunkChannelSpeak Need strTrunkChannelDomainCode"));
            return false;
        }
        if (nTrunkChannelID <= 0) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("StopTrunkChannelSpeak Need nTrunkChannelID"));
            return false;
        }
        return true;
    }
}
