/*
 * Callback interface passed to P2PSample.subscribe that receives scan results, offline notices,
 * incoming watch and talk requests, and the stop and offline events for both the watching and the
 * watched device. Most events carry the raw SdpMsgCommonUDPMsg, while a few receive a dedicated
 * notify or response type.
 */
package com.syrino.samples.p2p;

import com.syrino.cmf.sdp.SdpMsgCommonUDPMsg;
import com.syrino.cmf.sdp.SdpMsgFindLanCaptureDeviceRsp;
import com.syrino.cmf.sdp.SdpMsgLanCaptureDeviceNotAliveNotify;
import com.syrino.cmf.sdp.SdpMsgLanCaptureDeviceStopped;
import com.syrino.cmf.sdp.SdpMsgLanViewerNotAliveNotify;

public interface P2PSampleHandler {

    void onReceiveCommonUDPMsg(SdpMsgCommonUDPMsg msg);

    void onGetScanDevices(SdpMsgFindLanCaptureDeviceRsp rsp);

    void onGetScanDevicesOffline(SdpMsgCommonUDPMsg msg);

    void onReceiveWatchRequest(SdpMsgCommonUDPMsg msg);

    void onReceiveTalkRequest(SdpMsgCommonUDPMsg msg);

    void onWatcherDeviceOffline(SdpMsgLanViewerNotAliveNotify notify);

    void onWatcherWatchStopped(SdpMsgCommonUDPMsg msg);

    void onWatchingDeviceStopWatch(SdpMsgCommonUDPMsg msg);

    void onWatchingDeviceOffline(SdpMsgLanCaptureDeviceNotAliveNotify notify);

    void onWatchingDeviceCaptureStopped(SdpMsgLanCaptureDeviceStopped stopped);

    void onTalkStopped(SdpMsgCommonUDPMsg msg);


}
