/*
 * Declares the operations of a LAN peer-to-peer sample: registering handlers, scanning for capture
 * devices, and driving watch, talk and capture sessions from either side, plus methods that stop
 * or reset them. Watch and talk requests report the peer's answer through an SdkCallback carrying
 * an AgreeMode. The receiving side answers with respWatchRequest or respTalkRequest.
 */
package com.syrino.samples.p2p;

import android.view.TextureView;

import com.syrino.cmf.sdp.SdpMsgCommonUDPMsg;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public interface P2PSample {
    void subscribe(P2PSampleHandler sampleHandler);

    void unSubscribe(P2PSampleHandler sampleHandler);

    void startP2P();

    void stopP2P();

    void setCustomerMessage(String sessionID, int sessionType, int messageType, String body);

    void reset();

    void scanLanDevices();

    /**
     * Overload of scanLanDevices that takes a timeout; this interface does not fix its unit.
     */
    void scanLanDevices(long timeout);

    void stopScanLanDevices();

    /**
     * 观看设备
     *
     * @param captureDeviceID
     */
    void requestWatch(String captureDeviceID, SdkCallback<SdkBaseParams.AgreeMode> callback);

    void setPlayerPreview(TextureView mPlayView);

    /**
     * Interprets a raw device state integer; implementations decide which values count as
     * capturing.
     */
    boolean isDeviceStateCapturing(int state);

    void stopWatching();

    void respWatchRequest( SdkBaseParams.AgreeMode agree, String pp_id);

    void respTalkRequest(SdkBaseParams.AgreeMode agree, SdpMsgCommonUDPMsg msg);

    void setCapturePreview(TextureView mCapturePreview);

    void startCapture();

    void notifyWatcherRealPlayStopped();

    boolean isBeingWatched();

    boolean isCapturing();

    void stopCapture();

    void requestTalk(String captureDeviceID, SdkCallback<SdkBaseParams.AgreeMode> callback);

    boolean isWatching();

    boolean isTalking();

    void stopTalk();

    void stopAll();

}
