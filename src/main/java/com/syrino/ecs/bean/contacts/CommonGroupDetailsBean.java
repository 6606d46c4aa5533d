/*
 * Serializable record of one member entry, holding ids, names, organisation fields and status
 * ints, with a toString that prints every field in declaration order.
 */
package com.syrino.ecs.bean.contacts;

import java.io.Serializable;

public class CommonGroupDetailsBean implements Serializable {

    public int createUserId;
    public int nofuzzy;
    public int id;
    public int isdel;
    public int updateUserId;
    public int contactId;
    public int groupId;
    public String contactEntCode;
    public String contactLoginName;
    public String name;
    public String loginName;
    public String imgUrl;
    public String sexName;
    public String jobName;
    public String entName;
    public String entDomainCode;
    public String dataRoleName;
    public String depName;
    public String roleName;
    /**
     * isOnline is an int here, unlike the String field of the same name in
     * CommonContactsPersonBean.
     */
    public int isOnline;
    public String domainCode;
    public int devType;


    /**
     * String fields are wrapped in single quotes and ints are printed bare, so with id 3 and name
     * "A" the text reads "..., id=3, ..., name='A', ...". A null string prints as 'null' because
     * string concatenation turns null into "null". A new field shows up here only if it is also
     * added to this method by hand.
     */
    @Override
    public String toString() {
        return "CommonGroupDetailsBean{" +
                "createUserId=" + createUserId +
                ", nofuzzy=" + nofuzzy +
                ", id=" + id +
                ", isdel=" + isdel +
                ", updateUserId=" + updateUserId +
                ", contactId=" + contactId +
                ", groupId=" + groupId +
                ", contactEntCode='" + contactEntCode + '\'' +
                ", contactLoginName='" + contactLoginName + '\'' +
                ", name='" + name + '\'' +
                ", loginName='" + loginName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", sexName='" + sexName + '\'' +
                ", jobName='" + jobName + '\'' +
                ", entName='" + entName + '\'' +
                ", entDomainCode='" + entDomainCode + '\'' +
                ", dataRoleName='" + dataRoleName + '\'' +
                ", depName='" + depName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", isOnline=" + isOnline +
                ", domainCode='" + domainCode + '\'' +
                ", devType=" + devType +
                '}';
    }
}
