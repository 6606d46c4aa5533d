/*
 * The result type is the start answer; each invited user's answer, departures, status and player
 * notices follow, and onTalkFinished comes last.
 */
package com.syrino.sdk.sdkabi.abilities.talk.callback;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CStartTalkbackRsp;

/**
 * Starting a talk: the start answer, each invited user's answer, then the events of the talk
 * until it ends.
 */
public interface CallbackStartTalk extends SdkCallback<CStartTalkbackRsp> {

    /**
     * The message is passed through as the base SDP type; the receiver checks which notice it is.
     */
    void onCaptureStatusChanged(SdpMessageBase msg);

    void onUserSpeakerStatusChanged(CNotifyUserSpeakSet msg);

    void onTalkStatusChanged(CNotifyTalkbackStatusInfo msg);

    /**
     * The agree, refuse, no-answer, offline and quit methods each take the same peer-option notice
     * and differ only in the reply it carries.
     */
    void onRefuseTalk(CNotifyTalkbackPeerUserOption msg);

    void onAgreeTalk(CNotifyTalkbackPeerUserOption msg);

    void onNoResponse(CNotifyTalkbackPeerUserOption msg);

    /**
     * The invited user could not be reached because they are offline.
     */
    void onUserOffline(CNotifyTalkbackPeerUserOption msg);

    /**
     * A user who was in the talk has left it; the talk goes on for the others.
     */
    void onUserQuitTalk(CNotifyTalkbackPeerUserOption msg);

    /**
     * Playing one user's stream failed; the error belongs to that user alone, not to the whole
     * talk.
     */
    void onUserRealPlayError(UserModel user, ErrorInfo error);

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
