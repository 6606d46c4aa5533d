/*
 * Holds what is needed to join an existing talkback. The talk ID and talk domain go into the join
 * request. The local media settings (capture and player views, scale types, orientation, camera,
 * amplitude monitoring, auto-stop and the trunk message) are never read by build and are only
 * exposed through getters. build turns the agree mode and media mode into their int values and
 * adds the current user's domain and token from the SDK options. assertValidate needs a non-empty
 * talk domain and a non-negative talk ID. Because nTalkId starts at -1, setTalkId must be called
 * before validation can pass.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CJoinTalkbackReq;

import java.util.LinkedList;
import java.util.List;

/**
 * 加入对讲
 */

public class ParamsJoinTalk extends SdkBaseParams {
    /**
     * Sent as an int through value() in build; isAgree returns true only for Agree.
     */
    AgreeMode mAgreeMode = AgreeMode.Agree;
    TextureView mCaptureView;
    List<TextureView> mPlayerPreviews = new LinkedList<>();
    /**
     * This default label is returned by getCaptureTrunkMessage until setCaptureTrunkMessage
     * replaces it with the given value exactly as passed.
     */
    String mCaptureTrunkMessage = "Capture By Talk";
    MediaMode mMediaMode = MediaMode.AudioAndVideo;
    HYCapture.CaptureOrientation mCaptureOrientation;
    /**
     * -1 marks an unset ID, which assertValidate rejects because it is negative.
     */
    int nTalkId = -1;
    String strTalkDomainCode;
    boolean enableAudioAmplitude;

    /**
     * The setters for both scale types map null back to these defaults, so the two getters never
     * return null.
     */
    VideoScaleType mPlayerScaleType = VideoScaleType.ASPECT_FIT;
    VideoScaleType mCaptureScaleType = VideoScaleType.FULL_SCREEN;

    boolean isAutoStopCapture;
    HYCapture.Camera index;

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    /**
     * @param b true 为开启麦克风音量监测
     */
    public ParamsJoinTalk setEnableAudioAmplitude(boolean b) {
        enableAudioAmplitude = b;
        return this;
    }

    public ParamsJoinTalk setCameraIndex(HYCapture.Camera index) {
        this.index = index;
        return this;
    }

    /**
     * 设置对讲是否同意加入 默认Agree 同意加入
     *
     * @param agreeMode 同意模式
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setAgreeMode(AgreeMode agreeMode) {
        this.mAgreeMode = agreeMode;
        return this;
    }

    /**
     * 设置发送视频到其它设备的预览界面
     *
     * @param surfaceViews TextureView
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setCapturePreview(TextureView surfaceViews) {
        this.mCaptureView = surfaceViews;
        return this;
    }

    public ParamsJoinTalk setCaptureOrientation(HYCapture.CaptureOrientation captureOrientation) {
        this.mCaptureOrientation = captureOrientation;
        return this;
    }

    /**
     * 接收其他设备视频的预览视图
     * <p>
     * 可设置多个
     *
     * @param surfaceViews TextureView
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setPlayerPreview(TextureView... surfaceViews) {
        // A null or empty varargs call clears every player preview. A non-empty call appends to
        // the views added by earlier calls.
        if (null == surfaceViews || surfaceViews.length < 1) {
            mPlayerPreviews.clear();
            return this;
        }
        for (TextureView item : surfaceViews) {
            // A view already in the list is skipped, so setPlayerPreview(v, v) stores v once.
            // contains is a linear scan of the LinkedList.
            if (!mPlayerPreviews.contains(item)) {
                mPlayerPreviews.add(item);
            }
        }
        return this;
    }

    public ParamsJoinTalk setPlayerVideoScaleType(VideoScaleType videoScaleType) {
        this.mPlayerScaleType = videoScaleType == null ? VideoScaleType.ASPECT_FIT : videoScaleType;
        return this;
    }

    public VideoScaleType getPlayerVideoScaleType() {
        return mPlayerScaleType;
    }

    public ParamsJoinTalk setCaptureVideoScaleType(VideoScaleType videoScaleType) {
        this.mCaptureScaleType = videoScaleType == null ? VideoScaleType.FULL_SCREEN : videoScaleType;
        return this;
    }

    public VideoScaleType getCaptureVideoScaleType() {
        return mCaptureScaleType;
    }

    /**
     * 媒体模式
     *
     * @param mediaMode {@link MediaMode} 默认音视频 {@link MediaMode#AudioAndVideo}
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setMediaMode(MediaMode mediaMode) {
        // Null falls back to AudioAndVideo, so mMediaMode is never null when build calls value()
        // on it.
        this.mMediaMode = null == mediaMode ? MediaMode.AudioAndVideo : mediaMode;
        return this;
    }

    public ParamsJoinTalk setCaptureTrunkMessage(String trunkMsg) {
        this.mCaptureTrunkMessage = trunkMsg;
        return this;
    }

    public ParamsJoinTalk setIsAutoStopCapture(boolean isAutoStopCapture) {
        this.isAutoStopCapture = isAutoStopCapture;
        return this;
    }

    public boolean isAutoStopCapture() {
        return isAutoStopCapture;
    }

    public String getCaptureTrunkMessage() {
        return mCaptureTrunkMessage;
    }

    public TextureView getCapturePreview() {
        return mCaptureView;
    }

    public HYCapture.CaptureOrientation getCaptureOrientation() {
        return mCaptureOrientation;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this object.
     */
    public List<TextureView> getPlayerPreviews() {
        return mPlayerPreviews;
    }

    public MediaMode getMediaMode() {
        return mMediaMode;
    }

    public AgreeMode getAgreeMode() {
        return mAgreeMode;
    }

    public boolean isAgree() {

        return mAgreeMode == AgreeMode.Agree;
    }

    /**
     * 设置对讲ID
     *
     * @param talkId 对讲ID
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setTalkId(int talkId) {
        this.nTalkId = talkId;
        return this;
    }

    public int getTalkId() {
        return nTalkId;
    }

    /**
     * 设置域编码
     *
     * @param talkDomainCode 对讲域编码
     * @return ParamsJoinTalk
     */
    public ParamsJoinTalk setTalkDomainCode(String talkDomainCode) {
        this.strTalkDomainCode = talkDomainCode;
        return this;
    }

    public String getTalkDomainCode() {
        return strTalkDomainCode;
    }

    @Override
    public CJoinTalkbackReq build() {
        CJoinTalkbackReq msg = new CJoinTalkbackReq();

        // Both enums go out as their int values: the agree mode becomes nIsAgree and the media
        // mode becomes nVoiceIntercom.
        msg.nIsAgree = mAgreeMode.value();
        msg.nTalkbackID = nTalkId;
        msg.strTalkbackDomainCode = strTalkDomainCode;
        // The user's domain and token come from the SDK options at build time, not from any field
        // of this object.
        msg.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        msg.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();

        msg.nVoiceIntercom = mMediaMode.value();
        return msg;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }

        // The domain is checked first, so an object missing both values reports only the missing
        // domain code.
        if (TextUtils.isEmpty(strTalkDomainCode)) {
            if (callback != null)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Join Need TalkDomainCode"));
            return false;
        }

        // Zero is accepted. The default -1 is rejected, so a join where only setTalkDomainCode was
        // called fails here.
        if (nTalkId < 0) {
            if (callback != null)
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Join Need TalkID"));
            return false;
        }

        return true;
    }

    public HYCapture.Camera getCameraIndex() {
        return index;
    }
}
