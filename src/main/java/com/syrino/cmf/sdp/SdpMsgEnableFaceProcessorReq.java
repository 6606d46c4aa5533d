/*
 * Request carrying face groups, a thumbnail folder, an extraction interval, an app id, three keys
 * and an on/off flag; the constructor sets its fixed id.
 */
package com.syrino.cmf.sdp;

import java.util.ArrayList;

public class SdpMsgEnableFaceProcessorReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45057;

	// Ctor
	public SdpMsgEnableFaceProcessorReq() {
		super(SelfMessageId);
	}

	public ArrayList<FRBlackListInfo> frBlackListInfo;
	public String strThumbDir;
	public int nFaceExtractInterval;
	public String strAppId;
	public String strAppFDKey;
	public String strAppFRKey;
	public String strAppFTKey;
	public boolean bEnable;
}
