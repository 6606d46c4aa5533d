/*
 * Wraps an offline message body string together with an int id and a title.
 */
package com.syrino.ecs.bean.message;

public class OffLineMessageBody {

    public MsgbodyBean msgbody;
    public int msgID;
    public String msgTitile;

    public static class MsgbodyBean {
        public String strMsgbody;
    }
}
