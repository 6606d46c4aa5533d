/*
 * Drives a list of notification messages, each drawn as one of three row kinds (shared video,
 * video talk, push) from the same row layout, with swipe-to-reveal delete and a multi-select
 * delete mode. getView binds each row through the holder for its kind. It sends taps to
 * startAvtivity, long clicks to showChooseDeleteImg and the delete button to deleteMsgData, and
 * deleteItemListener records which rows are swiped open in openedItems. Selection lives both in
 * each message's chooseDelete flag and in the deleteMsg list, while chooseVisible,
 * openOrCloseDelete and allChooseStatus decide how rows appear. setMessageData must run before the
 * list asks for a count, and the host screen drives select-all, delete-selected and cancel,
 * hearing back through OnLongClickChooseDeleteLisenter.
 */
package com.syrino.ecs.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.bean.message.NotifacationMessage;
import com.syrino.ecs.bean.message.NotifacationMessageDao;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.message.MessageFragment;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.ecs.ui.message.view.SwipeLayout;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class MessageDataAdatper extends BaseAdapter {

    /**
     * The caller's list is held by reference, so deletions made here remove entries from that same
     * list.
     */
    ArrayList<NotifacationMessage> messageData;
    private Context context;
    /**
     * Swipe rows that have finished opening; a tap, a long click or a new swipe closes them all
     * and empties the list.
     */
    private ArrayList<SwipeLayout> openedItems;
    /**
     * Messages picked for bulk deletion, kept in step with each message's chooseDelete flag; its
     * size is compared with messageData's to detect that every row is picked.
     */
    private final ArrayList<NotifacationMessage> deleteMsg;
    /**
     * Type codes compared with NotifacationMessage.type; 1 to 3 also serve as the view-type ids
     * returned by getItemViewType and matched by the case labels in getView.
     */
    private int WARNINGMESSAGE=0;
    private int SHAREDMESSAGE=1;
    private int TAKLINGMESSAGE=2;
    private int PUSHMESSAGE=3;
    MessageFragment msgFrament;
    /**
     * Passed to each bound row's SwipeLayout through setStartOrCloseDelete; a long click sets it
     * false and leaving select mode sets it back to true.
     */
    private boolean openOrCloseDelete=true;
    /**
     * True while multi-select mode is on: rows show their choose icon and a tap toggles the row's
     * selection instead of opening a screen.
     */
    private boolean chooseVisible;
    /**
     * Set while every message is picked, so that a tap which unpicks a row can clear the host's
     * select-all state.
     */
    private boolean allChooseStatus;

    OnLongClickChooseDeleteLisenter deleteLisenter;

    public OnLongClickChooseDeleteLisenter getDeleteLisenter() {
        return deleteLisenter;
    }

    public void setDeleteLisenter(OnLongClickChooseDeleteLisenter deleteLisenter) {
        this.deleteLisenter = deleteLisenter;
    }

    /**
     * Both tracking lists start empty; messageData stays null until setMessageData is called.
     */
    public MessageDataAdatper(Context context) {
        this.context = context;
        openedItems = new ArrayList<>();
        deleteMsg = new ArrayList<>();
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the list itself.
     */
    public void setMessageData(ArrayList<NotifacationMessage> data,MessageFragment msgFrament) {
        messageData = data;
        this.msgFrament=msgFrament;
    }

    @Override
    public int getCount() {
        return messageData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Four view types give the list a separate recycle pool for each kind, so getItemViewType
        // must return values from 0 to 3.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1, 2 and 3 map to themselves; any other value falls to BaseAdapter's default of 0,
        // e.g. a message of type 0 or 7 both get view type 0.
        int typePosition=messageData.get(position).type;
        if (typePosition==SHAREDMESSAGE){
            return SHAREDMESSAGE;
        }else  if (typePosition==TAKLINGMESSAGE){
            return TAKLINGMESSAGE;
        }else if (typePosition==PUSHMESSAGE){
            return PUSHMESSAGE;
        }else {
            return super.getItemViewType(position);
        }
    }

    /**
     * A fresh row inflates item_shared_video and stores its child views in the holder for its kind
     * as the view's tag; a recycled row reads that tag back. The cast is sound because the list
     * recycles a view only into the same view type. Rows of view type 0 get a bare View and no
     * bindings.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View inflate;
        SharedViewHodler shaderdHodler;
        TalkingViewHodler talkingViewViewHodler;
        PushViewHodler pushViewHodler;
        int type = getItemViewType(position);
        Log.d("getView","getView "+position+" "+convertView+" type = "+type);
        int typePosition = type;
        shaderdHodler=null;
        talkingViewViewHodler=null;
        pushViewHodler=null;
        if (convertView==null){
            if (typePosition ==SHAREDMESSAGE) {
                shaderdHodler = new SharedViewHodler();
                inflate = View.inflate(context, R.layout.item_shared_video, null);
                shaderdHodler.user_name= (TextView) inflate.findViewById(R.id.user_name);
                shaderdHodler.shared_video= (RelativeLayout) inflate.findViewById(R.id.shared_video);
                shaderdHodler.sharedTime= (TextView) inflate.findViewById(R.id.sharedTime);
                shaderdHodler.msg_delete= (LinearLayout) inflate.findViewById(R.id.msg_delete);
                shaderdHodler.share_detail= (TextView) inflate.findViewById(R.id.share_detail);
                shaderdHodler.shared_delete= (SwipeLayout) inflate.findViewById(R.id.shared_delete);
                shaderdHodler.choose_img= (ImageView) inflate.findViewById(R.id.choose_img);
                inflate.setTag(shaderdHodler);
            }else if (typePosition==TAKLINGMESSAGE){
                talkingViewViewHodler= new TalkingViewHodler();
                inflate = View.inflate(context, R.layout.item_shared_video, null);
                talkingViewViewHodler.user_name= (TextView) inflate.findViewById(R.id.user_name);
                talkingViewViewHodler.shared_video= (RelativeLayout) inflate.findViewById(R.id.shared_video);
                talkingViewViewHodler.takingdTime= (TextView) inflate.findViewById(R.id.sharedTime);
                talkingViewViewHodler.msg_delete= (LinearLayout) inflate.findViewById(R.id.msg_delete);
                talkingViewViewHodler.share_detail= (TextView) inflate.findViewById(R.id.share_detail);
                talkingViewViewHodler.takling_delete= (SwipeLayout) inflate.findViewById(R.id.shared_delete);
                talkingViewViewHodler.choose_img= (ImageView) inflate.findViewById(R.id.choose_img);
                inflate.setTag(  talkingViewViewHodler);
            }else if (typePosition==PUSHMESSAGE){
                pushViewHodler= new PushViewHodler();
                inflate = View.inflate(context, R.layout.item_shared_video, null);
                pushViewHodler.user_name= (TextView) inflate.findViewById(R.id.user_name);
                pushViewHodler.shared_video= (RelativeLayout) inflate.findViewById(R.id.shared_video);
                pushViewHodler.pushdTime= (TextView) inflate.findViewById(R.id.sharedTime);
                pushViewHodler.msg_delete= (LinearLayout) inflate.findViewById(R.id.msg_delete);
                pushViewHodler.share_detail= (TextView) inflate.findViewById(R.id.share_detail);
                pushViewHodler.push_delete= (SwipeLayout) inflate.findViewById(R.id.shared_delete);
                pushViewHodler.choose_img= (ImageView) inflate.findViewById(R.id.choose_img);
                inflate.setTag(  pushViewHodler);
            }else {
                inflate=new View(context);
            }
        }else {
            if (typePosition ==SHAREDMESSAGE){
                inflate=convertView;
                shaderdHodler= (SharedViewHodler) inflate.getTag();
            }else if (typePosition==TAKLINGMESSAGE){
                inflate=convertView;
                talkingViewViewHodler= (TalkingViewHodler) inflate.getTag();
            }else if (typePosition==PUSHMESSAGE){
                inflate=convertView;
                pushViewHodler= (PushViewHodler) inflate.getTag();
            }else {
                inflate=convertView;
            }
        }

        // The case labels repeat the values of SHAREDMESSAGE, TAKLINGMESSAGE and PUSHMESSAGE;
        // changing those fields without these labels would send rows to the default branch
        // unbound.
        switch (typePosition){
            case 1:
                final NotifacationMessage shareMessage = messageData.get(position);
                // Visibility and the picked or unpicked image are set on every bind because a
                // recycled holder still carries the state of the message it showed before.
                if (chooseVisible) {
                    shaderdHodler.choose_img.setVisibility(View.VISIBLE);
                } else {
                    shaderdHodler.choose_img.setVisibility(View.GONE);
                }
                if (shareMessage.chooseDelete){
                    shaderdHodler.choose_img.setImageResource( R.drawable.but_xuanze_press);
                }else {
                    shaderdHodler.choose_img.setImageResource( R.drawable.bt_xuanze);
                }
                //删除按钮
                shaderdHodler.shared_delete.setStartOrCloseDelete(openOrCloseDelete);
                shaderdHodler.user_name.setText(shareMessage.userName);
                shaderdHodler.sharedTime.setText(shareMessage.nTime);
                shaderdHodler.share_detail.setText("分享执行视频");
                // Listeners are reattached on every bind with the current position, replacing
                // those from the row's earlier use, so each action applies to the message now
                // shown.
                deleteItemListener(shaderdHodler.shared_delete, position);
                shaderdHodler.msg_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            deleteMsgData(position);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                });


                shaderdHodler.shared_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAvtivity(position);
                    }
                });
                shaderdHodler.shared_video.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                    // Turns off swipe delete for rows bound from now on; the returned value tells
                    // Android whether the long click was consumed.
                    openOrCloseDelete=false;
                        return showChooseDeleteImg();
                    }
                });
                break;
            case 2:
                final NotifacationMessage talkingMessage = messageData.get(position);
                if (chooseVisible) {
                    talkingViewViewHodler.choose_img.setVisibility(View.VISIBLE);
                } else {
                    talkingViewViewHodler.choose_img.setVisibility(View.GONE);
                }
                if (talkingMessage.chooseDelete){
                    talkingViewViewHodler.choose_img.setImageResource( R.drawable.but_xuanze_press);
                }else {
                    talkingViewViewHodler.choose_img.setImageResource( R.drawable.bt_xuanze);
                }
                //删除按钮
                talkingViewViewHodler.takling_delete.setStartOrCloseDelete(openOrCloseDelete);
                // Talk rows show the initiator's name where the other kinds show userName.
                talkingViewViewHodler.user_name.setText(talkingMessage.strInitiaterName);
                talkingViewViewHodler.takingdTime.setText(talkingMessage.nTime);
                talkingViewViewHodler. share_detail.setText("[视频对讲]");
                deleteItemListener(talkingViewViewHodler.takling_delete, position);
                talkingViewViewHodler.msg_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            deleteMsgData(position);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                });
                talkingViewViewHodler.shared_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAvtivity(position);
                    }
                });
                talkingViewViewHodler. shared_video.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openOrCloseDelete=false;
                        return showChooseDeleteImg();
                    }
                });
                break;
            case 3:
                final NotifacationMessage pushMesaage = messageData.get(position);
                if (chooseVisible) {
                    pushViewHodler.choose_img.setVisibility(View.VISIBLE);
                } else {
                    pushViewHodler.choose_img.setVisibility(View.GONE);
                }
                if (pushMesaage.chooseDelete){
                    pushViewHodler.choose_img.setImageResource( R.drawable.but_xuanze_press);
                }else {
                    pushViewHodler.choose_img.setImageResource( R.drawable.bt_xuanze);
                }
                //删除按钮
                pushViewHodler.push_delete.setStartOrCloseDelete(openOrCloseDelete);
                pushViewHodler.user_name.setText(pushMesaage.userName);
                pushViewHodler.pushdTime.setText(pushMesaage.nTime);
                pushViewHodler. share_detail.setText("推送执行视频");
                deleteItemListener(pushViewHodler.push_delete, position);
                pushViewHodler.msg_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            deleteMsgData(position);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                });
                pushViewHodler.shared_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAvtivity(position);
                    }
                });
                pushViewHodler. shared_video.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openOrCloseDelete=false;
                        return showChooseDeleteImg();
                    }
                });
                break;
            default:
                break;
        }
            return inflate;
    }



    /**
     * If any row is swiped open, a long click only closes those rows and returns false without
     * entering select mode. Otherwise it sets chooseVisible, redraws every row so the choose icons
     * appear and asks the listener to show its delete button.
     */
    private boolean showChooseDeleteImg() {
        if (openedItems!=null&&openedItems.size()>0){
            for (int i = 0; i < openedItems.size(); i++) {
                SwipeLayout swipeLayout = openedItems.get(i);
                swipeLayout.close(true);
            }
            openedItems.clear();
            return false;
        }
        chooseVisible =true;
        notifyDataSetChanged();
        if (deleteLisenter!=null) {
            deleteLisenter.setShowDeletebutton();
        }
        return  true;
    }

    /**
     * A tap first closes any open swipe rows and stops there. In select mode it flips the
     * message's chooseDelete flag and its place in deleteMsg, and clears the select-all state if
     * it was set. Once deleteMsg holds as many entries as messageData, select-all is set again:
     * with 3 messages and 2 picked, picking the third sets allChooseStatus and presses the host's
     * select-all button. Outside select mode a shared message opens ChatActivity, a talk message
     * opens TalkingActivity, and a push message opens nothing.
     */
    private void startAvtivity(int position) {
        if (openedItems!=null&&openedItems.size()>0){
            for (int i = 0; i < openedItems.size(); i++) {
                SwipeLayout swipeLayout = openedItems.get(i);
                swipeLayout.close(true);
            }
            openedItems.clear();
            return;
        }
        final NotifacationMessage recordMessage = messageData.get(position);
        if (chooseVisible) {
            if (allChooseStatus){
                allChooseStatus=false;
                deleteLisenter.setChooseAllbutonPress(false);
                if (deleteLisenter!=null) {
                    deleteLisenter.setCancleAllbuttonPress();
                }
            }
            if (recordMessage.chooseDelete) {
                recordMessage.chooseDelete = false;
                deleteMsg.remove(recordMessage);
            } else {
                recordMessage.chooseDelete = true;
                deleteMsg.add(recordMessage);
            }
            if (deleteMsg.size()==messageData.size()){
                if (deleteLisenter!=null) {
                    allChooseStatus=true;
                    deleteLisenter.setChooseAllbutonPress(true);
                }
            }
            notifyDataSetChanged();
            return;
        } else {
                if (recordMessage.type== SHAREDMESSAGE){
                    Intent intent=new Intent(context, ChatActivity.class);
                    context.startActivity(intent);
                }else if (recordMessage.type== TAKLINGMESSAGE){
                    Intent intent=new Intent(context, TalkingActivity.class);
                    NotifacationMessage talkMessage = messageData.get(position);
                    Bundle bundle=new Bundle();
                    // The talk screen receives a ContactUserBean under "personDetail", built from
                    // the message's user id and initiator name, with isCreatTalking set true.
                    ContactUserBean person=new ContactUserBean();
                    person.nUserID= talkMessage.nUserID;
                    person.strUserName=talkMessage.strInitiaterName;
                    person.isCreatTalking=true;
                    bundle.putSerializable("personDetail",person);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }

    /**
     * Removes every entry in messageData that matches the tapped message on type, nUserID and
     * mdTime, so duplicate copies go together. Removal goes through the iterator so the loop can
     * keep walking the list. Each match also deletes the stored record keyed by the MD5 of the
     * tapped message's nTime; getMD5 declares NoSuchAlgorithmException, which the click handlers
     * catch.
     */
    private void deleteMsgData(int position) throws NoSuchAlgorithmException {
        NotifacationMessage notifacationMessage = messageData.get(position);
        Iterator<NotifacationMessage> iterator = messageData.iterator();
        while (iterator.hasNext()) {
            NotifacationMessage next = iterator.next();
            if (notifacationMessage.type== next.type){
                if (notifacationMessage.nUserID== next.nUserID){
                    if (notifacationMessage.mdTime.equals(next.mdTime)){
                            iterator.remove();
                            notifyDataSetChanged();
                            NotifacationMessageDao.getinstance().delete(ECSUtils.getMD5(notifacationMessage.nTime));
                    }
                }
            }
        }
    }

    /**
     * Keeps openedItems in step with swipe state: a row that finishes opening is added and a row
     * that finishes closing is removed. When a row starts opening, the rows already open are
     * closed first, so only the newest swipe stays open.
     */
    private void deleteItemListener(final SwipeLayout itemView, final int position) {
        SwipeLayout.OnSwipeListener onSwipeListener = new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                openedItems.remove(layout);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                for (int i = 0; i < openedItems.size(); i++) {
                    SwipeLayout swipeLayout = openedItems.get(i);
                    swipeLayout.close(true);
                }
                openedItems.clear();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openedItems.add(layout);
            }

        };
        itemView.setOnSwipeListener(onSwipeListener);
    }

    /**
     * Picks every message and adds to deleteMsg only those not picked before, so no message is
     * added twice. Messages are marked only while chooseVisible is true, but allChooseStatus is
     * set either way.
     */
    public void setAllChooseMsgData() {
        for (NotifacationMessage ms:messageData                ) {
            if (chooseVisible) {
                if (!ms.chooseDelete) {
                    ms.chooseDelete = true;
                    deleteMsg.add(ms);
                }
            }
        }
        allChooseStatus=true;
        notifyDataSetChanged();
    }

    static class WarningViewHodler {
        TextView user_name;
        RelativeLayout shared_video;
        TextView warningTime;
        LinearLayout delete_warning_msg;
        SwipeLayout warning_delete;
    }

    /**
     * Each holder keeps the child views found once at inflate time, so rebinding needs no lookups;
     * all three kinds point at the same ids in item_shared_video.
     */
    static class SharedViewHodler {
        TextView user_name;
        RelativeLayout shared_video;
        TextView sharedTime;
        LinearLayout msg_delete;
        TextView share_msg_error;
        SwipeLayout shared_delete;
        TextView share_detail;
        ImageView choose_img;
    }

    static class TalkingViewHodler {
        TextView user_name;
        RelativeLayout shared_video;
        TextView takingdTime;
        LinearLayout msg_delete;
        TextView taking_msg_error;
        TextView share_detail;
        ImageView choose_img;
        SwipeLayout takling_delete;
    }

    static class PushViewHodler {
        TextView user_name;
        RelativeLayout shared_video;
        TextView share_detail;
        TextView pushdTime;
        LinearLayout msg_delete;
        TextView push_msg_error;
        SwipeLayout push_delete;
        ImageView choose_img;
    }

    /**
     * With nothing picked it only shows a toast. Otherwise it leaves select mode and removes every
     * message whose chooseDelete flag is set, deleting each stored record by the MD5 of its nTime.
     * The flags, not deleteMsg, decide what is removed, so deleteMsg can be cleared before the
     * loop.
     */
    public void delteChooseMsgData() {
        if (deleteMsg.size()<=0){
            Toast.makeText(context,"请选中删除消息",Toast.LENGTH_SHORT).show();
        }else {
            openOrCloseDelete=true;
            chooseVisible =false;
            deleteMsg.clear();
            Iterator<NotifacationMessage> it = messageData.iterator();
            while (it.hasNext()) {
                final NotifacationMessage next = it.next();
                if (next.chooseDelete) {
                    it.remove();
                    notifyDataSetChanged();
                    try {
                        NotifacationMessageDao.getinstance().delete(ECSUtils.getMD5(next.nTime));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Leaves select mode entirely: it clears every pick and flag, turns swipe delete back on and
     * hides the choose icons.
     */
    public void setCancleChooseData() {
        if (deleteMsg!=null){
            deleteMsg.clear();
        }
        openOrCloseDelete=true;
        chooseVisible =false;
        allChooseStatus=false;
        Iterator<NotifacationMessage> it = messageData.iterator();
        while (it.hasNext()) {
            final NotifacationMessage next = it.next();
            next.chooseDelete=false;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every pick and the select-all state but, unlike setCancleChooseData, stays in select
     * mode, so the choose icons stay visible.
     */
    public void setCancleChooseMsgStatus() {
        if (deleteMsg!=null){
            deleteMsg.clear();
        }
        Iterator<NotifacationMessage> it = messageData.iterator();
        while (it.hasNext()) {
            final NotifacationMessage next = it.next();
            next.chooseDelete=false;
        }
        allChooseStatus=false;
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the screen hosting the list: setShowDeletebutton runs when select mode starts,
     * setChooseAllbutonPress when the select-all state changes, and setCancleAllbuttonPress when a
     * tap unpicks a row after select-all.
     */
    public interface OnLongClickChooseDeleteLisenter{
        void setShowDeletebutton();

        void setCancleAllbuttonPress();

        void setChooseAllbutonPress(boolean status);
    }
}
