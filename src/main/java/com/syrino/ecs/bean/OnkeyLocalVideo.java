/*
 * Serializable record of a locally saved video; only userId, path, dataTime and time carry @Column
 * for the database layer, while the rest live in memory.
 */
package com.syrino.ecs.bean;

import java.io.Serializable;

import ttyy.com.datasdao.annos.Column;

public class OnkeyLocalVideo implements Serializable {

    @Column
    public int userId;
    public int recordId;
    @Column
    public String path;
    @Column
    public String dataTime;
    @Column
    public String time;

    public boolean checked;//是否选中
    public boolean selectStatus;
    public String domainCode;
    public String contentType;
    public String callingUrl;

}
