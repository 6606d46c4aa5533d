/*
 * A settable speaking state that is read back through getStatus.
 */
package com.syrino.sdk.sdkabi._options.intf;

import com.syrino.sdk.sdkabi._options.symbols.SDKTrunkFormat;

/**
 * Trunk-channel speaking state.
 */
public interface OptionsTrunk {
    void setStatus(SDKTrunkFormat status);

    SDKTrunkFormat getStatus();
}
