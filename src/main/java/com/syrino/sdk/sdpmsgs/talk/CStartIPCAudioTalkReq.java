/*
 * Network request with id 5026 carrying a user token, a stream address of domain, device, channel
 * and stream codes, and a host string with its port.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStartIPCAudioTalkReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 5026;

	// Ctor
	public CStartIPCAudioTalkReq() {
		super(SelfMessageId);
	}

	public String strUserToken;
	/**
	 * Left null by the constructor, so a Struct must be created and assigned before its codes can
	 * be set.
	 */
	public Struct serviceUrl;
	public String strSieIP;
	public int nSiePort;

	public static class Struct {
		public String strDomainCode;
		public String strDeviceCode;
		public String strChannelCode;
		public String strStreamCode;
	}
}
