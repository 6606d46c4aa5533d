/*
 * Reads, updates and deletes VideoLocalCacheBean rows in the default database through the Datas
 * query builder. The single instance is reached only through get(). Callers pass conditions and
 * SET clauses as free SQL text, and clause strips any leading keyword before the builder gets
 * them. Update and delete return the dao, so calls can be chained. VideoCachePathBuilder fixes a
 * start time once, and that value is what a record is keyed by.
 */
package com.syrino.ecs.dao;

import com.syrino.ecs.common.config.DBConfig;
import com.syrino.ecs.dao.bean.VideoLocalCacheBean;

import java.util.List;

import ttyy.com.datasdao.Datas;

/**
 * 本地缓存视频记录的数据库访问. Conditions and SET clauses are SQL text as the callers write
 * them, with or without their leading "where" / "set".
 */
public class VideoLocalCachedDao {

    /**
     * The nested holder is initialised only when get() first reads it, so the dao is created once,
     * on first use, and the JVM's class initialisation keeps that creation single even across
     * threads.
     */
    static class Holder {
        static VideoLocalCachedDao dao = new VideoLocalCachedDao();
    }

    public static VideoLocalCachedDao get() {
        return Holder.dao;
    }

    /** Matching records, newest first (so the records of one day follow each other). */
    public List<VideoLocalCacheBean> getCachedVideoInfos(String where) {
        // where must not be null, because clause calls trim on it; "where millions = 1" and
        // "millions = 1" give the same query.
        return Datas.from(DBConfig.DFT.getName()).findQuery(VideoLocalCacheBean.class)
                .where(clause(where, "where"))
                .orderBy("millions", "desc")
                .selectAll();
    }

    /** e.g. updateCachedVideoInfo("where millions = 1", "set endMillions = 2"). */
    public VideoLocalCachedDao updateCachedVideoInfo(String where, String set) {
        // Both texts go through clause, so either form of each works; the builder is run only for
        // its effect.
        Datas.from(DBConfig.DFT.getName()).updateQuery(VideoLocalCacheBean.class)
                .where(clause(where, "where"))
                .set(clause(set, "set"))
                .update();
        return this;
    }

    /** Removes the record (not the file), keyed by its start time. */
    public VideoLocalCachedDao rmCachedVideoInfo(VideoLocalCacheBean bean) {
        // The start time is parsed as a number, so it cannot change the shape of the condition.
        Datas.from(DBConfig.DFT.getName()).deleteQuery(VideoLocalCacheBean.class)
                .where("millions = " + Long.parseLong(bean.millions))
                .delete();
        // This is reached only after the start time has parsed; a null or non-numeric millions
        // throws NumberFormatException before any delete runs.
        return this;
    }

    /**
     * Trims the text, then removes one leading keyword only when whitespace follows it, in any
     * case. "  WHERE millions = 1" becomes "millions = 1", while "wherever = 1" is kept whole; a
     * null sql throws.
     */
    private static String clause(String sql, String keyword) {
        return sql.trim().replaceFirst("(?i)^" + keyword + "\\s+", "");
    }

    /**
     * One cache being recorded: its start time is the key of its record.
     */
    public static class VideoCachePathBuilder {
        /**
         * Read once from the wall clock when the builder is constructed, so every later call
         * returns the same start time.
         */
        private final long startMillions = System.currentTimeMillis();

        public long getStartMillions() {
            return startMillions;
        }
    }
}
