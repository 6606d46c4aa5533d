/*
 * Serializable contact record, typed as an ICompanyView, that combines data fields with three
 * boolean selection flags.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;

public class CommonContactsPersonBean implements ICompanyView, Serializable {

    /**
     * The three flags start false, and nothing in this class changes them; only code outside it
     * can set them.
     */
    public boolean chooseStatus;
    public boolean noChoose;//项不能选中
    public boolean groupChooseStatus;
    //通讯录组
    public int groupId;

    public int id;
    public int contactId;
    public String dataRoleName;
    public String depName;
    /**
     * isOnline is a String here, while CommonGroupDetailsBean holds the same name as an int.
     */
    public String isOnline;
    public String idTypeName;
    public String domainCode;
    public String contactEntCode;
    public String loginName;
    public String name;
    public String entName;
    public String sexName;
    public int createUserId;
    public int updateUserId;
    public String jobName;
    public int isdel;
    public String imgUrl;
    public String contactLoginName;
    public String roleName;
    public int nofuzzy;
    /**
     * firstZM has no default, so it stays null until something assigns it.
     */
    public String firstZM;
}
