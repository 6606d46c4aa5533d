/*
 * Serializable holder that pairs a meeting id and an isForbid flag with the same sender, domain
 * and content fields the chat message holder uses.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

public class ForbidCourtMessage implements Serializable {

    public String meetingId;
    public boolean isForbid;
    public String domainCode;
    public String strMeetingDomainCode;



    public String contentType;
    public String type;
    public String srcName;
    public String src;
    public String srcEntCode;
    public String content;
    public String srcImg;
    public String srcId;
}
