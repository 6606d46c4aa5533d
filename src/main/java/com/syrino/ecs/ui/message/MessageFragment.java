/*
 * Shows the list of chat conversations and handles multi-select deletion. initData registers on
 * EventBus, sets up the header and click listeners, creates the presenter and asks it to load data
 * into the RecyclerView. The presenter reports back through the MessageFragmentListener methods to
 * attach the adapter, toggle the empty placeholder, show the delete bar and change the select-all
 * icon. Events posted on EventBus reach the onEventMainThread methods on the UI thread, which hand
 * them to the presenter. allChooseButton holds the select-all state, and both clicks and the
 * presenter change it.
 */
package com.syrino.ecs.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.DeleteShareMsg;
import com.syrino.ecs.bean.message.GroupExit;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.bean.message.NotifacationMessage;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.ui.message.adapter.ChatMessageListAdapter;
import com.syrino.ecs.ui.message.iView.MessageFragmentListener;
import com.syrino.ecs.ui.message.present.MessageFragmentpresent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;

public class MessageFragment extends ECSBaseFragment implements MessageFragmentListener {

    MiniRefreshLayout mini_refresh;
    LinearLayout all_choose_msg;
    LinearLayout delte_msg;
    LinearLayout delte_cancle;
    TextView title_txt;
    RecyclerView rct_contacts;
    View back_btn_layout;
    ImageView delete_img;//全选按钮

    View tv_no_data;
    LinearLayout delete_choose_msg;


    private MessageFragmentpresent messageFragmentpresent;
    private ArrayList<NotifacationMessage> msg;
    private boolean allChooseButton;

    @Override
    protected void initData() {
        super.initData();
        // Guarded so that a repeated initData does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(MessageFragment.this)) {
            EventBus.getDefault().register(MessageFragment.this);
        }
        msg = new ArrayList<>();
        title_txt.setText("消息");
        back_btn_layout.setVisibility(View.GONE);
        initListener();
        // Created once and reused. onResume and the event handlers call it with no null check, so
        // they rely on initData having run first.
        if (messageFragmentpresent == null) {
            messageFragmentpresent = new MessageFragmentpresent(getActivity(), MessageFragment.this);
        }

        messageFragmentpresent.loadingData(MessageFragment.this, rct_contacts);


    }

    @Override
    public void onResume() {
        super.onResume();
        messageFragmentpresent.notifyDatasetChanged();
    }

    private void initListener() {

        // Both pull gestures are off, so the callbacks below only call super.
        mini_refresh.setEnableRefresh(false);
        mini_refresh.setEnableLoadMore(false);

        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();

            }

            @Override
            public void onRefresh() {
                super.onRefresh();

            }
        });

        // The fragment itself handles these clicks, and onClick dispatches on the view id.
        all_choose_msg.setOnClickListener(this);
        delte_msg.setOnClickListener(this);
        delte_cancle.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_choose_msg:
                if (messageFragmentpresent != null) {
                    // Toggles on the stored flag: a click while unset selects everything and shows
                    // the pressed icon, and a click while set clears the selection.
                    // setChooseAllbutonPress also writes the flag, so the branch taken follows the
                    // presenter's last report.
                    if (allChooseButton) {
                        // 已全选时再次点击则整体取消选择
                        delete_img.setImageResource(R.drawable.bt_xuanze);
                        messageFragmentpresent.setCancleChooseMsgStatus();
                        allChooseButton = false;

                    } else {
                        messageFragmentpresent.setAllChooseMsgData();
                        delete_img.setImageResource(R.drawable.but_xuanze_press);
                        allChooseButton = true;

                    }

                }
                break;
            case R.id.delte_msg:
                if (messageFragmentpresent != null) {
                    // The presenter deletes the chosen conversations, then the delete bar is
                    // hidden.
                    messageFragmentpresent.delteChooseMsgData();
                    delete_choose_msg.setVisibility(View.GONE);
                }
                break;
            case R.id.delte_cancle:
                delete_choose_msg.setVisibility(View.GONE);
                if (messageFragmentpresent != null) {
                    // The presenter clears the selection, and the icon goes back to the unpressed
                    // image.
                    messageFragmentpresent.setCancleChooseMsg();
                }
                delete_choose_msg.setVisibility(View.GONE);
                delete_img.setImageResource(R.drawable.bt_xuanze);
                break;
        }
    }

    @Override
    public void refreshCompete() {

    }

    @Override
    public void setEmpty(boolean isEmpty) {

    }

    @Override
    public void startRef() {

    }

    @Override
    public void setAdapter(ChatMessageListAdapter adapter) {
        // An empty adapter is not attached; only the placeholder is shown, and any adapter
        // attached earlier stays on the list.
        if (adapter.getItemCount() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rct_contacts.setAdapter(adapter);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示删除按钮
     */
    @Override
    public void showDeletebut() {
        delete_choose_msg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChooseAllbutonPress(boolean isPress) {
        delete_img.setImageResource(R.drawable.but_xuanze_press);
        // Stores isPress so that the next select-all click takes the matching branch.
        this.allChooseButton = isPress;
    }

    @Override
    public void setCancleAllbuttonPress() {
        delete_img.setImageResource(R.drawable.bt_xuanze);
    }

    @Override
    public void upDateMsgData(ChatMessageListAdapter adapter) {
        // Unlike setAdapter, this swaps the visibility of both the list and the placeholder
        // according to the item count.
        if (adapter.getItemCount() > 0) {
            tv_no_data.setVisibility(View.GONE);
            rct_contacts.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rct_contacts.setVisibility(View.GONE);
        }
    }


    // 接收消息部分
    public void onEventMainThread(ChatMessageData msg) {
        // EventBus picks the handler by parameter type; each onEventMainThread overload receives
        // one event class on the UI thread.
        messageFragmentpresent.updateMsgListData(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(MessageFragment.this);
    }

    public void onEventMainThread(DeleteShareMsg msg) {
        messageFragmentpresent.deleteShareMsg(msg);
    }

    public void onEventMainThread(GroupExit msg) {
        messageFragmentpresent.checkGroupMsg(msg);
    }

    // 接收消息部分
    public void onEventMainThread(ChatMessageReceiver msg) {
        messageFragmentpresent.updateGroupName(msg);
    }

    /**
     * NotifacationMessage events are received and ignored.
     */
    public void onEventMainThread(NotifacationMessage msg) {

    }


    public void onEventMainThread(GroupRefresh msg) {
        messageFragmentpresent.updategroupReadeStatus(msg);
    }

}
