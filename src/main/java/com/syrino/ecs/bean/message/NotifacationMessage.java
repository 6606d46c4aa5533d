/*
 * Row type for the notification table that NotifacationMessageDao reads and writes, with each
 * @Column field mapped to a column. The DAO selects rows by userID, nUserID and type, and deletes
 * them by mdTime.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

import ttyy.com.datasdao.annos.Column;

public class NotifacationMessage implements Serializable {
    @Column
    public String strTalkingDomainCode;
    @Column
    public int openShare;
    @Column
    public String strMediaUrl;
    @Column
    public String strInitiaterDomainName;
    @Column
    public String strInitiaterDomainCode;
    @Column
    public String strTalkingName;
    @Column
    public String strInitiaterName;
    @Column
    public String userName;
    @Column
    public String mdTime;
    @Column
    public String strPeerRtspUrl;
    @Column
    public String nTime;
    @Column
    public int nTalkingID;
    @Column
    public int userID;
    @Column
    public int nUserID;
    @Column
    public int type;
    public boolean chooseDelete;
}
