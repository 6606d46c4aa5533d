/*
 * Holds a room talkback's domain code and ID and a lock flag, checks the talkback fields, and
 * builds either a lock or an unlock speaker request for the logged-in user. The audio-amplitude
 * flag is not sent. It is only stored and read back through its getter, like the other getters
 * here.
 */
package com.syrino.sdk.sdkabi._params.talk.room;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageNetwork;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.room.CLockTalkbackSpeakReq;
import com.syrino.sdk.sdpmsgs.talk.room.CUnlockTalkbackSpeakReq;

/**
 * Takes (lock) or gives back (unlock) the speaker of a room talkback.
 */
public class ParamsRoomSpeakerControl extends SdkBaseParams<SdpMessageNetwork> {

    String strTalkDomainCode;
    /**
     * -1 until set. Negative IDs fail validation.
     */
    int nTalkId = -1;
    /**
     * False by default, so build produces an unlock request unless setLockSpeaker(true) was
     * called.
     */
    boolean lockSpeaker;
    boolean enableAudioAmplitude;

    public ParamsRoomSpeakerControl setTalkDomainCode(String domainCode) {
        this.strTalkDomainCode = domainCode;
        return this;
    }

    public String getTalkDomainCode() {
        return strTalkDomainCode;
    }

    public ParamsRoomSpeakerControl setTalkID(int talkId) {
        this.nTalkId = talkId;
        return this;
    }

    public int getTalkID() {
        return nTalkId;
    }

    public ParamsRoomSpeakerControl setLockSpeaker(boolean lock) {
        this.lockSpeaker = lock;
        return this;
    }

    public boolean isLockSpeakerSetted() {
        return lockSpeaker;
    }

    public ParamsRoomSpeakerControl setEnableAudioAmplitude(boolean enable) {
        this.enableAudioAmplitude = enable;
        return this;
    }

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    @Override
    public SdpMessageNetwork build() {
        // Both branches fill the same fields, so validation covers either request. The talkback
        // domain code goes into strDomainCode.
        if (lockSpeaker) {
            CLockTalkbackSpeakReq req = new CLockTalkbackSpeakReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strDomainCode = strTalkDomainCode;
            req.nTalkbackID = nTalkId;
            return req;
        }
        CUnlockTalkbackSpeakReq req = new CUnlockTalkbackSpeakReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkId;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // The lock flag plays no part in validation, because locking and unlocking need the same
        // domain code and ID. The domain code is checked first, and only the first missing value
        // is named.
        String missing = TextUtils.isEmpty(strTalkDomainCode) ? "TalkDomainCode"
                : nTalkId < 0 ? "TalkID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Room SpeakerControl Need " + missing));
            }
            return false;
        }
        return true;
    }
}
