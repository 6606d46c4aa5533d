/*
 * Network request with id 417 pairing a stream address of four codes with an int recording id and
 * the caller's token.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CPlaybackCTSReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 417;

	// Ctor
	public CPlaybackCTSReq() {
		super(SelfMessageId);
	}

	/**
	 * Created with the message, so the domain, device, channel and stream codes can be filled in
	 * directly.
	 */
	public Struct serviceUrl = new Struct();
	public int unRecordId;
	public String strUserTokenID;

	public static class Struct {
		public String strDomainCode;
		public String strDeviceCode;
		public String strChannelCode;
		public String strStreamCode;
	}
}
