/*
 * Response wrapper holding a code, a desc and a list of FriendListBean results.
 */
package com.syrino.ecs.bean.contacts;

import java.util.List;

public class NewFriendsData {

    public Object obj;
    public int code;
    public String desc;
    public List<FriendListBean> result;


}
