/*
 * Finds a talk speaker's running live video in the shared session map and stops it through the
 * client's global player. The stop therefore follows the normal stopPlay path, and that path
 * answers the callback.
 */
package com.syrino.sdk.media.player.ext;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.inner.TalkingUserRealImpl;

import java.util.HashMap;

/**
 * Finds talking users among the player's running videos.
 */
public class $$TalkPlayerImpl implements TalkPlayer {
    HashMap<Integer, VideoParams> mManagingParams;

    public $$TalkPlayerImpl(HashMap<Integer, VideoParams> managingParams) {
        this.mManagingParams = managingParams;
    }

    /**
     * A speaker who is not played is reported as stopped, with null.
     */
    @Override
    public void stopTalkingUserReal(SdkCallback<VideoParams> callback, String strUserID, String strUserDomainCode) {
        // A match needs both the user id and the domain code; TextUtils.equals counts two nulls as
        // equal. Only the first match is stopped.
        for (VideoParams param : mManagingParams.values()) {
            if (param instanceof TalkingUserRealImpl) {
                TalkingUserRealImpl user = (TalkingUserRealImpl) param;
                if (TextUtils.equals(user.getTalkingUserID(), strUserID)
                        && TextUtils.equals(user.getTalkingUserDomainCode(), strUserDomainCode)) {
                    // The callback is handed on to stopPlay, and the return keeps it from being
                    // answered a second time below.
                    HYClient.getHYPlayer().stopPlay(callback, user);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
