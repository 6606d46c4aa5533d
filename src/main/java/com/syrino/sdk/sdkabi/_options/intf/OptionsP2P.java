/*
 * Declares P2P state: names, info, support and running flags, and a call ID; setters return
 * OptionsP2P for chaining.
 */
package com.syrino.sdk.sdkabi._options.intf;

public interface OptionsP2P {

    int P2P_CALL_ID = 0x21;

    OptionsP2P setCaptureName(String resultManed, String operatorNickName);

    String getP2PInfo();

    String getP2PNickName();

    boolean isSupportP2P();

    OptionsP2P setSupportP2P(boolean flag);

    boolean isP2PRunning();

    OptionsP2P setP2PRunning(boolean flag);

    int getP2pCallId();

}
