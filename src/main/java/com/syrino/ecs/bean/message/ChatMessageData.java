package com.syrino.ecs.bean.message;

import java.io.Serializable;

import ttyy.com.datasdao.annos.Column;

/**
 * name:发送的消息
 * userId:消息用户id
 * userImg：头像
 * msgContent：消息内容
 * msgTime：消息时间
 * contentType：消息类型
 * excleText：文件文字换行
 * fileName：文件path
 * readCount：消息阅读
 */
public class ChatMessageData implements Serializable {
    /**
     * The type value chooses the list a row belongs to; every Dao query filters on it first.
     */
    @Column
    public int type;//1 显示分组 95企业私聊 96 公共跨企业 97 跨企业申请，99消息提醒
    @Column
    public int msgType;//1文字2语音3文件4图片
    @Column
    public int contentType;//open确定消息类型
    /**
     * 拼接看第二个人
     */
    @Column
    public int userID;
    /**
     * selfID and userID are both stored, so one row is tied to one pair of users.
     */
    @Column
    public int selfID;//显示自己id
    @Column
    public String name;
    @Column
    public String selfName;//显示自己名称
    @Column
    public String userImg;
    @Column
    public String msgContent;
    @Column
    public String msgTime;
    @Column
    public String mdTime;//修改时间（标记分组）
    @Column
    public String excleText;
    @Column
    public int readCount;//未读条数
    @Column
    public String domainCode;
    /**
     * Same-id users can exist in different enterprises, so personal queries also match on entCode.
     */
    @Column
    public String entCode;//同一个域可能有相同id的corpId
    @Column
    public int msgGroupType;//区分群聊和单聊
    @Column
    public int msgGroupId;//群聊id
    @Column
    public String groupName;//单聊接收名字
    public String destName;//接收名字
    @Column
    public String logName;//原因
    /**
     * isRead is per message; readCount is the unread total shown for the row.
     */
    @Column
    public int isRead;// 0未读，1读
    /**
     * Stored send result, kept apart from the in-memory success field below.
     */
    @Column
    public int succesOrErro; //0：失败，1：成功
    public int success; //对象
    @Column
    public String voiceTime;
    public String fileName;
    public boolean content_jz;
    public int msgStatus;
    public String sendType = "all"; //录制存取
    public String eventId; //绑定eventId

}
