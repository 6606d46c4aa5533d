/*
 * Handles a tap on the app's notification. It first cancels the notification with id
 * R.string.app_name through whichever of the two static managers is set. Then, only when
 * ECSUtils.isApplicationBroughtToBackground(context) returns true, it relaunches the screen that
 * ActivityStack reports on top. With MainActivity on top and a non-empty "deleteNotifation" extra,
 * it instead dismisses commonInviteDialog and starts nothing. Any other top activity, or none,
 * ends after the cancel.
 */
package com.syrino.ecs.background.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.activity.MapOverlayActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

/**
 * @类描述：自定义一个通知栏广播的接收器
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ECSBaseActivity.mNotificationManager != null) { //点击通知栏消息时
            ECSBaseActivity.mNotificationManager.cancel(R.string.app_name);
        }
        if (ECSApp.mNotificationManager != null) { //点击通知栏消息时
            ECSApp.mNotificationManager.cancel(R.string.app_name);
        }
        // The key is used exactly as spelled. A missing extra gives null, which TextUtils.isEmpty
        // treats as empty, so the relaunch path runs.
        String deleteNotifation = intent.getStringExtra("deleteNotifation");
        if (ECSUtils.isApplicationBroughtToBackground(context)) {
            Activity activity = ActivityStack.getInstance().topActivity();
            if (activity != null) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!TextUtils.isEmpty(deleteNotifation)) {
                        mainActivity.commonInviteDialog.dismiss();
                        return;
                    }
                    Log.i("NotificationReceiver", "the app process is alive");
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is required because a receiver's Context is not an Activity.
                    // RESET_TASK_IF_NEEDED brings the app's existing task forward instead of
                    // leaving it behind the new launch.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(mainIntent);

                } else if (activity instanceof EmergencyCommandActivity) {
                    Intent commandIntent = new Intent(context, EmergencyCommandActivity.class);
                    commandIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // CLEAR_TOP brings an existing instance of this screen to the front and
                    // finishes anything above it, rather than stacking a second copy.
                    commandIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(commandIntent);

                } else if (activity instanceof MapOverlayActivity) {
                    Intent mapIntent = new Intent(context, MapOverlayActivity.class);
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mapIntent);
                }

            }
        }
    }
}
