/*
 * Flat holder for one chat message's fields, all public and mutable with no behaviour. Most
 * identifiers are strings, but meetingId is an int, so an unset value reads as 0 rather than null.
 * extraInfo is another instance of this same type, so one message can nest a second with the
 * identical field set.
 */
package com.syrino.ecs.bean.message;

public class ChatMessageReceiver {
    public String uuid;
    public String domainCode;
    public String src;
    public String srcId;
    public String srcName;
    public String destName;
    public String srcEntCode;
    public String groupEntCode;
    public String groupId;
    public String fileName;
    public String imgUrl;
    public String type;
    public String sourceGroupId;
    public String eventId;
    public String contentType;
    public String voiceTime;
    public int meetingId;
    public String sendTime;
    public String strMeetingDomainCode;
    public String groupName;
    public String execName;
    public String srcImg;
    public String extendCol2;
    public String newGroupName;
    public String content;
    public String sendType;
    public boolean content_jz;
    public ChatMessageReceiver extraInfo;
}
