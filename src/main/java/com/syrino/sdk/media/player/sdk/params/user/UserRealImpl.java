/*
 * Carries the target user of a live play. The domain code and token id set here fill the To fields
 * of the request from getSdpBusinessMessage. The sender fields come from the logged-in user in the
 * SDK options. assertValidate requires both target fields, and setStartPlayStatus writes
 * isPlayEnd, which startPlayEnd reads.
 */
package com.syrino.sdk.media.player.sdk.params.user;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDynamicUrlReq;

/**
 * Live play of a user's stream. Its address comes from the server (CGetMobileDynamicUrlReq)
 * before the play starts.
 */
public class UserRealImpl extends VideoParamsImpl implements UserReal {

    protected String strUserDomainCode;
    protected String strUserTokenID;
    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public UserReal setUserDomainCode(String strUserDomainCode) {
        this.strUserDomainCode = strUserDomainCode;
        return this;
    }

    @Override
    public UserReal setUserTokenID(String strUserTokenID) {
        this.strUserTokenID = strUserTokenID;
        return this;
    }

    /**
     * Returns UserReal, so a chain started here goes on with interface methods only.
     */
    @Override
    public UserReal setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        CGetMobileDynamicUrlReq req = new CGetMobileDynamicUrlReq();
        // The requester is the current SDK user, read each time the message is built.
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strToUserDomainCode = strUserDomainCode;
        req.strToUserTokenID = strUserTokenID;
        return req;
    }

    @Override
    public boolean assertValidate() {
        // Both target ids must be non-empty; a null or empty value in either one makes the params
        // invalid.
        return !TextUtils.isEmpty(strUserDomainCode) && !TextUtils.isEmpty(strUserTokenID);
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
