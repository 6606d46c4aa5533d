/*
 * Singleton that saves, lists and deletes OnkeyLocalVideo rows through the Datas builder on the
 * database named by DBConfig.DFT. Where clauses are built as strings: userId is an int and is
 * concatenated directly, while time goes through escapeSql. The save and delete methods return
 * this so calls can be chained.
 */
package com.syrino.ecs.bean;

import com.syrino.ecs.common.config.DBConfig;

import java.util.ArrayList;

import ttyy.com.datasdao.Datas;

public class OnkeyLocalVideoDao {
    public static OnkeyLocalVideoDao getInstance() {
        return Holder.dao;
    }


    /**
     * The instance is created when Holder is first loaded, on the first getInstance call, without
     * any explicit lock.
     */
    static class Holder {
        static OnkeyLocalVideoDao dao = new OnkeyLocalVideoDao();
    }

    public OnkeyLocalVideoDao saveLocalVideo(OnkeyLocalVideo data) {
        Datas.from(DBConfig.DFT.getName()).insertQuery(OnkeyLocalVideo.class).insert(data);
        return this;
    }

    public ArrayList<OnkeyLocalVideo> findQuery(int userId) {
        // Filters on the user only: userId 7 gives the clause userId = 7.
        ArrayList<OnkeyLocalVideo> datas = (ArrayList<OnkeyLocalVideo>) Datas.from(DBConfig.DFT.getName())
                .findQuery(OnkeyLocalVideo.class)
                .where("userId = " + userId)
                .selectAll();
        return datas;
    }

    public ArrayList<OnkeyLocalVideo> findQuery() {
        ArrayList<OnkeyLocalVideo> datas = (ArrayList<OnkeyLocalVideo>) Datas.from(DBConfig.DFT.getName())
                .findQuery(OnkeyLocalVideo.class)
                .selectAll();
        return datas;
    }

    /**
     * Removes only rows that match both this user and this time.
     */
    public OnkeyLocalVideoDao deleteLocalVideo(int userId, String time) {
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(OnkeyLocalVideo.class)
                .where("userId = " + userId + " and time = '" + escapeSql(time) + "'")
                .delete();
        return this;
    }

    /**
     * Removes rows with this time for every user.
     */
    public OnkeyLocalVideoDao deleteLocalVideo(String time) {
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(OnkeyLocalVideo.class)
                .where(" time = '" + escapeSql(time) + "'")
                .delete();
        return this;
    }

    // 转义单引号，避免拼接的SQL被注入
    private static String escapeSql(String value) {
        // String.valueOf turns a null time into the text null, so the match is against that
        // literal and not SQL NULL; 10'30 becomes 10''30.
        return String.valueOf(value).replace("'", "''");
    }
}
