/*
 * Builds a request that sends one text message to several users at once. Recipients build up
 * through addUser or are replaced in one call by setUser. The message text, importance flag and
 * group type come from chained setters, and build copies them into the request. assertValidate
 * only demands at least one recipient; the message text is not checked.
 */
package com.syrino.sdk.sdkabi._params.social;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToMultiUserReq;
import com.syrino.sdk.sdpmsgs.social.SendUserBean;

import java.util.ArrayList;

public class ParamsSendMuliteMessage extends SdkBaseParams {
    boolean isImportant;
    String strMessage;//	消息内容
    /**
     * Group type 0 is sent when setnGroupType is never called.
     */
    int nGroupType = 0;
    /**
     * build hands this list object itself to the request rather than a copy.
     */
    ArrayList<SendUserBean> allUser = new ArrayList<SendUserBean>();

    public ParamsSendMuliteMessage setIsImportant(boolean isImportant) {
        this.isImportant = isImportant;
        return this;
    }

    public ParamsSendMuliteMessage setnGroupType(int nGroupType) {
        this.nGroupType = nGroupType;
        return this;
    }

    public ParamsSendMuliteMessage setMessage(String content) {
        this.strMessage = content;
        return this;
    }

    public ParamsSendMuliteMessage addUser(SendUserBean channelBean) {
        allUser.add(channelBean);
        return this;
    }

    public ParamsSendMuliteMessage setUser(ArrayList<SendUserBean> channelBean) {
        // Clearing first makes the call replace rather than append, and the caller's entries are
        // copied into this list instead of the caller's list being kept.
        allUser.clear();
        allUser.addAll(channelBean);
        return this;
    }

    @Override
    public CSendMsgToMultiUserReq build() {
        CSendMsgToMultiUserReq msg = new CSendMsgToMultiUserReq();
        // The boolean goes out as an int: true becomes 1, false becomes 0.
        msg.nImportant = isImportant ? 1 : 0;
        msg.strMsg = strMessage;
        msg.listUser = allUser;
        msg.nGroupType = nGroupType;

        return msg;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        if (allUser.isEmpty()){
            if (null != callback){
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Social SendMessage Need ReceiveUser"));
            }
            return false;
        }

        return true;
    }
}
