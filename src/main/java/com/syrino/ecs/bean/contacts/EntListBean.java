/*
 * Serializable enterprise record, usable as an ICompanyView and an IDepartView. It holds network
 * endpoints (gatekeeper and gateway addresses, an HTTP URL and several TCP ports), coordinates as
 * strings, and nested department and enterprise lists.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartView;

import java.io.Serializable;
import java.util.List;

public class EntListBean implements ICompanyView,Serializable,IDepartView {

    public String entCode;
    public int nofuzzy;
    public String gatekeeperIp;
    public String sieHttpUrl;
    public String sieIp;
    public String tcpIp;
    /**
     * lat and lng are strings, so any numeric use has to parse them first.
     */
    public String lat;
    public String entName;
    public String extendIndexc;
    public String fydz;
    public String shortName;
    public String lng;
    public String parentCode;
    public String extendIndexa;
    public String extendIndexb;
    public String manufacturercode;
    public int id;
    public int createUserId;
    public int isdel;
    public int level;
    public int updateUserId;
    public int iosTcpPort;
    public int webPort;
    public String updateTime;
    public int priority;

    public int sieTcpPort;//网关tcp登录端口 地自定义上传网关
    public int sieMobilePort;//网关手机端口
    public int androidTcpPort;//android 与网关tcp
    public int webTcpPort;//web 与网关tcp
    public String webIp;
    public int  isOnline;

    public int enableGatekeeper;

    public List<?> userList;
    /**
     * depList holds DepListBeanX nodes whose own children are DepListBean, and entList holds
     * further EntListBean entries, so enterprises can nest into a tree.
     */
    public List<DepListBeanX> depList;
    public List<EntListBean> entList;
}
