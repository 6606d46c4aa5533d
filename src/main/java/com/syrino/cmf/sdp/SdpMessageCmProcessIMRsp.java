/*
 * IM processing response echoing command, data type, sequence number and session id, plus a result
 * code, description and output data.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmProcessIMRsp extends SdpMessageBase
{
	public int m_nCmProcCmd;
	public int m_nDataType;
	public int m_nSeqNo;
	public int m_nCmSessionId;
  public int m_nResultCode;
  public String m_strResultDescribe;
	public String m_strData;
	
    public static final int SelfMessageId   = 0xB190;
	public SdpMessageCmProcessIMRsp()
	{
		super(SelfMessageId);
	}	
}
