/*
 * Holds the caller's codes and turns them into one of two requests when the play starts, reading
 * the signed-in user's domain code and token from HYClient's options at that moment. A transcode
 * id is set from outside once a transcoded play has begun, and only then does
 * getStopSdpBusinessMessage build a request. isPlayEnd is only stored and read back for the
 * player.
 */
package com.syrino.sdk.media.player.sdk.params.device;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdpmsgs.device.CGetDeviceTransCodeUrlReq;
import com.syrino.sdk.sdpmsgs.device.CStopTranscodeReq;
import com.syrino.sdk.sdpmsgs.video.CGetDynamicUrlCTSReq;

/**
 * Live play of a device stream. Its address comes from the server: the plain address
 * (CGetDynamicUrlCTSReq), or a transcoded one (CGetDeviceTransCodeUrlReq), whose transcoding is
 * stopped again when the play stops.
 */
public class DeviceRealImpl extends VideoParamsImpl implements DeviceReal {

    /**
     * Defaults to false, so the plain-address request is used unless setOpenTransCode(true) is
     * called.
     */
    boolean isOpenTransCode = false;
    String strDomainCode;
    String strDeviceCode;
    String strChannelCode;
    String strStreamCode;
    /**
     * -1 means no transcoding is running; any value of 0 or more counts as a transcode id to stop.
     */
    int nTranscodeID = -1;
    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public DeviceReal setOpenTransCode(boolean isOpenTransCode) {
        this.isOpenTransCode = isOpenTransCode;
        return this;
    }

    @Override
    public DeviceReal setDomainCode(String strDomainCode) {
        this.strDomainCode = strDomainCode;
        return this;
    }

    @Override
    public DeviceReal setDeviceCode(String strDeviceCode) {
        this.strDeviceCode = strDeviceCode;
        return this;
    }

    @Override
    public DeviceReal setChannelCode(String strChannelCode) {
        this.strChannelCode = strChannelCode;
        return this;
    }

    @Override
    public DeviceReal setStreamCode(String strStreamCode) {
        this.strStreamCode = strStreamCode;
        return this;
    }

    /**
     * Not part of DeviceReal, so only code holding the implementation type sets it; until then the
     * stop request stays null.
     */
    public void setTranscodeID(int transcodeID) {
        this.nTranscodeID = transcodeID;
    }

    @Override
    public DeviceReal setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        // The transcode request also carries the user's domain code, which the plain request does
        // not.
        if (isOpenTransCode) {
            CGetDeviceTransCodeUrlReq req = new CGetDeviceTransCodeUrlReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            req.strDomainCode = strDomainCode;
            req.strDeviceCode = strDeviceCode;
            req.strChannelCode = strChannelCode;
            req.strStreamCode = strStreamCode;
            return req;
        }
        CGetDynamicUrlCTSReq req = new CGetDynamicUrlCTSReq();
        // The plain request nests the four codes inside serviceUrl and carries only the token
        // alongside them.
        req.serviceUrl.strDomainCode = strDomainCode;
        req.serviceUrl.strDeviceCode = strDeviceCode;
        req.serviceUrl.strChannelCode = strChannelCode;
        req.serviceUrl.strStreamCode = strStreamCode;
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }

    /**
     * The request that ends the server's transcoding, or null when nothing was transcoded.
     */
    public SdpMessageBase getStopSdpBusinessMessage() {
        // With the default of -1, as in a plain play, no stop request is built.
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
        // Valid if a resource path is already set, or if domain and device code are both given;
        // channel and stream code may stay empty. For example, domain "d1" with device "c1" and
        // nothing else passes.
        return !TextUtils.isEmpty(getResourcePath())
                || (!TextUtils.isEmpty(strDomainCode) && !TextUtils.isEmpty(strDeviceCode));
    }

    @Override
    public boolean isRealPlay() {
        return true;
    }

    @Override
    public boolean startPlayEnd() {
        return isPlayEnd;
    }

    @Override
    public void setStartPlayStatus(boolean playStatus) {
        // Stores whatever the player passes; within this class only startPlayEnd reads it.
        isPlayEnd = playStatus;
    }
}
