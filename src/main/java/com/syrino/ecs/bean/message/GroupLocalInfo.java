/*
 * Response envelope whose result list holds one ResultBean per entity. Each entry gives the
 * entity's codes, names, level, priority and coordinates, and the addresses and ports of several
 * servers. The class has only plain public fields and no logic.
 */
package com.syrino.ecs.bean.message;

import java.util.List;

public class GroupLocalInfo {

    public int code;
    public String desc;
    public List<ResultBean> result;

    /**
     * Ports are ints, so an absent port reads as 0. lng and lat are strings and must be parsed
     * before any numeric use.
     */
    public static class ResultBean {

        public int id;
        public String entCode;
        public String parentCode;
        public String entName;
        public String shortName;
        public String fydz;
        public int level;
        public int priority;
        public int nofuzzy;
        public String gatekeeperIp;
        public String sieIp;
        public String lng;
        public String lat;
        public String systemId;
        public int isdel;
        public int webPort;
        public String tcpIp;
        public int iosTcpPort;
        public int androidTcpPort;
        public String webIp;
        public String extendIndexa;
        public String extendIndexb;
        public String extendIndexc;
        public String extendIndexd;
        public String sieHttpUrl;
        public int sieMobilePort;
        public String extendIndexf;
        public int updateUserId;
        public int webTcpPort;
        public int sieTcpPort;
        public String updateTime;
        public String manufacturercode;
        public boolean externalEnt;
    }
}
