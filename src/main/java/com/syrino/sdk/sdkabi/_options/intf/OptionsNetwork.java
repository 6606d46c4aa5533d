/*
 * Exposes plain and encrypt server IP and port, plus clear.
 */
package com.syrino.sdk.sdkabi._options.intf;

public interface OptionsNetwork {
    String getIp();

    int getPort();

    String getEncryptIP();

    int getEncryptPort();

    void clear();


}
