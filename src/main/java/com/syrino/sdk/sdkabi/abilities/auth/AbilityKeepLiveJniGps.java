/*
 * Sends a keep-alive straight through JniIntf.ConnectionControl instead of the message dispatcher,
 * so no reply is awaited and the callback never hears of success. invoke validates the parameters,
 * passes the string form of the built request, and destructs at once.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.auth.ParamsKeepLive;

import java.util.Map;

/**
 * 账号模块，心跳（通过 JniIntf 直接发送）
 */
public class AbilityKeepLiveJniGps extends SdkBaseAbility {

    /**
     * Empty because invoke never sends through the dispatcher and expects no reply.
     */
    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int nResultCode) {

    }

    @Override
    public Object invoke(Map<String, Object> param, SdkCallback callback) {
        Logger.log("ApiAuth Module AbilityKeepLiveJniGps");
        ParamsKeepLive params = (ParamsKeepLive) param.get("param");
        if (!params.assertValidate(callback)) {
            destruct();
            return this;
        }

        JniIntf.ConnectionControl(4, 0, params.build().toString());
        destruct();
        return this;
    }

    @Override
    public void destruct() {
        super.destruct();
    }

}
