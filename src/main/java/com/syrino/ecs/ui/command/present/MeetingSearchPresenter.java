/*
 * Lists searchable meetings in a recycler view and turns a tapped meeting into an invitation that
 * opens the emergency command screen. The constructor builds one adapter over the shared allData
 * list and hands it to the view. requestMeetingData posts a search to the server and, on a good
 * reply, refills allData and meetingList from the same results before calling refreshCompete on
 * the view. refresh sets the view's empty state from the adapter's item count and notifies the
 * adapter. Clicks look up meetingList by position, so it must stay in step with allData.
 */
package com.syrino.ecs.ui.command.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.MeetingSearchData;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.command.view.IMeetingSearchView;
import com.syrino.ecs.ui.command.view.IMeetingView;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

public class MeetingSearchPresenter {
    Activity mActivity;
    IMeetingSearchView mIMeetingSearchView;
    /**
     * Handed to the adapter once in the constructor and later cleared and refilled in place; the
     * field itself is never reassigned.
     */
    ArrayList<IMeetingView> allData = new ArrayList<>();
    EXTRecyclerAdapter<IMeetingView> mAdapter;
    private MultiType<IMeetingView> multiType;

    /**
     * Holds the same results as allData but typed as ResultBean. The click handler reads from it
     * by adapter position, and each successful reply replaces it with the server's result list.
     */
    private List<MeetingSearchData.ResultBean> meetingList=new ArrayList<>();

    public MeetingSearchPresenter(Activity activity, IMeetingSearchView IMeetingSearchView) {
        this.mActivity = activity;
        this.mIMeetingSearchView = IMeetingSearchView;
        // Both branches return 0, so every item uses view type 0, the single layout registered
        // just below.
        multiType = new MultiType<IMeetingView>() {
            @Override
            public int getItemType(int position, IMeetingView item) {
                if (item instanceof MeetingSearchData.ResultBean) {
                    return 0;
                }
                return 0;
            }
        };
        multiType.add(0, R.layout.item_meeting_search);


        mAdapter = new EXTRecyclerAdapter<IMeetingView>(multiType) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, IMeetingView iItem) {
                // The cast holds because allData is filled only from MeetingSearchData results.
                MeetingSearchData.ResultBean resultBean = (MeetingSearchData.ResultBean) iItem;
                Log.d("FXT","会议单条数据："+resultBean.toString());
                ((TextView) holder.findViewById(R.id.tv_meeting_name)).setText(resultBean.meetingName);
                ((TextView) holder.findViewById(R.id.tv_meeting_desc)).setText(resultBean.meetingDesc);
                ((TextView) holder.findViewById(R.id.tv_meeting_time)).setText("时间："+resultBean.meetingStartTime);
            }
        };
        mAdapter.setDatas(allData);

        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // position indexes meetingList, which matches allData because onSuccess sets both
                // from the same reply.
                MeetingSearchData.ResultBean meetingData=meetingList.get(position);

                // Copies the selected meeting's fields into an invite notice. The notice travels
                // as JSON in the meetingInvite extra, with meetType set to beiyaoqing.
                CNotifyInviteUserJoinMeeting cNotifyInviteUserJoinMeeting = new CNotifyInviteUserJoinMeeting();
                cNotifyInviteUserJoinMeeting.strInviteUserDomainCode = meetingData.meetingDomainCode;
                cNotifyInviteUserJoinMeeting.strMeetingName = meetingData.meetingName;
                cNotifyInviteUserJoinMeeting.strMeetingDesc = meetingData.meetingDesc;
                cNotifyInviteUserJoinMeeting.strTrunkPara = meetingData.meetingTrunkPara;
                cNotifyInviteUserJoinMeeting.nInviteStyle = meetingData.meetingInviteStyle;
                cNotifyInviteUserJoinMeeting.strMeetingStartTime = meetingData.meetingStartTime;


                Intent intent = new Intent(mActivity, EmergencyCommandActivity.class);
                intent.putExtra("domanCode", meetingData.meetingDomainCode);
                intent.putExtra("meetingId", meetingData.meetingId);
                intent.putExtra("picMode", 0);
                intent.putExtra("meetingInvite", new Gson().toJson(cNotifyInviteUserJoinMeeting));
                intent.putExtra("meetType", EmergencyCommandActivity.beiyaoqing);
                // JoinMeeting and FinishActivity are both posted on the default EventBus before
                // startActivity is called.
                EventBus.getDefault().post(new JoinMeeting());
                // stopCapture is the inverse of OneKeyCommandActivity.isCapture, so it is true
                // when no capture is running.
                if (OneKeyCommandActivity.isCapture) {
                    intent.putExtra("stopCapture", false);
                } else {
                    intent.putExtra("stopCapture", true);
                }
                EventBus.getDefault().post(new FinishActivity());
                mActivity.startActivity(intent);
            }
        });


        mIMeetingSearchView.setAdapter(mAdapter);
    }

    /**
     * 请求会议数据
     */
    public void requestMeetingData(int page) {
        // Cancels any request still tagged with this activity, so an older reply cannot overwrite
        // the list after a new page is requested.
        OkGo.getInstance().cancelTag(mActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("meetingStatus", "1");
        Map<String, Object> pages = new HashMap<>();
        pages.put("curPage", String.valueOf(page));//页数
        pages.put("pageSize", "50");
        // For page 2 the body is {"meetingStatus":"1","pages":{"curPage":"2","pageSize":"50"}},
        // with every value sent as a string.
        params.put("pages", new JSONObject(pages));

        JSONObject jsonObject = new JSONObject(params);
        Log.d("FXT","请求参数："+jsonObject.toString());
        PostRequest request = (PostRequest) OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.meetingSearch).upJson(jsonObject);

        request.tag(mActivity).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT","会议数据："+response.body());
                // An empty body leaves the current list untouched and only ends the refresh.
                if (TextUtils.isEmpty(response.body())) {
                    mIMeetingSearchView.refreshCompete();
                    return;
                }
                MeetingSearchData meetingSearchData = GsonUtils.parseJsonWithGson(response.body(), MeetingSearchData.class);
                // A code of 0 replaces the list rather than appending to it, so after each request
                // the list holds only that page's results.
                if (meetingSearchData.code == 0) {
                    if (allData != null) {
                        allData.clear();
                        meetingList=meetingSearchData.result;
                        allData.addAll(meetingList);
                        mIMeetingSearchView.refreshCompete();
                    }
                } else {
                    // Any other code shows the raw response body as the toast text.
                    Toast.makeText(mActivity, response.body(), Toast.LENGTH_SHORT).show();
                    mIMeetingSearchView.refreshCompete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                //查询数据失败
                if (response.getException().toString().contains("Failed")) {
                    Toast.makeText(mActivity, "请检查网络..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "获取新的好友失败,请刷新..", Toast.LENGTH_SHORT).show();
                }
                mIMeetingSearchView.refreshCompete();
            }
        });
    }


    /**
     *数据为空显示
     */
    public void refresh() {
        // Both branches notify the adapter. Only the empty flag differs: it is set when there is
        // no adapter or the adapter holds zero items.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mIMeetingSearchView.setEmpty(false);
            mAdapter.notifyDataSetChanged();
        } else {
            mIMeetingSearchView.setEmpty(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
