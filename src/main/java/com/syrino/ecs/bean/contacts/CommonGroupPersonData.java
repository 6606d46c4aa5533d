/*
 * Serializable record of one group, typed as an ICompanyView, holding its groupName, groupType,
 * userId, entCode, sourceGroupId and memberId, with create and update times kept as strings.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;

public class CommonGroupPersonData implements ICompanyView,Serializable {

    public int createUserId;
    public int nofuzzy;
    public int id;
    public int isdel;
    public int updateUserId;
    public String createTime;
    public String updateTime;
    public int userId;
    public String entCode;
    public String groupName;
    public int groupType;
    public int sourceGroupId;
    public int memberId;

}
