/*
 * Process-wide singleton list of live screens, ordered by when they were added. Lookups scan from
 * the newest end and match the exact class. The finish methods take screens out of the list before
 * finishing them, so the later removeActivity call from HSBaseActivity.onDestroy finds nothing
 * left to remove.
 */
package lib.hs.com.hsbaselib.activitystack;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The app's live screens, oldest first; HSBaseActivity adds and removes itself. */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getCount() {
        return activities.size();
    }

    /** The screen added last, or null when there is none. */
    public Activity topActivity() {
        // For example, with A and then B added and neither destroyed, this returns B.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The latest screen of exactly that class, or null. */
    public Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Exact class match: a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes every screen that is not of that class. */
    public void finishOthersActivity(Class<?> cls) {
        // Iterates over a copy, because the loop removes entries from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activities);
        // Cleared first, so lookups made while the screens are finishing see an empty stack.
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /** Finishes every screen and ends the process. */
    public void AppExit(Context context) {
        finishAllActivity();
        // Ends this process at once; the finish calls above only ask the screens to close.
        Process.killProcess(Process.myPid());
    }
}
