/*
 * Message payload record holding sender identity fields, content and type strings, a time string
 * and an ExtraInfoBean that carries a token and an inviter group id.
 */
package com.syrino.ecs.bean.contacts;

public class FriendContentBean {

    public String src;
    public String content;
    public String type;
    public String uuid;
    public ExtraInfoBean extraInfo;
    public String srcId;
    public String domainCode;
    public String srcEntCode;
    public String time;
    public String contentType;
    public String uid;
    public String srcName;
    public String srcImg;

    public static class ExtraInfoBean {

        public String token;
        public String inviterGroupId;
    }
}
