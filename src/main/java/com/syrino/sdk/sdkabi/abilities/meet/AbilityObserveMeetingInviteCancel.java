/*
 * Checks that the callback is non-null, destructs itself at once and hands the callback, cast to
 * SdkNotifyCallback, to the observe method of the ApiSubscriber module. It returns whatever that
 * call returns.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;

import java.util.Map;

public class AbilityObserveMeetingInviteCancel extends SdkBaseAbility {
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiMeet Module AbilityObserveMeetingInviteCancel");
        if (callback == null) {
            destruct();
            return this;
        }

        // 本能力不再使用，交由 ApiSubscriber 监听
        destruct();

        return HYClient.getModule(ApiSubscriber.class).observe((SdkNotifyCallback) callback);
    }

    /**
     * Left empty because the ability destructs before it sends or registers anything.
     */
    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int requestCode) {

    }
}
