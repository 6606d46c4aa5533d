/*
 * Describes the download of one group's face features. The group code sets both the request's
 * group field and the save path under the face feature directory. Each instance draws a
 * process-wide unique session id when it is created, and the request carries that id.
 * assertValidate requires a non-empty group code.
 */
package com.syrino.sdk.sdkabi._params.face;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMsgGetFRBlackListReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the face features of one server group into the feature directory. Each instance has
 * its own session id, which the 45055 answer carries back.
 */
public class ParamsDownloadFeatureDatas extends SdkBaseParams<SdpMsgGetFRBlackListReq> {

    /**
     * Shared by all instances; incrementAndGet is atomic, so instances made on different threads
     * never get the same id.
     */
    static final AtomicInteger sSessionIds = new AtomicInteger();

    /**
     * Fixed when the instance is created: the first instance gets 1, the next 2, and so on. The
     * counter wraps to negative numbers after Integer.MAX_VALUE.
     */
    final int nSessionId = sSessionIds.incrementAndGet();
    String strGroupCode;

    public ParamsDownloadFeatureDatas setGroupCode(String groupCode) {
        this.strGroupCode = groupCode;
        return this;
    }

    public String getGroupCode() {
        return strGroupCode;
    }

    public int getSessionId() {
        return nSessionId;
    }

    public String getSaveFilePath() {
        // The group code is used as the last path part. For example, with directory "feat" and
        // group "g7", this gives "feat/g7" on Android. A null code gives a path ending in "null",
        // which assertValidate blocks.
        return HYClient.getSdkOptions().Face().getFaceFeatureFilesDir() + File.separator + strGroupCode;
    }

    @Override
    public SdpMsgGetFRBlackListReq build() {
        SdpMsgGetFRBlackListReq req = new SdpMsgGetFRBlackListReq();
        req.m_strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.m_strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.m_nSessionId = nSessionId;
        req.m_strGroupCode = strGroupCode;
        // The path is computed again here, so it follows the face options as they stand at build
        // time.
        req.m_strSaveFilePath = getSaveFilePath();
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        if (TextUtils.isEmpty(strGroupCode)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("DownloadFeatureDatas Need GroupCode"));
            }
            return false;
        }
        return true;
    }
}
