/*
 * Each row binds a ChatMessageData item into item_shared_video. Two pieces of state decide how a
 * tap acts: chooseVisible and the chosen list. open and delete use the same branch order. msgType
 * 3 (shares) is tested first, then msgGroupType 1 (groups); anything else is a person chat. Every
 * data change is reported back through MessageFragmentListener, so the fragment can update its
 * buttons and badge.
 */
package com.syrino.ecs.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.ecs.ui.message.activity.ShareActivity;
import com.syrino.ecs.ui.message.iView.MessageFragmentListener;

import java.util.ArrayList;
import java.util.List;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * 消息列表: one row per conversation (the type 0 rows of ChatMessageData: a person, a group, or
 * the videos a person shared). A tap opens the conversation; a long press enters choose mode,
 * in which taps choose rows for deletion.
 */
public class ChatMessageListAdapter extends EXTRecyclerAdapter<ChatMessageData> {

    private final Context context;
    private final MessageFragmentListener listener;
    /**
     * Holds references to rows of the current data; contains and remove rely on ChatMessageData's
     * equality.
     */
    private final ArrayList<ChatMessageData> chosen = new ArrayList<>();
    private boolean chooseVisible;

    public ChatMessageListAdapter(Context context, MessageFragmentListener listener) {
        super(R.layout.item_shared_video);
        this.context = context;
        this.listener = listener;
    }

    /** New rows drop the choice made on the old ones. */
    @Override
    public EXTRecyclerAdapter<ChatMessageData> setDatas(List<ChatMessageData> datas) {
        // Cleared before the new rows arrive, so old items cannot count toward "all chosen".
        chosen.clear();
        return super.setDatas(datas);
    }

    @Override
    public void onBindViewHolder(EXTViewHolder holder, int position, final ChatMessageData item) {
        // Group rows show the group name; person and share rows show the other person's name.
        holder.setText(R.id.user_name, item.msgGroupType == 1 ? item.groupName : item.selfName);
        String detail = summary(item);
        // Unread rows get a count prefix: readCount 3 and text "hi" give "[3条] hi".
        if (item.readCount > 0) {
            detail = "[" + item.readCount + "条] " + detail;
        }
        holder.setText(R.id.share_detail, detail);
        holder.setText(R.id.sharedTime, item.msgTime);
        ImageView chooseImg = (ImageView) holder.findViewById(R.id.choose_img);
        // Visibility and icon are set on every bind, because a recycled holder keeps the last
        // row's state.
        chooseImg.setVisibility(chooseVisible ? View.VISIBLE : View.GONE);
        chooseImg.setImageResource(chosen.contains(item) ? R.drawable.but_xuanze_press : R.drawable.bt_xuanze);
        // The row's front view takes the taps: the swipe layout around it keeps its own touches.
        View row = holder.findViewById(R.id.shared_video);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowClicked(item);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // setChooseVisible also empties the choice, so a long press always starts choose
                // mode with nothing chosen.
                setChooseVisible(true);
                listener.showDeletebut();
                return true;
            }
        });
        holder.findViewById(R.id.msg_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row from the database and from the local list, then redraws and
                // tells the listener.
                delete(item);
                getDatas().remove(item);
                notifyDataSetChanged();
                listener.upDateMsgData(ChatMessageListAdapter.this);
            }
        });
    }

    /**
     * Share rows always read as a shared video, whatever their contentType. contentType 0 is text
     * stored in Base64 and decoded here; 1 is an image, 2 is voice, and anything else is shown as
     * a file.
     */
    private static String summary(ChatMessageData item) {
        if (item.msgType == 3) {
            return "分享执行视频";
        }
        switch (item.contentType) {
            case 0:
                return ECSUtils.getFromBase64(item.msgContent);
            case 1:
                return "[图片]";
            case 2:
                return "[语音]";
            default:
                return "[文件]";
        }
    }

    /**
     * In choose mode a tap toggles the row; otherwise it opens the conversation. With 3 rows all
     * chosen, a tap first releases select-all and calls the cancel state, then removes the row,
     * leaving 2. With 2 of 3 chosen, choosing the last one gives 3 == 3, and select-all is
     * pressed.
     */
    private void rowClicked(ChatMessageData item) {
        if (chooseVisible) {
            // A tap while everything is chosen clears the select-all state first.
            if (chosen.size() == getItemCount()) {
                listener.setChooseAllbutonPress(false);
                listener.setCancleAllbuttonPress();
            }
            // remove returns false when the row was not chosen, and then the row is added, so one
            // call toggles it.
            if (!chosen.remove(item)) {
                chosen.add(item);
            }
            if (chosen.size() == getItemCount()) {
                listener.setChooseAllbutonPress(true);
            }
            notifyDataSetChanged();
        } else {
            open(item);
        }
    }

    /**
     * Shares open ShareActivity with the person, groups open ChatActivity with a group built from
     * the row, and person chats open ChatActivity with the person after being marked read.
     */
    private void open(ChatMessageData item) {
        Intent intent;
        if (item.msgType == 3) {
            intent = new Intent(context, ShareActivity.class);
            intent.putExtra("personSelfDetail", person(item));
        } else if (item.msgGroupType == 1) {
            // ChatActivity posts a GroupRefresh that marks the group read.
            CommonGroupPersonData group = new CommonGroupPersonData();
            group.id = item.msgGroupId;
            group.entCode = item.entCode;
            group.groupName = item.groupName;
            intent = new Intent(context, ChatActivity.class);
            intent.putExtra("groupPersonData", group);
        } else {
            // The database row is marked read before the chat opens, so the list shows it read
            // when it next reloads.
            ChatMessageDataDao.getInstance().updateMsgList(0, 0, item.msgType, item.selfID, item.entCode, item.userID,
                    "isRead = 1,readCount = 0");
            intent = new Intent(context, ChatActivity.class);
            intent.putExtra("personSelfDetail", person(item));
        }
        context.startActivity(intent);
    }

    /**
     * Builds a minimal person from the row's sender fields, which is what the chat and share
     * screens receive.
     */
    private static PersonDetailMsg.ResultBean person(ChatMessageData item) {
        PersonDetailMsg.ResultBean person = new PersonDetailMsg.ResultBean();
        person.id = item.selfID;
        person.name = item.selfName;
        person.loginName = item.logName;
        person.entCode = item.entCode;
        person.domainCode = item.domainCode;
        person.imgUrl = item.userImg;
        return person;
    }

    /**
     * Entering or leaving choose mode always empties the choice.
     */
    public void setChooseVisible(boolean visible) {
        chooseVisible = visible;
        chosen.clear();
        notifyDataSetChanged();
    }

    /**
     * Select-all copies every current row; false empties the choice but stays in choose mode.
     */
    public void setAllChoose(boolean choose) {
        chosen.clear();
        if (choose) {
            chosen.addAll(getDatas());
        }
        notifyDataSetChanged();
    }

    /**
     * With nothing chosen only a toast shows; otherwise the chosen conversations leave the list
     * and the database, and choose mode ends.
     */
    public void deleteChosen() {
        if (chosen.isEmpty()) {
            Toast.makeText(context, "请选中删除消息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Iterates chosen while removing from getDatas(), a different list, so this loop is not
        // disturbed.
        for (ChatMessageData item : chosen) {
            delete(item);
            getDatas().remove(item);
        }
        // This ends choose mode, clears the choice and redraws before the listener is told.
        setChooseVisible(false);
        listener.upDateMsgData(this);
    }

    /**
     * The same three branches as open, so the delete call matches the kind of conversation the row
     * stands for.
     */
    private static void delete(ChatMessageData item) {
        if (item.msgType == 3) {
            ChatMessageDataDao.getInstance().deleteShareChatMsg(0, item.selfID, item.entCode, item.userID, 3);
        } else if (item.msgGroupType == 1) {
            ChatMessageDataDao.getInstance().deleteGroupMsgList(0, 1, item.msgGroupId, item.entCode, item.userID);
        } else {
            ChatMessageDataDao.getInstance().deleteChatMsg(0, 0, item.selfID, item.entCode, item.userID);
        }
    }
}
