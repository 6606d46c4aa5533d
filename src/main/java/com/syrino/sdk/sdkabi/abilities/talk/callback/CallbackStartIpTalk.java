/*
 * The result type is the start answer; the peer's agreement or lack of answer, status and player
 * notices follow, and onTalkFinished comes last.
 */
package com.syrino.sdk.sdkabi.abilities.talk.callback;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackPeerUserOption;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CStartIPCAudioTalkRsp;

/**
 * Starting an audio talk with a camera: the start answer, the peer's answer, then the events of
 * the talk until it ends.
 */
public interface CallbackStartIpTalk extends SdkCallback<CStartIPCAudioTalkRsp> {

    /**
     * The message is passed through as the base SDP type; the receiver checks which notice it is.
     */
    void onCaptureStatusChanged(SdpMessageBase msg);

    void onIpTalkStatusChanged(CNotifyTalkbackStatusInfo msg);

    void onAgreeIpTalk(CNotifyTalkbackPeerUserOption msg);

    /**
     * The peer did not answer the request.
     */
    void onNoResponse(CNotifyTalkbackPeerUserOption msg);

    /**
     * Playing the stream failed for the user given, not for the whole talk.
     */
    void onUserRealPlayError(UserModel user, ErrorInfo error);

    /**
     * Called when more streams play than previews were given; the view returned is used for the
     * next one.
     */
    TextureView onPlayerPreviewNotEnough();

    /**
     * The talk is over; nothing more is expected on this callback.
     */
    void onTalkFinished();
}
