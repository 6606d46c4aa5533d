/*
 * Returns the SDK's fixed version name and code, and reads the native version code from JniIntf on
 * every call.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.cmf.JniIntf;

public class OptionsAboutSdk {

    public String sdkVersionName() {
        return "2020.01.21_V5.10.11";
    }

    public int sdkVersionCode() {
        return 19;
    }

    public String jniVersionName() {
        int jniVc = JniIntf.GetVersionCode();
        // Takes bits 16–23, 8–15 and 0–7 as three numbers, so 0x050A0B formats as V5.10.11 after
        // the prefix, and any bits above 23 are dropped.
        return String.format("内核 V%d.%d.%d", (jniVc >> 16) & 0xff, (jniVc >> 8) & 0xff, jniVc & 0xff);
    }

    public int jniVersionCode() {
        return JniIntf.GetVersionCode();
    }
}
