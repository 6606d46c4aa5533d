/*
 * Declares authentication abilities as annotated interface methods. Each method names its
 * implementing ability class through AbilityProvider, marks its request object with
 * AbilityParam("param") and its listener with AbilityCallback, and returns an SdkCaller. One-shot
 * requests report a typed response message through SdkCallback, and observeBeKickedOut uses
 * SdkNotifyCallback for server-pushed kick-out notices.
 */
package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.auth.ParamsKeepLive;
import com.syrino.sdk.sdkabi._params.auth.ParamsKickout;
import com.syrino.sdk.sdkabi._params.auth.ParamsLogin;
import com.syrino.sdk.sdkabi._params.auth.ParamsSetUserNotifyURL;
import com.syrino.sdk.sdkabi._params.auth.ParamsUpLoadLogInfo;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityGSPStatus;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityKeepLive;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityKeepLiveJniGps;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityKickout;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityLogin;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityLogout;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityObserveBeKickedOut;
import com.syrino.sdk.sdkabi.abilities.auth.AbilitySetUserNotifyURL;
import com.syrino.sdk.sdkabi.abilities.auth.AbilityUploadLogInfo;
import com.syrino.sdk.sdkabi.abilities.auth.msg.SdkMsgKickoutRsp;
import com.syrino.sdk.sdpmsgs.auth.CNotifyGPSStatus;
import com.syrino.sdk.sdpmsgs.auth.CNotifyUserKickout;
import com.syrino.sdk.sdpmsgs.auth.CSetUseNotifyUrlRsp;
import com.syrino.sdk.sdpmsgs.auth.CUploadLogInfoRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserKeepAliveRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserUnRegisterRsp;

public interface ApiAuth {

    /***
     * SDK 登录 / 注册到 Cm
     * @see ParamsLogin 参数设置
     * @param callback 返回 CUserRegisterRsp 结果
     *
     */
    @AbilityProvider(value = AbilityLogin.class)
    SdkCaller login(@AbilityParam(value = "param") ParamsLogin param, @AbilityCallback SdkCallback<CUserRegisterRsp> callback);


    /**
     * Logout takes no parameter object; only the callback for CUserUnRegisterRsp is passed.
     */
    @AbilityProvider(value = AbilityLogout.class)
    SdkCaller logout(@AbilityCallback SdkCallback<CUserUnRegisterRsp> callback);

    /**
     * keepLive and keepLiveJniGps take the same ParamsKeepLive and report the same
     * CUserKeepAliveRsp; they differ only in the provider class that handles the call.
     */
    @AbilityProvider(value = AbilityKeepLive.class)
    SdkCaller keepLive(@AbilityParam(value = "param") ParamsKeepLive param, @AbilityCallback SdkCallback<CUserKeepAliveRsp> callback);

    @AbilityProvider(value = AbilityKeepLiveJniGps.class)
    SdkCaller keepLiveJniGps(@AbilityParam(value = "param") ParamsKeepLive param, @AbilityCallback SdkCallback<CUserKeepAliveRsp> callback);

    /**
     * 用于观察用户被其他设备踢下线
     * @param callback 收到服务器的通知后会 回调 {@link SdkNotifyCallback#onNotify(Object)}
     *
     */
    @AbilityProvider(value = AbilityObserveBeKickedOut.class)
    SdkCaller observeBeKickedOut(@AbilityCallback SdkNotifyCallback<CNotifyUserKickout> callback);

    /**
     * This observer takes an SdkCallback typed with CNotifyGPSStatus, unlike observeBeKickedOut,
     * which uses SdkNotifyCallback.
     */
    @AbilityProvider(value = AbilityGSPStatus.class)
    SdkCaller observeGSPStatus(@AbilityCallback SdkCallback<CNotifyGPSStatus> callback);

    /**
     * The result type here is SdkMsgKickoutRsp from the SDK's own message package, not a class
     * from sdpmsgs.
     */
    @AbilityProvider(value = AbilityKickout.class)
    SdkCaller kickout(@AbilityParam(value = "param") ParamsKickout param, @AbilityCallback SdkCallback<SdkMsgKickoutRsp> callback);

    /**
     * Takes ParamsSetUserNotifyURL and reports CSetUseNotifyUrlRsp, using the same param and
     * callback binding as login.
     */
    @AbilityProvider(value = AbilitySetUserNotifyURL.class)
    SdkCaller setUserNotifyURL(@AbilityParam(value = "param") ParamsSetUserNotifyURL param, @AbilityCallback SdkCallback<CSetUseNotifyUrlRsp> callback);

    /**
     * Takes ParamsUpLoadLogInfo and reports CUploadLogInfoRsp, using the same param and callback
     * binding.
     */
    @AbilityProvider(value = AbilityUploadLogInfo.class)
    SdkCaller uploadLogInfo(@AbilityParam(value = "param") ParamsUpLoadLogInfo param, @AbilityCallback SdkCallback<CUploadLogInfoRsp> callback);

}
