/*
 * Keeps logged-in users in the default database through Datas, one row per id. save deletes any
 * row with the user's id and then inserts the user again. The row selectLast returns counts as the
 * last login.
 */
package com.syrino.ecs.dao;

import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.config.DBConfig;

import ttyy.com.datasdao.Datas;

/**
 * The users who logged in on this device, one row each; the last login's row is the last one.
 */
public class UserDao {

    public static UserDao get() {
        return Holder.dao;
    }

    /**
     * The holder class creates the single instance on the first get, guarded by class
     * initialization.
     */
    static class Holder {
        static UserDao dao = new UserDao();
    }

    public void save(LogInResponce.ResultBean user) {
        Datas.from(DBConfig.DFT.getName()).deleteQuery(LogInResponce.ResultBean.class)
                .where("id = ?", user.id).delete();
        Datas.from(DBConfig.DFT.getName()).insertQuery(LogInResponce.ResultBean.class).insert(user);
    }

    public LogInResponce.ResultBean findLastLoginUserInfo() {
        return Datas.from(DBConfig.DFT.getName()).findQuery(LogInResponce.ResultBean.class).selectLast();
    }

    public LogInResponce.ResultBean findDetail(int id) {
        return Datas.from(DBConfig.DFT.getName()).findQuery(LogInResponce.ResultBean.class)
                .where("id = ?", id).selectFirst();
    }

    /** Drops the saved users but the last login's, which offline login and the app read after a log-out. */
    public void clear() {
        // The id to keep comes from findLastLoginUserInfo, so whichever user was saved last is the
        // one that survives.
        Datas.from(DBConfig.DFT.getName()).deleteQuery(LogInResponce.ResultBean.class)
                .where("id <> ?", findLastLoginUserInfo().id).delete();
    }
}
