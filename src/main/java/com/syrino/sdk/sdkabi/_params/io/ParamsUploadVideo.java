/*
 * Holds a list of upload items. The request from build() carries only the user token and name from
 * the shared options, not the files. assertValidate rejects any item, or item path, that is null.
 */
package com.syrino.sdk.sdkabi._params.io;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrReq;

import java.util.ArrayList;

/**
 * Files to upload one after another. build() is the first request of an upload: the media
 * server address, which AbilityUploadVideo asks for itself.
 */
public class ParamsUploadVideo extends SdkBaseParams<CGetMobileDeviceMediaAddrReq> {

    /**
     * Order of adding is kept; duplicates are allowed.
     */
    ArrayList<FileTupple> files = new ArrayList<>();

    public ParamsUploadVideo addFiles(FileTupple file) {
        // A null item is accepted here and only rejected by assertValidate.
        files.add(file);
        return this;
    }

    /**
     * The live list: the ability takes files off it as they are uploaded.
     */
    public ArrayList<FileTupple> getFiles() {
        return files;
    }

    @Override
    public CGetMobileDeviceMediaAddrReq build() {
        CGetMobileDeviceMediaAddrReq req = new CGetMobileDeviceMediaAddrReq();
        // No file data goes into this request.
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // Stops at the first bad item. An empty list passes, since the loop never runs.
        for (FileTupple file : files) {
            // Only null is rejected; an empty path string passes.
            if (file == null || file.getFilePath() == null) {
                if (null != callback) {
                    callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("UploadVideo Need FilePath"));
                }
                return false;
            }
        }
        return true;
    }
}
