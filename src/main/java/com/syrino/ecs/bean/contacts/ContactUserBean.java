/*
 * Mutable user record that can serve as both an IDepartView and an ICompanyView. It holds
 * identity, organisation and talk-session fields, and its toString prints only the session ones.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartView;

import java.io.Serializable;

public class ContactUserBean implements Serializable, IDepartView, ICompanyView {

    /**
     * nUserID, nState and nSex start at -1 and nOnline starts at 1, so a fresh instance is never
     * all zeros.
     */
    public int nUserID = -1;
    public int nOnline = 1;
    public int nState = -1;
    public String strUserName;
    public int nSex = -1;
    public String strCompanyName = "";
    public String strDepartName = "";
    public String strPositionName = "";
    public String strPhone = "";
    /**
     * strPeerRtspUrl and strUserDomainCode have no default and stay null, unlike the other
     * strings, which start empty.
     */
    public String strPeerRtspUrl;
    public String strAccessIP = "";
    public int nAccessPort;
    public int nInitiaterUserID;
    public int nTalkingID;
    public String strDomainCode = "";
    public String strUserDomainCode;

    public boolean isCreatTalking;   //是否为发起对讲的人
    public boolean chooseBut;

    /**
     * firstZM is the only field with a getter and setter; callers reach every other field
     * directly.
     */
    public String getFirstZM() {
        return firstZM;
    }

    public void setFirstZM(String firstZM) {
        this.firstZM = firstZM;
    }

    public String firstZM;


    /**
     * isCreatTalking selects the initiator or receiver label. After it come the play URL, capture
     * IP, capture port, nTalkingID and strDomainCode, each on its own line, and a null
     * strPeerRtspUrl prints as "null".
     */
    @Override
    public String toString() {
        return "\n" + (isCreatTalking ? "对讲发起人" : "对讲接受者") +
                "\n播放地址 " + strPeerRtspUrl +
                "\n采集url " + strAccessIP +
                "\n采集port" + nAccessPort +
                "\nnTalkingID " + nTalkingID +
                "\nstrDomainCode " + strDomainCode +
                "\n";
    }
}
