/*
 * IM processing request carrying a command, data type, sequence number, session id, parameter
 * string and data string, under type 0xB18F.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmProcessIMReq extends SdpMessageBase
{
	public int m_nCmProcCmd;
	public int m_nDataType;
	public int m_nSeqNo;
	public int m_nCmSessionId;
	public String m_strParam;
	public String m_strData;
	
	/**
	 * Values for m_nCmProcCmd; 0 marks no valid command.
	 */
	public static final int IM_CMD_INVALID      = 0;
	public static final int IM_CMD_ENCRYPT      = 1;
	public static final int IM_CMD_DECRYPT      = 2;
	
	/**
	 * Values for m_nDataType.
	 */
	public static final int IM_DATA_TYPE_RAW      = 0;
	public static final int IM_DATA_TYPE_TEXT     = 1;
	public static final int IM_DATA_TYPE_FILE     = 2;
	
	public static final int SelfMessageId = 0xB18F;
	public SdpMessageCmProcessIMReq()
	{
		super(SelfMessageId);
	}	
}
