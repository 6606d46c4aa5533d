/*
 * loadingData must be called before any other method, because it creates mAdapter and stores
 * mRecyclerView, which every other method uses. Each event handler first changes the database
 * where it needs to. It then calls notifyDatasetChanged, which rebuilds the whole list from the
 * database and hands it to the adapter. Choose-mode calls are passed straight to the adapter.
 */
package com.syrino.ecs.ui.message.present;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.DeleteShareMsg;
import com.syrino.ecs.bean.message.GroupExit;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.message.MessageFragment;
import com.syrino.ecs.ui.message.adapter.ChatMessageListAdapter;
import com.syrino.ecs.ui.message.iView.MessageFragmentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 消息列表的presenter: reads the current user's conversations (type 0 rows of ChatMessageData,
 * newest first) from the database and reloads them whenever a message, share, group or read
 * change is reported.
 */
public class MessageFragmentpresent {
    private final Activity mActivity;
    private final MessageFragmentListener mView;
    /**
     * null until loadingData runs.
     */
    private ChatMessageListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public MessageFragmentpresent(Activity activity, MessageFragmentListener view) {
        this.mActivity = activity;
        this.mView = view;
    }

    public void loadingData(MessageFragment fragment, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The fragment is the adapter's listener for choose-mode and data-change callbacks.
        mAdapter = new ChatMessageListAdapter(mActivity, fragment);
        mAdapter.setDatas(loadMessageList());
        mView.setAdapter(mAdapter);
    }

    private ArrayList<ChatMessageData> loadMessageList() {
        LogInResponce.ResultBean user = UserDao.get().findLastLoginUserInfo();
        // With no logged-in user, the list is empty and nothing is read.
        if (user == null) {
            return new ArrayList<>();
        }
        ArrayList<ChatMessageData> list = ChatMessageDataDao.getInstance().findMessageList(0, user.id);
        Collections.sort(list, new Comparator<ChatMessageData>() {
            @Override
            public int compare(ChatMessageData a, ChatMessageData b) {
                // Sorted by the text of msgTime, descending; String.valueOf turns a null time into
                // "null" instead of throwing. Text order matches time order only when all times
                // share one fixed-width format.
                return String.valueOf(b.msgTime).compareTo(String.valueOf(a.msgTime));
            }
        });
        return list;
    }

    /** Reloads the list; the view gets the adapter once it has rows. */
    public void notifyDatasetChanged() {
        // setDatas also empties the adapter's choice, so every reload drops chosen rows.
        mAdapter.setDatas(loadMessageList());
        mAdapter.notifyDataSetChanged();
        // The adapter is attached only if the recycler does not have one yet; otherwise the redraw
        // above is enough.
        if (mRecyclerView.getAdapter() == null) {
            mView.setAdapter(mAdapter);
        }
        // The listener hears of every reload, whatever event caused it.
        mView.upDateMsgData(mAdapter);
    }

    /** Unchooses every row, staying in choose mode. */
    public void setCancleChooseMsgStatus() {
        mAdapter.setAllChoose(false);
    }

    public void setAllChooseMsgData() {
        mAdapter.setAllChoose(true);
    }

    public void delteChooseMsgData() {
        mAdapter.deleteChosen();
    }

    /** Leaves choose mode. */
    public void setCancleChooseMsg() {
        mAdapter.setChooseVisible(false);
    }

    /** A message was sent or received. */
    public void updateMsgListData(ChatMessageData msg) {
        notifyDatasetChanged();
    }

    /** The shares of a person were read or cleared. */
    public void deleteShareMsg(DeleteShareMsg msg) {
        notifyDatasetChanged();
    }

    /** The group was left or dissolved: its conversation goes. */
    public void checkGroupMsg(GroupExit msg) {
        // groupRows is read from the adapter's current rows, so only conversations already listed
        // are removed from the database.
        for (ChatMessageData item : groupRows(msg.id)) {
            ChatMessageDataDao.getInstance().deleteGroupMsgList(0, 1, item.msgGroupId, item.entCode, item.userID);
        }
        notifyDatasetChanged();
    }

    /** A group notice (its group in extraInfo, as the chat screen reads it); a new name renames its conversation. */
    public void updateGroupName(ChatMessageReceiver msg) {
        ChatMessageReceiver group = msg.extraInfo;
        // A notice without a new name only reloads the list.
        if (!TextUtils.isEmpty(group.newGroupName)) {
            for (ChatMessageData item : mAdapter.getDatas()) {
                String id = String.valueOf(item.msgGroupId);
                // The id is compared as text against both groupId and sourceGroupId, so a row
                // under either id is renamed.
                if (item.msgGroupType == 1 && (id.equals(group.groupId) || id.equals(group.sourceGroupId))) {
                    ChatMessageDataDao.getInstance().updateGroupChatMsg(0, 1, item.msgType, item.msgGroupId, item.entCode,
                            item.userID, "groupName = " + DatabaseUtils.sqlEscapeString(group.newGroupName));
                }
            }
        }
        notifyDatasetChanged();
    }

    /** With updateGroupReadeStatus the group's conversation is marked read. */
    public void updategroupReadeStatus(GroupRefresh msg) {
        if (msg.updateGroupReadeStatus) {
            for (ChatMessageData item : groupRows(msg.groupId)) {
                // Only rows whose entCode equals groupEntCode are marked; TextUtils.equals treats
                // two nulls as equal.
                if (TextUtils.equals(item.entCode, msg.groupEntCode)) {
                    ChatMessageDataDao.getInstance().updateGroupMsgList(0, 1, item.msgType, item.msgGroupId, item.entCode,
                            item.userID, "isRead = 1,readCount = 0");
                }
            }
        }
        // The list reloads even when no row was marked read.
        notifyDatasetChanged();
    }

    /**
     * Scans the adapter's rows, not the database, and keeps group rows whose numeric id matches.
     */
    private ArrayList<ChatMessageData> groupRows(int groupId) {
        ArrayList<ChatMessageData> rows = new ArrayList<>();
        for (ChatMessageData item : mAdapter.getDatas()) {
            if (item.msgGroupType == 1 && item.msgGroupId == groupId) {
                rows.add(item);
            }
        }
        return rows;
    }
}
