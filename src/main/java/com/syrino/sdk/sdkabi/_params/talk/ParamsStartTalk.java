/*
 * Accumulates what is needed to start a talkback: the invitees, names and modes for the request,
 * and display and capture settings. build turns the request part into CStartTalkbackReq using the
 * logged-in user's domain code, token and name. assertValidate requires at least one invitee
 * unless the mode is Room. Every setter returns this, so calls can be chained before validation
 * and build.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.view.TextureView;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CStartTalkbackReq;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts a talkback with the invited users. The request carries the talk settings; the capture
 * and player settings are read by AbilityStartTalk.
 */
public class ParamsStartTalk extends SdkBaseParams<CStartTalkbackReq> {

    /**
     * Starts empty, so validation fails for non-room modes until invitees are set.
     */
    ArrayList<CStartTalkbackReq.ToUser> users = new ArrayList<>();
    String strTalkName;
    String strTalkDesc;
    String strTrunkMessage;
    /**
     * A default text that getCaptureTransparentMessage returns. It is never put into the talk
     * request built here.
     */
    String strCaptureTrunkMessage = "AndroidSdk Capture From Talk";
    TalkMode mTalkMode = TalkMode.Normal;
    InviteMode mInviteMode = InviteMode.Normal;
    /**
     * Default media for the local user and for invitees. Only the member mode reaches the request,
     * as nVoiceIntercom.
     */
    MediaMode mSelfMediaMode = MediaMode.AudioAndVideo;
    MediaMode mMemberMediaMode = MediaMode.AudioAndVideo;
    boolean openRecord;
    boolean isAutoStopCapture;
    boolean enableAudioAmplitude;
    TextureView mCapturePreview;
    List<TextureView> mPlayerPreviews = new LinkedList<>();
    VideoScaleType mPlayerScaleType = VideoScaleType.ASPECT_FIT;
    VideoScaleType mCaptureScaleType = VideoScaleType.FULL_SCREEN;
    /**
     * The camera and orientation stay null until their setters are called.
     */
    HYCapture.Camera mCameraIndex;
    HYCapture.CaptureOrientation mCaptureOrientation;

    public ParamsStartTalk setInviteUserInfo(List<CStartTalkbackReq.ToUser> users) {
        // Copies the given list, so the caller's later edits do not change the request. A null
        // argument gives an empty list.
        this.users = users == null ? new ArrayList<CStartTalkbackReq.ToUser>() : new ArrayList<>(users);
        return this;
    }

    public ParamsStartTalk setTalkName(String name) {
        this.strTalkName = name;
        return this;
    }

    public ParamsStartTalk setTalkDesc(String desc) {
        this.strTalkDesc = desc;
        return this;
    }

    public ParamsStartTalk setTrunkMessage(String trunkMessage) {
        this.strTrunkMessage = trunkMessage;
        return this;
    }

    public ParamsStartTalk setCaptureTrunkMessage(String trunkMessage) {
        this.strCaptureTrunkMessage = trunkMessage;
        return this;
    }

    public String getCaptureTransparentMessage() {
        return strCaptureTrunkMessage;
    }

    public ParamsStartTalk setTalkMode(TalkMode mode) {
        this.mTalkMode = mode;
        return this;
    }

    public TalkMode getTalkMode() {
        return mTalkMode;
    }

    public ParamsStartTalk setInviteMode(InviteMode mode) {
        this.mInviteMode = mode;
        return this;
    }

    public ParamsStartTalk setSelfMediaMode(MediaMode mode) {
        this.mSelfMediaMode = mode;
        return this;
    }

    public MediaMode getSelfMediaMode() {
        return mSelfMediaMode;
    }

    /**
     * The media the invited users take part with.
     */
    public ParamsStartTalk setMemberMediaMode(MediaMode mode) {
        this.mMemberMediaMode = mode;
        return this;
    }

    public ParamsStartTalk setOpenRecord(boolean openRecord) {
        this.openRecord = openRecord;
        return this;
    }

    public ParamsStartTalk setAutoStopCapture(boolean autoStopCapture) {
        this.isAutoStopCapture = autoStopCapture;
        return this;
    }

    public boolean isAutoStopCapture() {
        return isAutoStopCapture;
    }

    public boolean isEnableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    public ParamsStartTalk setCapturePreview(TextureView preview) {
        this.mCapturePreview = preview;
        return this;
    }

    public TextureView getCapturePreview() {
        return mCapturePreview;
    }

    public ParamsStartTalk setPlayerPreview(TextureView preview) {
        // Adds each view only once. A view already in the list (by equals) is ignored, so calling
        // this twice with the same view keeps one entry, in first-added order.
        if (!mPlayerPreviews.contains(preview)) {
            mPlayerPreviews.add(preview);
        }
        return this;
    }

    public List<TextureView> getPlayerPreviews() {
        // Returns the live list, not a copy, so changes made by the caller alter these params.
        return mPlayerPreviews;
    }

    public ParamsStartTalk setPlayerVideoScaleType(VideoScaleType type) {
        // A null argument resets the player scale type to ASPECT_FIT instead of storing null.
        this.mPlayerScaleType = type == null ? VideoScaleType.ASPECT_FIT : type;
        return this;
    }

    public VideoScaleType getPlayerVideoScaleType() {
        return mPlayerScaleType;
    }

    public VideoScaleType getCaptureVideoScaleType() {
        // There is no setter here, so the capture scale type keeps its FULL_SCREEN default unless
        // it is changed from inside the package.
        return mCaptureScaleType;
    }

    public ParamsStartTalk setCameraIndex(HYCapture.Camera index) {
        this.mCameraIndex = index;
        return this;
    }

    public HYCapture.Camera getCameraIndex() {
        return mCameraIndex;
    }

    public ParamsStartTalk setCaptureOrientation(HYCapture.CaptureOrientation orientation) {
        this.mCaptureOrientation = orientation;
        return this;
    }

    public HYCapture.CaptureOrientation getCaptureOrientation() {
        return mCaptureOrientation;
    }

    @Override
    public CStartTalkbackReq build() {
        CStartTalkbackReq req = new CStartTalkbackReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        req.strTalkbackName = strTalkName;
        req.strTalkbackDesc = strTalkDesc;
        req.strTrunkPara = strTrunkMessage;
        // Each mode enum is sent as its value(). The self media mode is not part of the request.
        req.nMode = mTalkMode.value();
        req.nInviteStyle = mInviteMode.value();
        req.nVoiceIntercom = mMemberMediaMode.value();
        // Recording is sent as 1 when openRecord is true, and 0 otherwise.
        req.nRecord = openRecord ? 1 : 0;
        // The request gets the params' own list, which setInviteUserInfo already copied from the
        // caller.
        req.listToUser = users;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // A room talk is started empty; every other mode needs someone to talk to.
        if (users.isEmpty() && mTalkMode != TalkMode.Room) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Start Need InviteUser"));
            }
            return false;
        }
        return true;
    }
}
