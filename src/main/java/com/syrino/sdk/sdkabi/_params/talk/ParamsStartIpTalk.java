/*
 * Builds a request that starts an audio talk with an IP device, and keeps the local media settings
 * used alongside it. The four codes that identify the device stream (domain, device, channel and
 * stream) are stored as separate fields. build copies them into the serviceUrl struct and adds the
 * current user's token and the service IP and port. assertValidate requires all four codes to be
 * non-empty. The talk name and description, views, scale types, orientation, camera, auto-stop
 * flag and amplitude flag are not put into the request.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.view.TextureView;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CStartIPCAudioTalkReq;

public class ParamsStartIpTalk extends SdkBaseParams {
    HYCapture.Camera index;

    boolean enableAudioAmplitude;

    String strTalkbackName = "MBE IP TALK"; //（可选）对讲主题
    String strTalkbackDesc = "TALK DESC BY SDK";//	（可选）对讲描述
    /**
     * build writes into this struct itself. A struct passed to setServiceUrl is therefore
     * modified, and its four code fields are overwritten with this object's codes.
     */
    CStartIPCAudioTalkReq.Struct serviceUrl = new CStartIPCAudioTalkReq.Struct();

    /**
     * The four codes start as empty strings, so assertValidate rejects the object until every one
     * of them is set.
     */
    String strDomainCode = "";
    String strDeviceCode = "";
    String strChannelCode = "";
    String strStreamCode = "";

    /**
     * build passes the IP and port through without checking them; nSiePort defaults to 0.
     */
    String strSieIP = ""; //服务ip
    int nSiePort; //服务端口

    TextureView mCapturePreView;//采集预览View
    HYCapture.CaptureOrientation mCaptureOrientation;

    VideoScaleType mPlayerScaleType = VideoScaleType.ASPECT_FIT;
    VideoScaleType mCaptureScaleType = VideoScaleType.FULL_SCREEN;

    TextureView mPlayerView;

    /**
     * Defaults to true here, while the join-talk params default auto-stop to false.
     */
    boolean isAutoStopCapture = true;


    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    /**
     * @param b true 为开启麦克风音量监测
     */
    public ParamsStartIpTalk setEnableAudioAmplitude(boolean b) {
        enableAudioAmplitude = b;
        return this;
    }

    public ParamsStartIpTalk setCameraIndex(HYCapture.Camera index) {
        this.index = index;
        return this;
    }

    public HYCapture.Camera getCameraIndex() {
        return index;
    }

    public String getStrDomainCode() {
        return strDomainCode;
    }

    public String getStrDeviceCode() {
        return strDeviceCode;
    }

    public String getStrChannelCode() {
        return strChannelCode;
    }

    public String getStrStreamCode() {
        return strStreamCode;
    }

    /**
     * Writes the same field as setStrTalkbackName, so whichever of the two is called last wins.
     */
    public ParamsStartIpTalk setTalkName(String name) {
        strTalkbackName = name;
        return this;
    }

    public boolean isAutoStopCapture() {
        return isAutoStopCapture;
    }

    public ParamsStartIpTalk setAutoStopCapture(boolean autoStopCapture) {
        isAutoStopCapture = autoStopCapture;
        return this;
    }

    public VideoScaleType getPlayerVideoScaleType() {
        return mPlayerScaleType;
    }

    /**
     * The value is stored as given, null included, and getPlayerVideoScaleType returns it
     * unchanged; setmCaptureScaleType works the same way.
     */
    public ParamsStartIpTalk setmPlayerScaleType(VideoScaleType mPlayerScaleType) {
        this.mPlayerScaleType = mPlayerScaleType;
        return this;
    }

    public ParamsStartIpTalk setmCaptureScaleType(VideoScaleType mCaptureScaleType) {
        this.mCaptureScaleType = mCaptureScaleType;
        return this;
    }


    public ParamsStartIpTalk setStrTalkbackName(String strTalkbackName) {
        this.strTalkbackName = strTalkbackName;
        return this;
    }

    public ParamsStartIpTalk setStrTalkbackDesc(String strTalkbackDesc) {
        this.strTalkbackDesc = strTalkbackDesc;
        return this;
    }

    public ParamsStartIpTalk setServiceUrl(CStartIPCAudioTalkReq.Struct serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    public ParamsStartIpTalk setStrDomainCode(String strDomainCode) {
        this.strDomainCode = strDomainCode;
        return this;
    }

    public ParamsStartIpTalk setStrDeviceCode(String strDeviceCode) {
        this.strDeviceCode = strDeviceCode;
        return this;
    }

    public HYCapture.CaptureOrientation getCaptureOrientation() {
        return mCaptureOrientation;
    }

    public ParamsStartIpTalk setStrChannelCode(String strChannelCode) {
        this.strChannelCode = strChannelCode;
        return this;
    }

    public ParamsStartIpTalk setStrStreamCode(String strStreamCode) {
        this.strStreamCode = strStreamCode;
        return this;
    }

    public ParamsStartIpTalk setmCapturePreView(TextureView mCapturePreView) {
        this.mCapturePreView = mCapturePreView;
        return this;
    }

    public ParamsStartIpTalk setmCaptureOrientation(HYCapture.CaptureOrientation captureOrientation) {
        mCaptureOrientation = captureOrientation;
        return this;
    }


    public ParamsStartIpTalk setStrSieIP(String strSieIP) {
        this.strSieIP = strSieIP;
        return this;
    }

    public ParamsStartIpTalk setnSiePort(int nSiePort) {
        this.nSiePort = nSiePort;
        return this;
    }

    /**
     * Writes the same field as setStrTalkbackDesc, so the last call of the two decides the
     * description.
     */
    public ParamsStartIpTalk setTalkDesc(String talkDesc) {
        this.strTalkbackDesc = talkDesc;
        return this;
    }

    public VideoScaleType getCaptureVideoScaleType() {
        return mCaptureScaleType;
    }

    public TextureView getCapturePreview() {
        return mCapturePreView;
    }

    public TextureView getPlayerPreview() {
        return mPlayerView;
    }

    public ParamsStartIpTalk setmPlayerView(TextureView mPlayerView) {
        this.mPlayerView = mPlayerView;
        return this;
    }

    @Override
    public CStartIPCAudioTalkReq build() {
        CStartIPCAudioTalkReq msg = new CStartIPCAudioTalkReq();
        // Copying at build time means codes set after setServiceUrl still reach the request.
        serviceUrl.strDomainCode = strDomainCode;
        serviceUrl.strDeviceCode = strDeviceCode;
        serviceUrl.strChannelCode = strChannelCode;
        serviceUrl.strStreamCode = strStreamCode;
        // Only the token is taken from the SDK options; this request carries no user domain code.
        msg.strUserToken = HYClient.getSdkOptions().User().getUserTokenId();
        msg.serviceUrl = serviceUrl;
        msg.strSieIP = strSieIP;
        msg.nSiePort = nSiePort;
        System.out.println("5027  " + msg.toString());
        return msg;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        // All four codes must be non-empty. If, for example, only the stream code is left as "",
        // the whole check fails with one combined error naming all four fields.
        if (!strDomainCode.isEmpty() &&
                !strDeviceCode.isEmpty() &&
                !strChannelCode.isEmpty() &&
                !strStreamCode.isEmpty()

        ) {
            return true;
        } else {
            if (callback != null)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("IP Talk Start Need strDomainCode strDeviceCode strChannelCode strStreamCode"));
            return false;
        }

    }


}
