/*
 * Eager singleton behind SdkSamples; get() always returns the same instance.
 */
package com.syrino.samples;

import com.syrino.samples.p2p.$P2PSampleImpl;
import com.syrino.samples.p2p.P2PSample;

public class SdkSamplesImpl implements SdkSamples {

    private static final SdkSamplesImpl INSTANCE = new SdkSamplesImpl();

    private SdkSamplesImpl() {
    }

    public static SdkSamples get() {
        return INSTANCE;
    }

    @Override
    public P2PSample P2P() {
        // Delegates to the P2P sample's own accessor instead of holding a reference here.
        return $P2PSampleImpl.get();
    }
}
