/*
 * Builds an alarm-subscription request. build fills the user domain, user ID and token from the
 * SDK's global user options, read at the moment build runs, and subscribes to a single alarm type.
 * Validation is left entirely to the base class.
 */
package com.syrino.sdk.sdkabi._params.device;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeReq;

import java.util.ArrayList;
import java.util.List;

public class ParamsDeviceAlarm extends SdkBaseParams<CSetAlarmSubscribeReq> {

    @Override
    public CSetAlarmSubscribeReq build() {
        CSetAlarmSubscribeReq req = new CSetAlarmSubscribeReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserID = HYClient.getSdkOptions().User().getUserId();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();

        // The type list always holds exactly one entry, 999, and no setter lets a caller change
        // it.
        List<Integer> lstAlarmTypeID = new ArrayList<>();
        lstAlarmTypeID.add(999);
        req.lstAlarmTypeID = lstAlarmTypeID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        return true;
    }
}
