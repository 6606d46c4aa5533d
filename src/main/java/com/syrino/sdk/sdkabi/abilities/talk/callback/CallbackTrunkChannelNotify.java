/*
 * Listener for trunk channel notifications: besides SdkCallback with
 * CNotifyTrunkChannelSpeakerStatus as its success type, it adds three hooks, for the user's own
 * speak status, a user's play or speak setting, and a kick.
 */
package com.syrino.sdk.sdkabi.abilities.talk.callback;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelSpeakerStatus;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyTrunkChannelUserPlaySpeakSet;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CNotifyUserKickTrunkChannel;

public interface CallbackTrunkChannelNotify extends SdkCallback<CNotifyTrunkChannelSpeakerStatus> {

    void notifyTrunkChannelMyselfSpeakStatus(CNotifyTrunkChannelSpeakerStatus rsp);

    void notifyTrunkChannelUserPlaySpeakSet(CNotifyTrunkChannelUserPlaySpeakSet rsp);

    void notifyUserKickTrunkChannel(CNotifyUserKickTrunkChannel rsp);
}
