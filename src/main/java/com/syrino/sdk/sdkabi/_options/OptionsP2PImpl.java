/*
 * Stores P2P flags and a name-and-info pair that callers set and read back. Both flags start
 * false, and both strings start as MBESdk.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.sdkabi._options.intf.OptionsP2P;

public class OptionsP2PImpl implements OptionsP2P {

    boolean isP2PSupport = false;
    boolean isP2PRunning = false;
    String strP2PNickName = "MBESdk";
    String strP2PNickInfo = "MBESdk";

    protected OptionsP2PImpl() {
    }

    @Override
    public int getP2pCallId() {
        // Constant, whatever the flags or names hold.
        return 0x21;
    }

    @Override
    public OptionsP2P setSupportP2P(boolean isSupport) {
        isP2PSupport = isSupport;
        return this;
    }

    @Override
    public boolean isSupportP2P() {
        return isP2PSupport;
    }

    @Override
    public OptionsP2P setP2PRunning(boolean isRunning) {
        isP2PRunning = isRunning;
        return this;
    }

    @Override
    public boolean isP2PRunning() {
        return isP2PRunning;
    }

    /**
     * Sets name and info together; getP2PNickName and getP2PInfo return them separately.
     */
    @Override
    public OptionsP2P setCaptureName(String nickName, String nickInfo) {
        strP2PNickName = nickName;
        strP2PNickInfo = nickInfo;
        return this;
    }

    @Override
    public String getP2PNickName() {
        return strP2PNickName;
    }

    @Override
    public String getP2PInfo() {
        return strP2PNickInfo;
    }

}
