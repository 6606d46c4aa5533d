/*
 * Keeps the speaking state in one field that starts at STOP. setStatus stores any value as given,
 * null included.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.sdkabi._options.intf.OptionsTrunk;
import com.syrino.sdk.sdkabi._options.symbols.SDKTrunkFormat;

/**
 * Whether this user is speaking in a trunk channel.
 */
public class OptionsTrunkImpl implements OptionsTrunk {

    SDKTrunkFormat mStatus = SDKTrunkFormat.STOP;

    /**
     * Protected, so instances come from this package or a subclass.
     */
    protected OptionsTrunkImpl() {
    }

    @Override
    public void setStatus(SDKTrunkFormat status) {
        mStatus = status;
    }

    @Override
    public SDKTrunkFormat getStatus() {
        return mStatus;
    }
}
