/*
 * Read-only playback settings: acceleration, transport and two switches. reset() is the only way
 * declared here to change them.
 */
package com.syrino.sdk.sdkabi._options.intf;

import com.syrino.sdk.sdkabi._options.symbols.SDKAccelerateMethod;
import com.syrino.sdk.sdkabi._options.symbols.SDKTransformMethod;

/**
 * Playback settings read when a player is started.
 */
public interface OptionsPlayer {
    SDKAccelerateMethod getAccelerateMethod();

    SDKTransformMethod getTransformMethod();

    boolean isNetEQOpend();

    boolean isCoordinateHelperOpend();

    void reset();
}
