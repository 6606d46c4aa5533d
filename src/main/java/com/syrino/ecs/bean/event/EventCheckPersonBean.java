/*
 * One executor's record for one event: the event's code, name, state and description; its planned
 * and actual times; the execution type, status and note; and user, meeting and domain identifiers.
 * Times and states are stored as Strings, so any parsing or comparison happens in the code that
 * reads them.
 */
package com.syrino.ecs.bean.event;

import java.io.Serializable;

public class EventCheckPersonBean implements Serializable{

    public String sieUserTokenId;
    public String sieMeetingId;
    public String recType;
    public String planTime;
    public String dataSrc;
    public String eventDesc;
    public int createUserId;
    public String imgUrl;
    public int nofuzzy;
    public int isdel;
    public String userState;
    public String eventCode;
    public String eventName;
    public String eventState;
    public String execTime;
    public String execType;
    public String loginName;
    public int id;
    public String sieDomainCode;
    public String createTime;
    public String execName;
    public int eventId;
    public String entCode;
    public String execNote;
    public String execStatus;
    public String planEndTime;
}
