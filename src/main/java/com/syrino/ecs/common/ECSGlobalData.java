/*
 * Holds values that callers store and read back through getters and setters: location upload
 * settings, the current latitude, longitude and radius, string values such as domain code, ent
 * code, log name and token_id, the cached group and contact lists, and a USB control block.
 * Nothing is synchronized or saved, so each value lives only as long as this instance, and clear()
 * resets just one field.
 */
package com.syrino.ecs.common;

import com.syrino.cmf.uvc.USBMonitor;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;

import java.util.ArrayList;
import java.util.List;

public class ECSGlobalData {

    /**
     * 布控报警上传位置的频率 分钟每次
     */
    public int uploadLocationValue = 5;

    /**
     * 位置改变  距离地多少米之后 上传
     */
    public int uploadLocationDistance = 10;

    private String appmenutopImage;

    public List<CommonGroupPersonData> getGroupResult() {
        return groupResult;
    }

    public void setGroupResult(List<CommonGroupPersonData> groupResult) {
        this.groupResult = groupResult;
    }

    /**
     * Stored and returned by reference, so changes made through the list returned by
     * getGroupResult show up here too.
     */
    private  List<CommonGroupPersonData> groupResult;

    public String getAppmenutopImage() {
        return appmenutopImage;
    }

    public void setAppmenutopImage(String appmenutopImage) {
        this.appmenutopImage = appmenutopImage;
    }

    /**
     * 当前时间判断是否为过期
     */
    public long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * 百度动态Ak值
     */
    public String baiduAk;

    public String getBaiduAk() {
        return baiduAk;
    }

    public void setBaiduAk(String baiduAk) {
        this.baiduAk = baiduAk;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 百度动态ServiceId值
     */
    public String serviceId;

    /**
     * ENtCode
     */
    private String entCode;

    public int getUploadLocationDistance() {
        return uploadLocationDistance;
    }

    public void setUploadLocationDistance(int uploadLocationDistance) {
        this.uploadLocationDistance = uploadLocationDistance;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    private String logName;

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    private String token_id;

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    private float radius;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * 纬度
     */
    private double mLatitude;

    /**
     * 经度
     */
    private double mLongitude;

    /**
     * Latitude and longitude start at 0.0, which is also a real coordinate, so an unset position
     * cannot be told apart from a real one by the number alone.
     */
    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    private String strDomainCode;

    public String getStrDomainCode() {
        return strDomainCode;
    }

    public void setStrDomainCode(String strDomainCode) {
        this.strDomainCode = strDomainCode;
    }

    /**
     * Resets only strDomainCode to null; token_id, entCode, the coordinates and both lists keep
     * their values.
     */
    public void clear() {
        this.strDomainCode=null;
    }

    /**
     * Public field with no accessor, read and written directly by callers.
     */
    public USBMonitor.UsbControlBlock mUsbCtrlBlock;

    private ArrayList<CommonContactsPersonBean> users;

    /**
     * Returns the stored list itself, so a caller holding it will see it emptied by the next
     * setUsers call.
     */
    public ArrayList<CommonContactsPersonBean> getUsers() {
        return users;
    }

    /**
     * The argument must be an ArrayList or null, because any other List implementation fails the
     * cast with ClassCastException.
     */
    public void setUsers(List<CommonContactsPersonBean> users) {
        // Empties the previous list in place before replacing it, so references handed out earlier
        // become empty; passing back the list already stored empties it before it is kept.
        if (this.users != null) {
            this.users.clear();
        }
        /**
         * 每次出来一次group值，更新缓存人员数据源
         */
        this.users = (ArrayList) users;
    }

}
