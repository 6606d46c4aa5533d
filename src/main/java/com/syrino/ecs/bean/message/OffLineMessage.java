/*
 * Offline messages for one user: the user's domain code and id, a session number, and the list of
 * messages, each with a sequence number, a timestamp and its text.
 */
package com.syrino.ecs.bean.message;

import java.util.ArrayList;

public class OffLineMessage {

    public String strUserDomainCode;
    public String strUserID;
    public ArrayList<Message> listMsg;
    public int nMsgSessionID;

    @Override
    public String toString() {
        // listMsg is printed through ArrayList.toString, which calls Message.toString on each
        // element; a null list prints as null.
        return "OffLineMessage{" +
                "strUserDomainCode='" + strUserDomainCode + '\'' +
                ", strUserID='" + strUserID + '\'' +
                ", listMsg=" + listMsg +
                ", nMsgSessionID=" + nMsgSessionID +
                '}';
    }

    public static class Message {
        public int nSeqNo;
        public String strDateTime;
        public String strMsg;

        @Override
        public String toString() {
            return "Message{" +
                    "nSeqNo=" + nSeqNo +
                    ", strDateTime='" + strDateTime + '\'' +
                    ", strMsg='" + strMsg + '\'' +
                    '}';
        }
    }
}
