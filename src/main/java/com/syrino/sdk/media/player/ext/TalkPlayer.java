package com.syrino.sdk.media.player.ext;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Operations on the played videos of a talk's speakers.
 */
public interface TalkPlayer {

    /**
     * Stops the live video of the speaker with this user id and domain code.
     */
    void stopTalkingUserReal(SdkCallback<VideoParams> callback, String strUserID, String strUserDomainCode);
}
