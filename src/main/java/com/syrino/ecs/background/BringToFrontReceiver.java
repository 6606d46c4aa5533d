/*
 * Brings this app's task to the foreground when it receives the com.syrino.bringtofront broadcast.
 * It does this by searching the running tasks for one that belongs to this app.
 */
package com.syrino.ecs.background;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class BringToFrontReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.syrino.bringtofront")) {
            Log.e("BringToFrontReceiver", "BringToFront");
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // It looks at no more than 50 running tasks.
            List<ActivityManager.RunningTaskInfo> running_task_list = manager.getRunningTasks(50);
            for (Iterator<ActivityManager.RunningTaskInfo> iterator = running_task_list.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                // The first task whose top activity is in this app's package is moved to front,
                // and the method stops there. If no task matches, nothing happens.
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    manager.moveTaskToFront(taskInfo.id, 0);
                    return;
                }
            }
        }
    }
}
