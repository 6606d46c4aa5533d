/*
 * Shows an incoming talk invitation as a full-screen ringing screen. getIntentData reads the
 * invitation and fills in the caller's name and avatar. initData starts the ringtone, a repeating
 * vibration and a 27-second timer that closes the screen. Tapping ll_jieting lifts the keyguard
 * and hands the invitation to TalkingActivity; ll_hulue, the back key or a FinishActivity event
 * sends a join request with AgreeMode.Refuse, and the screen closes when the SDK answers. A status
 * notification for the same talk ID stops the ringing, quits the talk and closes the screen, and
 * onDestroy stops ringing and the timer again on every exit.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.JoinTalking;
import com.syrino.ecs.bean.TrunkPara;
import com.syrino.ecs.bean.message.InviteJsinTalking;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.AudioClient;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._model.UserModel;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackJoinTalk;
import com.syrino.sdk.sdkabi.abilities.talk.callback.CallbackQuitTalk;
import com.syrino.sdk.sdpmsgs.talk.CJoinTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyKickUserTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CQuitTalkbackRsp;

import de.greenrobot.event.EventBus;

public class InvitationTalkingActivity extends ECSBaseActivity {

    /**
     * Ringing time in milliseconds, 27 seconds, after which onFinish closes the screen without
     * sending any reply.
     */
    private final static int COUNT_DOWN_TIME = 27000;

    private CountDownTimer mCountDownTimer;

    private Vibrator mVibrator;

    /**
     * Defaults to true when the extra is absent, and is only passed on to TalkingActivity when the
     * call is answered.
     */
    private boolean stopCapture = true;

    ImageView iv_icon;

    TextView tv_username;

    TextView tv_description;

    LinearLayout ll_hulue;

    LinearLayout ll_jieting;


    /**
     * Replaced on each initData call, after the previous instance's playback is stopped.
     */
    AudioClient mAudioClient;

    /** The lock screen released by answering; TalkingActivity puts it back when the talk ends. */
    static KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        initData();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The same two extras are forwarded unchanged to TalkingActivity when the call is
        // answered.
        joinTalkback = (InviteJsinTalking) intent.getSerializableExtra("chatTalkingMsg");
        stopCapture = intent.getBooleanExtra("stopCapture", true);
        // Writes to tv_username, so the injector must already have bound the view fields.
        tv_username.setText(joinTalkback.strFromUserName);
        TrunkPara trunkPara = GsonUtils.parseJsonWithGson(joinTalkback.strTrunkPara, TrunkPara.class);

        // The avatar URL is the in-network prefix, or the out-network one when that is empty,
        // joined directly with trunkPara.imagUrl; for example prefix "P/" and path "a.png" give
        // "P/a.png", since no separator is added.
        String imgUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (TextUtils.isEmpty(imgUrl) == true) {
            imgUrl = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        imgUrl = imgUrl + trunkPara.imagUrl;
        RequestOptions options = new RequestOptions();
        options
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user);
        // Loading with the application context ties the request to the application rather than
        // this activity; ic_user shows while loading and on failure.
        Glide.with(getApplicationContext())
                .load(imgUrl)
                .apply(options)
                .into(iv_icon);
    }

    @Override
    public void setActivityStyle() {
        // Android requires requestWindowFeature before the content view is set, so this must run
        // before the layout is bound.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the ringing screen wake the device and appear over the lock screen while
        // it rings.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | 0x00400000);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setActivityStyle();
    }

    private InviteJsinTalking joinTalkback;

    @Override
    public void initData() {
        super.initData();
        // initData runs again from onNewIntent, so avoid registering twice
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Ticks are ignored, and only onFinish matters: it closes the unanswered invitation after
        // COUNT_DOWN_TIME.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        // Stops a ringtone left from an earlier initData call, so that two do not play at once
        // when a new intent arrives.
        if (mAudioClient != null) {
            mAudioClient.stopPlay();
        }
        mAudioClient = AudioClient.createInstace(this);
        startVibrator();
        mCountDownTimer.start();
    }

    private void startVibrator() {
        // The ringtone starts before the vibration, and stopMedia and mAudioClient.stopPlay stop
        // them together.
        mAudioClient.playFromResources(R.raw.ling);
        if (null == mVibrator) {
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        if (mVibrator.hasVibrator()) {
            // The pattern waits 1000 ms and vibrates 1000 ms, and repeat index 0 loops it from the
            // start until cancel is called.
            mVibrator.vibrate(new long[]{1000, 1000}, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Ringing and the timer stop first, so the timer cannot finish the activity while the
            // refusal is pending.
            case R.id.ll_hulue:
                stopMedia();
                mAudioClient.stopPlay();
                mCountDownTimer.cancel();
                invitationTaking();
                break;
            case R.id.ll_jieting:
                stopMedia();
                mAudioClient.stopPlay();
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                // The lock is kept in the static keyguardLock so it outlives this activity, which
                // finishes right after.
                keyguardLock = keyguardManager.newKeyguardLock("");
                keyguardLock.disableKeyguard();
                // JoinTalking is posted to other subscribers before the talk screen starts.
                EventBus.getDefault().post(new JoinTalking());
                Intent intent = new Intent(InvitationTalkingActivity.this, TalkingActivity.class);
                intent.putExtra("chatTalkingMsg", joinTalkback);
                intent.putExtra("stopCapture", stopCapture);
                startActivity(intent);
                finish();

                break;
        }
    }

    private void invitationTaking() {
        // Sends a join for the invited talk with AgreeMode.Refuse as the answer; capture auto-stop
        // is asked for only when OneKeyCommandActivity.isCapture is false.
        HYClient.getModule(ApiTalk.class).joinTalking(
                SdkParamsCenter.Talk.JoinTalk()
                        .setMediaMode(SdkBaseParams.MediaMode.AudioAndVideo)
                        .setCaptureTrunkMessage("AndroidSdk Capture From Talk")
                        .setAgreeMode(SdkBaseParams.AgreeMode.Refuse)
                        .setTalkDomainCode(joinTalkback.strTalkbackDomainCode)
                        .setIsAutoStopCapture(!OneKeyCommandActivity.isCapture)
                        .setTalkId(joinTalkback.nTalkbackID),
                new CallbackJoinTalk() {

                    @Override
                    public void onTalkFinished() {
                    }

                    @Override
                    public void onTalkStatusChanged(CNotifyTalkbackStatusInfo cNotifyTalkbackStatusInfo) {
                        // Closes only once the talk reports that it has stopped; other status
                        // changes leave the screen up.
                        if (cNotifyTalkbackStatusInfo.isTalkingStopped()) {
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(CJoinTalkbackRsp cJoinTalkbackRsp) {
                        // Success, error (after a toast of the mapped message) and a stopped
                        // status each end the screen, while the other callbacks do nothing.
                        finish();
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        showToast(Constants.ErrorCode.getMessage(errorInfo.getCode()));
                        finish();
                    }

                    @Override
                    public void onCaptureStatusChanged(SdpMessageBase sdpMessageBase) {
                    }

                    @Override
                    public void onKickedFromTalk(CNotifyKickUserTalkback cNotifyKickUserTalkback) {
                    }

                    @Override
                    public void onUserSpeakerStatusChanged(CNotifyUserSpeakSet cNotifyUserSpeakSet) {

                    }

                    @Override
                    public TextureView onPlayerPreviewNotEnough() {
                        return null;
                    }

                    @Override
                    public void onUserVideoStatusChanged(UserModel userModel, SdpMessageBase sdpMessageBase) {

                    }

                    @Override
                    public void onUserRealPlayError(UserModel userModel, SdkCallback.ErrorInfo errorInfo) {

                    }

                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration that initData guards with isRegistered.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Stops ringing for exits that skip onClick, such as the timer running out.
        stopMedia();
        mAudioClient.stopPlay();
    }

    private void stopMedia() {
        // Nulling the field makes later calls do nothing, and startVibrator fetches the service
        // again if it is needed.
        if (null != mVibrator && mVibrator.hasVibrator()) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is handled like the refuse row and does not call super, so the activity
        // stays open until the SDK callback finishes it.
        stopMedia();
        mAudioClient.stopPlay();
        mCountDownTimer.cancel();
        invitationTaking();
    }

    /**
     * 中途停止对讲，已经加入对讲
     */
    private void stopTalking() {
        // Requests leaving the talk, stopping capture only when OneKeyCommandActivity.isCapture is
        // false; finish runs right after the request is sent, not in the callbacks.
        HYClient.getModule(ApiTalk.class).quitTalking(SdkParamsCenter.Talk.QuitTalk()
                        .setTalkId(joinTalkback.nTalkbackID)
                        .setTalkDomainCode(joinTalkback.strTalkbackDomainCode)
                        .setStopCapture(!OneKeyCommandActivity.isCapture),
                new CallbackQuitTalk() {

                    @Override
                    public void onSuccess(CQuitTalkbackRsp cQuitTalkbackRsp) {
                        Log.e("Test", "onSuccess...");
                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        Log.e("Test", "onError...>>> " + errorInfo.toString());
                    }

                    @Override
                    public boolean isContinueOnStopCaptureError(SdkCallback.ErrorInfo error) {
                        Log.e("Test", "onStopCaptureFail... >>> " + error.toString());
                        // Returning true tells the SDK to go on quitting when stopping capture
                        // fails.
                        return true;
                    }
                });
        finish();
    }

    /**
     * EventBus delivers this on the main thread because of the method name, so the UI and timer
     * calls below run there.
     */
    public void onEventMainThread(CNotifyTalkbackStatusInfo status) {
        // Notifications for other talks are ignored, because nTalkbackID identifies the invitation
        // on screen.
        if (status.nTalkbackID != joinTalkback.nTalkbackID) {
            return;
        }
        stopMedia();
        mAudioClient.stopPlay();
        mCountDownTimer.cancel();
        stopTalking();
        finish();
    }

    public void onEventMainThread(FinishActivity event) {
        // Sends the same refusal as the refuse row, but without stopping the ringing first;
        // onDestroy stops it once the callback finishes the activity.
        invitationTaking();
    }
}
