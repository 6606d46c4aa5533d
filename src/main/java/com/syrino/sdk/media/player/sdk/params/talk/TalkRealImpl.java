/*
 * Tracks a talk's speakers in mTalkingUsers and hands out views for their videos. When a status
 * notice arrives, getDiffAddUsers builds a TalkingUserRealImpl for each new speaker with media,
 * and addTalkingUser finds it a view. It tries this talk's own preview first, if no speaker holds
 * it, and then a view from the support callback. Speakers are matched by domain code and token id,
 * not by user id.
 */
package com.syrino.sdk.media.player.sdk.params.talk;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.VideoSupportTalkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoReq;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Live play of a talk: the server names its speakers (CGetTalkbackInfoReq) and each one with media
 * is played as a TalkingUserRealImpl. The first video goes to this object's preview, further ones
 * to views the support callback provides.
 */
public class TalkRealImpl extends VideoParamsImpl implements TalkReal {

    String strTalkDomainCode;
    int nTalkID;
    TextureView viewTexture;
    boolean isPlayEnd = false;
    /**
     * getTalkingUsers returns this list itself, so its callers see later additions and removals;
     * delTalkingUser removes by equals.
     */
    final List<TalkingUserRealImpl> mTalkingUsers = new ArrayList<>();

    public TalkRealImpl setTalkDomainCode(String strTalkDomainCode) {
        this.strTalkDomainCode = strTalkDomainCode;
        return this;
    }

    public TalkRealImpl setTalkID(int nTalkID) {
        this.nTalkID = nTalkID;
        return this;
    }

    public String getTalkDomainCode() {
        return strTalkDomainCode;
    }

    public int getTalkID() {
        return nTalkID;
    }

    public List<TalkingUserRealImpl> getTalkingUsers() {
        return mTalkingUsers;
    }

    public VideoSupportTalkCallback getSupportTalkCallback() {
        return mStartCallback instanceof VideoSupportTalkCallback ? (VideoSupportTalkCallback) mStartCallback : null;
    }

    /**
     * Adds a speaker. One who sends video needs a view; without one it is added for sound only if
     * the support callback allows that, else refused (false).
     */
    public boolean addTalkingUser(TalkingUserRealImpl user, SdkBaseParams.MediaMode mode) {
        // Audio-only speakers skip the view search and keep a null preview.
        if (mode != SdkBaseParams.MediaMode.Audio) {
            // The talk's own preview goes to the first speaker with video; once a speaker holds
            // it, isViewUsed sends later speakers to the callback.
            TextureView view = viewTexture != null && !isViewUsed(viewTexture) ? viewTexture : null;
            VideoSupportTalkCallback callback = getSupportTalkCallback();
            if (view == null && callback != null) {
                view = callback.provideExtraTexture(user);
            }
            // Example: with no free view and no callback, the speaker is refused; if the callback
            // returns null but allows continuing, the speaker is added with a null preview.
            if (view == null && (callback == null || !callback.isContinueOnTextureNotEnough())) {
                return false;
            }
            user.setPreview(view);
        }
        // Every added speaker, audio-only ones included, takes the talk's scale type as it is at
        // this moment.
        user.setPlayerVideoScaleType(mVideoScaleType);
        mTalkingUsers.add(user);
        return true;
    }

    public void delTalkingUser(TalkingUserRealImpl user) {
        mTalkingUsers.remove(user);
    }

    /**
     * Adds the speakers of a status notice that are not played yet and returns them.
     */
    public List<TalkingUserRealImpl> getDiffAddUsers(CNotifyTalkbackStatusInfo info) {
        List<TalkingUserRealImpl> added = new ArrayList<>();
        // A notice without a user list yields an empty list rather than null.
        if (info.lstTalkbackUser == null) {
            return added;
        }
        for (CNotifyTalkbackStatusInfo.TalkbackUser u : info.lstTalkbackUser) {
            // Users with NoneMedia are skipped, as are users already in the list by domain code
            // and token id, so a notice repeated unchanged adds nothing.
            if (u.getMediaMode() == SdkBaseParams.MediaMode.NoneMedia || isTalking(u.strUserDomainCode, u.strUserTokenID)) {
                continue;
            }
            TalkingUserRealImpl real = new TalkingUserRealImpl(this);
            real.setTalkingUserDomainCode(u.strUserDomainCode)
                    .setTalkingUserID(u.strUserID)
                    .setTalkingUserTokenID(u.strUserTokenID);
            // A refused speaker is neither kept nor returned, so a later notice tries it again.
            if (!addTalkingUser(real, u.getMediaMode())) {
                continue;
            }
            added.add(real);
        }
        return added;
    }

    private boolean isTalking(String domainCode, String tokenID) {
        for (TalkingUserRealImpl user : mTalkingUsers) {
            if (TextUtils.equals(user.getTalkingUserDomainCode(), domainCode)
                    && TextUtils.equals(user.getTalkingUserTokenID(), tokenID)) {
                return true;
            }
        }
        return false;
    }

    private boolean isViewUsed(TextureView view) {
        for (TalkingUserRealImpl user : mTalkingUsers) {
            // Views are compared by identity.
            if (user.getPreview() == view) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TalkRealImpl setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        CGetTalkbackInfoReq req = new CGetTalkbackInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTalkbackDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkID;
        return req;
    }

    @Override
    public boolean assertValidate() {
        // Only the talk domain code is required; a talk id of 0 still passes.
        return !TextUtils.isEmpty(strTalkDomainCode);
    }

    @Override
    public boolean isRealPlay() {
        return true;
    }

    @Override
    public boolean startPlayEnd() {
        return isPlayEnd;
    }

    @Override
    public void setStartPlayStatus(boolean playStatus) {
        isPlayEnd = playStatus;
    }
}
