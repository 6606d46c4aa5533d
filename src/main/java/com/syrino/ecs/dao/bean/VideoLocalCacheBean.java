/*
 * Database row for one cached video segment, with helpers that turn its millisecond-text times
 * into date strings using Chinese-locale formatting and the device's default time zone.
 */
package com.syrino.ecs.dao.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ttyy.com.datasdao.annos.Column;

/**
 * 本地缓存的一段采集视频: owner, start and end time (ms, kept as text) and the cached file.
 */
public class VideoLocalCacheBean {
    @Column
    public int userId;//所属用户id, -1 为离线采集
    @Column
    public String millions;//开始时间
    @Column
    public String endMillions;//结束时间, 采集中为空
    @Column
    public String cachePath;

    public boolean isSelected;

    /** "HH:mm:ss-HH:mm:ss", or only the start while the end is not written yet. */
    public String getCachedVideoTitle() {
        String title = format("HH:mm:ss", millions);
        // A null or empty end marks a capture still running, so only the start time is shown.
        if (endMillions != null && !endMillions.isEmpty()) {
            title += "-" + format("HH:mm:ss", endMillions);
        }
        return title;
    }

    public String getDateDetailToDay() {
        return format("yyyy-MM-dd", millions);
    }

    public String getDateDetailToSecond() {
        return format("yyyy-MM-dd HH:mm:ss", millions);
    }

    /**
     * A new SimpleDateFormat on each call keeps formatters from being shared between threads.
     * millis must be numeric: null throws NumberFormatException. For example, "60000" with
     * HH:mm:ss gives 00:01:00 on a device set to UTC.
     */
    private static String format(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
