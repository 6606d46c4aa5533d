/*
 * Reply with id 54357 returning a result code, a description and a list of recording entries; the
 * list field stays null until assigned, so readers check it before iterating.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

import java.util.ArrayList;

public class CGetTalkbackRecordInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54357;

	// Ctor
	public CGetTalkbackRecordInfoRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
	public ArrayList<TalkUserVideoRecord> listRecordInfo;

	/**
	 * One recording entry: its duration, start time as text, numeric id, and the owning user's
	 * domain code, id and token.
	 */
	public static class TalkUserVideoRecord {
		public int nTimeDuration;
		public String strRecordStartTime;
		public int nRecordID;
		public String strUserDomainCode;
		public String strUserID;
		public String strUserTokenID;
	}
}
