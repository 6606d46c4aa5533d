/*
 * Holds a search response for meetings and links: a status code and description, paging details,
 * an untyped obj and a list of entries. Each ResultBean is Serializable and implements
 * IMeetingView, so code written against that interface can take it directly. All fields are public
 * and are read and written directly.
 */
package com.syrino.ecs.bean;

import com.syrino.ecs.ui.command.view.IMeetingView;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述：搜索会议和连线的接口数据
 */
public class MeetingSearchData {
    public int code;

    public String desc;

    public PagesBean pages;

    public Object obj;

    public List<ResultBean> result;

    /**
     * Paging block of the response; the counts are plain ints that stay 0 if never set.
     */
    public static class PagesBean {
        public int startNo;
        public int pageSize;
        public int pageCount;
        public int curPage;
        public int totalCount;
    }

    /**
     * Mixes int codes such as meetingMode, meetingStatus and meetingTimeDuration with strings such
     * as meetingStartTime, which is stored as text and not as a date type.
     */
    public static class ResultBean implements Serializable, IMeetingView {
        public String createTime;
        public int createUserId;
        public int nofuzzy;
        public int id;
        public int isdel;
        /**
         * Typed as Object, so callers must check the type and cast before use; relatedTasks is the
         * same.
         */
        public Object refCount;
        public String meetingLoginName;
        public String meetingUserEntCode;
        public String meetingDomainCode;
        public String meetingName;
        public String meetingDesc;
        public String meetingTrunkPara;
        public int meetingMode;
        public int meetingRecord;
        public int meetingInviteStyle;
        public int meetingVoiceIntercom;
        public int meetingId;
        public String meetingStartTime;
        public int meetingStatus;
        public Object relatedTasks;
        public int meetingTimeDuration;

        @Override
        public String toString() {
            // Lists every field in declaration order. String fields are wrapped in quotes, so a
            // null meetingName prints as 'null'.
            return "ResultBean{" +
                    "createTime='" + createTime + '\'' +
                    ", createUserId=" + createUserId +
                    ", nofuzzy=" + nofuzzy +
                    ", id=" + id +
                    ", isdel=" + isdel +
                    ", refCount=" + refCount +
                    ", meetingLoginName='" + meetingLoginName + '\'' +
                    ", meetingUserEntCode='" + meetingUserEntCode + '\'' +
                    ", meetingDomainCode='" + meetingDomainCode + '\'' +
                    ", meetingName='" + meetingName + '\'' +
                    ", meetingDesc='" + meetingDesc + '\'' +
                    ", meetingTrunkPara='" + meetingTrunkPara + '\'' +
                    ", meetingMode=" + meetingMode +
                    ", meetingRecord=" + meetingRecord +
                    ", meetingInviteStyle=" + meetingInviteStyle +
                    ", meetingVoiceIntercom=" + meetingVoiceIntercom +
                    ", meetingId=" + meetingId +
                    ", meetingStartTime='" + meetingStartTime + '\'' +
                    ", meetingStatus=" + meetingStatus +
                    ", relatedTasks=" + relatedTasks +
                    ", meetingTimeDuration=" + meetingTimeDuration +
                    '}';
        }
    }

}
