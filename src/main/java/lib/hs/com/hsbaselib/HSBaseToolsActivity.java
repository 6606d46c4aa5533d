/*
 * Gives screens a fixed set-up sequence and a set of helpers for toasts, a loading dialog and
 * starting other screens. Every helper that touches the UI goes through runOnUiThread, so it may
 * be called from worker threads. The loading dialog and the main-thread handler belong to the
 * screen, and onDestroy cleans both up. HSHandler is a message handler that stops delivering once
 * its screen has been garbage-collected.
 */
package lib.hs.com.hsbaselib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hs.lib.inject.HSInjectUtil;
import com.hs.lib.inject.InjectType;

import java.lang.ref.WeakReference;

/**
 * Screen skeleton: onCreate runs setActivityStyle, the view binding, getIntentData, initWidget,
 * initData and initListener in that order. Bound views send their clicks to onWidgetClick.
 */
public abstract class HSBaseToolsActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Created by the first showLoading and reused afterwards; it is only read and written on the
     * UI thread.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Main-thread handler used only for the delayed toast cancels; onDestroy empties its queue.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hooks run after the platform's onCreate and in this fixed order, so initWidget can
        // rely on getIntentData having already read the extras.
        super.onCreate(savedInstanceState);
        setActivityStyle();
        HSInjectUtil.inject(InjectType.ACTIVITY, this, this);
        getIntentData(getIntent());
        initWidget();
        initData();
        initListener();
    }

    /** Window features and flags; runs before the content is set. */
    public void setActivityStyle() {
    }

    public void getIntentData(Intent intent) {
    }

    public void initWidget() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        // Every click on a view that has this screen as its listener ends up in onWidgetClick.
        onWidgetClick(v);
    }

    public void onWidgetClick(View v) {
    }

    public void showToast(final String msg) {
        // runOnUiThread runs the block at once when called on the main thread and posts it
        // otherwise, so callers may be on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HSBaseToolsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** Shows the message for the given time in ms. */
    public void showToast(final String msg, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is shown with the short length, so duration can only end it sooner,
                // never keep it longer; for example, 500 cancels it after half a second.
                final Toast toast = Toast.makeText(HSBaseToolsActivity.this, msg, Toast.LENGTH_SHORT);
                toast.show();
                // The cancel is posted through mUiHandler so that onDestroy drops it along with
                // any other pending cancel.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, duration);
            }
        });
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing screen gets no dialog, because its window is about to go away.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(HSBaseToolsActivity.this);
                }
                // Repeated calls while the dialog is showing do nothing, so dialogs never stack
                // up.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when showLoading never ran or when the dialog is already hidden.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /** The loading dialog, or null before the first showLoading. */
    public LoadingDialog getLoadView() {
        return mLoadingDialog;
    }

    /** Starts cls and finishes activity. */
    public void skipActivity(Activity activity, Class<?> cls) {
        // The target screen is started before the given screen finishes; activity need not be this
        // screen.
        showActivity(activity, cls);
        activity.finish();
    }

    public void showActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void showActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the main thread, so runOnUiThread dismisses the dialog immediately,
        // before the window goes.
        dismissLoading();
        // Drops pending toast cancels; a toast that is still showing then ends after its own short
        // length.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** A main-thread handler tied to a screen; messages go to dealMessage while it lives. */
    public static abstract class HSHandler extends Handler {

        /**
         * Held weakly, so messages still in the queue do not keep a destroyed screen in memory.
         */
        private final WeakReference<Activity> mActivity;

        public HSHandler(Activity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped only once the screen has been garbage-collected; a destroyed
            // screen that is still in memory still receives them.
            if (mActivity.get() != null) {
                dealMessage(msg);
            }
        }

        public abstract void dealMessage(Message msg);
    }
}
