/*
 * Message 54883 returning a result code, a description and lstGroup, a list of FaceRecGroup
 * entries that each hold only a group code string.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

import java.util.ArrayList;

public class CGetMobileFaceRecGroupListRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54883;

	// Ctor
	public CGetMobileFaceRecGroupListRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public ArrayList<FaceRecGroup> lstGroup;
	public String strResultDescribe;

	public static class FaceRecGroup {
		public String strGroupCode;
	}
}
