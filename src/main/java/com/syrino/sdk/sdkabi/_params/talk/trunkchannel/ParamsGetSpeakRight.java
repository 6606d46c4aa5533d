/*
 * Builds and checks the parameters for a request asking for the speak right on a trunk channel.
 * Callers set the channel's domain code and ID through chained setters, call assertValidate, then
 * call build. build adds the current user's domain code and token, read from the SDK options at
 * build time. The capture-stop and amplitude flags travel with this object but are not written
 * into the request; they are read back through their getters.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetSpeakRightReq;

public class ParamsGetSpeakRight extends SdkBaseParams {

    /**
     * Required: a null or empty value fails validation.
     */
    String strTrunkChannelDomainCode;
    /**
     * Must be positive, and the default 0 fails validation, so setnTrunkChannelID must be called.
     */
    int nTrunkChannelID;

    public ParamsGetSpeakRight setStrTrunkChannelDomainCode(String strTrunkChannelDomainCode) {
        this.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        return this;
    }

    public ParamsGetSpeakRight setnTrunkChannelID(int nTrunkChannelID) {
        this.nTrunkChannelID = nTrunkChannelID;
        return this;
    }

    public String getStrTrunkChannelDomainCode() {
        return strTrunkChannelDomainCode;
    }

    public int getnTrunkChannelID() {
        return nTrunkChannelID;
    }

    @Override
    public CGetSpeakRightReq build() {
        // The user domain code and token are read when build runs, so the request carries whatever
        // the SDK options hold at that moment.
        CGetSpeakRightReq req = new CGetSpeakRightReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        req.nTrunkChannelID = nTrunkChannelID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        // The checks run in order and stop at the first failure, so only one error reaches the
        // callback. A null callback still gets false back.
        if (!super.assertValidate(callback)) return false;
        if (TextUtils.isEmpty(strTrunkChannelDomainCode)) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("GetSpeakRight Need strTrunkChannelDomainCode"));
            return false;
        }
        if (nTrunkChannelID <= 0) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("GetSpeakRight Need nTrunkChannelID"));
            return false;
        }
        return true;
    }
    /**
     * Defaults to true, while needStopOther defaults to false.
     */
    boolean needStopCapture = true;
    boolean needStopOther;

    public boolean needStopCapture() {
        return needStopCapture;
    }

    /**
     * 其它音频采集是否结束？
     */
    public boolean needStopOtherCapture() {
        return needStopOther;
    }

    public ParamsGetSpeakRight setneedStopCapture(boolean needStop) {
        this.needStopCapture = needStop;
        return this;
    }

    public ParamsGetSpeakRight setneedStopOther(boolean needStop) {
        this.needStopOther = needStop;
        return this;
    }

    boolean enableAudioAmplitude;

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    public ParamsGetSpeakRight setEnableAudioAmplitude(boolean enableAudioAmplitude) {
        this.enableAudioAmplitude = enableAudioAmplitude;
        return this;
    }
}
