/*
 * Department node with the same fields as DepListBean plus updateTime, usable as both an
 * IDepartView and an ICompanyView.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartView;

import java.io.Serializable;
import java.util.List;

public class DepListBeanX implements Serializable,IDepartView,ICompanyView {

    public int createUserId;
    public int isdel;
    public int updateUserId;
    public int nofuzzy;
    public String createTime;
    public String updateTime;
    public int parentId;
    public int priority;
    public String entCode;
    public String name;
    public int level;
    public int userId;
    public int id;
    public int depType;
    public int judgementFlag;
    /**
     * The children are plain DepListBean nodes, not DepListBeanX, so updateTime and the
     * IDepartView type exist only at this top level.
     */
    public List<DepListBean> depList;
    public List<?> userList;

}
