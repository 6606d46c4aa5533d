/*
 * Runs one login: invoke validates the ParamsLogin from the "param" entry, opens the server
 * connection, records the same address as the encrypt address and sends the built request. The
 * reply reaches onDispatchSdpMessage. On success, the token and domain code are stored in the user
 * options and the token is handed to the native connection. On result code 1720200002, the
 * returned token becomes the kickout token and, with auto kickout, an ApiAuth kickout supplies the
 * login result. Each handled outcome reports once to mCallback and ends with destruct().
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._options.OptionsNetworkImpl;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.auth.ParamsLogin;
import com.syrino.sdk.sdkabi.abilities.auth.msg.SdkMsgKickoutRsp;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;

import java.util.Map;

public class AbilityLogin extends SdkBaseAbility {

  /**
   * The caller's callback is set only after validation passes and is nulled by destruct(), so
   * replies that arrive later reach no one.
   */
  SdkCallback<CUserRegisterRsp> mCallback;
  ParamsLogin mParams;

  @Override
  public Object invoke(Map<String, Object> params, SdkCallback callback) {
    Logger.log("ApiAuth Module Login");

    mParams = (ParamsLogin) params.get("param");
    // Any kickout token id left from an earlier attempt is cleared before validation, so only this
    // attempt's reply can set it again.
    $RuntimeDataForAuth.get().clearUserKickoutTokenID();
    if (!mParams.assertValidate(callback)) {
      destruct();
      return this;
    }

    mCallback = callback;

    // The connection is opened before sendMessage below, using the ip and port from the network
    // options.
    JniIntf.ConnectServer(HYClient.getSdkOptions().Network().getIp(),
        HYClient.getSdkOptions().Network().getPort());

    ((OptionsNetworkImpl) HYClient.getSdkOptions().Network()).setEncryptAddress(HYClient.getSdkOptions().Network().getIp(),
        HYClient.getSdkOptions().Network().getPort());

    sendMessage(mParams.build());
    return this;
  }

  @Override
  public void onDispatchSdpMessage(SdpMessageBase message, int result) {
    switch (message.GetMessageType()) {
      case 54003: // register response
        CUserRegisterRsp rsp = (CUserRegisterRsp) message;
        if (rsp.nResultCode == 0) {
          HYClient.getSdkOptions().User().setUserTokenId(rsp.strUserTokenID);
          HYClient.getSdkOptions().User().setDomainCode(rsp.strUserDomainCode);
          // The new token reaches the native connection only after it is stored in the user
          // options.
          JniIntf.ConnectionControl(0, 0, rsp.strUserTokenID);
          if (mCallback != null) mCallback.onSuccess(rsp);
          destruct();
        } else if (rsp.nResultCode == 1720200002) { // 顶号了
          HYClient.getSdkOptions().User().setUserTokenId(null);
          $RuntimeDataForAuth.get().setUserKickoutTokenID(rsp.strUserTokenID);
          // With auto kickout, the failed login becomes a kickout request flagged for automatic
          // repeat login, and mCallback is answered only from that request's callback.
          if (mParams.isAutoKickout()) {
            HYClient.getModule(ApiAuth.class).kickout(SdkParamsCenter.Auth.Kickout()
                    .setAutoRepeatLogin(true)
                    .setReason("android auto kick out"),
                new SdkCallback<SdkMsgKickoutRsp>() {
                  @Override
                  public void onSuccess(SdkMsgKickoutRsp rsp) {
                    if (mCallback != null) {
                      // Builds a success response from the kickout reply's domain and token, so
                      // the caller gets the same type as a direct login.
                      CUserRegisterRsp result = new CUserRegisterRsp();
                      result.nResultCode = 0;
                      result.strResultDescribe = "login success";
                      result.strUserDomainCode = rsp.strUserDomainCode;
                      result.strUserDomainName = rsp.strUserDomainName;
                      result.strUserTokenID = rsp.strUserTokenID;
                      mCallback.onSuccess(result);
                    }
                    destruct();
                  }

                  @Override
                  public void onError(SdkCallback.ErrorInfo error) {
                    if (mCallback != null) mCallback.onError(error);
                    destruct();
                  }
                }
            );
          } else {
            if (mCallback != null) mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
            destruct();
          }
        } else {
          if (mCallback != null) mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
          destruct();
        }
        break;
      case 31: // request timeout
        if (mCallback != null)
          mCallback.onError(SDKInnerMessageCode.TIME_OUT().setMessage("登录请求超时"));
        destruct();
        break;
    }
  }

  @Override
  public void destruct() {
    super.destruct();
    mCallback = null;
  }


}
