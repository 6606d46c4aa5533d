package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.social.ParamsGetUsers;
import com.syrino.sdk.sdkabi._params.social.ParamsPayAttention;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMessage;
import com.syrino.sdk.sdkabi._params.social.ParamsSendMuliteMessage;
import com.syrino.sdk.sdkabi.abilities.social.AbilityGetUsers;
import com.syrino.sdk.sdkabi.abilities.social.AbilityPayAttention;
import com.syrino.sdk.sdkabi.abilities.social.AbilitySendMessage;
import com.syrino.sdk.sdkabi.abilities.social.AbilitySendMuliteMessage;
import com.syrino.sdk.sdpmsgs.social.CQueryUserListRsp;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToMuliteUserRsp;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.syrino.sdk.sdpmsgs.social.CSetUserFriendRsp;

import java.util.ArrayList;

/**
 * Users and messages. Each method is carried out by the Ability class named in its AbilityProvider.
 */
public interface ApiSocial {

    /**
     * Fetches users of a domain.
     */
    @AbilityProvider(value = AbilityGetUsers.class)
    SdkCaller getUsers(@AbilityParam(value = "param") ParamsGetUsers param, @AbilityCallback SdkCallback<ArrayList<CQueryUserListRsp.UserInfo>> callback);

    /**
     * Follows or unfollows users.
     */
    @AbilityProvider(value = AbilityPayAttention.class)
    SdkCaller payAttention(@AbilityParam(value = "param") ParamsPayAttention param, @AbilityCallback SdkCallback<CSetUserFriendRsp> callback);

    /**
     * Sends a message to one user.
     */
    @AbilityProvider(value = AbilitySendMessage.class)
    SdkCaller sendMessage(@AbilityParam(value = "param") ParamsSendMessage param, @AbilityCallback SdkCallback<CSendMsgToUserRsp> callback);

    /**
     * Sends a message to several users.
     */
    @AbilityProvider(value = AbilitySendMuliteMessage.class)
    SdkCaller sendMuliteMessage(@AbilityParam(value = "param") ParamsSendMuliteMessage param, @AbilityCallback SdkCallback<CSendMsgToMuliteUserRsp> callback);
}
