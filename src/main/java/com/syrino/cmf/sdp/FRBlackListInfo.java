/*
 * Pairs a group code with the file path of that group's saved data; both public fields can be
 * reassigned after construction.
 */
package com.syrino.cmf.sdp;

/**
 * One face feature group handed to the local face processor (SdpMsgEnableFaceProcessorReq).
 */
public class FRBlackListInfo {

	public String strGroupCode;
	public String strSaveFilePath;

	public FRBlackListInfo(String strGroupCode, String strSaveFilePath) {
		this.strGroupCode = strGroupCode;
		this.strSaveFilePath = strSaveFilePath;
	}
}
