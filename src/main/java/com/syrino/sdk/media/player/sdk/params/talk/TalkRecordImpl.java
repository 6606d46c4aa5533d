/*
 * Holds what is needed to play back one talk's recordings. The talk's domain code and id go into
 * the server request built by getSdpBusinessMessage. addTalkingUser gives each recording a
 * TextureView before putting it in mTalkingUsers, the list that getTalkingUsers and delTalkingUser
 * share. The preview set through setPreview goes only to a recording added while no listed
 * recording already holds it.
 */
package com.syrino.sdk.media.player.sdk.params.talk;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.VideoSupportTalkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRecordImpl;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackRecordInfoReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Play back of a talk's recordings, which the server lists (CGetTalkbackRecordInfoReq); each
 * recording plays as a TalkingUserRecordImpl, with views taken as in TalkRealImpl.
 */
public class TalkRecordImpl extends VideoParamsImpl implements TalkRecord {

    String strTalkDomainCode;
    int nTalkID;
    TextureView viewTexture;
    /**
     * Starts false; setStartPlayStatus writes it and startPlayEnd reads it.
     */
    boolean isPlayEnd = false;
    /**
     * getTalkingUsers returns this list itself, so changes made by callers change it too.
     */
    final List<TalkingUserRecordImpl> mTalkingUsers = new ArrayList<>();

    public TalkRecordImpl setTalkDomainCode(String strTalkDomainCode) {
        this.strTalkDomainCode = strTalkDomainCode;
        return this;
    }

    public TalkRecordImpl setTalkID(int nTalkID) {
        this.nTalkID = nTalkID;
        return this;
    }

    public String getTalkDomainCode() {
        return strTalkDomainCode;
    }

    public List<TalkingUserRecordImpl> getTalkingUsers() {
        return mTalkingUsers;
    }

    /**
     * Adds a recording to play; false when no view is left for it and playing without one is not
     * allowed.
     */
    public boolean addTalkingUser(TalkingUserRecordImpl user) {
        // The own preview is offered only if no listed recording already shows on it. For example,
        // the first add takes viewTexture, and the second finds it used and asks the callback
        // instead.
        TextureView view = viewTexture != null && !isViewUsed(viewTexture) ? viewTexture : null;
        // Without a VideoSupportTalkCallback there is no extra view, and a missing view always
        // fails the add.
        VideoSupportTalkCallback callback = mStartCallback instanceof VideoSupportTalkCallback
                ? (VideoSupportTalkCallback) mStartCallback : null;
        if (view == null && callback != null) {
            view = callback.provideExtraTexture(user);
        }
        // When the callback allows going on without a view, the recording is still added, with a
        // null preview.
        if (view == null && (callback == null || !callback.isContinueOnTextureNotEnough())) {
            return false;
        }
        user.setPreview(view);
        user.setPlayerVideoScaleType(mVideoScaleType);
        // There is no duplicate check, so adding the same recording twice lists it twice.
        mTalkingUsers.add(user);
        return true;
    }

    public void delTalkingUser(TalkingUserRecordImpl user) {
        mTalkingUsers.remove(user);
    }

    private boolean isViewUsed(TextureView view) {
        for (TalkingUserRecordImpl user : mTalkingUsers) {
            // Views are compared by reference, not by equals.
            if (user.getPreview() == view) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TalkRecordImpl setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        CGetTalkbackRecordInfoReq req = new CGetTalkbackRecordInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTalkbackDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkID;
        return req;
    }

    @Override
    public boolean assertValidate() {
        // Only the domain code is checked, so a talk id of 0 still passes.
        return !TextUtils.isEmpty(strTalkDomainCode);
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
