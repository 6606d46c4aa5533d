/*
 * Groups the SDK's option objects behind one interface: one accessor per option group, a settable
 * location, and a clear step that resets session state.
 */
package com.syrino.sdk.sdkabi._options;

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

public interface SDKOptions {

    OptionsCapture Capture();

    OptionsTrunk Trunk();

    OptionsPlayer Player();

    OptionsNetwork Network();

    OptionsFace Face();

    OptionsCmf Cmf();

    OptionsP2P P2P();

    OptionsBlackDevice blackDevice();

    OptionsEncrypt encrypt();

    OptionsUser User();

    OptionsAboutSdk About();

    /**
     * Returns SDKOptions, so setting the location can be chained with further calls in one
     * expression.
     */
    SDKOptions setAddress(OptionLocation addr);

    OptionLocation Location();

    void clear();
}
