/*
 * Collects filters and paging for a trunk-channel list query and turns them into one of two
 * request messages. While getAll is true, which is the default, build produces the list-all
 * request, which has no channel-type field. Calling isSilent, isDefault, isLinShi or
 * setnTrunkChannelType clears getAll and switches build to the typed request, and getAll()
 * switches it back, so the last of these calls decides the mode. assertValidate checks only
 * paging. Both requests take the user's domain code and token from the SDK options when build
 * runs.
 */
package com.syrino.sdk.sdkabi._params.talk.trunkchannel;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CQueryTrunkChannelListAllReq;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CQueryTrunkChannelListReq;

public class ParamsQueryTrunkChannel extends SdkBaseParams {

    String strTrunkChannelDomainCode;
    String strTcUserDomainCode;
    String strTcUserID;
    String strTrunkChannelKey;
    /**
     * Sent only in the typed request; any value here is ignored while getAll stays true.
     */
    int nTrunkChannelType = 0;
    String strBeginCreateTime;
    String strEndCreateTime;
    /**
     * Pages start at 1, and values below 1 fail validation. With the defaults, a query asks for
     * page 1 with 20 items.
     */
    int nPage = 1;
    int nSize = 20;
    /**
     * Passed through unchanged. isBigToSmall writes 1 for true and 0 for false, while setnReverse
     * accepts any int.
     */
    int nReverse;
    boolean getAll = true;// 要不要查询所有的对讲

    public ParamsQueryTrunkChannel setStrTcUserDomainCode(String strTcUserDomainCode) {
        this.strTcUserDomainCode = strTcUserDomainCode;
        return this;
    }

    public ParamsQueryTrunkChannel setStrTrunkChannelDomainCode(String strTrunkChannelDomainCode) {
        this.strTrunkChannelDomainCode = strTrunkChannelDomainCode;
        return this;
    }

    public ParamsQueryTrunkChannel setStrTcUserID(String strTcUserID) {
        this.strTcUserID = strTcUserID;
        return this;
    }

    public ParamsQueryTrunkChannel setStrBeginCreateTime(String strBeginCreateTime) {
        this.strBeginCreateTime = strBeginCreateTime;
        return this;
    }

    public ParamsQueryTrunkChannel setStrEndCreateTime(String strEndCreateTime) {
        this.strEndCreateTime = strEndCreateTime;
        return this;
    }

    public ParamsQueryTrunkChannel setnPage(int nPage) {
        this.nPage = nPage;
        return this;
    }

    public ParamsQueryTrunkChannel setnSize(int nSize) {
        this.nSize = nSize;
        return this;
    }

    public ParamsQueryTrunkChannel setnReverse(int nReverse) {
        this.nReverse = nReverse;
        return this;
    }

    /**
     * Overwrites whatever setnReverse stored earlier, and the reverse is also true.
     */
    public ParamsQueryTrunkChannel isBigToSmall(boolean val) {
        this.nReverse = val ? 1 : 0;
        return this;
    }

    public ParamsQueryTrunkChannel isSilent() {
        this.nTrunkChannelType = 1;
        getAll = false;
        return this;
    }

    /**
     * Type 0 is already the field's default, but this call still matters because it clears getAll.
     * Without it, build would send the list-all request instead of one filtered to type 0.
     */
    public ParamsQueryTrunkChannel isDefault() {
        this.nTrunkChannelType = 0;
        getAll = false;
        return this;
    }
    public ParamsQueryTrunkChannel isLinShi() {
        this.nTrunkChannelType = 2;
        getAll = false;
        return this;
    }

   /**
    * Only resets the flag: nTrunkChannelType keeps its last value, but it is not sent while getAll
    * is true.
    */
   public ParamsQueryTrunkChannel getAll(){
       this.getAll = true;
       return this;
   }

    public ParamsQueryTrunkChannel setStrTrunkChannelKey(String strTrunkChannelKey) {
        this.strTrunkChannelKey = strTrunkChannelKey;
        return this;
    }

    public ParamsQueryTrunkChannel setnTrunkChannelType(int nTrunkChannelType) {
        this.nTrunkChannelType = nTrunkChannelType;
        getAll = false;
        return this;
    }

    @Override
    public SdpMessageBase build() {
        if (getAll){
            CQueryTrunkChannelListAllReq req = new CQueryTrunkChannelListAllReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            // A null or empty channel domain code falls back to the current user's domain code, so
            // queries default to the user's own domain.
            req.strTrunkChannelDomainCode = TextUtils.isEmpty(strTrunkChannelDomainCode) ? HYClient.getSdkOptions().User().getDomainCode() : strTrunkChannelDomainCode;
            req.strTrunkChannelKey = strTrunkChannelKey;
            req.strTcUserDomainCode = strTcUserDomainCode;
            req.strTcUserID = strTcUserID;
            req.strBeginCreateTime = strBeginCreateTime;
            req.strEndCreateTime = strEndCreateTime;
            req.nPage = nPage;
            req.nSize = nSize;
            req.nReverse = nReverse;
            return req;
        }else {
            CQueryTrunkChannelListReq req = new CQueryTrunkChannelListReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strTrunkChannelDomainCode = TextUtils.isEmpty(strTrunkChannelDomainCode) ? HYClient.getSdkOptions().User().getDomainCode() : strTrunkChannelDomainCode;
            req.strTrunkChannelKey = strTrunkChannelKey;
            req.strTcUserDomainCode = strTcUserDomainCode;
            req.strTcUserID = strTcUserID;
            req.strBeginCreateTime = strBeginCreateTime;
            req.strEndCreateTime = strEndCreateTime;
            // This is the only field the typed request carries that the list-all request does not.
            req.nTrunkChannelType = nTrunkChannelType;
            req.nPage = nPage;
            req.nSize = nSize;
            req.nReverse = nReverse;
            return req;
        }
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) return false;
        // Only page and size are checked, so every filter string may be null. For example, nPage 0
        // fails here before nSize is looked at.
        if (nPage < 1) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("QueryTrunkChannelVoice Need Page > 1"));
            return false;
        }
        if (nSize < 1) {
            if (null != callback)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("QueryTrunkChannelVoice Need Size > 0"));
            return false;
        }
        return true;
    }

}
