/*
 * Getter-only holder filled from reply keys of the same names; no setters or defaults exist, so
 * absent keys leave null or 0.
 */
package com.syrino.ecs.bean;

import java.util.List;

/**
 * Reply of checkHistoryChat: the meeting chat records kept for a trial.
 */
public class CheckHistoryChatBean {

    private int code;
    /**
     * No default is assigned, so it stays null unless the reply fills it.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /** The record as JSON text (content, contentType, destName, fileName, savePath, sendType, srcName ...). */
        private String context;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String createTime;
        /** Sender's login name. */
        private String src;

        public String getContext() {
            return context;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSrc() {
            return src;
        }
    }
}
