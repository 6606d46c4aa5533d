/*
 * Keeps one progress-bar notification per id, built from a RemoteViews layout. create returns the
 * cached instance for an id, or builds and caches a new one. get may return null, while safeGet
 * falls back to a shared EMPTY instance whose null context turns show into a no-op. show must run
 * first to build and post the notification. The update methods then repost it and do nothing
 * before that. dismiss cancels it and drops the id from the cache.
 */
package com.syrino.ecs.background.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.syrino.ecs.R;
import com.syrino.ecs.common.utils.Helper;

/**
 * 状态栏进度条管理类
 */

public class ProgressBarNotificationManager {
    private Context mContext;
    private int mNotificationId;
    private NotificationManager mNotificationManager;
    private Notification mBarNotification;

    private static SparseArray<ProgressBarNotificationManager> caches = new SparseArray<>();
    /**
     * Built with a null context, so the constructor returns early and every field stays null or
     * zero.
     */
    private static ProgressBarNotificationManager EMPTY = new ProgressBarNotificationManager(null, -1);

    private ProgressBarNotificationManager(Context ctx, int id) {
        if (ctx == null) {
            return;
        }
        // Holds the application context, so a cached instance never keeps an Activity alive.
        mContext = ctx.getApplicationContext();
        mNotificationId = id;
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ProgressBarNotificationManager create(Context ctx, int id) {
        // For an id that is already cached, ctx is ignored and the existing instance is returned.
        ProgressBarNotificationManager obj = get(id);
        if (obj == null) {
            // The second lookup inside the lock stops two threads from each caching a new instance
            // for the same id.
            synchronized (ProgressBarNotificationManager.class) {
                obj = get(id);
                if (obj == null) {
                    obj = new ProgressBarNotificationManager(ctx, id);
                    caches.put(id, obj);
                }
            }
        }
        return obj;
    }

    public static ProgressBarNotificationManager get(int id) {
        return caches.get(id);
    }

    public static ProgressBarNotificationManager safeGet(int id) {
        ProgressBarNotificationManager obj = get(id);
        if (obj == null) {
            obj = EMPTY;
        }
        return obj;
    }

    private RemoteViews mRemoteViews;

    public ProgressBarNotificationManager show() {
        if (mContext == null) {
            return this;
        }
        // Built once and reused; later calls only repost the same object under the same id, which
        // replaces the shown notification.
        if (mBarNotification == null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

            builder.setSmallIcon(R.drawable.button_user)
                    .setContent(getRemoteViews());
            mBarNotification = builder.build();
            mBarNotification.defaults |= Notification.FLAG_NO_CLEAR;
        }
        mNotificationManager.notify(mNotificationId, mBarNotification);
        return this;
    }

    public void dismiss() {
        if (mBarNotification != null) {
            mNotificationManager.cancel(mNotificationId);
        }
        // Runs even if nothing was shown, so a later create for this id builds a fresh instance.
        caches.remove(mNotificationId);
    }

    public ProgressBarNotificationManager updateNotificationProgress(int value) {
        // The guard also keeps setBarProgressValue away from mRemoteViews, which only exists after
        // show.
        if (mBarNotification != null) {
            setBarProgressValue(value);
            mNotificationManager.notify(mNotificationId, mBarNotification);
        }
        return this;
    }

    public ProgressBarNotificationManager updateNotificationTitle(String title) {
        if (mBarNotification != null) {
            setTitleText(title);
            mNotificationManager.notify(mNotificationId, mBarNotification);
        }
        return this;
    }


    private RemoteViews getRemoteViews() {
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(Helper.packageName(), R.layout.notification_update_download);
            setBarProgressValue(0);
            setTitleText(Helper.getAppName());
        }
        return mRemoteViews;
    }

    private ProgressBarNotificationManager setBarProgressValue(int value) {
        // Max is fixed at 100, so value is a percentage (45 fills 45 percent), and false keeps the
        // bar determinate.
        mRemoteViews.setProgressBar(R.id.pb_bar, 100, value, false);
        return this;
    }

    private ProgressBarNotificationManager setTitleText(String text) {
        mRemoteViews.setTextViewText(R.id.tv_title, text);
        return this;
    }

}
