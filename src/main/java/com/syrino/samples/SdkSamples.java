package com.syrino.samples;

import com.syrino.samples.p2p.P2PSample;

/**
 * 演示代码: ready-made flows built on the SDK.
 */
public interface SdkSamples {

    /**
     * LAN device discovery, watching and talking without the server.
     */
    P2PSample P2P();
}
