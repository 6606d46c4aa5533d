/*
 * Uploads a list of recorded files one after another to a media address fetched from the server.
 * invoke checks the parameters and, unless the list is empty, asks for the mobile device media
 * address. The 585 response stores the IP and port and registers a session, keyed by the current
 * time, in $RuntimeDataForUpload. It then subscribes to the upload status (45031) and to 4758, and
 * starts the first file. Each 45031 message reports progress; a finished or failed file leads
 * upload() to take the next one. destruct stops the current transfer and drops the session and the
 * remaining files.
 */
package com.syrino.sdk.sdkabi.abilities.io;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgStopUploadRecordReq;
import com.syrino.cmf.sdp.SdpMsgUploadRecordReq;
import com.syrino.cmf.sdp.SdpMsgUploadRecordRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.io.FileTupple;
import com.syrino.sdk.sdkabi._params.io.ParamsUploadVideo;
import com.syrino.sdk.sdkabi.abilities.io.callback.CallbackUploadVideo;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrReq;
import com.syrino.sdk.sdpmsgs.video.CGetMobileDeviceMediaAddrRsp;

import java.util.ArrayList;
import java.util.Map;

public class AbilityUploadVideo extends SdkBaseAbility {
    CallbackUploadVideo mCallback;
    /**
     * Files still waiting to be sent. upload() removes them from the front, so the list shrinks by
     * one per file and is empty once the last file has started.
     */
    ArrayList<FileTupple> lstTotalFiles;
    String ip;
    int port;
    long sessionId;
    /**
     * Starts true and only becomes false when a file fails. The final onSuccess therefore reports
     * true only if every file finished without an error code.
     */
    boolean isTotalUploaded = true;

    @Override
    public Object invoke(Map<String, Object> aInVokeParams, SdkCallback aCallback) {
        Logger.log("ApiIO Module UploadVideo");
        ParamsUploadVideo params = (ParamsUploadVideo) aInVokeParams.get("param");
        if (!params.assertValidate(aCallback)) {
            destruct();
            return this;
        }
        mCallback = (CallbackUploadVideo) aCallback;
        lstTotalFiles = params.getFiles();
        // A null or empty list counts as success. onSuccess(true) is reported and the ability ends
        // without contacting the server.
        if (lstTotalFiles == null || lstTotalFiles.isEmpty()) {
            if (mCallback != null) {
                mCallback.onSuccess(true);
            }
            destruct();
            return this;
        }
        // The upload target is not known yet. It arrives in the 585 response, which drives the
        // rest of the flow.
        CGetMobileDeviceMediaAddrReq c = new CGetMobileDeviceMediaAddrReq();
        c.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        c.strUserName = HYClient.getSdkOptions().User().getUserName();
        sendMessage(c);
        return this;
    }

    /**
     * Index of the file being sent. It starts at -1 and is incremented before each send, so the
     * first file reports index 0, the second 1, and so on.
     */
    int mCurrentFileIndex = -1;
    FileTupple mCurrentFile = null;

    /**
     * Sends the next file, or reports the overall result and ends the session when none remain.
     * For example, with three files the requests go out with indices 0, 1 and 2. The fourth call
     * finds the list empty and calls onSuccess(isTotalUploaded) and onUploadStop(sessionId).
     */
    void upload() {
        if (lstTotalFiles.size() < 1) {
            if (mCallback != null) {
                mCurrentFileIndex = -1;
                mCurrentFile = null;
                mCallback.onSuccess(isTotalUploaded);
            }
            $RuntimeDataForUpload.INSTANCE.onUploadStop(sessionId);
            return;
        }
        mCurrentFileIndex++;
        mCurrentFile = lstTotalFiles.remove(0);
        SdpMsgUploadRecordReq msg = new SdpMsgUploadRecordReq();
        msg.m_fileName = mCurrentFile.getFilePath();
        msg.m_strTaskId = mCurrentFile.getTaskId();
        msg.m_strUploadIP = ip;
        msg.m_nUploadPort = port;
        msg.m_strActionTime = mCurrentFile.getActionTime();
        msg.m_strUserId = HYClient.getSdkOptions().User().getUserTokenId();
        sendMessage(msg);
    }

    /**
     * Works in any state, even before invoke has stored a file list. A stop request is sent only
     * while a file is current. The session id is removed from mUploadingTasks, and the remaining
     * files are discarded so a later upload() finds nothing left to send.
     */
    void stop() {
        if (mCurrentFile != null) {
            SdpMsgStopUploadRecordReq msg = new SdpMsgStopUploadRecordReq();
            msg.m_fileName = mCurrentFile.getFilePath();
            sendMessage(msg);
        }
        $RuntimeDataForUpload.INSTANCE.mUploadingTasks.remove(sessionId);
        if (lstTotalFiles != null) {
            lstTotalFiles.clear();
        }
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase msg, int aSessionID) {
        switch (msg.GetMessageType()) {
            case 0x1f: // timeout
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                return;
            case 585: // mobile device media address response
                CGetMobileDeviceMediaAddrRsp cGetMobileDeviceMediaAddrRsp = (CGetMobileDeviceMediaAddrRsp) msg;
                if (cGetMobileDeviceMediaAddrRsp.nResultCode == 0) {
                    ip = cGetMobileDeviceMediaAddrRsp.strIP;
                    port = cGetMobileDeviceMediaAddrRsp.nPort;
                    // The session id is the current time in milliseconds. It keys the entry in
                    // $RuntimeDataForUpload and is handed to the caller through onTaskSession.
                    sessionId = System.currentTimeMillis();
                    $RuntimeDataForUpload.INSTANCE.onUploadStart(sessionId, this);
                    if (mCallback != null) {
                        mCallback.onTaskSession(sessionId);
                    }
                    // Status messages are subscribed only after the address is known and the
                    // session is registered, just before the first file is sent.
                    registerNotify(45031);
                    registerNotify(4758);
                    upload();
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(cGetMobileDeviceMediaAddrRsp.nResultCode, cGetMobileDeviceMediaAddrRsp.strResultDescribe, cGetMobileDeviceMediaAddrRsp.GetMessageType()));
                    }
                    destruct();
                }
                break;
            case 45031: // upload status
                SdpMsgUploadRecordRsp rsp = (SdpMsgUploadRecordRsp) msg;
                if (rsp.m_nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onProgressChanged(mCurrentFileIndex, mCurrentFile.getFilePath(), rsp.m_nUploadChunks, rsp.m_nTotalChunks);
                    }
                    // The next file starts only once every chunk is reported. For example, 7 of 10
                    // only reports progress, while 10 of 10 moves on.
                    if (rsp.m_nTotalChunks == rsp.m_nUploadChunks) {
                        upload();
                    }
                } else {
                    // A failed file marks the whole run as not fully uploaded. The callback
                    // decides whether to go on; without a callback the remaining files are still
                    // attempted.
                    isTotalUploaded = false;
                    boolean isContinue = true;
                    if (mCallback != null) {
                        isContinue = mCallback.onUploadingFileError(mCurrentFileIndex, mCurrentFile.getFilePath(), rsp.m_nResultCode);
                    }
                    if (isContinue) {
                        upload();
                    } else {
                        destruct();
                    }
                }
                break;
        }
    }

    @Override
    public void destruct() {
        // stop() runs before the base teardown. Ending by timeout, address error or a refused
        // continue therefore still stops the file in progress and removes the session.
        stop();
        super.destruct();
    }
}
