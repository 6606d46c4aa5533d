/*
 * Declares device abilities in the same annotated style as the other API interfaces. Each method
 * names its ability class, takes an optional parameter object and returns an SdkCaller.
 */
package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.device.ParamsControlDevice;
import com.syrino.sdk.sdkabi._params.device.ParamsGetDoMainList;
import com.syrino.sdk.sdkabi.abilities.device.AbilityControlDevice;
import com.syrino.sdk.sdkabi.abilities.device.AbilityGetDoMainList;
import com.syrino.sdk.sdkabi.abilities.device.AbilityObserverDeviceAlarm;
import com.syrino.sdk.sdpmsgs.device.CGetDomainListRsp;
import com.syrino.sdk.sdpmsgs.device.CPTZControlRsp;
import com.syrino.sdk.sdpmsgs.face.CServerNotifyAlarmInfo;

/**
 * controlDevice and getDeviceDomainList each take a parameter object and report one response
 * through SdkCallback. ObserverDeviceAlarm takes only an SdkNotifyCallback, whose alarm messages
 * are CServerNotifyAlarmInfo from the face message package.
 */
public interface ApiDevice {

    /***
     * 指令设备
     * @see ParamsControlDevice 参数设置
     * @param callback 返回 CPTZControlRsp 结果
     */
    @AbilityProvider(value = AbilityControlDevice.class)
    SdkCaller controlDevice(@AbilityParam(value = "param") ParamsControlDevice param, @AbilityCallback SdkCallback<CPTZControlRsp> callback);

    /***
     * 获取设备域
     * @see ParamsGetDoMainList 参数设置
     * @param callback 返回 CGetDomainListRsp 结果
     */
    @AbilityProvider(value = AbilityGetDoMainList.class)
    SdkCaller getDeviceDomainList(@AbilityParam(value = "param") ParamsGetDoMainList param, @AbilityCallback SdkCallback<CGetDomainListRsp> callback);

    /***
     * 监听设备报警 / 事件
     * @param callback 回调 {@link SdkNotifyCallback#onNotify(Object)}
     */
    @AbilityProvider(value = AbilityObserverDeviceAlarm.class)
    SdkCaller ObserverDeviceAlarm(@AbilityCallback SdkNotifyCallback<CServerNotifyAlarmInfo> callback);


}
