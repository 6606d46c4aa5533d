/*
 * Subscribes a notify callback to type-55471 messages and hands each CNotifyUserInviteTrunkChannel
 * to onSuccess. invoke registers the type and stores the callback. onDispatchSdpMessage forwards
 * notices for as long as the ability lives. A type-31 message reports a timeout and destructs the
 * ability, after which mCallback is null.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyUserInviteTrunkChannel;

import java.util.Map;

public class AbilityObserverUserInviteTrunkChannel extends SdkBaseAbility {

    SdkNotifyCallback mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityObserverUserInviteTrunkChannel");
        // Passing no callback destructs the ability without registering for notifications.
        if (callback == null) {
            destruct();
            return this;
        }
        registerNotify(55471); // 用户被邀请加入频道通知

        mCallback = (SdkNotifyCallback) callback;

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int cookie) {
        switch (msg.GetMessageType()) {
            case 31: // 超时
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            // Unlike the request abilities, a notification does not destruct, so many invites can
            // be delivered.
            case 55471:
                CNotifyUserInviteTrunkChannel msgRsp = (CNotifyUserInviteTrunkChannel) msg;
                if (mCallback != null) {
                    mCallback.onSuccess(msgRsp);
                }
                break;

        }
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
