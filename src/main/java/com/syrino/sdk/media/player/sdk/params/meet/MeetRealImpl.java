/*
 * Keeps the meeting's identity, the two addresses returned by the server and the chosen quality.
 * Whenever either address or the quality changes, applyQualityPath recomputes the resource path
 * the player uses. switchQuality reaches into the client's $$PlayerImpl core to restart a running
 * play on a fresh session id. A start callback that also implements VideoSupportMeetCallback is
 * exposed through getSupportMeetCallback.
 */
package com.syrino.sdk.media.player.sdk.params.meet;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.$$PlayerImpl;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.player.sdk.VideoSupportMeetCallback;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingURLReq;

/**
 * Live play of a meeting's picture. The server gives a VGA and an HD address
 * (CGetMeetingURLReq); the one of the current quality is played, VGA unless switched.
 */
public class MeetRealImpl extends VideoParamsImpl implements MeetReal {

    String strMeetDomainCode;
    int nMeetID;
    boolean isInMeet;
    String strVGAResourcePath;
    String strHDResourcePath;
    /**
     * VGA by default, so before any switch the VGA address is the one played.
     */
    SdkBaseParams.PlayQuality mQuality = SdkBaseParams.PlayQuality.VGA;
    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public MeetReal setMeetDomainCode(String strMeetDomainCode) {
        this.strMeetDomainCode = strMeetDomainCode;
        return this;
    }

    @Override
    public MeetReal setMeetID(int nMeetID) {
        this.nMeetID = nMeetID;
        return this;
    }

    @Override
    public MeetReal setIsInMeet(boolean isInMeet) {
        this.isInMeet = isInMeet;
        return this;
    }

    public boolean isInMeet() {
        return isInMeet;
    }

    @Override
    public String getMeetDomainCode() {
        return strMeetDomainCode;
    }

    @Override
    public int getMeetID() {
        return nMeetID;
    }

    @Override
    public SdkBaseParams.PlayQuality getQuality() {
        return mQuality;
    }

    /**
     * Each address setter reapplies the quality, so arrival order does not matter: setting HD
     * first while in VGA leaves the path at the still-unset VGA address, and setting VGA
     * afterwards fills it.
     */
    public void setVGAResourcePath(String path) {
        strVGAResourcePath = path;
        applyQualityPath();
    }

    public void setHDResourcePath(String path) {
        strHDResourcePath = path;
        applyQualityPath();
    }

    /**
     * The HD address falls back to the VGA one when the server gave none.
     */
    private void applyQualityPath() {
        // Example: with quality HD, an empty HD path and a set VGA path, the VGA address is
        // played.
        if (mQuality == SdkBaseParams.PlayQuality.HD && !TextUtils.isEmpty(strHDResourcePath)) {
            setResourcePath(strHDResourcePath);
        } else {
            setResourcePath(strVGAResourcePath);
        }
    }

    /**
     * Plays the address of the other quality. A running play moves to a new player session: the
     * old one is forgotten and stopped quietly, so the watcher sees no stop.
     */
    public void switchQuality(SdkBaseParams.PlayQuality quality) {
        mQuality = quality;
        applyQualityPath();
        // The cast depends on HYClient's player being a $$PlayerImpl; any other implementation
        // makes it throw ClassCastException.
        HYPlayer core = (($$PlayerImpl) HYClient.getHYPlayer()).getPlayerCore();
        int oldSession = getSessionID();
        // When nothing is playing on the old session, only the stored path changes, and it takes
        // effect at the next start.
        if (core.isPlayStarted(oldSession)) {
            core.reset(oldSession);
            JniIntf.StopPlay(oldSession);
            // A new session id is created before the restart, so the new play does not reuse the
            // forgotten session's id.
            getHYPlayerConfig().createNetSessionId();
            core.startPlay(getHYPlayerConfig(), getHYPlayerCallback());
        }
    }

    public VideoSupportMeetCallback getSupportMeetCallback() {
        // Null when the start callback does not implement VideoSupportMeetCallback, so callers
        // must check before using it.
        return mStartCallback instanceof VideoSupportMeetCallback ? (VideoSupportMeetCallback) mStartCallback : null;
    }

    @Override
    public MeetReal setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        CGetMeetingURLReq req = new CGetMeetingURLReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetDomainCode;
        req.nMeetingID = nMeetID;
        return req;
    }

    @Override
    public boolean assertValidate() {
        // Only the domain code is checked; a meeting id of 0 still passes.
        return !TextUtils.isEmpty(strMeetDomainCode);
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
        isPlayEnd = playStatus;
    }
}
