/*
 * Names a user's recording for network play back in one of two ways. A resource path set on the
 * base class can name it directly. Otherwise a record id and domain code are packed into the
 * CPlaybackCTSReq from getSdpBusinessMessage. assertValidate accepts either way, and isPlayEnd
 * tracks the play-end status through setStartPlayStatus and startPlayEnd.
 */
package com.syrino.sdk.media.player.sdk.params.user;

import android.text.TextUtils;
import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.player.sdk.params.base.VideoParamsImpl;
import com.syrino.sdk.sdpmsgs.video.CPlaybackCTSReq;

/**
 * Network play back of a user's recording. Its address comes from the server (CPlaybackCTSReq)
 * unless a resource path is set.
 */
public class UserRecordImpl extends VideoParamsImpl implements UserRecord {

    protected int nRecordID;
    protected String strUserDomainCode;
    TextureView viewTexture;
    boolean isPlayEnd = false;

    @Override
    public UserRecord setRecordID(int recordID) {
        this.nRecordID = recordID;
        return this;
    }

    @Override
    public UserRecord setUserDomainCode(String strUserDomainCode) {
        this.strUserDomainCode = strUserDomainCode;
        return this;
    }

    @Override
    public UserRecord setPreview(TextureView textureView) {
        this.viewTexture = textureView;
        return this;
    }

    @Override
    public TextureView getPreview() {
        return viewTexture;
    }

    @Override
    public SdpMessageBase getSdpBusinessMessage() {
        CPlaybackCTSReq req = new CPlaybackCTSReq();
        // Only the domain code fills the service address; device, channel and stream codes are
        // left empty, and the record id picks the recording.
        req.serviceUrl.strDomainCode = strUserDomainCode;
        req.serviceUrl.strDeviceCode = "";
        req.serviceUrl.strChannelCode = "";
        req.serviceUrl.strStreamCode = "";
        req.unRecordId = nRecordID;
        // Only the token id of the current SDK user is sent for the requester.
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }

    @Override
    public boolean assertValidate() {
        // A resource path alone is enough; otherwise the id must be positive and the domain code
        // non-empty. For example, id 0 with domain "x" fails unless a path is set, and id 5 with
        // an empty domain fails too.
        return !TextUtils.isEmpty(getResourcePath()) || (nRecordID > 0 && !TextUtils.isEmpty(strUserDomainCode));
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
