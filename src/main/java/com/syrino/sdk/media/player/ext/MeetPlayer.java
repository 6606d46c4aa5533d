/*
 * Controller for a meeting picture being played. Swap, zoom and push address picture positions as
 * Points and answer with the server's meeting responses, while the quality methods choose which
 * stream is played locally.
 */
package com.syrino.sdk.media.player.ext;

import android.graphics.Point;

import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicSwapRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPicZoomRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingPushOneRsp;

/**
 * Operations on a played meeting picture: its layout on the server and the quality played here.
 */
public interface MeetPlayer {

    void swap(Point start, Point end, SdkCallback<CMeetingPicSwapRsp> callback);

    void zoom(Point point, SdkCallback<CMeetingPicZoomRsp> callback);

    void push(Point point, SdkCallback<CMeetingPushOneRsp> callback);

    void setPlayQuality(SdkBaseParams.PlayQuality quality);

    SdkBaseParams.PlayQuality currentPlayQuality();

    SdkBaseParams.PlayQuality togglePlayQuality();
}
