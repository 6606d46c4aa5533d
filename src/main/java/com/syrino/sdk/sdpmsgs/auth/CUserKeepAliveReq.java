/*
 * Keep-alive request that carries the client user token ID and one GPS sample. Its toString
 * renders only the nested GPS sample, as a JSON-shaped object built by hand.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUserKeepAliveReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 0xD3F5;

	// Ctor
	public CUserKeepAliveReq() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		// Only the GPS sample is printed, so the token ID never appears in the returned string.
		return rGPSInfo.toString();
	}

	public String strUserTokenID; // 客户端用户令牌ID

	public static class GPSInfo {
		public double fLongitude; // 经度
		public double fLatitude; // 纬度
		public String strCollectTime; // 采集时间
		public double fAltitude; // 高度
		public double fSpeed; // 速度
		public int nSignalGrades; // 信号强度
		public int nDataSourceType; // 数据源类型

		@Override
		public String toString() {
			// Doubles and ints are appended unquoted and the collect time is quoted. A null time
			// prints as the text null inside the quotes.
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			sb.append("\"fLongitude\": ").append(fLongitude).append(",");
			sb.append("\"fLatitude\": ").append(fLatitude).append(",");
			sb.append("\"strCollectTime\" : \"").append(strCollectTime)
					.append("\",");
			sb.append("\"fAltitude\": ").append(fAltitude).append(",");
			sb.append("\"fSpeed\": ").append(fSpeed).append(",");
			sb.append("\"nSignalGrades\": ").append(nSignalGrades).append(",");
			sb.append("\"nDataSourceType\": ").append(nDataSourceType);

			sb.append("}");
			return sb.toString();
		}
	}

	/**
	 * Created with the message, so callers can fill the GPS fields and call toString without a
	 * null check.
	 */
	public GPSInfo rGPSInfo = new GPSInfo();
}
