/*
 * Serializable IFriendsView record of one message row between a src and a dest. It holds their
 * enterprise codes, a messageId, a messageType, a status and a creation time string.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.IFriendsView;

import java.io.Serializable;

public class FriendListBean implements Serializable,IFriendsView {

    public int createUserId;
    public String src;
    public Object refCount;
    public String messageId;
    public String content;
    public String dest;
    public String idx2;
    public int nofuzzy;
    public int id;
    public int isdel;
    public String srcEntcode;
    public int messageType;
    public String createTime;
    public String destEntcode;
    public int status;



}
