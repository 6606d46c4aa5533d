/*
 * Holds one instance of each option group, each created when the options object is built, and
 * returns those same instances from its accessors. A change made through one accessor call is
 * therefore seen on the next call. The location is the only group set from outside, and it stays
 * null until setAddress is called. clear resets only part of this state: capture, player, the
 * native server connection, network and user.
 */
package com.syrino.sdk.sdkabi._options;

import com.syrino.cmf.JniIntf;
import com.syrino.sdk.sdkabi._options.intf.OptionLocation;
import com.syrino.sdk.sdkabi._options.intf.OptionsBlackDevice;
import com.syrino.sdk.sdkabi._options.intf.OptionsCapture;
import com.syrino.sdk.sdkabi._options.intf.OptionsCmf;
import com.syrino.sdk.sdkabi._options.intf.OptionsEncrypt;
import com.syrino.sdk.sdkabi._options.intf.OptionsFace;
import com.syrino.sdk.sdkabi._options.intf.OptionsNetwork;
import com.syrino.sdk.sdkabi._options.intf.OptionsP2P;
import com.syrino.sdk.sdkabi._options.intf.OptionsPlayer;
import com.syrino.sdk.sdkabi._options.intf.OptionsTrunk;

public class SDKRuntimeOptions implements SDKOptions {

    OptionsCapture capture = new OptionsCaptureImpl();
    OptionsPlayer player = new OptionsPlayerImpl();
    OptionsNetwork network = new OptionsNetworkImpl();
    OptionsUser user = new OptionsUser();
    OptionsAboutSdk sdk = new OptionsAboutSdk();
    OptionsFace face = new OptionsFaceImpl();
    OptionsCmf cmf = new OptionsCmfImpl();
    OptionsP2P p2p = new OptionsP2PImpl();

    OptionsTrunk trunk = new OptionsTrunkImpl();

    OptionsBlackDevice blackDevice = new OptionsBlackDeviceImpl();
    OptionsEncrypt encrypt = new OptionsEncryptImpl();
    /**
     * Null until setAddress runs; Location returns it as is, so callers must handle null before
     * then.
     */
    OptionLocation address;

    @Override
    public OptionsCapture Capture() {
        return capture;
    }

    @Override
    public OptionsTrunk Trunk() {
        return trunk;
    }

    @Override
    public OptionsPlayer Player() {
        return player;
    }

    @Override
    public OptionsNetwork Network() {
        return network;
    }

    @Override
    public OptionsUser User() {
        return user;
    }

    @Override
    public OptionsAboutSdk About() {
        return sdk;
    }

    @Override
    public SDKOptions setAddress(OptionLocation addr) {
        address = addr;
        return this;
    }

    @Override
    public OptionLocation Location() {
        return address;
    }

    @Override
    public OptionsFace Face() {
        return face;
    }

    @Override
    public OptionsCmf Cmf() {
        return cmf;
    }

    @Override
    public OptionsP2P P2P() {
        return p2p;
    }

    @Override
    public OptionsBlackDevice blackDevice() {
        return blackDevice;
    }

    @Override
    public OptionsEncrypt encrypt() {
        return encrypt;
    }


    /**
     * Face, CMF, P2P, trunk, black-device, encrypt, About and the address are left untouched. The
     * native disconnect runs before the network settings are cleared.
     */
    @Override
    public void clear() {
        Capture().reset();
        Player().reset();
        JniIntf.DisconnectServer();
        Network().clear();
        User().clear();
    }
}
