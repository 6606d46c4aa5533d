/*
 * Singleton access point to the stored notification rows in the DBConfig.DFT database. Each method
 * builds a single Datas query on NotifacationMessage. It can insert a row, list every row for a
 * user, fetch the first row that matches a user, nUserID and type, delete rows by mdTime, or apply
 * a set clause to matching rows. Int parameters are concatenated straight into the where text.
 */
package com.syrino.ecs.bean.message;

import com.syrino.ecs.common.config.DBConfig;

import java.util.List;

import ttyy.com.datasdao.Datas;

public class NotifacationMessageDao {

    /**
     * Holder is initialised only on the first getinstance call, and class initialisation runs only
     * once, so every caller gets the same instance without locking.
     */
    static class Holder {
        static NotifacationMessageDao dao = new NotifacationMessageDao();
    }

    public static NotifacationMessageDao getinstance() {
        return Holder.dao;
    }

    public void saveMessageDao(NotifacationMessage message) {

        Datas.from(DBConfig.DFT.getName())
                .insertQuery(NotifacationMessage.class)
                .insert(message);

    }

    public List<NotifacationMessage> findAll(int currentUserID) {

        return Datas.from(DBConfig.DFT.getName())
                .findQuery(NotifacationMessage.class)
                .where("userID = " + currentUserID)
                .selectAll();
    }

    /**
     * Returns only the first match when several rows share all three values.
     */
    public NotifacationMessage findShareDetail(int currentUserID, int nUserId, int type) {

        return Datas.from(DBConfig.DFT.getName())
                .findQuery(NotifacationMessage.class)
                .where("userID = " + currentUserID + " and nUserID = " + nUserId + " and type = " + type)
                .selectFirst();
    }

    public NotifacationMessageDao delete(String id) {
        // escape single quotes so the value stays inside the SQL string literal
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(NotifacationMessage.class).where("mdTime = '" + String.valueOf(id).replace("'", "''") + "'")
                .delete();
        return this;
    }

    /**
     * status goes to set unchanged, so it must already be a complete assignment clause. The method
     * returns this so that calls can be chained.
     */
    public NotifacationMessageDao update(int currentUserID, int nUserID, int type, String status) {
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(NotifacationMessage.class)
                .where("userID = " + currentUserID + " and nUserID = " + nUserID + " and type" + " = " + type)
                .set(status)
                .update();
        return this;
    }
}
