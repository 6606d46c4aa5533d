/*
 * Represents one participant in a live talk session and builds the player callback that reports
 * that participant's playback to the owning talk. Identity setters return this for chaining:
 * domain code and token go to the parent, and the user ID stays here. Start and status callbacks
 * come from the owning talk when one was given. When playback fails or stops, the callback removes
 * the participant from the talk and destroys its lifecycle hook.
 */
package com.syrino.sdk.media.player.sdk.params.talk.inner;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;
import com.syrino.sdk.media.player.sdk.VideoStartCallback;
import com.syrino.sdk.media.player.sdk.VideoStatusCallback;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRealImpl;
import com.syrino.sdk.media.player.sdk.params.user.UserRealImpl;
import com.syrino.sdk.sdkabi.common.SDKUtils;

public class TalkingUserRealImpl extends UserRealImpl implements TalkingUser {
    /**
     * Owning talk. It may be null, and then the callback getters fall back to the ones set on this
     * user.
     */
    TalkRealImpl mTalkRealImpl;
    /**
     * Read back by getTalkingUserID. setTalkingUserID writes only this field and never passes the
     * value to the parent.
     */
    String strUserID;

    public TalkingUserRealImpl(TalkRealImpl talkRealImpl) {
        mTalkRealImpl = talkRealImpl;
    }

    @Override
    public TalkingUser setTalkingUserDomainCode(String strUserDomainCode) {
        super.setUserDomainCode(strUserDomainCode);
        return this;
    }

    @Override
    public TalkingUser setTalkingUserTokenID(String strUserTokenID) {
        super.setUserTokenID(strUserTokenID);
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
    public VideoStartCallback getStartCallback() {
        // Callbacks of the owning talk take priority, so every participant built for that talk
        // reports to the same listener.
        if (mTalkRealImpl != null) {
            return mTalkRealImpl.getStartCallback();
        }
        return super.getStartCallback();
    }

    @Override
    public VideoStatusCallback getStatusCallback() {
        if (mTalkRealImpl != null) {
            return mTalkRealImpl.getStatusCallback();
        }
        return super.getStatusCallback();
    }

    @Override
    public HYPlayer.Callback getHYPlayerCallback() {
        // A callback supplied through the player config replaces the one built below entirely, so
        // none of the teardown here runs for it.
        if (mHYPlayerConfig != null && mHYPlayerConfig.getCallback() != null) {
            return mHYPlayerConfig.getCallback();
        }
        // Each call without such a config callback builds a new instance tied to this participant.
        return new HYPlayer.Callback() {
            @Override
            public void onSuccess(int UIN) {
                Logger.log("TalkingUserReal onSuccess... " + UIN);
                if (getStartCallback() != null) {
                    getStartCallback().onSuccess(TalkingUserRealImpl.this);
                }
            }

            @Override
            public void onError(int UIN, SdkCallback.ErrorInfo errorInfo) {
                Logger.log("TalkingUserReal onError >>> " + errorInfo.toString());
                if (getStartCallback() != null) {
                    getStartCallback().onError(TalkingUserRealImpl.this, errorInfo);
                }
                // The start listener hears of the error first, and only then is the participant
                // removed from its talk and its hook destroyed.
                if (mTalkRealImpl != null) {
                    mTalkRealImpl.delTalkingUser(TalkingUserRealImpl.this);
                }
                if (mLifeCycleHook != null) {
                    mLifeCycleHook.onDestroy();
                }
                // Clearing the hook means a later error or stop finds it null and skips onDestroy
                // instead of running it a second time.
                mLifeCycleHook = null;
            }

            @Override
            public void onGetVideoRange(int UIN, int length, int frame) {

            }

            @Override
            public void onVideoProgressChanged(int UIN, HYPlayer.ProgressType progressType, int length, int frame) {

            }

            @Override
            public void onVideoStatusChanged(SdpMessageBase message) {
                Logger.log("TalkingUserReal onVideoStatusChanged...");
                switch (message.GetMessageType()) {
                    // play status notification
                    case -401:
                        SdkMsgNotifyPlayStatus playStatus = (SdkMsgNotifyPlayStatus) message;
                        // Only a stopped status tears the participant down. Other play statuses
                        // just fall through to the status callback.
                        if (playStatus.isStopped()) {
                            // Playback is stopped in the player before the participant is dropped
                            // from the talk.
                            HYClient.getHYPlayer().stopPlay(null, TalkingUserRealImpl.this);
                            if (mTalkRealImpl != null) {
                                Logger.log("TalkingUserReal 释放资源");
                                mTalkRealImpl.delTalkingUser(TalkingUserRealImpl.this);
                            }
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

                // Every message is forwarded to the status listener, including one that just
                // caused teardown and any type the switch did not match.
                if (getStatusCallback() != null) {
                    getStatusCallback().onVideoStatusChanged(TalkingUserRealImpl.this, message);
                }
            }
        };
    }
}
