package com.syrino.sdk.sdkabi.abilities.talk.callback;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.talk.CQuitTalkbackRsp;

/**
 * Leaving a talk.
 */
public interface CallbackQuitTalk extends SdkCallback<CQuitTalkbackRsp> {

    /**
     * Stopping the capture failed; return true to leave the talk all the same.
     */
    boolean isContinueOnStopCaptureError(ErrorInfo info);
}
