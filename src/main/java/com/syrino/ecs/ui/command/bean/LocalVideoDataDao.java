/*
 * Stores and queries LocalVideoData rows in the default database through the Datas builder, via a
 * singleton from getInstance. Save and delete return the DAO for chaining. Queries build SQL
 * where-clauses in place.
 */
package com.syrino.ecs.ui.command.bean;

import com.syrino.ecs.common.config.DBConfig;

import java.util.List;

import ttyy.com.datasdao.Datas;

/**
 * func : 本地视频记录的数据库访问
 */
public class LocalVideoDataDao {

    /**
     * The holder defers creating the DAO until getInstance first reads it, and class
     * initialization creates it once.
     */
    static class Holder {
        static LocalVideoDataDao dao = new LocalVideoDataDao();
    }

    public static LocalVideoDataDao getInstance() {
        return Holder.dao;
    }

    /**
     * 存储本地视频记录到数据库
     *
     * @param bean 要保存的本地视频记录
     * @return 自身
     */
    public LocalVideoDataDao saveLocalVideo(LocalVideoData bean) {
        Datas.from(DBConfig.DFT.getName()).insertQuery(LocalVideoData.class)
                .insert(bean);
        return this;
    }

    public LocalVideoDataDao delete(String path) {
        // Matches the argument against mdTime, not path. Doubling single quotes keeps o'clock a
        // literal, and a null argument becomes the text "null".
        Datas.from(DBConfig.DFT.getName()).deleteQuery(LocalVideoData.class)
                .where("mdTime = '" + String.valueOf(path).replace("'", "''") + "'")
                .delete();
        return this;
    }

    /**
     * 当前用户的所有本地视频记录
     *
     * @param userID 用户的ID
     * @return 当前用户的所有本地视频记录
     */
    public List<LocalVideoData> findAll(int userID) {
        // userID is an int, so concatenating it unquoted cannot alter the clause.
        return Datas.from(DBConfig.DFT.getName()).findQuery(LocalVideoData.class)
                .where("nUserID = " + userID)
                .selectAll();
    }

    /**
     * 按用户、时间和类型查询最后一条本地视频记录
     *
     * @return 最后一条记录
     */
    public LocalVideoData findLast(int nUserID, String nTime, int type) {
        // Only nTime is quoted and escaped, since nUserID and type are ints.
        return (LocalVideoData) Datas.from(DBConfig.DFT.getName()).findQuery(LocalVideoData.class)
                .where("nUserID = " + nUserID + " and nTime = '" + String.valueOf(nTime).replace("'", "''") + "' and type = " + type)
                .selectLast();
    }

}
