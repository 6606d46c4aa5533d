/*
 * Subscribes a CallbackTrunkChannelNotify to several notification types and forwards each one to
 * its matching method. It stays active until a timeout ends it or destruct is called. invoke
 * registers types 55457, 55481, 55465 and 55459, then stores the callback. onDispatchSdpMessage
 * forwards without destructing, so one invoke yields many callback calls.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackTrunkChannelNotify;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelSpeakerStatus;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelStatus;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelUserPlaySpeakSet;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyUserKickTrunkChannel;

import java.util.Map;

public class AbilityObserverTrunkChannelChange extends SdkBaseAbility {

    CallbackTrunkChannelNotify mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityObserverTrunkChannelChange");
        // Without a callback there is nothing to notify, so the ability destructs before
        // registering anything.
        if (callback == null) {
            destruct();
            return this;
        }
        registerNotify(55457); // 本人讲话状态通知
        registerNotify(55481); // 用户播放/讲话设置通知
        registerNotify(55465); // 用户被踢出通知
        registerNotify(55459); // 频道状态通知

        // The callback must be a CallbackTrunkChannelNotify, since dispatch calls its three
        // specific notify methods.
        mCallback = (CallbackTrunkChannelNotify) callback;

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int cookie) {
        switch (msg.GetMessageType()) {
            // Types 31 and 55459 share one branch, so a type-55459 message that is not a
            // CNotifyTrunkChannelStatus also ends observation as a timeout.
            case 31:
            case 55459:
                if (!(msg instanceof CNotifyTrunkChannelStatus)) { // 跳过频道状态通知，其余按超时处理
                    if (mCallback != null) {
                        mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                    }
                    destruct();
                }
                break;
            // Speaker status, kick and play/speak-set notices each go to their own method and
            // leave the subscription in place.
            case 55457:
                CNotifyTrunkChannelSpeakerStatus msgRsp = (CNotifyTrunkChannelSpeakerStatus) msg;
                if (mCallback != null) {
                    mCallback.notifyTrunkChannelMyselfSpeakStatus(msgRsp);
                }
                break;
            case 55465:
                CNotifyUserKickTrunkChannel msgRspKick = (CNotifyUserKickTrunkChannel) msg;
                if (mCallback != null) {
                    mCallback.notifyUserKickTrunkChannel(msgRspKick);
                }
                break;
            case 55481:
                CNotifyTrunkChannelUserPlaySpeakSet msgRspSet = (CNotifyTrunkChannelUserPlaySpeakSet) msg;
                // needStart() is logged before forwarding for every such notification, even when
                // no callback remains.
                Logger.log("ApiTalk Module CNotifyTrunkChannelUserPlaySpeakSet " + msgRspSet.needStart());
                if (mCallback != null) {
                    mCallback.notifyTrunkChannelUserPlaySpeakSet(msgRspSet);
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
