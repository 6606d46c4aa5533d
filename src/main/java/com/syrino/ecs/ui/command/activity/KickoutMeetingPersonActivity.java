/*
 * Lists the participants of one meeting, identified by the id and domain code from the launching
 * intent, and lets the meeting's main user mute or remove others. initData builds an adapter over
 * datas, hooks pull-to-refresh to getMeetingPeople and loads once. getMeetingPeople fetches
 * meeting detail from the SDK and records the main user, and resetData moves that user to the top.
 * EventBus status notifications rebuild the same list or close the screen. initData dereferences
 * the injected views, so they must be bound before it runs.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.tools.common.autoview.adapter_model.HSViewHolder;
import com.hs.tools.common.autoview.adapter_model.HeraclesAdapter;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.message.view.SwipeLayout;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.meet.ParamsMeetKickout;
import com.syrino.sdk.sdkabi._params.meet.ParamsRequestMeetInfo;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CMeetingSpeakSetReq;
import com.syrino.sdk.sdpmsgs.meet.CMeetingSpeakSetRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CkickMeetingUserRsp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;

public class KickoutMeetingPersonActivity
    extends ECSBaseActivity {

    MiniRefreshLayout mini_refresh;

    ListView lv_kick;

    /**
     * The meeting id and domain code go into every SDK request and are matched against incoming
     * status notifications.
     */
    private int meetingId;
    private String strDomainCode;

    /**
     * Response and notification handlers replace this list rather than mutate it, so each
     * replacement is pushed to the adapter with setmDatas.
     */
    ArrayList<CGetMeetingInfoRsp.UserInfo> datas;
    TextView title_text;

    private String title;
    LinearLayout back_btn_layout;
    HeraclesAdapter adapter;

    /**
     * The row that most recently started swiping open, kept so that opening another row or
     * deleting closes it first.
     */
    private SwipeLayout currentOpen;

    /**
     * Taken from the last successful meeting-info response and null before it. Until then
     * equals(strMainUserID) is false for every row.
     */
    private String strMainUserID;
    private String strMainUserDomainCode;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Defaults to 0 when the extra is absent.
        meetingId = intent.getIntExtra("meetingId", 0);
        strDomainCode = intent.getStringExtra("strDomainCode");
        title = intent.getStringExtra("title");
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets onEventMainThread receive status notifications; onDestroy undoes it.
        EventBus.getDefault().register(this);
        title_text.setText(title);


        if (datas == null) {
            datas = new ArrayList<>();
        }
        // handlerUI runs for each visible row and picks one of three layouts: main user, main user
        // viewed by others, or an ordinary participant.
        adapter = new HeraclesAdapter<CGetMeetingInfoRsp.UserInfo>(this, R.layout.item_kickout_people, datas) {
            @Override
            public void handlerUI(HSViewHolder holder,final CGetMeetingInfoRsp.UserInfo item) {
                super.handlerUI(holder, item);

                holder.setText(R.id.name, item.strUserName);
                holder.setImageResource(R.id.avatar, R.drawable.ic_user);
                // The main user's row shows a status label chosen by comparing the screen title,
                // hides the mute icon and cannot be swiped.
                if (item.strUserID.equals(strMainUserID)&&item.strUserDomainCode.equals(strMainUserDomainCode)){
                    holder.setText(R.id.status,title.equals("人员列表")?"求助人":"承办人");
                    holder.setTextColor(R.id.status, getResources().getColor(R.color.user_msg));
                    holder.setViewVisiable(R.id.iv_guanmo,View.GONE);
                    SwipeLayout layout = (SwipeLayout) holder.getConvertView().findViewById(R.id.shared_delete);
                    layout.setStartOrCloseDelete(false);
                }else {
                    holder.setText(R.id.status, "");
                    // The icon shows the participant's stored mute state.
                    if (item.isSpeakerMute()){
                        holder.setImageResource(R.id.iv_guanmo,R.drawable.jin_mai_press);
                    }else {
                        holder.setImageResource(R.id.iv_guanmo,R.drawable.jin_mai);
                    }
                    holder.setOnViewClickListener(R.id.iv_guanmo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        Log.d("FXT", "禁言状态：" + item.isSpeakerMute());
                            // The icon flips before the request is sent. item is not changed, so
                            // the requested mode is the opposite of item.isSpeakerMute(). A muted
                            // item shows the unpressed icon and sends UnMute.
                            if (item.isSpeakerMute()) {
                                holder.setImageResource(R.id.iv_guanmo, R.drawable.jin_mai);
                            } else {
                                holder.setImageResource(R.id.iv_guanmo, R.drawable.jin_mai_press);
                            }
                            ArrayList<CMeetingSpeakSetReq.User> users = new ArrayList<>();
                            CMeetingSpeakSetReq.User user = new CMeetingSpeakSetReq.User();
                            user.strUserDomainCode = item.strUserDomainCode;
                            user.strUserID = item.strUserID;
                            user.setMode(item.isSpeakerMute() ? SdkBaseParams.MuteStatus.UnMute : SdkBaseParams.MuteStatus.Mute);
                            users.add(user);
                            HYClient.getModule(ApiMeet.class).mgrUserSpeaker(SdkParamsCenter.Meet.MgrUsrSpeaker().setMeetID(meetingId)
                                    .setMeetDomainCode(strDomainCode).setUsers(users), new SdkCallback<CMeetingSpeakSetRsp>() {
                                @Override
                                public void onSuccess(CMeetingSpeakSetRsp cMeetingSpeakSetRsp) {
                                    Log.d("FXT", "禁言状态后：" + item.isSpeakerMute());
                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    // item still holds its old state, so redrawing from it puts
                                    // the icon back to its value before the click.
                                    if (item.isSpeakerMute()) {
                                        holder.setImageResource(R.id.iv_guanmo, R.drawable.jin_mai_press);
                                    } else {
                                        holder.setImageResource(R.id.iv_guanmo, R.drawable.jin_mai);
                                    }
                                }
                            });
                        }
                    });
                    holder.setViewVisiable(R.id.iv_guanmo,View.VISIBLE);
                    SwipeLayout layout = (SwipeLayout) holder.getConvertView().findViewById(R.id.shared_delete);
                    // Swipe-to-delete is enabled only when the logged-in login name and SDK domain
                    // code equal the meeting's main user.
                    if (UserDao.get().findLastLoginUserInfo().loginName.equals(strMainUserID)&&HYClient.getSdkOptions().User().getDomainCode().equals(strMainUserDomainCode)){
                        //当前用户是主席
                        holder.setOnViewClickListener(R.id.msg_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is closed after the request is sent. The list is not
                                // edited here, so the participant disappears only when datas is
                                // next replaced.
                                kickOutPeople(item);
                                if (currentOpen != null) {
                                    currentOpen.close(true);
                                }

                            }
                        });
                        layout.setStartOrCloseDelete(true);
                        layout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                            @Override
                            public void onStartOpen(SwipeLayout layout) {
                                // Closes the previously opened row so at most one delete button
                                // shows at a time.
                                if (currentOpen != null) {
                                    currentOpen.close(true);
                                }
                                currentOpen = layout;
                            }

                            @Override
                            public void onOpen(SwipeLayout layout) {

                            }

                            @Override
                            public void onStartClose(SwipeLayout layout) {

                            }

                            @Override
                            public void onClose(SwipeLayout layout) {

                            }
                        });
                    }else {
                        // Other viewers get the mute control but cannot swipe to remove.
                        layout.setStartOrCloseDelete(false);
                    }
                }
            }
        };
        lv_kick.setAdapter(adapter);
        // Only pull-down refresh is used; load-more is turned off.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);

        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();

            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-down refetches the whole participant list.
                getMeetingPeople();
            }
        });
        // First load, run after the adapter exists because getMeetingPeople notifies it.
        getMeetingPeople();
    }

    /**
     * Sends a kick-out request for this single participant and reports the outcome with a toast.
     */
    private void kickOutPeople(final CGetMeetingInfoRsp.UserInfo item) {
        ParamsMeetKickout.User user = new ParamsMeetKickout.User();
        user.setDomainCode(item.strUserDomainCode);
        user.setUserID(item.strUserID);
        HYClient.getModule(ApiMeet.class).kickoutUser(SdkParamsCenter.Meet.KickoutMeet().setMeetDomainCode(strDomainCode).setMeetID(meetingId).addKickoutUser(user), new SdkCallback<CkickMeetingUserRsp>() {
            @Override
            public void onSuccess(CkickMeetingUserRsp cTerminalKickoutRsp) {
                showToast("踢出" + item.strUserName + "成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToast(errorInfo.getMessage());
            }
        });
    }


    private void getMeetingPeople() {
        // The old rows are cleared at once, so the list stays empty while the request is pending.
        // On error only a toast is shown.
        datas.clear();
        adapter.notifyDataSetChanged();
        ParamsRequestMeetInfo info = new ParamsRequestMeetInfo();
        HYClient.getModule(ApiMeet.class).requestMeetDetail(info.setMeetID(meetingId).setMeetDomainCode(strDomainCode), new SdkCallback<CGetMeetingInfoRsp>() {
            @Override
            public void onSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
                Log.d("FXT", "人员数据1：" + cGetMeetingInfoRsp.toString());
                // The response list becomes the backing list, and the main user fields are set
                // before resetData so it can sort by them.
                datas = cGetMeetingInfoRsp.listUser;
                strMainUserID = cGetMeetingInfoRsp.strMainUserID;
                strMainUserDomainCode = cGetMeetingInfoRsp.strMainUserDomainCode;
                resetData();
                // Stops the pull-to-refresh indicator after a successful load.
                mini_refresh.finishAll();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToast(errorInfo.getMessage());
            }
        });
    }

    /**
     * Moves main-user entries to the front and keeps the others in order. With main user M, [A, B,
     * M, C] becomes [M, A, B, C]. Entries match by user ID only, and if two match, the later one
     * ends up first.
     */
    private void resetData() {
        ArrayList<CGetMeetingInfoRsp.UserInfo> sortUsers = new ArrayList<>();
        for (CGetMeetingInfoRsp.UserInfo u : datas){
            if (u.strUserID.equals(strMainUserID)) {
                sortUsers.add(0,u);
            }else {
                sortUsers.add(u);
            }
        }
        datas = sortUsers;
        adapter.setmDatas(sortUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every entry with the given user ID. The iterator's remove avoids a
     * ConcurrentModificationException during the loop.
     */
    private void removeData(String strUserID) {
        Iterator<CGetMeetingInfoRsp.UserInfo> it = datas.iterator();
        while (it.hasNext()) {
            CGetMeetingInfoRsp.UserInfo info = it.next();
            if (info.strUserID.equals(strUserID)) {
                it.remove();
            }
        }
        adapter.setmDatas(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this on the main thread for each CNotifyMeetingStatusInfo posted.
     * Notifications for other meetings are ignored.
     */
    public void onEventMainThread(CNotifyMeetingStatusInfo info) {
        if (info.nMeetingID == meetingId && info.strMeetingDomainCode.equals(strDomainCode)) {
            if (info.nMeetingStatus == 2) { //会议结束
                showToast("会议已经结束");
                finish();
            } else {
                // The list is rebuilt from the notification's user list, skipping users whose
                // nPartType is 1. strMainUserID is not updated, so the main user from the last
                // fetch stays on top.
                ArrayList<CGetMeetingInfoRsp.UserInfo> users = new ArrayList<>();
                for (CNotifyMeetingStatusInfo.User u : info.lstMeetingUser) {
                    if (u.nPartType == 1){

                    }else {
                        CGetMeetingInfoRsp.UserInfo user = new CGetMeetingInfoRsp.UserInfo();
                        user.strUserID = u.strUserID;
                        user.strUserDomainCode = u.strUserDomainCode;
                        user.strUserName = u.strUserName;
                        user.nUserRole = u.nUserRole;
                        user.nDevType = u.nDevType;
                        user.nMuteStatus = u.nMuteStatus;
                        users.add(user);
                    }
                }
                datas = users;
                resetData();
            }
        }
    }

    @Override
    public void onWidgetClick(View view) {
        super.onWidgetClick(view);
        // The back button is the only widget handled here.
        if (view.getId() == R.id.back_btn_layout) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
