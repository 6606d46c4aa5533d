/*
 * Entry point to the audio channel interface; from() supplies the app context.
 */
package com.syrino.sdk.media.channel;

import android.content.Context;

/**
 * 音频通道: reached through from(context), or exist() once a context is known.
 */
public interface AudioChannel {

    /**
     * Takes a Context and returns the same audio API.
     */
    AudioChannelImpl from(Context appContext);

    AudioChannelImpl exist();
}
