/*
 * Serializable department node, typed as an ICompanyView, in which depList nests child DepListBean
 * nodes, so a tree of any depth can be held.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;
import java.util.List;

public class DepListBean implements Serializable,ICompanyView {

    public int createUserId;
    public int isdel;
    public int updateUserId;
    public int nofuzzy;
    public String createTime;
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
     * Both lists stay null until assigned, so code walking the tree has to handle a missing list
     * as well as an empty one.
     */
    public List<DepListBean> depList;
    public List<?> userList;


}
