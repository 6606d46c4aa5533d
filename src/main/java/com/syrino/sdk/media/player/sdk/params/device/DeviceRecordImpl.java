/*
 * Like live device play, it keeps the caller's domain code and record id and turns them into a
 * request when the play starts. It reads the user's domain code and token from HYClient's options
 * each time. A transcode id set from outside decides whether stopping needs a CStopTranscodeReq,
 * and the playback flag is only stored and read back.
 */
package com.syrino.sdk.media.player.sdk.params.device;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdpmsgs.device.CPlaybackTransCodeReq;
import com.syrino.sdk.sdpmsgs.device.CStopTranscodeReq;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSReq;

/**
 * Network play back of a device recording; its address comes from the server, plain
 * (CPlaybackCTSReq) or transcoded (CPlaybackTransCodeReq).
 */
public class DeviceRecordImpl extends VideoParamsImpl implements DeviceRecord {

    boolean isOpenTransCode = false;
    String strDomainCode;
    int nRecordID;
    /**
     * Stays -1 until setTranscodeID is called; any negative value means there is no stop request.
     */
    int nTranscodeID = -1;
    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public DeviceRecord setOpenTransCode(boolean isOpenTransCode) {
        this.isOpenTransCode = isOpenTransCode;
        return this;
    }

    @Override
    public DeviceRecord setDomainCode(String strDomainCode) {
        this.strDomainCode = strDomainCode;
        return this;
    }

    @Override
    public DeviceRecord setRecordID(int recordID) {
        this.nRecordID = recordID;
        return this;
    }

    public void setTranscodeID(int transcodeID) {
        this.nTranscodeID = transcodeID;
    }

    @Override
    public DeviceRecord setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        if (isOpenTransCode) {
            CPlaybackTransCodeReq req = new CPlaybackTransCodeReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strDomainCode = strDomainCode;
            req.nRecordID = nRecordID;
            return req;
        }
        CPlaybackCTSReq req = new CPlaybackCTSReq();
        req.serviceUrl.strDomainCode = strDomainCode;
        // Device, channel and stream codes go out as empty strings, because here a recording is
        // named by domain code and record id alone.
        req.serviceUrl.strDeviceCode = "";
        req.serviceUrl.strChannelCode = "";
        req.serviceUrl.strStreamCode = "";
        // The plain request carries the id in unRecordId, while the transcode request above uses
        // nRecordID.
        req.unRecordId = nRecordID;
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }

    /**
     * The request that ends the server's transcoding, or null when nothing was transcoded.
     */
    public SdpMessageBase getStopSdpBusinessMessage() {
        if (nTranscodeID < 0) {
            return null;
        }
        CStopTranscodeReq req = new CStopTranscodeReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nTransCodeID = nTranscodeID;
        return req;
    }

    @Override
    public boolean assertValidate() {
        // The record id must be positive, so its default of 0 fails. Record id 5 with domain "d1"
        // passes, but an unset id never does unless a resource path was set.
        return !TextUtils.isEmpty(getResourcePath()) || (nRecordID > 0 && !TextUtils.isEmpty(strDomainCode));
    }

    @Override
    public boolean startPlayEnd() {
        return isPlayEnd;
    }

    @Override
    public void setStartPlayStatus(boolean playStatus) {
        isPlayEnd = playStatus;
    }
}
