/*
 * Builds a request that queries information for a list of users in one domain. Users are appended
 * with addUser or replaced with setUser. The domain falls back to the current user's domain when
 * setDomainCode is never called. assertValidate rejects only a domain that was set to an empty
 * string, and build passes the collected list straight into the request.
 */
package com.syrino.sdk.sdkabi._params.social;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CQueryUserListReq;

import java.util.ArrayList;
import java.util.Collections;

public class ParamsGetUsers extends SdkBaseParams {
    /**
     * build hands this same list object to the request, and setUser may replace it with the
     * caller's own list, so later edits on either side show in both.
     */
    ArrayList<CQueryUserListReq.UserInfo> users = new ArrayList<>();
    String strDomainCode;

    public ParamsGetUsers addUser(CQueryUserListReq.UserInfo... channels) {
        Collections.addAll(users, channels);
        return this;
    }

    public ParamsGetUsers setUser(ArrayList<CQueryUserListReq.UserInfo> channels) {
        // A null or empty argument clears the current list instead of storing null, so build
        // always gets a non-null list.
        if (channels == null || channels.isEmpty()) {
            users.clear();
        } else {
            users = channels;
        }
        return this;
    }

    /**
     * 不设置默认自己的域
     */
    public ParamsGetUsers setDomainCode(String strDomainCode) {
        this.strDomainCode = strDomainCode;
        return this;
    }

    @Override
    public CQueryUserListReq build() {
        CQueryUserListReq msg = new CQueryUserListReq();
        msg.listUser = users;
        // Example: with no setDomainCode call, strDomainCode is null and the current user's domain
        // code from the SDK options is sent.
        msg.strUserDomainCode = strDomainCode == null ? HYClient.getSdkOptions().User().getDomainCode() : strDomainCode;
        return msg;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        // A null domain is left to the fallback in build; only an empty string is rejected.
        if (strDomainCode != null && TextUtils.isEmpty(strDomainCode)){
            if (null != callback){
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Social GetUsersInfo Need DomainCode"));
            }
            return false;
        }

        return true;
    }
}
