/*
 * Builds the home screen's module grid and routes taps on its modules. On construction it reads a
 * stored flag: when the flag is false it shows the fixed offline module set, otherwise it posts a
 * getAppMenuByUser request and turns the reply into a ModulesAdapter, retrying through a polling
 * Runnable while the fragment is not yet attached. Taps are dispatched by menuId either to an
 * activity or to one of two network flows. One flow fetches contacts and opens a hosted help
 * meeting through the SDK, the other fetches a token and opens a web page. Both flows and the grid
 * load share the last logged-in user captured in the constructor, and the flag read in
 * showHomeItemeType, so the constructor must finish before any click is handled.
 */
package com.syrino.ecs.ui.main.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.HelpPeoples;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.login.LoginHomeMoudle;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.Helper;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.collect.activity.OfflineCollectActivity;
import com.syrino.ecs.ui.command.activity.AlertReportActivity;
import com.syrino.ecs.ui.command.activity.DeviceCheckVideoActivity;
import com.syrino.ecs.ui.command.activity.EventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.EventSearchActivity;
import com.syrino.ecs.ui.command.activity.FracDistinguishActivity;
import com.syrino.ecs.ui.command.activity.LocalVideoImgAvtivity;
import com.syrino.ecs.ui.command.activity.MeetingSearchActivity;
import com.syrino.ecs.ui.command.activity.OCRActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.command.activity.OnkeyCheckListActivity;
import com.syrino.ecs.ui.command.activity.OnkeyHelperActivity;
import com.syrino.ecs.ui.command.activity.TaskEventOnkeyActivity;
import com.syrino.ecs.ui.command.activity.TaskEventSearchActivity;
import com.syrino.ecs.ui.command.activity.TaskRouteActivity;
import com.syrino.ecs.ui.main.adapter.ModulesAdapter;
import com.syrino.ecs.ui.main.fragment.HomeFragment;
import com.syrino.ecs.ui.main.iview.IHomeView;
import com.syrino.ecs.ui.main.view.ModuleView;
import com.syrino.ecs.ui.main.view.ModuleViewFactory;
import com.syrino.ecs.ui.webs.activity.ShowWebActivity;
import com.syrino.ecs.ui.webs.bean.TokenBean;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class HomePresenter {

    IHomeView mIHomeView;
    HomeFragment fragment;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter, which is where the retry Runnable runs.
     */
    private Handler handler = new Handler();
    // 等待 fragment 附着到 Activity 后再设置模块适配器
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Polling loop: the first attempt is posted 1500 ms after a reply arrives for a
            // detached fragment, then one every 500 ms. For example, if the fragment attaches 2.2
            // s after the reply, runs happen at 1.5 s and 2.0 s (still detached) and the adapter
            // is built at 2.5 s.
            if (fragment.getActivity() != null) {
                // A reply with no result ends the polling without touching the grid, so the
                // previous adapter, if any, stays in place.
                if (null == loginHomeMoudle.result) {
                    return;
                }
                mModulesAdapter = ModuleViewFactory.gen(fragment.getActivity().getApplicationContext(), loginHomeMoudle.result);
                mIHomeView.setModulesAdapter(mModulesAdapter);
            } else {
                // The Runnable re-posts itself, and nothing here removes it, so it keeps running
                // until the fragment has an Activity.
                handler.postDelayed(this, 500);
            }
        }
    };
    ModulesAdapter mModulesAdapter;
    MiniRefreshLayout mini_refresh;
    /**
     * Written only by the online reply in showHomeItemeType and read by the retry Runnable, so the
     * Runnable must never be posted before that assignment.
     */
    private LoginHomeMoudle loginHomeMoudle;
    /**
     * Read from settings with a default of true; false selects the offline module set here and
     * also marks the 60107 module as offline in onModuleItemClicked.
     */
    private boolean offelinelogin;

    /**
     * Captures the last logged-in user before loading the modules, because requestHelpPeoples and
     * requestForToken read that snapshot later. Loading happens right away, so the offline branch
     * needs the fragment to already have an Activity when the presenter is built.
     */
    public HomePresenter(IHomeView mIHomeView, HomeFragment fragment, MiniRefreshLayout mini_refresh) {
        this.mIHomeView = mIHomeView;
        this.fragment = fragment;
        this.mini_refresh = mini_refresh;
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        showHomeItemeType();
    }

    /**
     * Also usable as a pull-to-refresh handler: the online branch calls mini_refresh.finishAll on
     * both success and error. The offline branch installs its adapter synchronously and does not
     * call finishAll.
     */
    public void showHomeItemeType() {
        offelinelogin = AppApi.getSettingSp().getBoolean("offelinelogin", true);
        if (!offelinelogin) {
            // Passes fragment.getActivity() straight to the factory with no attachment check,
            // unlike the online path.
            mModulesAdapter = ModuleViewFactory.offline(fragment.getActivity());
            mIHomeView.setModulesAdapter(mModulesAdapter);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("methodName", "getAppMenuByUser");
            // Looks the user up again instead of using lastLoginUserInfo; both come from
            // findLastLoginUserInfo.
            params.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
            JSONObject jsonObject = new JSONObject(params);
            // The same endpoint, built from three Connect constants, also serves
            // requestHelpPeoples; the methodName field in the JSON body selects the operation.
            PostRequest<String> post = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect);
            post.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("FXT", "首页模块：" + response.body());
                    loginHomeMoudle = GsonUtils.parseJsonWithGson(response.body(), LoginHomeMoudle.class);
                    // A detached fragment has no Context for the factory, so building is handed to
                    // the polling Runnable instead of being dropped.
                    if (fragment.getActivity() != null) {
                        if (null != loginHomeMoudle.result) {
                            mModulesAdapter = ModuleViewFactory.gen(fragment.getActivity().getApplicationContext(), loginHomeMoudle.result);
                            mIHomeView.setModulesAdapter(mModulesAdapter);
                        }
                    } else {
                        handler.postDelayed(runnable, 1500);
                    }
                    // Runs whether the adapter was built, deferred or skipped, so the refresh
                    // indicator always stops once a reply arrives.
                    mini_refresh.finishAll();
                }

                @Override
                public void onError(Response<String> response) {
                    mini_refresh.finishAll();
                }
            });
        }
    }

    /**
     * Snapshot taken once in the constructor; a later login is not seen until a new presenter is
     * created.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    /**
     * Intent action used by sendKeyEventBroadcast.
     */
    String KEY_EVENT_ACTION = "com.tonmx.app.key.event.Action";

    /**
     * Dispatch order matters: the offline-collect module is matched first by comparing its label
     * with a localized string resource, not by id, so a module with that text opens
     * OfflineCollectActivity whatever its menuId. All other modules are matched by menuId in an
     * else-if chain, and an id that matches no branch does nothing. Most branches pass the
     * module's desc as an extra keyed by the target activity's simple class name.
     */
    public void onModuleItemClicked(final ModuleView moduleView) {

        if (moduleView.getDesc().equals(Helper.getStringResource(R.string.offline_collect))) {

            Intent intent = new Intent();
            intent.setClass(mIHomeView.getActivity(), OfflineCollectActivity.class);
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60104) {

            Intent intent = new Intent();
            // 60104 and 60013 open the same OnkeyCheckListActivity; they differ only by the
            // onkeyCommand setting (false here, true there), which is written before the activity
            // starts.
            AppApi.getSettingSp().putBoolean("onkeyCommand", false);
            intent.setClass(mIHomeView.getActivity(), OnkeyCheckListActivity.class);
            intent.putExtra(OnkeyCheckListActivity.class.getSimpleName(), moduleView.getDesc());

            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60106) {

            Intent intent = new Intent();
            intent.setClass(mIHomeView.getActivity(), EventSearchActivity.class);
            intent.putExtra(EventSearchActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60105) {

            Intent intent = new Intent(mIHomeView.getActivity(), OnkeyHelperActivity.class);
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60107) {

            Intent intent = new Intent();
            intent.setClass(mIHomeView.getActivity(), LocalVideoImgAvtivity.class);
            // The offline state is passed both as an Intent extra and as a stored setting; both
            // are true only when offelinelogin is false.
            if (!offelinelogin) {
                intent.putExtra("offlineVideoImage", true);
                AppApi.getSettingSp().putBoolean("offlineVideoImage", true);
            } else {
                intent.putExtra("offlineVideoImage", false);
                AppApi.getSettingSp().putBoolean("offlineVideoImage", false);
            }

            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60103) {

            Intent intent = new Intent(mIHomeView.getActivity(), EventOnkeyActivity.class);
            intent.putExtra(EventOnkeyActivity.class.getSimpleName(), moduleView.getDesc());

            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60102) {

            Intent intent = new Intent(mIHomeView.getActivity(), OneKeyCommandActivity.class);
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60013) {

            Intent intent = new Intent(mIHomeView.getActivity(), OnkeyCheckListActivity.class);
            AppApi.getSettingSp().putBoolean("onkeyCommand", true);
            intent.putExtra(OnkeyCheckListActivity.class.getSimpleName(), moduleView.getDesc());

            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60111) {

            Intent intent = new Intent(mIHomeView.getActivity(), TaskEventOnkeyActivity.class);
            intent.putExtra(TaskEventOnkeyActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60112) {

            Intent intent = new Intent(mIHomeView.getActivity(), TaskEventSearchActivity.class);
            intent.putExtra(TaskEventSearchActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60113) {

            Intent intent = new Intent(mIHomeView.getActivity(), DeviceCheckVideoActivity.class);
            intent.putExtra(DeviceCheckVideoActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60114) {

            Intent intent = new Intent(mIHomeView.getActivity(), FracDistinguishActivity.class);
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60115) {

            Intent intent = new Intent(mIHomeView.getActivity(), TaskRouteActivity.class);
            intent.putExtra(TaskRouteActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60119) {

            Intent intent = new Intent(mIHomeView.getActivity(), MeetingSearchActivity.class);
            intent.putExtra(MeetingSearchActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60122) {

            Intent intent = new Intent(mIHomeView.getActivity(), AlertReportActivity.class);
            intent.putExtra(AlertReportActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);

        } else if (moduleView.menuId == 60123) {

            // Starts no activity directly: the result depends on the contacts request and the SDK
            // meeting call.
            requestHelpPeoples();

        } else if (moduleView.menuId == 60120) {

            // Opens the module's menuUrl only after a token has been fetched; see requestForToken.
            requestForToken(moduleView.menuUrl);

        } else if (moduleView.menuId == 60219) {//OCR识别
            Intent intent = new Intent(mIHomeView.getActivity(), OCRActivity.class);
            intent.putExtra(OCRActivity.class.getSimpleName(), moduleView.getDesc());
            mIHomeView.getActivity().startActivity(intent);
        }
    }

    /**
     * 广播发送按键事件
     */
    private void sendKeyEventBroadcast(KeyEvent event) {
        // The KeyEvent travels as a Parcelable under the key keyevent, and the broadcast uses
        // KEY_EVENT_ACTION as its action.
        Intent intent = new Intent(KEY_EVENT_ACTION);
        Bundle bundle = new Bundle();
        bundle.putParcelable("keyevent", event);
        intent.putExtras(bundle);
        mIHomeView.getActivity().sendBroadcast(intent);
    }

    /**
     * Two asynchronous stages: first it posts getUserContacts with type 3 for the user's entCode,
     * then it turns the returned contacts into meeting invitees and asks the SDK to create a
     * hosted, recorded meeting. Each outcome is reported with a toast on the home Activity.
     */
    private void requestHelpPeoples() {
        // Logs the request only when ECSApp.switchProject is set; the request itself is sent
        // either way.
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + "发起一键求助  身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("methodName", "getUserContacts");
        params.put("entCode", lastLoginUserInfo.entCode);
        params.put("type", "3");

        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> post = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect);
        post.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Log.d("FXT", "可求助人列表：" + response.body());
                HelpPeoples ctot = GsonUtils.parseJsonWithGson(response.body(), HelpPeoples.class);
                List<CStartMeetingReq.UserInfo> userInfos = new ArrayList<>();
                // A reply that does not parse, or has no result, leaves the invitee list empty and
                // falls through to the no-contacts toast.
                if (ctot != null && ctot.getResult() != null) {
                    for (HelpPeoples.ResultBean bean : ctot.getResult()) {
                        // Skips the current user only when loginName, id and entCode all match.
                        // For example, an entry with the same loginName but a different entCode is
                        // still invited.
                        if (lastLoginUserInfo.loginName.equals(bean.getLoginName()) && lastLoginUserInfo.id == bean.getId() && lastLoginUserInfo.entCode.equals(bean.getEntCode())) {
                            continue;
                        }
                        CStartMeetingReq.UserInfo userInfo = new CStartMeetingReq.UserInfo();
                        // Every invitee gets device type 1, and the loginName is used as the SDK
                        // user ID.
                        userInfo.nDevType = 1;
                        userInfo.strUserDomainCode = bean.getDomainCode();
                        userInfo.strUserID = bean.getLoginName();
                        userInfo.strUserName = bean.getName();
                        userInfos.add(userInfo);
                    }
                }
                if (userInfos.size() > 0) {
                    //发起求助会议
                    JSONObject trunk = new JSONObject();
                    try {
                        trunk.put("strUserId", lastLoginUserInfo.loginName);
                        trunk.put("strMeetingDomainCode", lastLoginUserInfo.schedulingServerCode);
                        trunk.put("type", "oneKeyHelp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sets the capture OSD text to the user's name before the meeting starts.
                    HYClient.getSdkOptions().Capture().setOSDCommandTemplateStr(lastLoginUserInfo.name);
                    Log.d("FXT", "发起会议求助参数：" + trunk.toString());
                    // The caller hosts the meeting with normal invitation and recording on; the
                    // name and description are both the user's name followed by a fixed suffix.
                    HYClient.getModule(ApiMeet.class).createMeeting(SdkParamsCenter.Meet.CreateMeet()
                                    .setUsers(userInfos)
                                    .setMeetTrunkMessage(ECSUtils.getBase64(trunk.toString()))
                                    .setOpenRecord(true)
                                    .setMeetName(lastLoginUserInfo.name + "发起的求助")
                                    .setMeetDesc(lastLoginUserInfo.name + "发起的求助")
                                    .setMeetMode(SdkBaseParams.MeetMode.Host)
                                    .setInviteMode(SdkBaseParams.InviteMode.Normal)
                            , new SdkCallback<CStartMeetingRsp>() {
                                @Override
                                public void onSuccess(CStartMeetingRsp cStartMeetingRsp) {
                                    Log.d("FXT", "发起会议求助成功：" + cStartMeetingRsp.toString());
                                    Toast.makeText(mIHomeView.getActivity(), "发起求助成功", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    Toast.makeText(mIHomeView.getActivity(), "发起求助失败", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(mIHomeView.getActivity(), "没有被求助人员", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(mIHomeView.getActivity(), "加载人员失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the loading indicator, then posts the loginName and the password stored under
     * last_user_pwds to the token endpoint. On a reply with code 0 it opens ShowWebActivity with
     * the menu URL and the token as extras. Both callbacks dismiss the indicator before doing
     * anything else.
     */
    private void requestForToken(final String menuUrl) {
        ((ECSBaseActivity) mIHomeView.getActivity()).showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", lastLoginUserInfo.loginName);
        params.put("password", AppApi.getSettingSp().getString("last_user_pwds"));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> post = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.requestTokenUr);
        post.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ((ECSBaseActivity) mIHomeView.getActivity()).dismissLoading();
                try {
                    TokenBean tokenBean = new Gson().fromJson(response.body(), TokenBean.class);
                    // A null body or a nonzero code returns without a toast; only a parse
                    // exception or a network error shows the failure message.
                    if (tokenBean == null || tokenBean.code != 0) {
                        return;
                    }
                    // The token from the reply is passed on only through the Intent extras.
                    Intent intent = new Intent(mIHomeView.getActivity(), ShowWebActivity.class);
                    intent.putExtra("webViewMenuUrl", menuUrl);
                    intent.putExtra("webViewToken", tokenBean.token);
                    mIHomeView.getActivity().startActivity(intent);
                } catch (Exception e) {
                    ((ECSBaseActivity) mIHomeView.getActivity()).showToast("请求失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                ((ECSBaseActivity) mIHomeView.getActivity()).dismissLoading();
                ((ECSBaseActivity) mIHomeView.getActivity()).showToast("请求失败");
            }
        });
    }

}
