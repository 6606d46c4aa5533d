/*
 * Holds the playback settings with their defaults: hardware acceleration, UDP transport, NetEQ on
 * and the coordinate helper off. Only getters are exposed, so the fields are changed from within
 * this package. reset() first resets the shared player obtained from HYClient, then restores the
 * same defaults.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.$$PlayerImpl;
import com.syrino.sdk.sdkabi._options.intf.OptionsPlayer;
import com.syrino.sdk.sdkabi._options.symbols.SDKAccelerateMethod;
import com.syrino.sdk.sdkabi._options.symbols.SDKTransformMethod;

/**
 * Playback settings; reset() also resets the player.
 */
public class OptionsPlayerImpl implements OptionsPlayer {

    SDKAccelerateMethod mSDKAccelerateMethod = SDKAccelerateMethod.Hardware;
    SDKTransformMethod mSDKTransformMethod = SDKTransformMethod.UDP;
    boolean isOpenNetEQ = true;
    boolean isOpenCoordinateHelper = false;

    /**
     * Protected, so instances come from this package or a subclass.
     */
    protected OptionsPlayerImpl() {
    }

    @Override
    public SDKAccelerateMethod getAccelerateMethod() {
        return mSDKAccelerateMethod;
    }

    @Override
    public SDKTransformMethod getTransformMethod() {
        return mSDKTransformMethod;
    }

    @Override
    public boolean isNetEQOpend() {
        return isOpenNetEQ;
    }

    @Override
    public boolean isCoordinateHelperOpend() {
        return isOpenCoordinateHelper;
    }

    /**
     * Casts the HYClient player to $$PlayerImpl, which throws ClassCastException for any other
     * implementation; the defaults set afterwards match the field initialisers, so a reset equals
     * a fresh instance.
     */
    @Override
    public void reset() {
        (($$PlayerImpl) HYClient.getHYPlayer()).reset();
        mSDKAccelerateMethod = SDKAccelerateMethod.Hardware;
        mSDKTransformMethod = SDKTransformMethod.UDP;
        isOpenNetEQ = true;
        isOpenCoordinateHelper = false;
    }
}
