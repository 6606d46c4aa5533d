/*
 * Response listing face recognition control groups, each with a code, a name and an on/off status,
 * plus the control type and face thresholds. Helper methods turn the numeric type and status into
 * display text or flags.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.io.Serializable;
import java.util.ArrayList;

public class CGetMobileFaceRecControlListRsp extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 0xD669;

	// Ctor
	public CGetMobileFaceRecControlListRsp() {
		super(SelfMessageId);
	}

	public static class FaceRecControl implements Serializable {

		// 组编码
		public String strGroupCode;
		// 组名称
		public String strGroupName;
		// 开启状态 0未开启 1已经开启
		public int nStatus;

		/**
		 * Any value other than 0, including unexpected codes, reads as enabled.
		 */
		public String getStatusStr() {
			return (nStatus == 0 ? "未开启" : "已开启");
		}
	}

	/**
	 * -1 is unset, 0 immediate and 1 scheduled. Any other value gets a fallback label with the
	 * number appended, e.g. 5 gives the label followed by 5.
	 */
	public String getControlTypeDesc() {
		switch (nControlType) {
			case -1:
				return "未设置";
			case 0:
				return "立即布控";
			case 1:
				return "计划布控";
			default:
				return "不识别的类型" + nControlType;
		}
	}

	/**
	 * True only for 0, so both unset (-1) and scheduled (1) return false.
	 */
	public boolean isControlTypeImmediate() {
		return nControlType == 0;
	}

	public int nResultCode; // 结果码,0表示成功，非0表示失败
	public String strResultDescribe; // 结果码为失败时的描述信息
	public int nControlType;
	public int nFaceResolution;
	public int nFaceSimilarity;
	public int nScheduleId;
	public ArrayList<FaceRecControl> lstGroupInfo;
}
