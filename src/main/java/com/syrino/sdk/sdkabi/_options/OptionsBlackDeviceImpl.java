/*
 * Answers whether a (v, p) pair is in a fixed table built by the constructor. Each v maps to one
 * p, and the stored Integer is unboxed, so the comparison is numeric.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.sdkabi._options.intf.OptionsBlackDevice;

import java.util.HashMap;
import java.util.Map;

public class OptionsBlackDeviceImpl implements OptionsBlackDevice {

    private Map<Integer, Integer> blackMap = new HashMap<>();

    public OptionsBlackDeviceImpl() {
        blackMap.put(0xeba4, 0x7585);
        blackMap.put(0x045e, 0x7585);
    }

    @Override
    public boolean isBlack(int v, int p) {
        return blackMap.containsKey(v)
                && blackMap.get(v) == p;
    }
}
