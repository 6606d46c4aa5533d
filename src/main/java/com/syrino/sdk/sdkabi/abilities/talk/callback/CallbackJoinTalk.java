/*
 * The result type is the join answer; the other methods carry the talk's notices and the players'
 * state, and onTalkFinished comes last.
 */
package com.syrino.sdk.sdkabi.abilities.talk.callback;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdpmsgs.talk.CJoinTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyKickUserTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;

/**
 * Joining a talk: the join answer, then the events of the talk until it ends.
 */
public interface CallbackJoinTalk extends SdkCallback<CJoinTalkbackRsp> {

    /**
     * The message is passed through as the base SDP type; the receiver checks which notice it is.
     */
    void onCaptureStatusChanged(SdpMessageBase msg);

    void onUserSpeakerStatusChanged(CNotifyUserSpeakSet msg);

    /**
     * This user was removed from the talk by another participant.
     */
    void onKickedFromTalk(CNotifyKickUserTalkback msg);

    void onTalkStatusChanged(CNotifyTalkbackStatusInfo msg);

    /**
     * Playing one user's stream failed; the error belongs to that user alone, not to the whole
     * talk.
     */
    void onUserRealPlayError(UserModel user, ErrorInfo error);

    /**
     * Video of one user changed, with the raw notice attached.
     */
    void onUserVideoStatusChanged(UserModel user, SdpMessageBase msg);

    /**
     * More users play than previews were given; return one more, or null.
     */
    TextureView onPlayerPreviewNotEnough();

    /**
     * The talk is over; nothing more is expected on this callback.
     */
    void onTalkFinished();
}
