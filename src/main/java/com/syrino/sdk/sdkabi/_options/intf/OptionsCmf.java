/*
 * Read-only values: a root directory, an sdp file path, and whether that file must be overridden.
 */
package com.syrino.sdk.sdkabi._options.intf;

/**
 * Where the signalling layer keeps its files.
 */
public interface OptionsCmf {
    String getExternalFilesRootDir();

    String getExternalSdpFile();

    boolean isNeedOverrideSdpFile();
}
