/*
 * Builds an alarm-subscription request from a list of alarm type ids, plus the current user's
 * domain code, id and token read from the shared SDK options.
 */
package com.syrino.sdk.sdkabi._params.face;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeReq;

import java.util.ArrayList;

/**
 * Subscribes the logged-in user to the given alarm types; an empty list unsubscribes from all.
 */
public class ParamsSetAlarmTypes extends SdkBaseParams<CSetAlarmSubscribeReq> {

    /**
     * Starts empty, so with no setter call the request carries an empty list.
     */
    ArrayList<Integer> alarmTypeIds = new ArrayList<>();

    public ParamsSetAlarmTypes setAlarmTypeIds(ArrayList<Integer> ids) {
        // Null becomes an empty list; any other list is kept by reference, so the caller's later
        // changes reach the request.
        this.alarmTypeIds = ids == null ? new ArrayList<Integer>() : ids;
        return this;
    }

    @Override
    public CSetAlarmSubscribeReq build() {
        CSetAlarmSubscribeReq req = new CSetAlarmSubscribeReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserID = HYClient.getSdkOptions().User().getUserId();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        // The same list object goes into the request; it is not copied.
        req.lstAlarmTypeID = alarmTypeIds;
        return req;
    }
}
