/*
 * Base for the app's activities that puts a connection status bar above every layout, keeps the
 * offline, exit and invite dialogs, and handles incoming meeting and talkback invitations. An
 * invite starts a 10-second timer that closes the invite dialog, and either opens a command screen
 * at once or asks the user first; the pending invite's id, type and domain code stay in fields so
 * later cancel and status pushes can close the right dialog. initData must run before any show
 * method, because the dialogs are null until then. It also reports traffic counters as text.
 */
package com.syrino.ecs.common;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.ecs.R;
import com.syrino.ecs.background.update.NotificationReceiver;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinMeeting;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.TrunkPara;
import com.syrino.ecs.bean.message.CloseDialogMessage;
import com.syrino.ecs.bean.message.InviteJsinTalking;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.ecs.common.views.CommonTip2BtnDialog;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.activity.InvitationTalkingActivity;
import com.syrino.ecs.ui.command.activity.OneKeyCommandActivity;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.command.activity.VoiceCommandActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdkabi.common.PushService;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserCancelJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkback;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;

import de.greenrobot.event.EventBus;

import lib.hs.com.hsbaselib.HSBaseActivity;
import lib.hs.com.hsbaselib.HSBaseToolsActivity;

/**
 * Subclasses supply the screens; this class routes shared handler messages, owns the dialog
 * instances between initData and onDestroy, and stops the push service while an activity is
 * started.
 */
public abstract class ECSBaseActivity extends HSBaseActivity {
    /**
     * Set in onCreate and onResume, so it holds whichever instance of any subclass was created or
     * resumed last; onDestroy does not reset it.
     */
    public static ECSBaseActivity current;
    /**
     * Message code handled by mHandler; msg.obj must then be a String, which is shown as a toast.
     */
    private static final int MSG_SHOW_TOAST = 0x1888;
    public CommonTip2BtnDialog commonOfflineDialog;
    public CommonExitBtnDialog exitBtnDialog;
    public CommonTip2BtnDialog commonInviteDialog;
    /**
     * Shared by joinMeeting and joinTalking; each new invite cancels the running timer before
     * starting a fresh one, so only the latest invite can auto-dismiss the dialog.
     */
    private CountDownTimer mCountDownTimer;
    private Vibrator vib;
    /**
     * Invite timeout in milliseconds: 1 * 10000 = 10000, so a still-showing invite dialog is
     * dismissed 10 seconds after the invite arrives, with onTick called every 1000 ms until then.
     */
    private static final int COUNT_DOWN_TIME = 1 * 10000;
    /**
     * Received-bytes baseline for getNetSpeed, taken when the instance is constructed and moved
     * forward on every getNetSpeed call.
     */
    public long total_data = TrafficStats.getTotalRxBytes();
    /**
     * Sent-bytes baseline, with the same lifecycle as total_data.
     */
    public long total_Txdata = TrafficStats.getTotalTxBytes();
    public static final int netCount = 1;
    /**
     * -1, 1 and 0 are the codes compared with ECSApp.CONNECTTION_STATUS; in
     * showNetworkConnectStatus, 0 shows the bar with the failure colour and text, 1 applies the
     * success styling, and any other value hides it.
     */
    public int CONNECTION_FAILED = -1;
    public int CONNECTTION_SUCCECE = 1;
    public int CONNECTTION_IN = 0;
    public TextView exit_video;
    public ProgressBar pb_bar;
    public TextView tv_progress_percent;
    /**
     * Status bar inflated by setContentView(int); it stays null for a subclass that sets its
     * content another way, and then showNetworkConnectStatus only records the status.
     */
    View view_timeout = null;
    public static AlertDialog alertDialog;

    public SdpUITask mSdpUITask;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded here and again in onResume; the launch intent then goes to the onGetIntent
        // hook, the same hook onNewIntent uses, so subclasses handle first and repeat launches in
        // one place.
        current = this;
        Log.e("Test", "onCreate onGetIntent");
        onGetIntent(getIntent());
    }
    public androidx.appcompat.app.AlertDialog dialog;

    /** Wraps the given layout below a hidden connection status bar. **/
    @Override
    public void setContentView(int layoutResID) {
        // A vertical LinearLayout holds the status bar on top and the subclass layout below it,
        // filling the rest of the screen.
        LinearLayout mMainLayout = new LinearLayout(this);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null parent, so the root layout parameters from the XML are dropped; the
        // MATCH_PARENT parameters added below replace them.
        View childView = LayoutInflater.from(this).inflate(layoutResID, null);
        view_timeout = View.inflate(this, R.layout.show_timeout_view, null);
        // Starts hidden; only showNetworkConnectStatus with status 0 makes it visible.
        view_timeout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMainLayout.addView(view_timeout, params);
        mMainLayout.addView(childView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This calls the View overload, not this method, so there is no recursion.
        setContentView(mMainLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On every focus change the bar is re-synced from the app-wide status, so a status 0
        // recorded while another activity was in front shows here too; status -1 goes through the
        // last branch of showNetworkConnectStatus and hides the bar, and status 1 is not replayed.
        if (ECSApp.CONNECTTION_STATUS == CONNECTTION_IN) {
            showNetworkConnectStatus(CONNECTTION_IN);
        } else if (ECSApp.CONNECTTION_STATUS == CONNECTION_FAILED) {
            showNetworkConnectStatus(CONNECTION_FAILED);
        }
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onResume() {
        current = this;
        super.onResume();
    }

    public void showNetworkConnectStatus(int status) {
        // The status is stored app-wide even when this activity has no status bar, so other
        // activities pick it up in onWindowFocusChanged.
        ECSApp.CONNECTTION_STATUS = status;
        if (view_timeout != null) {
            final LinearLayout connect_timeout_backgroud = (LinearLayout) view_timeout.findViewById(R.id.connect_timeout_backgroud);


            final TextView textView = (TextView) view_timeout.findViewById(R.id.connect_timeout_text);
            // Success recolours and retitles the bar without making it visible, so it only shows
            // if it was already on screen from an earlier status 0; it is hidden 3000 ms later
            // through mHandler.
            if (CONNECTTION_SUCCECE == status) {
                connect_timeout_backgroud.setBackgroundColor(getResources().getColor(R.color.connect_seccuces_view));
                textView.setText(getResources().getText(R.string.connect_succes_text));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            connect_timeout_backgroud.setVisibility(View.GONE);
                    }
                },3000);
            } else if (CONNECTTION_IN == status) {
                // Status 0 makes the bar visible with the failure colour and text.
                connect_timeout_backgroud.setVisibility(View.VISIBLE);
                connect_timeout_backgroud.setBackgroundColor(getResources().getColor(R.color.connect_failde_view));
                textView.setText(getResources().getText(R.string.connect_failde_text));
            }else {
                // Any other code, including -1, hides the bar.
                connect_timeout_backgroud.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setActivityStyle() {
        super.setActivityStyle();
        // requestWindowFeature only takes effect before content is added, so this hook has to run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initData() {
        super.initData();

        // Until this runs each dialog field is null and the matching show method returns without
        // showing anything. The offline and exit dialogs cannot be closed with back or an outside
        // tap, so the user must press a button.
        commonOfflineDialog = new CommonTip2BtnDialog(this);
        commonOfflineDialog.setCancelable(false);
        commonOfflineDialog.setCanceledOnTouchOutside(false);
        exitBtnDialog = new CommonExitBtnDialog(this);
        exitBtnDialog.setCancelable(false);
        exitBtnDialog.setCanceledOnTouchOutside(false);

        // An invite dialog that already exists is kept and only made non-cancellable again, so one
        // set earlier is not replaced.
        if (commonInviteDialog == null) {
            commonInviteDialog = new CommonTip2BtnDialog(this);
        }
        commonInviteDialog.setCancelable(false);
        commonInviteDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dispatches on msg.what: MSG_SHOW_TOAST shows msg.obj as a toast, and any other code goes to
     * handleDefMessage for subclasses. showNetworkConnectStatus also posts its delayed hide
     * through this handler.
     */
    public HSBaseToolsActivity.HSHandler mHandler = new HSBaseToolsActivity.HSHandler(this) {
        @Override
        public void dealMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    String s = (String) msg.obj;
                    showToast(s);
                    break;
                default:
                    handleDefMessage(msg);
                    break;
            }
        }
    };

    /**
     * Delivered when an existing instance is brought back with a new intent; the intent goes to
     * the same hook as the launch intent.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Test", "onNewIntent onGetIntent");
        onGetIntent(intent);
    }

    /**
     * Hook for subclasses; the default does nothing. Called from onCreate with getIntent() and
     * from onNewIntent with the new intent.
     */
    protected void onGetIntent(Intent intent) {

    }

    /**
     * Hook for handler messages other than MSG_SHOW_TOAST; the default ignores them.
     */
    public void handleDefMessage(Message msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // PushService is stopped while an activity of this class is started, and onStop starts it
        // again.
        PushService.actionStop(ECSBaseActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PushService.actionStart(ECSBaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed if showing and then dropped, so show calls after this point
        // return early.
        if (commonOfflineDialog != null) {
            if (commonOfflineDialog.isShowing()) {
                commonOfflineDialog.dismiss();
            }
            commonOfflineDialog = null;
        }
        if (exitBtnDialog != null) {
            if (exitBtnDialog.isShowing()) {
                exitBtnDialog.dismiss();
            }
            exitBtnDialog = null;
        }
        if (commonInviteDialog != null) {
            // An invite dialog showing in InvitationTalkingActivity or TalkingActivity is not
            // dismissed here and its ringtone is not stopped by this check; the field is still
            // cleared.
            if (commonInviteDialog.isShowing() && !(this instanceof InvitationTalkingActivity) && !(this instanceof TalkingActivity)) {
                commonInviteDialog.dismiss();
                checkStopPlay();
            }
            commonInviteDialog = null;
        }
        // Cancelling the timer keeps its onFinish from running for this destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (vib != null) {
            vib.cancel();
            vib = null;
        }
        // Stops any ringtone this instance started, whatever the invite-dialog branch above did.
        if (mAudioClient != null) {
            mAudioClient.stopPlay();
        }


    }


    /**
     * 清除缓存
     * 离线需要登录
     *
     * @param offlineMessage
     */
    public void startLoginActivity(String offlineMessage) {
        // Clears the AppApi cache before returning to the login screen. With CLEAR_TOP an existing
        // LoginActivity in the task is reused and the activities above it are finished; the intent
        // carries offlineOrExitLogin set to true and the message under extiLoginMessage.
        AppApi.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("offlineOrExitLogin", true);
        intent.putExtra("extiLoginMessage", offlineMessage);
        startActivity(intent);

    }

    public void showOfflineDialog(String datas) {
        // The server connection is dropped first, even when the dialog has not been built yet and
        // the method returns without showing anything.
        JniIntf.DisconnectServer();
        if (commonOfflineDialog == null) {
            return;
        }
        // Single-button notice with a fixed title and OK label: the cancel button is hidden, the
        // cancel listener is null and the OK listener does nothing here.
        commonOfflineDialog.setTitlMsg("提醒");
        commonOfflineDialog.setBtnText("确定", "");
        commonOfflineDialog.hideCancelBtn();
        showDialog(datas, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null);


    }

    /**
     * Reuses the one commonOfflineDialog instance for any two-button message, so a second call
     * replaces the text and listeners of the first.
     */
    public void showDialog(String content, View.OnClickListener btnListener, View.OnClickListener cancelListener) {
        if (commonOfflineDialog == null) {
            return;
        }
        commonOfflineDialog.setCancelBtnListener(cancelListener);
        commonOfflineDialog.setOkBtnListener(btnListener);
        commonOfflineDialog.setTipMsg(content);
        commonOfflineDialog.show();
    }

    /**
     * Same pattern for the exit dialog, with a flag passed to setTipMsg to hide the title and
     * caller-chosen button texts.
     */
    public void showExitDialog(String content, boolean isHideTilte, String okText, String cancelText, View.OnClickListener btnListener, View.OnClickListener cancelListener) {
        if (exitBtnDialog == null) {
            return;
        }
        exitBtnDialog.setCancelBtnListener(cancelListener);
        exitBtnDialog.setOkBtnListener(btnListener);
        exitBtnDialog.setTipMsg(content, isHideTilte);
        exitBtnDialog.setBtnText(okText, cancelText);
        exitBtnDialog.show();


    }

    /**
     * Only one invite is shown at a time: a dialog still on screen is closed, with its ringtone
     * stopped, before it is refilled with the new text and listeners.
     */
    public void showInviteDialog(String content, View.OnClickListener btnListener, View.OnClickListener cancelListener) {
        if (commonInviteDialog == null) {
            return;
        }
        if (commonInviteDialog.isShowing()) {
            checkStopPlay();
            commonInviteDialog.dismiss();
        }
        commonInviteDialog.setCancelBtnListener(cancelListener);
        commonInviteDialog.setOkBtnListener(btnListener);
        commonInviteDialog.setTipMsg(content);
        commonInviteDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * mAudioClient is null until the first invite rings, so this does nothing before then.
     */
    private void checkStopPlay() {
        if (mAudioClient != null) {
            mAudioClient.stopPlay();
        }

    }


    public void joinMeeting(final CNotifyInviteUserJoinMeeting meetingInvite) {
        // Tells listeners elsewhere on EventBus to close their dialogs before this invite is
        // handled.
        EventBus.getDefault().post(new CloseDialogMessage());
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // After 10000 ms this closes the invite dialog and stops the ringtone if the dialog is
        // still showing; onTick only logs.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("commonInviteDialog", "millisUntilFinished");

            }

            @Override
            public void onFinish() {
                if (commonInviteDialog != null && commonInviteDialog.isShowing()) {
                    checkStopPlay();
                    commonInviteDialog.dismiss();
                }
                Log.d("commonInviteDialog", "dismiss");
            }
        }.start();
        // These two values identify the local user; an invite whose inviter token and domain code
        // match them was sent by this user.
        final String tokenId = HYClient.getSdkOptions().User().getUserTokenId();
        final String localDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        // In the background the screen is woken and a notification is posted along with the ring;
        // in the foreground only the ring and vibration happen.
        if (ECSUtils.isApplicationBroughtToBackground(this)) {
            // 点亮屏幕
            ECSUtils.screenOn(ECSBaseActivity.this);
            startMeaidVibrate(meetingInvite.strInviteUserName, true);
        } else {
            startMeaidVibrate(meetingInvite.strInviteUserName, false);
        }
        if (meetingInvite != null) {
            if (commonInviteDialog == null) {
                return;
            }
            try {
                // The inviter is this user, so the meeting screen opens straight away without a
                // dialog. The inner test below repeats this one, so meetType is always yaoqing on
                // this path.
                if (tokenId.equals(meetingInvite.strInviteUserTokenID) && localDomainCode.equals(meetingInvite.strInviteUserDomainCode)) {
                    Intent i = new Intent(ECSBaseActivity.this, EmergencyCommandActivity.class);
                    i.putExtra("domanCode", meetingInvite.strMeetingDomainCode);
                    i.putExtra("meetingId", meetingInvite.nMeetingID);
                    i.putExtra("picMode", 0);
                    i.putExtra("meetingInvite", new Gson().toJson(meetingInvite));
                    Log.d("FXT", "ECSBaseActivity2");
                    if (meetingInvite.strInviteUserTokenID.equals(tokenId) && meetingInvite.strInviteUserDomainCode.equals(localDomainCode)) {
                        i.putExtra("meetType", EmergencyCommandActivity.yaoqing);
                    } else {
                        i.putExtra("meetType", EmergencyCommandActivity.beiyaoqing);
                    }
                    EventBus.getDefault().post(new JoinMeeting());
                    // stopCapture is the inverse of OneKeyCommandActivity.isCapture: true when no
                    // one-key capture is running, false when one is.
                    if (OneKeyCommandActivity.isCapture) {
                        i.putExtra("stopCapture", false);
                    } else {
                        i.putExtra("stopCapture", true);
                    }
                    // JoinMeeting and FinishActivity events are posted before the new screen
                    // starts, so listeners elsewhere can react first.
                    EventBus.getDefault().post(new FinishActivity());
                    startActivity(i);
                } else {
                    // Another user's invite: only a non-forced one is asked in a dialog; a forced
                    // one gets nothing more from this method than the ring and the timer.
                    if (!meetingInvite.isForceInvite()) {
                        // Remembered so that cancelMeeting and pushMeetingStatus can tell whether
                        // a later push is about this invite.
                        inviteId = meetingInvite.nMeetingID;
                        meetingDomainCode = meetingInvite.strMeetingDomainCode;
                        inviteType = InviteType.Meeting;
                        commonInviteDialog.setBtnText("确认", "取消");
                        showInviteDialog(meetingInvite.strInviteUserName + "邀请您加入庭审",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Accept: the ringtone and dialog are closed, the meeting
                                        // intent is built as on the direct path, and meetType is
                                        // chosen by comparing the inviter with the local user.
                                        checkStopPlay();
                                        commonInviteDialog.dismiss();
                                        Intent intent = new Intent(ECSBaseActivity.this, EmergencyCommandActivity.class);
                                        intent.putExtra("domanCode", meetingInvite.strMeetingDomainCode);
                                        intent.putExtra("meetingId", meetingInvite.nMeetingID);
                                        intent.putExtra("picMode", 0);
                                        intent.putExtra("meetingInvite", new Gson().toJson(meetingInvite));
                                        Log.d("FXT", "ECSBaseActivity");
                                        if (meetingInvite.strInviteUserTokenID.equals(tokenId) && meetingInvite.strInviteUserDomainCode.equals(localDomainCode)) {
                                            intent.putExtra("meetType", EmergencyCommandActivity.yaoqing);
                                        } else {
                                            intent.putExtra("meetType", EmergencyCommandActivity.beiyaoqing);
                                        }
                                        if (OneKeyCommandActivity.isCapture) {
                                            intent.putExtra("stopCapture", false);
                                        } else {
                                            intent.putExtra("stopCapture", true);
                                        }
                                        EventBus.getDefault().post(new JoinMeeting());
                                        EventBus.getDefault().post(new FinishActivity());
                                        // The screen starts 500 ms later, after the JoinMeeting
                                        // and FinishActivity events have been posted.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(intent);
                                            }
                                        }, 500);

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Refuse: the answer is sent as a joinMeeting call with
                                        // AgreeMode.Refuse for this meeting id and domain; the
                                        // callback ignores every result.
                                        checkStopPlay();
                                        commonInviteDialog.dismiss();
                                        HYClient.getModule(ApiMeet.class)
                                                .joinMeeting(SdkParamsCenter.Meet.JoinMeet()
                                                                .setMeetID(meetingInvite.nMeetingID)
                                                                .setMeetDomainCode(meetingInvite.strMeetingDomainCode)
                                                                .setMeetScreen(SdkBaseParams.MeetScreen.Single)
                                                                .setAgreeMode(SdkBaseParams.AgreeMode.Refuse)
                                                , new CallbackJoinMeet() {
                                                    @Override
                                                    public void onSuccess(CJoinMeetingRsp cJoinMeetingRsp) {
                                                    }

                                                    @Override
                                                    public void onAgreeMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                                                    }

                                                    @Override
                                                    public void onRefuseMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {
                                                    }

                                                    @Override
                                                    public void onRepeatInvitation(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {
                                                    }

                                                    @Override
                                                    public void onMeetStatusChanged(CNotifyMeetingStatusInfo cNotifyMeetingStatusInfo) {
                                                    }

                                                    @Override
                                                    public void onUserOffline(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {
                                                    }

                                                    @Override
                                                    public void onNoResponse(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                                                    }

                                                    @Override
                                                    public void onUserRaiseOfMeet(CNotifyMeetingRaiseInfo cNotifyMeetingRaiseInfo) {
                                                    }

                                                    @Override
                                                    public void onMeetFinished() {

                                                    }

                                                    @Override
                                                    public void onAfterSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
                                                    }

                                                    @Override
                                                    public void onCaptureStatusChanged(SdpMessageBase cNotifyMeetingCaptureVideoInfo) {

                                                    }

                                                    @Override
                                                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                                                    }

                                                    @Override
                                                    public void onVideoLimiteMeet(CNotifyMeetingPushVideo cVideoLimiteMeet) {
                                                    }

                                                    @Override
                                                    public void onReceiverWhiteboardStatus(CNotifyWhiteboardStatus cWhiteboardStatus) {
                                                    }

                                                    @Override
                                                    public void onKickedFromMeet(CNotifyKickUserMeeting cNotifyKickUserMeeting) {
                                                    }
                                                });
                                    }
                                });
                    }
                }
            }catch (Exception e){
                // Any exception in the branching above, such as a NullPointerException when
                // tokenId is null, is logged and the invite is dropped; the ring and timer already
                // started keep going.
                e.printStackTrace();
                Log.d("FXT", "ECSBaseActivity  tokenId == null");
            }

        }
    }

    /**
     * Static, and reassigned on each ring by any instance.
     */
    public static NotificationManager mNotificationManager;
    private Notification mForegroundNotification;
    private AudioClient mAudioClient;

    /**
     * Rings for an invite: builds a notification naming the inviter, removes any earlier one,
     * posts the new one only when asked, vibrates for 100 ms and plays R.raw.ling.
     */
    private void startMeaidVibrate(String inviterName, boolean makeNotification) {
        // Tapping the notification broadcasts to NotificationReceiver; dismissing it broadcasts to
        // the same receiver with the deleteNotifation extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0
                , new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mForegroundNotification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker(getString(R.string.app_name))
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setContentText(inviterName + getString(R.string.notification_running_background_text))
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class).putExtra("deleteNotifation", "deleteNotifation"), PendingIntent.FLAG_ONE_SHOT))
                .build();
        // R.string.app_name doubles as the notification id, so this cancel removes the previous
        // invite's notification before a new one may be posted.
        mNotificationManager.cancel(R.string.app_name);
        if (makeNotification) {
            mNotificationManager.notify(R.string.app_name, mForegroundNotification);
        }
        // The audio client and vibrator are created once per activity and reused for later
        // invites.
        if (mAudioClient == null) {
            mAudioClient = AudioClient.createInstace(this);
        }
        if (vib == null) {
            vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vib.vibrate(100);
        mAudioClient.playFromResources(R.raw.ling);

    }

    /**
     * -1 means no invite has been recorded. For a meeting it holds nMeetingID and for a talkback
     * nTalkbackID, with inviteType saying which.
     */
    public int inviteId = -1;

    public enum InviteType {
        UNKnow,
        Talk,
        Meeting
    }

    /**
     * Domain code of the pending meeting or talkback; cancelMeeting uses it in its refusal.
     */
    public String meetingDomainCode = "";
    public InviteType inviteType = InviteType.UNKnow;

    public void joinTalking(final CNotifyUserJoinTalkback talkbackInfo) {

        // True when the talkback needs audio and video; it picks between the video and voice
        // screens and between the two dialog wordings.
        final boolean isFlag = talkbackInfo.getRequiredMediaMode() == SdkBaseParams.MediaMode.AudioAndVideo;
        final InviteJsinTalking jsinTalking = new InviteJsinTalking();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Same 10000 ms auto-dismiss as for meetings; unlike joinMeeting this method posts no
        // CloseDialogMessage and does not ring or vibrate.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("commonInviteDialog", "millisUntilFinished");
            }

            @Override
            public void onFinish() {
                if (commonInviteDialog != null && commonInviteDialog.isShowing()) {
                    checkStopPlay();
                    commonInviteDialog.dismiss();
                }
                Log.d("commonInviteDialog", "dismiss");
            }
        }.start();
        // The incoming fields are copied into an InviteJsinTalking, which every path below passes
        // on as the chatTalkingMsg extra.
        jsinTalking.nInviteStyle = talkbackInfo.nInviteStyle;
        jsinTalking.nTalkbackID = talkbackInfo.nTalkbackID;
        jsinTalking.strFromUserDomainCode = talkbackInfo.strFromUserDomainCode;
        jsinTalking.strFromUserName = talkbackInfo.strFromUserName;
        jsinTalking.strFromUserTokenID = talkbackInfo.strFromUserTokenID;
        jsinTalking.strTalkbackDesc = talkbackInfo.strTalkbackDesc;
        jsinTalking.strTalkbackDomainCode = talkbackInfo.strTalkbackDomainCode;
        jsinTalking.strTalkbackStartTime = talkbackInfo.strTalkbackStartTime;
        jsinTalking.strTalkbackName = talkbackInfo.strTalkbackName;
        // The decoded trunk parameter text is kept on jsinTalking and also parsed with Gson; Gson
        // returns null for null or empty input, which leaves trunkPara null.
        String trunkFromBase64 = ECSUtils.getFromBase64(talkbackInfo.strTrunkPara);

        TrunkPara trunkPara = new Gson().fromJson(trunkFromBase64, TrunkPara.class);
        jsinTalking.strTrunkPara = trunkFromBase64;
        // "help" is compared on the constant side, so a null type is tolerated. A null trunkPara
        // is treated as not help.
        if (trunkPara != null && "help".equals(trunkPara.getType())) {
            // A help talkback opens TalkingActivity at once, with no dialog and whatever isFlag
            // is.
            Intent intent = new Intent(ECSBaseActivity.this, com.syrino.ecs.ui.command.activity.TalkingActivity.class);
            if (OneKeyCommandActivity.isCapture) {
                intent.putExtra("stopCapture", false);
            } else {
                intent.putExtra("stopCapture", true);
            }
            intent.putExtra("chatTalkingMsg", jsinTalking);
            startActivity(intent);
            EventBus.getDefault().post(new FinishActivity());
        } else {
            // A forced invite joins at once: a video talkback goes to TalkingActivity, an
            // audio-only one to VoiceCommandActivity.
            if (talkbackInfo.isForceInvite()) {

                Intent intent;
                EventBus.getDefault().post(new JoinTalking());
                if (isFlag) {
                    intent = new Intent(ECSBaseActivity.this, TalkingActivity.class);
                } else {
                    intent = new Intent(ECSBaseActivity.this, VoiceCommandActivity.class);
                }
                intent.putExtra("chatTalkingMsg", jsinTalking);
                intent.putExtra("voiceTalkingPerson", "voiceTalkingPerson");
                if (OneKeyCommandActivity.isCapture) {
                    intent.putExtra("stopCapture", false);
                } else {
                    intent.putExtra("stopCapture", true);
                }
                startActivity(intent);
                EventBus.getDefault().post(new FinishActivity());
            } else {
                if (commonInviteDialog == null) {
                    return;
                }
                // When video is rendering or being captured, or this screen is already an
                // invitation or voice screen, the invite is asked in a dialog over the current
                // screen; otherwise a full invitation screen is opened.
                if (HYClient.getHYPlayer().hasVideoRendering() || HYClient.getHYCapture().isCapturing() || this instanceof InvitationTalkingActivity || this instanceof VoiceCommandActivity) {
                    commonInviteDialog.dismiss();

                    {
                        // Recorded for pushTalkingStatus, which closes this dialog when it
                        // receives status 2 for this talkback id.
                        inviteId = talkbackInfo.nTalkbackID;
                        meetingDomainCode = talkbackInfo.strTalkbackDomainCode;
                        inviteType = InviteType.Talk;
                        String content = "邀请您加入对讲";
                        // Audio-only talkbacks get the voice-talkback wording.
                        if (!isFlag) {
                            content = "邀请您加入语音对讲";
                        }
                        commonInviteDialog.setBtnText("确认", "取消");

                        showInviteDialog(jsinTalking.strFromUserName + content,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Accept opens the same screen a forced invite would, with
                                        // the same extras and events.
                                        EventBus.getDefault().post(new JoinTalking());
                                        Intent intentTalk;
                                        if (isFlag) {
                                            intentTalk = new Intent(ECSBaseActivity.this, TalkingActivity.class);
                                        } else {
                                            intentTalk = new Intent(ECSBaseActivity.this, VoiceCommandActivity.class);
                                        }
                                        intentTalk.putExtra("chatTalkingMsg", jsinTalking);
                                        intentTalk.putExtra("voiceTalkingPerson", "voiceTalkingPerson");
                                        if (OneKeyCommandActivity.isCapture) {
                                            intentTalk.putExtra("stopCapture", false);
                                        } else {
                                            intentTalk.putExtra("stopCapture", true);
                                        }
                                        startActivity(intentTalk);
                                        EventBus.getDefault().post(new FinishActivity());
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Refuse closes the dialog and sends joinTalking with
                                        // AgreeMode.Refuse and no callback.
                                        commonInviteDialog.dismiss();
                                        HYClient.getModule(ApiTalk.class)
                                                .joinTalking(SdkParamsCenter.Talk.JoinTalk()
                                                        .setAgreeMode(SdkBaseParams.AgreeMode.Refuse)
                                                        .setTalkId(jsinTalking.nTalkbackID)
                                                        .setTalkDomainCode(jsinTalking.strTalkbackDomainCode), null);
                                    }
                                });
                    }

                } else {
                    Intent intent;
                    if (isFlag) {
                        // A separate invitation screen asks the user; NEW_TASK is added and
                        // stopCapture is always true on this path.
                        intent = new Intent(ECSBaseActivity.this, InvitationTalkingActivity.class);
                    } else {
                        intent = new Intent(ECSBaseActivity.this, VoiceCommandActivity.class);
                    }
                    intent.putExtra("chatTalkingMsg", jsinTalking);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("stopCapture", true);
                    startActivity(intent);
                }
            }
        }
    }

    /***
     * 推送庭审状态
     */
    public void pushMeetingStatus(CNotifyMeetingStatusInfo statusInfo) {
        // A status of 2 closes the pending invite dialog, but only when it belongs to this same
        // meeting. The dismiss is skipped when commonInviteDialog is null.
        if (statusInfo != null && statusInfo.nMeetingStatus == 2) {
            // Talkback ids share inviteId, so inviteType must be Meeting for the id match to
            // count.
            if (inviteType == InviteType.Meeting && statusInfo.nMeetingID == inviteId) {
                checkStopPlay();
                if (commonInviteDialog != null) {
                    commonInviteDialog.dismiss();
                }
            }
        }
    }

    /***
     * 推送取消通知
     */
    public void cancelMeeting(CNotifyInviteUserCancelJoinMeeting entity) {

        // Only a cancel for the recorded meeting is acted on; a cancel for any other id, or while
        // a talkback is recorded, is ignored.
        if (entity != null && inviteType == InviteType.Meeting) {
            if (entity.nMeetingID == inviteId) {
                if (commonInviteDialog != null)
                    if (commonInviteDialog.isShowing()) {
                        commonInviteDialog.dismiss();
                    }
                // The ringtone is stopped whether or not the dialog was showing.
                checkStopPlay();
                // The cancelled invite is answered with a refusal built from the stored inviteId
                // and meetingDomainCode; the callback ignores every result.
                HYClient.getModule(ApiMeet.class)
                        .joinMeeting(SdkParamsCenter.Meet.JoinMeet()
                                        .setMeetID(inviteId)
                                        .setMeetDomainCode(meetingDomainCode)
                                        .setMeetScreen(SdkBaseParams.MeetScreen.Single)
                                        .setAgreeMode(SdkBaseParams.AgreeMode.Refuse)
                        , new CallbackJoinMeet() {
                            @Override
                            public void onSuccess(CJoinMeetingRsp cJoinMeetingRsp) {

                            }

                            @Override
                            public void onAgreeMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                            }

                            @Override
                            public void onRefuseMeet(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                            }

                            @Override
                            public void onRepeatInvitation(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                            }

                            @Override
                            public void onMeetStatusChanged(CNotifyMeetingStatusInfo cNotifyMeetingStatusInfo) {

                            }

                            @Override
                            public void onUserOffline(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                            }

                            @Override
                            public void onNoResponse(CNotifyPeerUserMeetingInfo cNotifyPeerUserMeetingInfo) {

                            }

                            @Override
                            public void onUserRaiseOfMeet(CNotifyMeetingRaiseInfo cNotifyMeetingRaiseInfo) {

                            }

                            @Override
                            public void onMeetFinished() {

                            }

                            @Override
                            public void onAfterSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {

                            }

                            @Override
                            public void onCaptureStatusChanged(SdpMessageBase cNotifyMeetingCaptureVideoInfo) {

                            }

                            @Override
                            public void onError(SdkCallback.ErrorInfo errorInfo) {

                            }

                            @Override
                            public void onVideoLimiteMeet(CNotifyMeetingPushVideo cVideoLimiteMeet) {

                            }

                            @Override
                            public void onReceiverWhiteboardStatus(CNotifyWhiteboardStatus cWhiteboardStatus) {

                            }

                            @Override
                            public void onKickedFromMeet(CNotifyKickUserMeeting cNotifyKickUserMeeting) {

                            }
                        });
            }
        }
    }

    public void pushTalkingStatus(CNotifyTalkbackStatusInfo statusInfo) {
        // A status of 2 for the pending talkback stops the ringtone and closes its dialog, if
        // there is one.
        if (statusInfo != null && statusInfo.nTalkbackStatus == 2) {
            // inviteType must be Talk, because meeting ids are stored in the same inviteId field.
            if (inviteType == InviteType.Talk && statusInfo.nTalkbackID == inviteId) {
                checkStopPlay();
                if (commonInviteDialog != null) {
                    commonInviteDialog.dismiss();
                }
            }
        }
    }


    public String getAppTrafficStatList() {

        // This app's own uid is looked up to read its per-app counters.
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager
                    .getPackageInfo(getPackageName(), 0)
                    .applicationInfo;
            // Byte totals for this uid as kept by TrafficStats, formatted as received and sent
            // joined by a slash.
            long uidRxBytes = TrafficStats.getUidRxBytes(applicationInfo.uid);
            long uidTxBytes = TrafficStats.getUidTxBytes(applicationInfo.uid);

            return ECSUtils.sizeFormatNum2String(uidRxBytes) + "/" + ECSUtils.sizeFormatNum2String(uidTxBytes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return null;
    }

    public String getNetSpeed() {
        // Bytes received and sent since the previous call, or since construction on the first
        // call, not per second: with a baseline of 1,000,000 and a current total of 1,250,000 the
        // received part is 250,000. The baselines are then moved to the current totals, and
        // dividing by 1L leaves the values unchanged.
        long total_data_new = TrafficStats.getTotalRxBytes() - total_data;
        long total_Txdata_new = TrafficStats.getTotalTxBytes() - total_Txdata;
        total_data = TrafficStats.getTotalRxBytes();
        total_Txdata = TrafficStats.getTotalTxBytes();
        return ECSUtils.sizeFormatNum2String(total_data_new / 1L) + "/" + ECSUtils.sizeFormatNum2String(total_Txdata_new / 1L);
    }

}
