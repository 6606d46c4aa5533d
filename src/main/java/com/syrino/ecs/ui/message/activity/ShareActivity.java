/*
 * Lists the shared videos from share messages (msgType 3) with the person passed in the intent,
 * newest first, and lets the user open or clear them. initData marks these messages read, loads
 * the stored ones, decodes each into list items and posts a DeleteShareMsg event. The activity
 * stays registered on EventBus until onDestroy, so ChatMessageData events can add items while it
 * is open. The clear button deletes the stored messages, posts a DeleteShareMsg with isClear set
 * and empties the list; tapping an item opens GMShareActivity for that video.
 */
package com.syrino.ecs.ui.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.tools.common.autoview.adapter_model.HSViewHolder;
import com.hs.tools.common.autoview.adapter_model.HeraclesAdapter;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.bean.message.DeleteShareMsg;
import com.syrino.ecs.bean.message.ShareMessage;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.dao.UserDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShareActivity extends ECSBaseActivity {
    /**
     * These view fields are assigned by the companion injector from activity_share, which also
     * makes this activity the click listener of shaixuan_layout.
     */
    View shaixuan_layout;

    TextView shaixuan_tv;

    ListView lv_list_view;

    LinearLayout tv_no_data;

    TextView title_text;
    View back_btn_layout;

    @Override
    public void onWidgetClick(View v) {
        super.onWidgetClick(v);
        if(v.getId() == R.id.shaixuan_layout){
            LogInResponce.ResultBean bean= UserDao.get().findLastLoginUserInfo();
            // Deletes with first argument 1 and then 0, both for msgType 3 between this person and
            // the logged-in user; the load in initData queries only value 1.
            ChatMessageDataDao.getInstance().deleteSharesChatMsg(1,personMsg.id,bean.id, 3);
            ChatMessageDataDao.getInstance().deleteSharesChatMsg(0,personMsg.id,bean.id, 3);
            DeleteShareMsg deleteShareMsg = new DeleteShareMsg();
            deleteShareMsg.id = personMsg.id;
            deleteShareMsg.msgType = 3;
            deleteShareMsg.isClear =true;
            EventBus.getDefault().post(deleteShareMsg);
            tv_no_data.setVisibility(View.VISIBLE);
            datas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    PersonDetailMsg.ResultBean personMsg;
    ArrayList<ChatMessageData> chatMessages;
    ArrayList<ShareMessage.SrcListBean> datas;
    HeraclesAdapter<ShareMessage.SrcListBean> adapter;
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        shaixuan_layout.setVisibility(View.VISIBLE);
        title_text.setText("视频分享");
        shaixuan_tv.setText("清空");
        // The intent must carry personSelfDetail, since its id is dereferenced on the next line
        // and read again by the clear handler and both event payloads.
        personMsg =(PersonDetailMsg.ResultBean) getIntent().getSerializableExtra("personSelfDetail");
        chatMessages = ChatMessageDataDao.getInstance().findSharesChatMessage(1,3,personMsg.id,UserDao.get().findLastLoginUserInfo().id);
        // Stores the person id in settings under shareSelefID.
        AppApi.getSettingSp().putInteger("shareSelefID",personMsg.id);
        back_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initListData();
        LogInResponce.ResultBean bean= UserDao.get().findLastLoginUserInfo();
        // Marks the user's msgType 3 messages as read by passing column assignments: isRead 1,
        // readCount 0, contentType 0.
        ChatMessageDataDao.getInstance().updateShareMsgList(0,3,bean.id,"contentType = 0,isRead = 1,readCount = 0");
        DeleteShareMsg deleteShareMsg = new DeleteShareMsg();
        deleteShareMsg.id = personMsg.id;
        deleteShareMsg.msgType = 3;
        // Unlike the event in the clear handler, this one leaves isClear unset.
        EventBus.getDefault().post(deleteShareMsg);

    }

    private void initListData(){
        // Created before the loop because getShareDatas inserts into it.
        datas = new ArrayList<>();
        if(chatMessages.size()>0){
            for (ChatMessageData data:chatMessages
                    ) {
                getShareDatas(data);
            }
        }else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
        adapter= new HeraclesAdapter<ShareMessage.SrcListBean>(this,R.layout.item_share_message,datas) {
            @Override
            public void handlerUI(HSViewHolder holder, ShareMessage.SrcListBean item) {
                super.handlerUI(holder, item);
                holder.setText(R.id.tv_share_name,item.content);
                holder.setText(R.id.tv_share_people,"分享人:"+item.srcName);
                holder.setText(R.id.tv_share_time,"时间:"+item.time);
            }
        };
        lv_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareMessage.SrcListBean item = datas.get(position);
                Intent   intent = new Intent(ShareActivity.this, GMShareActivity.class);
                intent.putExtra("id",item.videoId);
                intent.putExtra("domainCode",item.domainCode);
                intent.putExtra("userName",item.userName);
                // videoType 0 to 3 maps to execType "1" to "4"; any other type starts
                // GMShareActivity without an execType extra.
                switch (item.videoType){
                    case 0:
                        intent.putExtra("execType","1");
                        break;
                    case 1:
                        intent.putExtra("execType","2");
                        break;
                    case 2:
                        intent.putExtra("execType","3");
                        break;
                    case 3:
                        intent.putExtra("execType","4");
                        break;
                }
                startActivity(intent);
            }
        });
        lv_list_view.setAdapter(adapter);
    }


    /**
     * Decodes msgContent from Base64, parses it as ShareMessage JSON, and inserts each srcList
     * entry at index 0, stamped with the message's sender name and time. Example: message A with
     * items a1, a2, then message B with b1, gives the list b1, a2, a1, so the newest message comes
     * first but each message's own items are reversed.
     */
    private void  getShareDatas(ChatMessageData data){
        ShareMessage bean = GsonUtils.parseJsonWithGson(ECSUtils.getFromBase64(data.msgContent), ShareMessage.class);
        for(ShareMessage.SrcListBean item: bean.srcList) {
            item.srcName = bean.srcName;
            item.time = data.msgTime;
            item.content =getShareContent(item.videoType, item.srcName, item.userName);
            datas.add(0,item);
        }

        if(datas.size() > 0){
            tv_no_data.setVisibility(View.GONE);
        }else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }



    /**
     * greenrobot EventBus calls this on the main thread, selected by the method name, for each
     * posted ChatMessageData while the activity is registered.
     */
    public void onEventMainThread(ChatMessageData message) {
        // Only events with msgStatus 2 add items; the refresh and the scroll to position 0, where
        // new items are inserted, happen for every event.
        if(message.msgStatus ==2){
            getShareDatas(message);
        }
        adapter.notifyDataSetChanged();
        lv_list_view.smoothScrollToPosition(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null when videoType is outside 0 to 3, and that null then becomes the row's
     * displayed content.
     */
    public static String getShareContent(int videoType,String srcName,String userName){
        String  content = null;
        switch (videoType){
            case 0:
                content = srcName+"给你分享了"+userName+"的采集视频";
                break;
            case 1:
                content = srcName +"给你分享了"+userName+"的会议视频";
                break;
            case 2:
                content = srcName +"给你分享了"+userName+"的设备视频";
                break;
            case 3:
                content = srcName +"给你分享了"+userName+"的屏幕共享";
                break;
        }
        return  content;
    }

}
