/*
 * One local video record; the @Column fields are persisted, while the unannotated check flag is
 * not.
 */
package com.syrino.ecs.ui.command.bean;

import ttyy.com.datasdao.annos.Column;

public class LocalVideoData {
    @Column
    public int index;
    @Column
    public String nTime;
    @Column
    public String mdTime;
    @Column
    public String path;
    @Column
    public int type;
    @Column
    public int nUserID;//视频所属用户的ID
    public boolean check;

    /**
     * Returns the argument as decimal text, so 7 gives "7"; the index field is not read.
     */
    public String fileIndexToUpperCase(int index) {
        return String.valueOf(index);
    }

}
