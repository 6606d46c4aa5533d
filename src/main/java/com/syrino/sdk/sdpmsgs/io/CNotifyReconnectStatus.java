/*
 * Pushed notice of the connection state during reconnects. It maps the raw status number to the
 * SDK's connection status enum.
 */
package com.syrino.sdk.sdpmsgs.io;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class CNotifyReconnectStatus extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 0xAFEB;

	// Ctor
	public CNotifyReconnectStatus() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 推送消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nnConnectStatus " + m_nConnectStatus;
	}

	// Member Variables
	public int m_nConnectStatus; // 连接状态，0表示正在重连，1表示已连接成功

	/**
	 * 1 maps to Connected and 0 to Connecting. Any other value, e.g. -1, falls through to
	 * Disconnected.
	 */
	public SdkBaseParams.ConnectionStatus getConnectionStatus() {
		if (m_nConnectStatus == 1) {
			return SdkBaseParams.ConnectionStatus.Connected;
		} else if (m_nConnectStatus == 0) {
			return SdkBaseParams.ConnectionStatus.Connecting;
		}
		return SdkBaseParams.ConnectionStatus.Disconnected;
	}
}
