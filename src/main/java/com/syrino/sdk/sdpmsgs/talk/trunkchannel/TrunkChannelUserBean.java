/*
 * Plain holder for one trunk channel member's identity, domain, status, priority and enforce flag.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

public class TrunkChannelUserBean {
    public String strTcUserID;
    /*
     * 此字段为透传参数
     * */
    public Object extr;
    public String strTcUserName;
    public String strTcUserTokenID;
    public int nUserStatus;
    public String strTcUserDomainCode;
    public int nPriority;
    public int nEnforce = 0;

    /**
     * True only when nEnforce is exactly 1, so the default 0 or any other value reads as not
     * enforced.
     */
    public boolean isEnforce() {
        return nEnforce == 1;
    }
}
