/*
 * Builds meeting picture requests from the held MeetReal and the signed-in user's domain code and
 * token, sends them through a lazily recreated SdpUITask, and turns the reply into a success or an
 * error on the stored callback. Requests and replies share one mCallback field, so each call to
 * swap, zoom or push replaces the callback of any earlier request. Quality changes work on a
 * session-ID-to-params map shared with the creator, and this object's entry is re-keyed around
 * each switch.
 */
package com.syrino.sdk.media.player.ext;

import android.graphics.Point;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.meet.MeetReal;
import com.syrino.sdk.media.player.sdk.params.meet.MeetRealImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicSwapReq;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicSwapRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicZoomReq;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicZoomRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPushOneReq;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPushOneRsp;

import java.util.HashMap;

/**
 * Sends meeting picture requests (swap, zoom, push) and routes each reply to the callback passed
 * in. One SdpUITask backs the whole object, and it is shut down after the first message arrives,
 * so a new one is started for the next request.
 */
public class $$MeetPlayerImpl implements MeetPlayer, SdpUITask.SdpUIListener {
    /**
     * Meeting parameters; setPlayQuality casts them to MeetRealImpl, so any other MeetReal
     * implementation fails there with ClassCastException.
     */
    MeetReal params;
    /**
     * Stored as the reference passed in; setPlayQuality removes and re-adds this object's params
     * in it.
     */
    HashMap<Integer, VideoParams> mManagingParams;

    public $$MeetPlayerImpl(MeetReal params, HashMap<Integer, VideoParams> managingParams) {
        this.params = params;
        this.mManagingParams = managingParams;
        // The first task is made up front; later ones come from task() after destruct() has
        // cleared this field.
        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
    }

    SdpUITask mSdpUITask;

    @Override
    public void swap(Point start, Point end, SdkCallback<CMeetingPicSwapRsp> callback) {
        // Set before sending so the reply handled in onSdpMessage reaches this callback; nothing
        // clears it after the reply.
        mCallback = callback;
        CMeetingPicSwapReq req = new CMeetingPicSwapReq();
        req.strMeetingDomainCode = params.getMeetDomainCode();
        req.nMeetingID = params.getMeetID();
        req.strMeetingUrl = params.getResourcePath();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nStartXpoint = start.x;
        req.nStartYpoint = start.y;
        req.nEndXpoint = end.x;
        req.nEndYpoint = end.y;
        // After destruct() has run, mSdpUITask is null, so a new task is started here.
        task().sendSdpMessage(req);
    }

    @Override
    public void zoom(Point point, SdkCallback<CMeetingPicZoomRsp> callback) {
        mCallback = callback;
        CMeetingPicZoomReq req = new CMeetingPicZoomReq();
        req.strMeetingDomainCode = params.getMeetDomainCode();
        req.nMeetingID = params.getMeetID();
        req.strMeetingUrl = params.getResourcePath();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nXpoint = point.x;
        req.nYpoint = point.y;
        task().sendSdpMessage(req);
    }

    @Override
    public void push(Point point, SdkCallback<CMeetingPushOneRsp> callback) {
        mCallback = callback;
        CMeetingPushOneReq req = new CMeetingPushOneReq();
        req.strMeetingDomainCode = params.getMeetDomainCode();
        req.nMeetingID = params.getMeetID();
        req.strMeetingUrl = params.getResourcePath();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nXpoint = point.x;
        req.nYpoint = point.y;
        task().sendSdpMessage(req);
    }

    /**
     * Returns the live task or, when destruct() has nulled it, a new one with this object
     * registered as listener, so every send has a listener attached.
     */
    private SdpUITask task() {
        if (mSdpUITask == null) {
            mSdpUITask = new SdpUITask();
            mSdpUITask.setSdpMessageListener(this);
        }
        return mSdpUITask;
    }


    /**
     * Raw type so one field can hold the swap, zoom and push callbacks; each response object is
     * handed to onSuccess as it arrives.
     */
    SdkCallback mCallback;

    @Override
    public void setPlayQuality(SdkBaseParams.PlayQuality quality) {
        // Same quality means no change, so the map entry and the session are left as they are.
        if (params.getQuality() == quality) {
            return;
        }
        Logger.log("temp release meet session " + params.getSessionID());
        // The entry is removed under the session ID read before switchQuality and put back under
        // the one read after, so the map key follows the session if the switch changes its ID.
        mManagingParams.remove(params.getSessionID());
        ((MeetRealImpl) params).switchQuality(quality);
        Logger.log("reAdd meet session " + params.getSessionID());
        mManagingParams.put(params.getSessionID(), params);
    }

    @Override
    public SdkBaseParams.PlayQuality currentPlayQuality() {
        return params.getQuality();
    }

    @Override
    public SdkBaseParams.PlayQuality togglePlayQuality() {
        SdkBaseParams.PlayQuality quality;
        // For example HD becomes VGA, while VGA or any other quality becomes HD, so the chosen
        // value always differs from the current one and setPlayQuality always performs the switch.
        if (params.getQuality() == SdkBaseParams.PlayQuality.HD) {
            quality = SdkBaseParams.PlayQuality.VGA;
        } else {
            quality = SdkBaseParams.PlayQuality.HD;
        }
        setPlayQuality(quality);
        return quality;
    }

    @Override
    public void onSdpMessage(SdpMessageBase message, int dstSession) {
        switch (message.GetMessageType()) {
            case 54479: { // push-one response
                CMeetingPushOneRsp rsp = (CMeetingPushOneRsp) message;
                if (mCallback != null) {
                    // A result code of 0 is success; any other code goes to onError with the
                    // reply's code, description and message type.
                    if (rsp.nResultCode == 0) {
                        mCallback.onSuccess(rsp);
                    } else {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            }
            case 54463: { // zoom response
                CMeetingPicZoomRsp rsp = (CMeetingPicZoomRsp) message;
                if (mCallback != null) {
                    if (rsp.nResultCode == 0) {
                        mCallback.onSuccess(rsp);
                    } else {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            }
            case 54467: { // swap response
                CMeetingPicSwapRsp rsp = (CMeetingPicSwapRsp) message;
                if (mCallback != null) {
                    if (rsp.nResultCode == 0) {
                        mCallback.onSuccess(rsp);
                    } else {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            }
            case 31: // timeout
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            default:
                break;
        }
        // Runs for every message, including types that fall to default, so the task ends after the
        // first message and the next request starts a new one.
        destruct();
    }


    void destruct() {
        // The null check makes repeated calls harmless once the task is gone.
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
        }
    }
}
