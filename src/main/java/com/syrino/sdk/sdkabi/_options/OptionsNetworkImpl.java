/*
 * Holds a main server address and an encryption server address, each set as a pair by setAddress
 * and setEncryptAddress. Until they are set, each IP is empty and each port is -1.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.sdk.sdkabi._options.intf.OptionsNetwork;

public class OptionsNetworkImpl implements OptionsNetwork {

    String ip = "";
    int port = -1;

    String encryptIp = "";
    int encryptPort = -1;

    protected OptionsNetworkImpl() {
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public int getPort() {
        return port;
    }

    public void setAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setEncryptAddress(String ip, int port) {
        this.encryptIp = ip;
        this.encryptPort = port;
    }

    @Override
    public String getEncryptIP() {
        return encryptIp;
    }

    @Override
    public int getEncryptPort() {
        return encryptPort;
    }

    /**
     * Does nothing, so both addresses keep their values.
     */
    @Override
    public void clear() {
    }
}
