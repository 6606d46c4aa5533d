/*
 * Collects feature-group entries and builds a request that turns face processing on, with the
 * thumbnail directory taken from the face options at build time. assertValidate refuses to send
 * with no entries.
 */
package com.syrino.sdk.sdkabi._params.face;

import com.syrino.cmf.sdp.FRBlackListInfo;
import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.ArrayList;

/**
 * Turns on local face recognition against the downloaded feature groups; alarm thumbnails go to
 * the face options' thumb directory.
 */
public class ParamsOpenLocalFaceRec extends SdkBaseParams<SdpMsgEnableFaceProcessorReq> {

    /**
     * The same list object is handed to the request, so entries added after build() also show up
     * in that request.
     */
    ArrayList<FRBlackListInfo> frBlackListInfo = new ArrayList<>();

    public ParamsOpenLocalFaceRec addFRBlackListInfo(FRBlackListInfo info) {
        // Null entries are accepted and still count toward the non-empty check.
        frBlackListInfo.add(info);
        return this;
    }

    @Override
    public SdpMsgEnableFaceProcessorReq build() {
        SdpMsgEnableFaceProcessorReq req = new SdpMsgEnableFaceProcessorReq();
        req.frBlackListInfo = frBlackListInfo;
        req.strThumbDir = HYClient.getSdkOptions().Face().getFaceAlarmThumbFilesDir();
        // Fixed value for every request; there is no setter for it.
        req.nFaceExtractInterval = 500;
        req.strAppId = "";
        req.strAppFDKey = "";
        req.strAppFRKey = "";
        req.strAppFTKey = "";
        // Always true here, so this class only ever enables processing.
        req.bEnable = true;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Only the count is checked; the entries themselves are not checked.
        if (frBlackListInfo.isEmpty()) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("OpenLocalFaceRec Need FRBlackListInfo"));
            }
            return false;
        }
        return true;
    }
}
