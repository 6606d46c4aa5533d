package com.syrino.cmf.sdp;

/**
 * Control command request; m_nCtrlId takes one of the CM_CTRL_ID_ values below, and m_wParam and
 * m_lParam carry its integer arguments.
 */
public class SdpMessageCmCtrlReq extends SdpMessageBase
{
	public int m_nCtrlId;
	public String m_strParam;
	public int m_wParam;
	public int m_lParam;
	
	public static final int CM_CTRL_ID_NONE           = 0;   ///< control cmd id none
	public static final int CM_CTRL_ID_RESET_PASSWD   = 1;   ///< 重置设备密码
	public static final int CM_CTRL_ID_UPGRADE_PASSWD = 2;   ///< 更新设备密码
	public static final int CM_CTRL_ID_ENTER_LOW_POWER= 3;   ///< 进入低功耗状态
	public static final int CM_CTRL_ID_LEAVE_LOW_POWER= 4;   ///< 结束低功耗状态
	public static final int CM_CTRL_ID_SELF_DESTRUCT  = 5;   ///< agent self destruct, the device mast be reinitialized.
	public static final int CM_CTRL_ID_BIND_USER      = 6;   ///< 绑定设备用户， DCM 使用
	public static final int CM_CTRL_ID_UNBIND_USER    = 7;   ///< 解除绑定设备用户
	public static final int CM_CTRL_ID_QUERY_BIND_USER= 8;   ///< 查询设备绑定的用户, DCM 使用
	
	/**
	 * Message type passed to the base, so every instance reports this id from GetMessageType.
	 */
	public static final int SelfMessageId   = 0xB176;
	public SdpMessageCmCtrlReq()
	{
		super(SelfMessageId);
	}	
}
