/*
 * Collects the settings for joining one meeting through chained setters, each of which returns the
 * same object, and turns them into a CJoinMeetingReq. build does not validate, so assertValidate
 * should run first. It applies the base check, then requires a non-empty meeting domain code and a
 * meeting ID of zero or more. build fills the request from the meeting fields plus the current
 * user's domain code, token ID and name, read from the SDK options. The capture, preview, scale,
 * orientation, camera, encryption and media-mode settings never go into the request; they are only
 * stored and read back through getters.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingReq;

public class ParamsJoinMeet extends SdkBaseParams {
    String strMeetingDomainCode;
    int nIsOnlyAudio;
    /**
     * Starts at -1 so that a caller who never calls setMeetID fails the nMeetingID < 0 check in
     * assertValidate; 0 and any positive ID pass.
     */
    int nMeetingID = -1;
    /**
     * build sends this as req.nPicMode through value(); Multiple applies when setMeetScreen is
     * never called.
     */
    MeetScreen mMeetScreen = MeetScreen.Multiple;
    /**
     * build sends this as req.nIsAgree through value(); isAgree is true only while this is Agree.
     */
    AgreeMode mAgreeMode = AgreeMode.Agree;
    String strCaptureTrunkMessage = "AndroidSdk JoinMeet Capture Trunk";
    HYCapture.CaptureOrientation mCaptureOrientation;
    TextureView mCapturePreview;
    TextureView mPlayerPreview;
    boolean isAutoStopCapture;
    boolean enableAudioAmplitude;
    boolean forceNoUseEncrypt = false;
    // 是否只音频，否 音视频，是 只音频
    MediaMode mMediaMode = MediaMode.AudioAndVideo;

    VideoScaleType mPlayerScaleType = VideoScaleType.ASPECT_FIT;
    VideoScaleType mCaptureScaleType = VideoScaleType.FULL_SCREEN;

    HYCapture.Camera index;

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    public ParamsJoinMeet setEnableAudioAmplitude(boolean enableAudioAmplitude) {
        this.enableAudioAmplitude = enableAudioAmplitude;
        return this;
    }

    public ParamsJoinMeet setCameraIndex(HYCapture.Camera index) {
        this.index = index;
        return this;
    }

    public boolean isAgree() {
        return mAgreeMode == AgreeMode.Agree;
    }

    public ParamsJoinMeet setMeetDomainCode(String strMeetingDomainCode) {
        this.strMeetingDomainCode = strMeetingDomainCode;
        return this;
    }

    /**
     * Stored as given and copied to req.nIsOnlyAudio; it is kept apart from mMediaMode, and
     * setMediaMode does not change it.
     */
    public ParamsJoinMeet setnIsOnlyAudio(int nIsOnlyAudio) {
        this.nIsOnlyAudio = nIsOnlyAudio;
        return this;
    }

    public ParamsJoinMeet setMeetID(int nMeetingID) {
        this.nMeetingID = nMeetingID;
        return this;
    }

    public ParamsJoinMeet setIsAutoStopCapture(boolean isAutoStopCapture) {
        this.isAutoStopCapture = isAutoStopCapture;
        return this;
    }

    public boolean getForceNoUseEncrypt() {
        return forceNoUseEncrypt;
    }

    public ParamsJoinMeet setForceNoUseEncrypt(Boolean b) {
        this.forceNoUseEncrypt = b;
        return this;
    }

    public boolean isAutoStopCapture() {
        return isAutoStopCapture;
    }

    public ParamsJoinMeet setPlayerVideoScaleType(VideoScaleType type) {
        // A null type falls back to ASPECT_FIT, so the player scale type is never null.
        this.mPlayerScaleType = type == null ? VideoScaleType.ASPECT_FIT : type;
        return this;
    }

    public VideoScaleType getPlayerVideoScaleType() {
        return mPlayerScaleType;
    }

    public ParamsJoinMeet setCaptureVideoScaleType(VideoScaleType type) {
        // A null type falls back to FULL_SCREEN, so the capture scale type is never null.
        this.mCaptureScaleType = type == null ? VideoScaleType.FULL_SCREEN : type;
        return this;
    }

    public VideoScaleType getCaptureVideoScaleType() {
        return mCaptureScaleType;
    }

    public ParamsJoinMeet setMeetScreen(MeetScreen meetScreen) {
        // Unlike the scale-type setters, this has no null fallback; build calls value() on the
        // stored screen, so it must not be null.
        mMeetScreen = meetScreen;
        return this;
    }

    public ParamsJoinMeet setAgreeMode(AgreeMode agreeMode) {
        mAgreeMode = agreeMode;
        return this;
    }

    public ParamsJoinMeet setCaptureTrunkMessage(String msg) {
        strCaptureTrunkMessage = msg;
        return this;
    }

    public ParamsJoinMeet setCaptureOrientation(HYCapture.CaptureOrientation o) {
        mCaptureOrientation = o;
        return this;
    }

    public HYCapture.CaptureOrientation getCaptureOrientation() {
        return mCaptureOrientation;
    }

    public String getCaptureTrunkMessage() {
        return strCaptureTrunkMessage;
    }

    public ParamsJoinMeet setCapturePreview(TextureView textureView) {
        mCapturePreview = textureView;
        return this;
    }

    public TextureView getCapturePreview() {
        return mCapturePreview;
    }

    public ParamsJoinMeet setPlayerPreview(TextureView textureView) {
        mPlayerPreview = textureView;
        return this;
    }

    public String getMeetDomainCode() {
        return strMeetingDomainCode;
    }

    public int getMeetID() {
        return nMeetingID;
    }

    public TextureView getPlayerPreview() {
        return mPlayerPreview;
    }

    /**
     * 设置媒体模式，null 时为音视频
     */
    public ParamsJoinMeet setMediaMode(MediaMode mode) {
        this.mMediaMode = mode == null ? MediaMode.AudioAndVideo : mode;
        return this;
    }

    public MediaMode getMediaMode() {
        return mMediaMode;
    }

    @Override
    public CJoinMeetingReq build() {
        // A new request is built on each call, and the user fields are read at this moment, so
        // they reflect the current SDK user when build runs, not when the setters ran.
        CJoinMeetingReq req = new CJoinMeetingReq();
        req.nIsAgree = mAgreeMode.value();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        // Copied without any check, so an empty domain code or the -1 meeting ID reaches the
        // request unless assertValidate ran first.
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        req.nIsOnlyAudio = nIsOnlyAudio;
        req.nPicMode = mMeetScreen.value();
        return req;
    }


    @Override
    public boolean assertValidate(SdkCallback callback) {
        // The base check goes first, and its failure is returned as is; each call reports at most
        // one error, for the first rule broken.
        if (!super.assertValidate(callback)) {
            return false;
        }
        if (TextUtils.isEmpty(strMeetingDomainCode)) {
            // A null callback is allowed; the failure then shows only in the false return.
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Join Need MeetDomainCode"));
            }
            return false;
        }
        // Example: if setMeetID was never called, the ID is still -1, so this branch reports "Meet
        // Join Need MeetID".
        if (nMeetingID < 0) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Join Need MeetID"));
            }
            return false;
        }
        return true;
    }

    public HYCapture.Camera getCameraIndex() {
        return index;
    }
}
