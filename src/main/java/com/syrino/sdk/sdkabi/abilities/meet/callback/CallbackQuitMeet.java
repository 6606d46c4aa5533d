package com.syrino.sdk.sdkabi.abilities.meet.callback;

import com.syrino.sdk.core.SdkCallback;

/**
 * Leaving (CQuitMeetingRsp) or ending (CStopMeetingRsp) a meeting.
 */
public interface CallbackQuitMeet extends SdkCallback<Object> {

    /**
     * Stopping the capture failed; return true to leave the meeting all the same.
     */
    boolean isContinueOnStopCaptureError(ErrorInfo info);
}
