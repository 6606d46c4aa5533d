/*
 * Reply with id 419 whose playback URL sits inside a nested PlaybackUrlInfo, which stays null
 * until assigned, next to a result code and description.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CPlaybackCTSRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 419;

	// Ctor
	public CPlaybackCTSRsp() {
		super(SelfMessageId);
	}

	public PlaybackUrlInfo playbackUrlInfo;
	public int nResultCode;
	public String strResultDescribe;

	public static class PlaybackUrlInfo {
		public String strPlaybackUrl;
	}
}
