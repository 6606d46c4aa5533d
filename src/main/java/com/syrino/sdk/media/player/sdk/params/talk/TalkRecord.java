package com.syrino.sdk.media.player.sdk.params.talk;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

/**
 * The recordings of a finished talk, played back in the order they were made.
 */
public interface TalkRecord extends VideoParams {
}
