/*
 * Extra callback for talk play, which TalkRealImpl finds when its start callback also implements
 * it. Besides talk status notices and whether observing them worked, addTalkingUser asks it for a
 * view when a speaker with video finds the talk's own preview taken. It is also asked whether such
 * a speaker is kept for sound only when no view is given.
 */
package com.syrino.sdk.media.player.sdk;

import android.view.TextureView;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUser;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;

/**
 * Talk state seen while watching a talk, and the views for its further speakers.
 */
public interface VideoSupportTalkCallback {

    void onTalkStatusChanged(CNotifyTalkbackStatusInfo info);

    void onObserveStatusSuccess(VideoParams params);

    void onObserveStatusFail(VideoParams params, SdkCallback.ErrorInfo error);

    /**
     * A view for one more talking user's video, or null when there is none.
     */
    TextureView provideExtraTexture(TalkingUser talkingUser);

    /**
     * Whether a user whose video has no view left is still played (sound only).
     */
    boolean isContinueOnTextureNotEnough();
}
