/*
 * Serializable holder with the same sender, meeting and domain fields as ForbidCourtMessage, but
 * with a textContent string where that class has the isForbid flag.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

public class PlayCourtMessage implements Serializable {

    public String contentType;
    public String type;
    public String srcName;
    public String src;
    public String srcEntCode;
    public String content;
    public String domainCode;
    public String meetingId;
    public String strMeetingDomainCode;
    public String srcId;
    public String srcImg;


    public String textContent;

}
