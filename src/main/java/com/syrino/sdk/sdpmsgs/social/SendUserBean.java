/*
 * Plain holder that names one target user by domain code and user id; both fields start null.
 */
package com.syrino.sdk.sdpmsgs.social;

/**
 * One receiver of CSendMsgToMultiUserReq.
 */
public class SendUserBean {

	public String strUserDomainCode; // 用户域编码
	public String strUserID; // 用户编号
}
