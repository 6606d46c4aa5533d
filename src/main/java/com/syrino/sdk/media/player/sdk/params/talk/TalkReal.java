package com.syrino.sdk.media.player.sdk.params.talk;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * Live videos of all speakers of a talk.
 */
public interface TalkReal extends VideoParams {
}
