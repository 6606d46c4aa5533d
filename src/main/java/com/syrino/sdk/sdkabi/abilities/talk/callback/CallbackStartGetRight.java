/*
 * Callback for the staged AbilityGetSpeakRight flow: separate success and error hooks for getting
 * the speak right and for starting trunk channel speech, plus a capture error hook, with onSuccess
 * typed to capture responses.
 */
package com.syrino.sdk.sdkabi.abilities.talk.callback;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CGetSpeakRightRsp;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CStartTrunkChannelSpeakRsp;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;

public interface CallbackStartGetRight extends SdkCallback<CStartMobileCaptureRsp> {

    void getRightSuccess(CGetSpeakRightRsp rsp);

    void getRightError(ErrorInfo info);

    void startCaptureError(ErrorInfo info);

    void startTrunkChannelSpeakSuccess(CStartTrunkChannelSpeakRsp rsp);

    void startTrunkChannelSpeakError(ErrorInfo info);
}
