/*
 * Holds the settings for joining a meeting with several player views and turns them into the same
 * CJoinMeetingReq the single-view join uses. The chained setters return this object.
 * assertValidate should be called before build, because build copies the fields without checking
 * them. Validation applies the base check, then requires a meeting domain code and a non-negative
 * meeting ID. build adds the current user's domain code, token ID and name from the SDK options.
 * The player views, capture settings, inviter fields, encryption flag and media mode are only
 * stored, for callers to read through getters; they do not enter the request.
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

public class ParamsJoinMeetMultiPlay extends SdkBaseParams {
    String strMeetingDomainCode;
    int nIsOnlyAudio;
    /**
     * -1 marks "not set": assertValidate rejects it, while 0 and positive IDs pass.
     */
    int nMeetingID = -1;
    MeetScreen mMeetScreen = MeetScreen.Multiple;
    AgreeMode mAgreeMode = AgreeMode.Agree;
    String strCaptureTrunkMessage = "AndroidSdk JoinMeet Capture Trunk";
    HYCapture.CaptureOrientation mCaptureOrientation;
    TextureView mCapturePreview;
    /**
     * Holds whatever array the varargs setPlayerPreview received, and getPlayerPreview returns
     * that same array object; a call with no arguments stores an empty array, not null.
     */
    TextureView[] mPlayerPreview;
    boolean isAutoStopCapture;
    boolean enableAudioAmplitude;
    boolean forceNoUseEncrypt = false;

    VideoScaleType mPlayerScaleType = VideoScaleType.ASPECT_FIT;
    VideoScaleType mCaptureScaleType = VideoScaleType.FULL_SCREEN;

    /**
     * These two inviter fields are written only by their setters, and build does not copy them
     * into CJoinMeetingReq.
     */
    String mStrInviteUserTokenID;// 邀请人 TokenID
    String mStrInviteUserDomainCode;// 邀请人域编码

    HYCapture.Camera index;

    // 是否只音频，否 音视频，是 只音频
    MediaMode mMediaMode = MediaMode.AudioAndVideo;

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    public ParamsJoinMeetMultiPlay setEnableAudioAmplitude(boolean enableAudioAmplitude) {
        this.enableAudioAmplitude = enableAudioAmplitude;
        return this;
    }

    public ParamsJoinMeetMultiPlay setCameraIndex(HYCapture.Camera index) {
        this.index = index;
        return this;
    }

    public boolean isAgree() {
        return mAgreeMode == AgreeMode.Agree;
    }

    public ParamsJoinMeetMultiPlay setMeetDomainCode(String strMeetingDomainCode) {
        this.strMeetingDomainCode = strMeetingDomainCode;
        return this;
    }

    /**
     * Copied straight to req.nIsOnlyAudio; setting mMediaMode does not change this value, and
     * neither does this setter change mMediaMode.
     */
    public ParamsJoinMeetMultiPlay setnIsOnlyAudio(int nIsOnlyAudio) {
        this.nIsOnlyAudio = nIsOnlyAudio;
        return this;
    }

    public ParamsJoinMeetMultiPlay setMeetID(int nMeetingID) {
        this.nMeetingID = nMeetingID;
        return this;
    }

    public ParamsJoinMeetMultiPlay setIsAutoStopCapture(boolean isAutoStopCapture) {
        this.isAutoStopCapture = isAutoStopCapture;
        return this;
    }

    public boolean getForceNoUseEncrypt() {
        return forceNoUseEncrypt;
    }

    public ParamsJoinMeetMultiPlay setForceNoUseEncrypt(Boolean b) {
        this.forceNoUseEncrypt = b;
        return this;
    }

    public boolean isAutoStopCapture() {
        return isAutoStopCapture;
    }

    public ParamsJoinMeetMultiPlay setPlayerVideoScaleType(VideoScaleType type) {
        // A null falls back to ASPECT_FIT, so getPlayerVideoScaleType never returns null.
        this.mPlayerScaleType = type == null ? VideoScaleType.ASPECT_FIT : type;
        return this;
    }

    public VideoScaleType getPlayerVideoScaleType() {
        return mPlayerScaleType;
    }

    public ParamsJoinMeetMultiPlay setCaptureVideoScaleType(VideoScaleType type) {
        // A null falls back to FULL_SCREEN, so getCaptureVideoScaleType never returns null.
        this.mCaptureScaleType = type == null ? VideoScaleType.FULL_SCREEN : type;
        return this;
    }

    public VideoScaleType getCaptureVideoScaleType() {
        return mCaptureScaleType;
    }

    public ParamsJoinMeetMultiPlay setMeetScreen(MeetScreen meetScreen) {
        // No null fallback here; build calls mMeetScreen.value(), so the screen must not be null
        // when build runs.
        mMeetScreen = meetScreen;
        return this;
    }

    public ParamsJoinMeetMultiPlay setAgreeMode(AgreeMode agreeMode) {
        // Must not be null: build calls value() on it, and isAgree compares it with Agree.
        mAgreeMode = agreeMode;
        return this;
    }

    public ParamsJoinMeetMultiPlay setCaptureTrunkMessage(String msg) {
        strCaptureTrunkMessage = msg;
        return this;
    }

    public ParamsJoinMeetMultiPlay setCaptureOrientation(HYCapture.CaptureOrientation o) {
        mCaptureOrientation = o;
        return this;
    }

    public HYCapture.CaptureOrientation getCaptureOrientation() {
        return mCaptureOrientation;
    }

    public String getCaptureTrunkMessage() {
        return strCaptureTrunkMessage;
    }

    public ParamsJoinMeetMultiPlay setCapturePreview(TextureView textureView) {
        mCapturePreview = textureView;
        return this;
    }

    public TextureView getCapturePreview() {
        return mCapturePreview;
    }

    public ParamsJoinMeetMultiPlay setPlayerPreview(TextureView... textureView) {
        // The array is stored without copying, so later changes the caller makes to it show up
        // here.
        mPlayerPreview = textureView;
        return this;
    }

    public String getMeetDomainCode() {
        return strMeetingDomainCode;
    }

    public int getMeetID() {
        return nMeetingID;
    }

    public TextureView[] getPlayerPreview() {
        return mPlayerPreview;
    }

    public ParamsJoinMeetMultiPlay setStrInviteUserTokenID(String strInviteUserTokenID) {
        this.mStrInviteUserTokenID = strInviteUserTokenID;
        return this;
    }

    public ParamsJoinMeetMultiPlay setStrInviteUserDomainCode(String strInviteUserDomainCode) {
        this.mStrInviteUserDomainCode = strInviteUserDomainCode;
        return this;
    }

    /**
     * 设置媒体模式，null 时为音视频
     */
    public ParamsJoinMeetMultiPlay setMediaMode(MediaMode mode) {
        this.mMediaMode = mode == null ? MediaMode.AudioAndVideo : mode;
        return this;
    }

    public MediaMode getMediaMode() {
        return mMediaMode;
    }

    @Override
    public CJoinMeetingReq build() {
        // Each call makes a new request, and the user fields come from the SDK options at build
        // time.
        CJoinMeetingReq req = new CJoinMeetingReq();
        req.nIsAgree = mAgreeMode.value();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        // The meeting domain code and ID are copied unchecked; only assertValidate enforces a
        // non-empty code and an ID of 0 or more.
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        req.nIsOnlyAudio = nIsOnlyAudio;

        req.nPicMode = mMeetScreen.value();

        return req;
    }


    @Override
    public boolean assertValidate(SdkCallback callback) {
        // The base validation runs first, and its result is returned as is when it fails.
        if (!super.assertValidate(callback)) {
            return false;
        }
        if (TextUtils.isEmpty(strMeetingDomainCode)) {
            // The callback may be null; the false return is then the only sign of the failure.
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Join Need MeetDomainCode"));
            }
            return false;
        }
        // Example: with setMeetID never called, the ID stays -1, so the call fails here with "Meet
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
