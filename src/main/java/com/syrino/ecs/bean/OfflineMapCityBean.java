/*
 * Mutable holder for one city row: name, numeric code, progress and a Flag state, each set through
 * a plain setter with no checks.
 */
package com.syrino.ecs.bean;

/**
 * A city in the offline map list, with its download state.
 */
public class OfflineMapCityBean {

    public enum Flag {
        NO_STATUS, DOWNLOADING, STOPUPLOAD, OVER
    }

    private String cityName;
    private int cityCode;
    /** Percent downloaded. */
    private int progress;
    /**
     * Starts at NO_STATUS, so a new row has a state before any download begins.
     */
    private Flag flag = Flag.NO_STATUS;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Not clamped: values outside 0 to 100 are stored as given.
        this.progress = progress;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }
}
