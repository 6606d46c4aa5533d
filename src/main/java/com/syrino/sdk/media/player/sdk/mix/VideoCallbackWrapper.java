/*
 * Gives a do-nothing implementation of all five video callback interfaces, so one object can be
 * passed to VideoParamsImpl.setMixCallback and serve as the start, status and progress callback at
 * once.
 */
package com.syrino.sdk.media.player.sdk.mix;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.sdk.VideoProgressCallback;
import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.VideoSupportMeetCallback;
import com.syrino.sdk.media.player.sdk.VideoSupportTalkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUser;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;

/**
 * Every method is empty or returns a fixed value, so a subclass needs to override only the events
 * it uses.
 */
public class VideoCallbackWrapper implements VideoProgressCallback, VideoStartCallback, VideoSupportMeetCallback,
        VideoSupportTalkCallback, VideoStatusCallback {

    @Override
    public void onMeetStatusChanged(CNotifyMeetingStatusInfo info) {

    }

    @Override
    public void onTalkStatusChanged(CNotifyTalkbackStatusInfo info) {

    }

    @Override
    public TextureView provideExtraTexture(TalkingUser talkingUser) {
        // No extra TextureView is offered unless a subclass overrides this.
        return null;
    }

    @Override
    public void onSuccess(VideoParams params) {
    }

    @Override
    public void onError(VideoParams params, SdkCallback.ErrorInfo error) {
    }

    @Override
    public void onVideoStatusChanged(VideoParams params, SdpMessageBase status) {

    }

    @Override
    public void onVideoProgressChanged(VideoParams params, HYPlayer.ProgressType progressType, int current, int durationOnHalfSecond) {

    }

    @Override
    public void onGetVideoRange(VideoParams params, int start, int end) {

    }

    @Override
    public void onObserveStatusSuccess(VideoParams params) {

    }

    @Override
    public void onObserveStatusFail(VideoParams params, SdkCallback.ErrorInfo error) {

    }

    @Override
    public boolean isContinueOnTextureNotEnough() {
        // A subclass must override this to answer yes; the default answer is no.
        return false;
    }

}
