/*
 * Shared-item notice holding the sender's identity and domain, plus a list of SrcListBean entries.
 * Each entry names a video by domain code, id and type, along with a time, text and user name.
 */
package com.syrino.ecs.bean.message;

import java.util.List;

public class ShareMessage {

    public String srcEntCode;
    public String srcId;
    public String srcName;
    public String src;
    public String type;
    public String domainCode;
    public String srcImg;
    public List<SrcListBean> srcList;

    public static class SrcListBean {
        public String domainCode;
        public String videoId;
        public int videoType;
        public String srcName;
        public String time;
        public String content;
        public String userName;
    }
}
