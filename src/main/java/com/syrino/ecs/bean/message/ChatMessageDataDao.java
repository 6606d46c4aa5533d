/*
 * Reads, writes and deletes ChatMessageData rows through the datasdao query builder, always
 * against the database named by DBConfig.DFT. One shared instance comes from getInstance. Each
 * query method builds its where clause by string concatenation, inlining ints as numbers and
 * quoting Strings after sqlText doubles their single quotes. Finders return an ArrayList of rows
 * or pick one row, while update and delete methods return this so calls can be chained. The
 * methods share no state beyond the database, so no call order is required.
 */
package com.syrino.ecs.bean.message;

import com.syrino.ecs.common.config.DBConfig;

import java.util.ArrayList;
import java.util.List;

import ttyy.com.datasdao.Datas;

public class ChatMessageDataDao {
    /**
     * The JVM initialises Holder only on the first getInstance call, and class initialisation runs
     * once, so concurrent first calls still share one dao.
     */
    static class Holder {
        static ChatMessageDataDao dao = new ChatMessageDataDao();
    }

    public static ChatMessageDataDao getInstance() {
        return Holder.dao;
    }

    /**
     * Prepares text for a single-quoted SQL literal: it's becomes it''s, so the quote stays inside
     * the string. String.valueOf turns null into the text null, so a null entCode matches rows
     * storing that word, not SQL NULL rows.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * The object goes straight to the library's insert; no checks or defaults are applied here.
     */
    public void saveMessageDao(ChatMessageData chatMessageData) {
        Datas.from(DBConfig.DFT.getName())
                .insertQuery(ChatMessageData.class)
                .insert(chatMessageData);
    }

    /**
     * Matches on type and userID only, in whatever order selectAll yields, since no orderBy is
     * given. The ArrayList cast relies on selectAll returning that class and would throw
     * ClassCastException otherwise.
     */
    public ArrayList<ChatMessageData> findMessageList(int type, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and userID = " + userID)
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * Builds exactly the clause of findMessageList, so both return the same rows.
     */
    public ArrayList<ChatMessageData> finChatMessageList(int type, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and userID = " + userID)
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * Same filter plus msgType = 3, the value the msgType field marks as files.
     */
    public ArrayList<ChatMessageData> finCaseMessageList(int type, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and userID = " + userID + " and msgType = 3")
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }


    /*个人消息*/
    public ArrayList<ChatMessageData> findChatMessage(int type, int msgGroupType, int selfID, String entCode, int userID, int page, int pageCount) {
        // Paged query: every filter is an equality test, and orderBy sorts msgTime descending
        // before selectAllAt cuts the page, so the order follows how the msgTime text sorts.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgGroupType = " + msgGroupType + " and selfID = " + selfID + " and entCode = '" + sqlText(entCode) + "' and userID = " + userID)
                .orderBy("msgTime", "desc")
                .selectAllAt(page, pageCount);
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * Unpaged form of the method above: same clause, no ordering, every match at once.
     */
    public ArrayList<ChatMessageData> findChatMessage(int type, int msgGroupType, int selfID, String entCode, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgGroupType = " + msgGroupType + " and selfID = " + selfID + " and entCode = '" + sqlText(entCode) + "' and userID = " + userID)
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /*群消息*/
    public ArrayList<ChatMessageData> findGroupChatMessage(int type, int msgGroupType, int msgGroupId, String entCode, int userID, int page, int pageCount) {
        // Group variant: it filters on msgGroupId and has no selfID or userID condition, so it
        // returns every message of that group in that enterprise.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgGroupType = " + msgGroupType + " and msgGroupId = " + msgGroupId + " and entCode = '" + sqlText(entCode) + "'")
                .orderBy("msgTime", "desc")
                .selectAllAt(page, pageCount);
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * Unpaged form of the group query, with the same clause.
     */
    public ArrayList<ChatMessageData> findGroupChatMessage(int type, int msgGroupType, int msgGroupId, String entCode, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgGroupType = " + msgGroupType + " and msgGroupId = " + msgGroupId + " and entCode = '" + sqlText(entCode) + "'")
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

 /*会议上展示
 * */

    public ArrayList<ChatMessageData> findMeetChatMessage(String groundName) {
        // Only groupName is tested, so matching rows of any type or enterprise are returned.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class).where("groupName = '" + sqlText(groundName) + "'")
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * Filters on msgType rather than msgGroupType, together with selfID, entCode and userID.
     */
    public ArrayList<ChatMessageData> findShareChatMessage(int type, int msgType, int selfID, String entCode, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgType = " + msgType + " and selfID = " + selfID + " and entCode = '" + sqlText(entCode) + "' and userID = " + userID)
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * The clause tests type, msgType and userID only, so it spans all enterprises.
     */
    public ArrayList<ChatMessageData> findSharesChatMessage(int type, int msgType, int selfID, int userID) {
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + type + " and msgType = " + msgType + " and userID = " + userID)
                .selectAll();
        return (ArrayList<ChatMessageData>) list;
    }

    /**
     * type：是通讯录、个人（私聊）、群聊（共企业）
     * msgType：语音文件文字图片
     * selfID：自己的id
     * userid: 目标
     */
    public ChatMessageDataDao updateMsgList(int msgGroupId, int msg, int type, int userID, String entCode, int selfID, String msgContent) {
        // Arguments fill columns other than their names: msgGroupId fills type, msg fills
        // msgGroupType, type fills msgType, userID fills selfID and selfID fills userID. For
        // example, updateMsgList(95, 0, 1, 7, e, 3, s) matches type 95, msgGroupType 0, msgType 1,
        // selfID 7 and userID 3.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and selfID = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID)
                .set(msgContent).update();
        return this;
    }

    public ChatMessageDataDao updateGroupMsgList(int msgGroupId, int msg, int type, int userID, String entCode, int selfID, String msgContent) {
        // Same mapping as updateMsgList, except the userID argument fills msgGroupId in place of
        // selfID.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and msgGroupId = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID)
                .set(msgContent).update();
        return this;
    }

    public ChatMessageDataDao updateShareMsgList(int msgGroupId, int type, int userID, String msgContent) {
        // msgGroupId fills type and type fills msgType; with only userID besides, the update
        // reaches all enterprises.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgType = " + type + " and userID = " + userID)
                .set(msgContent).update();
        return this;
    }

    /**
     * type：是通讯录、个人（私聊）、群聊（共企业）
     * msgType：语音文件文字图片
     * selfID：自己的id
     * userid: 目标
     */
    public ChatMessageDataDao updateChatMsg(int msgGroupId, int msg, int type, int userID, String entCode, int selfID, String name) {
        // Same clause and argument mapping as updateMsgList, with name passed to set.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and selfID = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID).set(name)
                .update();
        return this;
    }

    public ChatMessageDataDao updateGroupChatMsg(int msgGroupId, int msg, int type, int userID, String entCode, int selfID, String name) {
        // Same clause as updateGroupMsgList, with name passed to set.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and msgGroupId = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID)
                .set(name)
                .update();
        return this;
    }

    /**
     * 更新分享表中的名字
     */
    public ChatMessageDataDao updateSHareChatMsg(int msgGroupId, int msg, int type, int userID, int userID1, String name) {
        // Tests type, msgGroupType, msgType and the userID column, which takes the userID1
        // argument.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and userID = " + userID1)
                .set(name)
                .update();
        return this;
    }

    public ChatMessageDataDao updateShareChatMsg(int msgGroupId, int type, int userID, String entCode, int selfID, String name) {
        // msgGroupId fills type, type fills msgType, userID fills selfID and selfID fills userID;
        // msgGroupType is not tested.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgType = " + type + " and selfID = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID)
                .set(name)
                .update();
        return this;
    }

    public ChatMessageDataDao updateChatMsgImg(int msgGroupId, int msg, int type, int userID, String entCode, int selfID, String imgUrl) {
        // Same clause as updateChatMsg; only the value given to set differs.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and selfID = " + userID + " and entCode = '" + sqlText(entCode) + "' and userID = " + selfID)
                .set(imgUrl)
                .update();
        return this;
    }

    public ChatMessageDataDao updateGroupChatMsgImg(int msgGroupId, int msg, int type, int userID, String entCode, String imgUrl) {
        // userID fills selfID and there is no userID condition, so every row for that selfID with
        // this type, group type and message type in the enterprise is updated.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgType = " + type + " and selfID = " + userID + " and entCode = '" + sqlText(entCode) + "'")
                .set(imgUrl)
                .update();
        return this;
    }

    public ChatMessageDataDao updateChatMsgUserImg(int msgGroupId, int type, int userID, String imgUrl) {
        // Its clause is the same as updateGroupChatMsgUserImg's below; both reach every row with
        // that userID in any enterprise.
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgType = " + type + " and userID = " + userID)
                .set(imgUrl)
                .update();
        return this;
    }

    public ChatMessageDataDao updateGroupChatMsgUserImg(int msgGroupId, int type, int userID, String imgUrl) {
        Datas.from(DBConfig.DFT.getName())
                .updateQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgType = " + type + " and userID = " + userID)
                .set(imgUrl)
                .update();
        return this;
    }


    /**
     * 删除个人列表
     */
    public ChatMessageDataDao deleteMsgList(int msgGroupId, int userID, String corpID, int selfID) {
        // msgGroupId fills type, userID fills selfID and selfID fills userID; msgGroupType and
        // msgType are not tested, so rows of every kind for that pair go.
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and selfID = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID)
                .delete();
        return this;
    }

    /**
     * 删除组列表
     */
    public ChatMessageDataDao deleteGroupMsgList(int msg, int msgGroupId, int userID, String corpID, int selfID) {
        // By position it is the same as deleteGroupChatMsg: the first argument fills type, the
        // second msgGroupType and the third msgGroupId.
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msg + " and msgGroupType = " + msgGroupId + " and msgGroupId = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID)
                .delete();
        return this;
    }

    /**
     * 删除个人寻在的记录
     */
    public ChatMessageDataDao deleteChatMsg(int msgGroupId, int msg, int userID, String corpID, int selfID) {
        // Like deleteMsgList, but it also requires msgGroupType to equal the msg argument.
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and selfID = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID).delete();
        return this;
    }

    /**
     * 删除群记录
     */
    public ChatMessageDataDao deleteGroupChatMsg(int msgGroupId, int msg, int userID, String corpID, int selfID) {
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgGroupId = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID).delete();
        return this;
    }

    public ChatMessageDataDao deleteShareChatMsg(int msgGroupId, int userID, String corpID, int selfID, int msgType) {
        // Adds msgType to deleteMsgList's clause; msgType 3, for example, removes only the file
        // rows for that pair.
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and selfID = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID + " and msgType = " + msgType).delete();
        return this;
    }

    public ChatMessageDataDao deleteSharesChatMsg(int msgGroupId, int userID, int selfID, int msgType) {
        // The selfID argument fills the userID column, and the clause spans all enterprises.
        Datas.from(DBConfig.DFT.getName())
                .deleteQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and userID = " + selfID + " and msgType = " + msgType).delete();
        return this;
    }

    /**
     * 查看个人单聊明细
     */
    public ChatMessageData findListDetailMsg(int msgGroupId, int msg, int userID, String corpID, int selfID) {
        // Fetches all matches unordered, then returns the first whose msgType is not 3. Rows with
        // msgTypes [3, 1, 2] give the msgType 1 row, and an empty list or a list of only file rows
        // gives null.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and selfID = " + userID + " and entCode = '" + sqlText(corpID) + "' and userID = " + selfID)
                .selectAll();

        if (list.size() > 0) {
            for (ChatMessageData data : list) {
                if (data.msgType != 3) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 查看群聊明细
     */
    public synchronized ChatMessageData findGroupListDetailMsg(int msgGroupId, int msg, int msgGroupIdd, String corpID) {
        // synchronized locks the shared instance, but no other method here takes that lock, so it
        // only keeps calls of this method from overlapping. The result is chosen the same way as
        // in findListDetailMsg.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgGroupType = " + msg + " and msgGroupId = " + msgGroupIdd + " and entCode = '" + sqlText(corpID) + "'")
                .selectAll();
        if (list.size() > 0) {
            for (ChatMessageData data : list) {
                if (data.msgType != 3) {
                    return data;
                }
            }
        }
        return null;
    }

    public ChatMessageData findShareListDetailMsg(int msgGroupId, int type, int userID) {
        // Returns the first match in selectAll order, with no msgType check beyond the clause, or
        // null when nothing matches.
        List<ChatMessageData> list = Datas.from(DBConfig.DFT.getName())
                .findQuery(ChatMessageData.class)
                .where("type = " + msgGroupId + " and msgType = " + type + " and userID = " + userID)
                .selectAll();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
