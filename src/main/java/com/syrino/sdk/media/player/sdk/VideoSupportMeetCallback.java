/*
 * Extra callback for meeting play. MeetRealImpl picks it up when the start callback it was given
 * also implements this interface; it then receives meeting status notices and learns whether
 * observing that status worked.
 */
package com.syrino.sdk.media.player.sdk;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;

/**
 * Meeting state seen while watching a meeting's video.
 */
public interface VideoSupportMeetCallback {

    void onMeetStatusChanged(CNotifyMeetingStatusInfo info);

    void onObserveStatusSuccess(VideoParams params);

    void onObserveStatusFail(VideoParams params, SdkCallback.ErrorInfo error);
}
