/*
 * Message 54919 returning a list of AlarmType entries, each holding one integer alarm type id,
 * alongside a result code and description; the list is null until assigned.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

import java.util.ArrayList;

public class CGetAlarmSubscribeCatalogRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54919;

	// Ctor
	public CGetAlarmSubscribeCatalogRsp() {
		super(SelfMessageId);
	}

	public ArrayList<AlarmType> lstAlarmTypeCatalog;
	public int nResultCode;
	public String strResultDescribe;

	public static class AlarmType {
		public int nAlarmTypeID;
	}
}
