/*
 * Serializable holder for an invitation to a talkback session. It holds the invite style, the
 * session id, the inviter's domain, name and token, and the session's description, domain, name,
 * start time and trunk parameters.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

public class InviteJsinTalking implements Serializable {
    public int nInviteStyle;
    public int nTalkbackID;
    public String strFromUserDomainCode;
    public String strFromUserName;
    public String strFromUserTokenID;
    public String strTalkbackDesc;
    public String strTalkbackDomainCode;
    public String strTalkbackName;
    public String strTalkbackStartTime;
    public String strTrunkPara;
}
