/*
 * Initializes the encryption module and records the success in the SDK's encrypt options. If those
 * options already report a successful init, invoke answers at once with a built response whose
 * result code is 0 and destructs without sending. Otherwise it registers for both the init reply
 * and the init-timeout message and sends the request. A successful reply sets the init flag, so
 * later calls take the short path. Every handled message ends the ability.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmInitRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.encrypt.ParamsEncryptInit;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityEncryptInit extends SdkBaseAbility {
    ParamsEncryptInit mParams;
    SdkCallback<SdpMessageCmInitRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptInit Module start ");
        mParams = (ParamsEncryptInit) params.get("param");
        // Stored before validation so that the short path below can call it.
        mCallback = sdkCallback;

        if (!mParams.assertValidate(sdkCallback)) {
            destruct();
            return this;
        }

        if (HYClient.getSdkOptions().encrypt().isEncryptInitSuccess()) {
            // Only m_nResultCode is set; the other fields of this built reply keep their defaults.
            SdpMessageCmInitRsp resp = new SdpMessageCmInitRsp();
            resp.m_nResultCode = 0;
            mCallback.onSuccess(resp);
            destruct();
        } else {
            // init response and init timeout
            registerNotify(45427);
            registerNotify(45446);
            sendMessage(mParams.build());
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        if (resp != null) {
            Logger.log("AbilityEncryptInit Module  resp " + resp.toString());
        } else {
            Logger.log("AbilityEncryptInit Module  resp ");
        }
        switch (resp.GetMessageType()) {
            case 45427: {
                SdpMessageCmInitRsp re = (SdpMessageCmInitRsp) resp;
                if (re.m_nResultCode == 0) {
                    // The flag is set before onSuccess, so code run from the callback already sees
                    // the module as initialized.
                    HYClient.getSdkOptions().encrypt().setEncryptInit(true);
                    mCallback.onSuccess(re);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(
                            re.m_nResultCode,
                            re.m_strResultDescribe,
                            re.m_nMessageType));
                }
            }
            break;
            // init timeout
            case 45446: {
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
            }
            break;
            // timeout
            case 31: {
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
            }
            break;
        }
        // Destructs after the init reply, either timeout or any other type, so a second init needs
        // a new invoke.
        destruct();
    }

}
