/*
 * Represents one participant of a recorded talk being replayed and builds the player callback that
 * routes that participant's start, progress and status events to the owning recording. Every
 * listener is read from the owning recording with no local fallback, so the recording passed to
 * the constructor must be non-null before any event arrives. On error, or when play reports
 * stopped, the participant is removed from the recording and its lifecycle hook is destroyed once.
 */
package com.syrino.sdk.media.player.sdk.params.talk.inner;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecordImpl;
import com.syrino.sdk.media.player.sdk.params.user.UserRecordImpl;
import com.syrino.sdk.sdkabi.common.SDKUtils;

public class TalkingUserRecordImpl extends UserRecordImpl implements TalkingUser {
    TalkRecordImpl mTalkRecordImpl;
    String strUserID;
    /**
     * This class keeps its own token field. setTalkingUserTokenID writes here and never reaches
     * the parent's token setter, unlike the domain code.
     */
    String strUserTokenID;

    public TalkingUserRecordImpl(TalkRecordImpl talkRecordImpl) {
        mTalkRecordImpl = talkRecordImpl;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep this class.
     */
    @Override
    public TalkingUserRecordImpl setRecordID(int recordID) {
        super.setRecordID(recordID);
        return this;
    }

    @Override
    public TalkingUser setTalkingUserDomainCode(String strUserDomainCode) {
        super.setUserDomainCode(strUserDomainCode);
        return this;
    }

    @Override
    public TalkingUser setTalkingUserTokenID(String strUserTokenID) {
        this.strUserTokenID = strUserTokenID;
        return this;
    }

    @Override
    public TalkingUser setTalkingUserID(String strUserID) {
        this.strUserID = strUserID;
        return this;
    }

    @Override
    public String getTalkingUserDomainCode() {
        return strUserDomainCode;
    }

    @Override
    public String getTalkingUserTokenID() {
        return strUserTokenID;
    }

    @Override
    public String getTalkingUserID() {
        return strUserID;
    }

    @Override
    public HYPlayer.Callback getHYPlayerCallback() {
        // A callback supplied through the player config replaces the one built below, and then
        // none of the forwarding or teardown here happens.
        if (mHYPlayerConfig != null && mHYPlayerConfig.getCallback() != null) {
            return mHYPlayerConfig.getCallback();
        }
        return new HYPlayer.Callback() {
            @Override
            public void onSuccess(int UIN) {
                if (mTalkRecordImpl.getStartCallback() != null) {
                    mTalkRecordImpl.getStartCallback().onSuccess(TalkingUserRecordImpl.this);
                }
            }

            @Override
            public void onError(int UIN, SdkCallback.ErrorInfo errorInfo) {
                // The start listener is told of the error before the participant is removed and
                // its hook destroyed.
                if (mTalkRecordImpl.getStartCallback() != null) {
                    mTalkRecordImpl.getStartCallback().onError(TalkingUserRecordImpl.this, errorInfo);
                }
                mTalkRecordImpl.delTalkingUser(TalkingUserRecordImpl.this);
                if (mLifeCycleHook != null) {
                    mLifeCycleHook.onDestroy();
                }
                // Clearing the hook means a later stop or error skips onDestroy instead of calling
                // it again.
                mLifeCycleHook = null;
            }

            @Override
            public void onGetVideoRange(int UIN, int length, int frame) {
                // Range events are forwarded to the recording's progress listener if one is set,
                // and progress events below are handled the same way.
                if (mTalkRecordImpl.getProgressCallback() != null) {
                    mTalkRecordImpl.getProgressCallback().onGetVideoRange(TalkingUserRecordImpl.this, length, frame);
                }
            }

            @Override
            public void onVideoProgressChanged(int UIN, HYPlayer.ProgressType progressType, int length, int frame) {
                if (mTalkRecordImpl.getProgressCallback() != null) {
                    mTalkRecordImpl.getProgressCallback().onVideoProgressChanged(TalkingUserRecordImpl.this, progressType, length, frame);
                }
            }

            @Override
            public void onVideoStatusChanged(SdpMessageBase message) {
                switch (message.GetMessageType()) {
                    // play status notification
                    case -401:
                        SdkMsgNotifyPlayStatus playStatus = (SdkMsgNotifyPlayStatus) message;
                        // Only a stopped status ends playback, removes the participant and
                        // destroys its hook. Other play statuses fall through.
                        if (playStatus.isStopped()) {
                            HYClient.getHYPlayer().stopPlay(null, TalkingUserRecordImpl.this);
                            mTalkRecordImpl.delTalkingUser(TalkingUserRecordImpl.this);
                            if (mLifeCycleHook != null) {
                                mLifeCycleHook.onDestroy();
                            }
                            mLifeCycleHook = null;
                        }
                        break;
                    // stream status notification
                    case -402:
                        SdkMsgNotifyStreamStatus streamStatus = (SdkMsgNotifyStreamStatus) message;
                        // Refreshes the frame status on this participant's preview from the stream
                        // notification.
                        SDKUtils.updateFrameStatus(getPreview(), streamStatus);
                        break;
                }
                // Every message is forwarded to the recording's status listener, including one
                // that just caused teardown and any type the switch did not match.
                if (mTalkRecordImpl.getStatusCallback() != null) {
                    mTalkRecordImpl.getStatusCallback().onVideoStatusChanged(TalkingUserRecordImpl.this, message);
                }
            }
        };
    }

    @Override
    public boolean assertValidate() {
        // Adds no checks of its own, so validation is exactly the parent's.
        return super.assertValidate();
    }
}
