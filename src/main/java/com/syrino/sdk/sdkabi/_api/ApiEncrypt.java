package com.syrino.sdk.sdkabi._api;

import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.cmf.sdp.SdpMessageCmExitRsp;
import com.syrino.cmf.sdp.SdpMessageCmGetCallIdRsp;
import com.syrino.cmf.sdp.SdpMessageCmInitRsp;
import com.syrino.cmf.sdp.SdpMessageCmKeyExpiredNotify;
import com.syrino.cmf.sdp.SdpMessageCmProcessIMRsp;
import com.syrino.cmf.sdp.SdpMessageCmRegisterUserRsp;
import com.syrino.cmf.sdp.SdpMessageCmStartSessionRsp;
import com.syrino.cmf.sdp.SdpMessageCmStopSessionRsp;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptAssignID;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptChangePsw;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptFile;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptInit;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptRegister;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptSecretKeyDestroy;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptSecretKeyUpdate;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStartSession;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptStopSession;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptTextMsg;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptUnInit;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptAssignID;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptBind;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptChangePsw;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptFile;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptInit;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptInitAndRegister;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptKeyExpired;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptRegister;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptSecretKeyDestroy;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptSecretKeyUpdate;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptStartSession;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptStopSession;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptTextMsg;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptUnInit;
import com.syrino.sdk.sdkabi.abilities.encrypt.AbilityEncryptUnbind;
import com.syrino.sdk.sdpmsgs.encrypt.CCmChangePwdRsp;

/**
 * 所有的跟加密相关的 API 集合类
 */
public interface ApiEncrypt {

    /**
     * 加密初始化<p>
     *
     * @param param        加密登录参数 {@link ParamsEncryptInit}
     * @param callback     返回结果 SdpMessageCmInitRsp {@link SdpMessageCmInitRsp}加密初始化结果<p>
     */
    @AbilityProvider(value = AbilityEncryptInit.class)
    SdkCaller encryptInit(@AbilityParam(value = "param") ParamsEncryptInit param,
                          @AbilityCallback SdkCallback<SdpMessageCmInitRsp> callback);

    /**
     * Takes the same parameters as encryptInit but replies with a register result, so one call
     * covers both initialization and registration.
     */
    @AbilityProvider(value = AbilityEncryptInitAndRegister.class)
    SdkCaller encryptInitAndRegister(@AbilityParam(value = "param") ParamsEncryptInit param,
                                     @AbilityCallback SdkCallback<SdpMessageCmRegisterUserRsp> callback);

    /**
     * 加密反初始化<p>
     *
     * @param param 加密反初始化参数 {@link ParamsEncryptUnInit}<p>
     * @param callback 反初始化回调结果 {@link SdpMessageCmExitRsp}<p>
     */
    @AbilityProvider(value = AbilityEncryptUnInit.class)
    SdkCaller encryptUnInit(@AbilityParam(value = "param") ParamsEncryptUnInit param,
                            @AbilityCallback SdkCallback<SdpMessageCmExitRsp> callback);

    /**
     * 加密注册<p>
     * @see ApiEncrypt#encryptInit(ParamsEncryptInit, SdkCallback)<p>
     *
     * @param param 注册参数 {@link ParamsEncryptRegister} <p>
     * @param callback 回调结果 {@link SdkCallback} {@link SdpMessageCmRegisterUserRsp}<p>
     *
     * @see SdkCallback#onSuccess(Object)               {@link SdpMessageCmRegisterUserRsp}<p>
     * @see SdkCallback#onError(int, String)<p>
     */
    @AbilityProvider(value = AbilityEncryptRegister.class)
    SdkCaller encryptRegister(@AbilityParam(value = "param") ParamsEncryptRegister param,
                              @AbilityCallback SdkCallback<SdpMessageCmRegisterUserRsp> callback);

    /**
     * 用于加密信息的绑定<p>
     * @see ApiEncrypt#encryptUnbind(SdkCallback)
     * @param callback 回调结果 {@link SdkCallback} {@link SdpMessageCmCtrlRsp}<p>
     *
     *@see SdkCallback#onSuccess(Object)               {@link SdpMessageCmCtrlRsp}<p>
     *@see SdkCallback#onError(int, String)<p>
     */
    @AbilityProvider(value = AbilityEncryptBind.class)
    SdkCaller encryptBind(@AbilityCallback SdkCallback<SdpMessageCmCtrlRsp> callback);

    /**
     * 解除加密信息的绑定<p>
     *
     * @see ApiEncrypt#encryptBind(SdkCallback)
     *
     * @param callback 回调结果 {@link SdkCallback} {@link SdpMessageCmCtrlRsp}<p>
     *
     *@see SdkCallback#onSuccess(Object)               {@link SdpMessageCmCtrlRsp}<p>
     *@see SdkCallback#onError(int, String)<p>
     */
    @AbilityProvider(value = AbilityEncryptUnbind.class)
    SdkCaller encryptUnbind(@AbilityCallback SdkCallback<SdpMessageCmCtrlRsp> callback);

    /**
     * 获取自己的唯一ID，表示自己身份的唯一编号<p>
     * @see ApiEncrypt#encryptInit(ParamsEncryptInit, SdkCallback)
     *
     * @param param 获取 ID 的参数 {@link ParamsEncryptAssignID}<p>
     * @param callback 返回回调结果 {@link SdpMessageCmGetCallIdRsp}<p>
     *
     *@see SdkCallback#onSuccess(Object)                 {@link SdpMessageCmGetCallIdRsp}<p>
     *@see SdkCallback#onError(int, String)<p>
     */
    @AbilityProvider(value = AbilityEncryptAssignID.class)
    SdkCaller encryptAssignID(@AbilityParam(value = "param") ParamsEncryptAssignID param,
                              @AbilityCallback SdkCallback<SdpMessageCmGetCallIdRsp> callback);

    /***
     * 发起一个会话，建立本身会话对象<p>
     *
     * @see ApiEncrypt#encryptStopSession(ParamsEncryptStopSession, SdkCallback)
     *
     * @param param 发起会话参数 {@link ParamsEncryptStartSession}<p>
     * @param callback 返回回调结果 {@link SdpMessageCmStartSessionRsp}<p>
     *
     *@see SdkCallback#onSuccess(Object)               {@link SdpMessageCmStartSessionRsp}<p>
     *@see SdkCallback#onError(int, String)<p>
     */

    @AbilityProvider(value = AbilityEncryptStartSession.class)
    SdkCaller encryptStartSession(@AbilityParam(value = "param") ParamsEncryptStartSession param,
                                  @AbilityCallback SdkCallback<SdpMessageCmStartSessionRsp> callback);

    /**
     * 销毁会话对象<p>
     * @see ApiEncrypt#encryptStartSession(ParamsEncryptStartSession, SdkCallback)
     *
     * @param param 参数 {@link ParamsEncryptStopSession}<p>
     * @param callback 返回回调结果 {@link SdpMessageCmStopSessionRsp}<p>
     */
    @AbilityProvider(value = AbilityEncryptStopSession.class)
    SdkCaller encryptStopSession(@AbilityParam(value = "param") ParamsEncryptStopSession param,
                                 @AbilityCallback SdkCallback<SdpMessageCmStopSessionRsp> callback);

    /**
     * 加密文件<p>
     *
     *  @param param 加密参数 {@link ParamsEncryptFile}<p>
     *  @param callback 返回回调结果 {@link SdpMessageCmProcessIMRsp}<p>
     * */
    @AbilityProvider(value = AbilityEncryptFile.class)
    SdkCaller encryptFile(@AbilityParam(value = "param") ParamsEncryptFile param,
                          @AbilityCallback SdkCallback<SdpMessageCmProcessIMRsp> callback);

    /**
     *文本消息加密解密<p>
     *  @param param 加密参数 {@link ParamsEncryptTextMsg}<p>
     *  @param callback 返回回调结果 {@link SdpMessageCmProcessIMRsp} <p>
     * */
    @AbilityProvider(value = AbilityEncryptTextMsg.class)
    SdkCaller encryptTextMsg(@AbilityParam(value = "param") ParamsEncryptTextMsg param,
                             @AbilityCallback SdkCallback<SdpMessageCmProcessIMRsp> callback);

    /**
     * 密钥过期通知<p>
     * @param callback 密钥过期通知回调 {@link SdkNotifyCallback} ，回调结果 {@link SdpMessageCmKeyExpiredNotify} <p>
     */
    @AbilityProvider(value = AbilityEncryptKeyExpired.class)
    SdkCaller observeEncryptKeyExpired(@AbilityCallback SdkNotifyCallback<SdpMessageCmKeyExpiredNotify> callback);


    /**
     * 销毁本地密钥<p>
     *
     * @param param {@link ParamsEncryptSecretKeyDestroy} <p>
     *              <p>
     * @param callback  销毁本地密钥结果 {@link SdkCallback} 回调 {@link SdpMessageCmCtrlRsp}<p>
     */
    @AbilityProvider(value = AbilityEncryptSecretKeyDestroy.class)
    SdkCaller localSecretKeyDestroy(@AbilityParam(value = "param") ParamsEncryptSecretKeyDestroy param,
                                    @AbilityCallback SdkCallback<SdpMessageCmCtrlRsp> callback);

    /**
     * 更新密钥<p>
     * @param param {@link ParamsEncryptSecretKeyUpdate}<p>
     *
     * 回调 {@link SdpMessageCmCtrlRsp}
     *
     * @param callback 密钥更新结果<p>
     */
    @AbilityProvider(value = AbilityEncryptSecretKeyUpdate.class)
    SdkCaller secretKeyUpdate(@AbilityParam(value = "param") ParamsEncryptSecretKeyUpdate param,
                              @AbilityCallback SdkCallback<SdpMessageCmCtrlRsp> callback);

    /**
     * 更新密管密码<p>
     * @param param 更新密码参数 {@link ParamsEncryptChangePsw}<p>
     *
     * @param callback 密码更新结果 {@link SdkCallback} {@link CCmChangePwdRsp}<p>
     */
    @AbilityProvider(value = AbilityEncryptChangePsw.class)
    SdkCaller changeEncryptPsw(@AbilityParam(value = "param") ParamsEncryptChangePsw param,
                               @AbilityCallback SdkCallback<CCmChangePwdRsp> callback);
}
