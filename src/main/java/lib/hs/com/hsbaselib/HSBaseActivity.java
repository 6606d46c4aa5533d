/*
 * Registers every screen in the shared ActivityStack for its whole life, so the stack's lookups
 * and finish calls can reach it.
 */
package lib.hs.com.hsbaselib;

import android.os.Bundle;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

/** Keeps the screen in ActivityStack from onCreate (before its set-up runs) to onDestroy. */
public abstract class HSBaseActivity extends HSBaseToolsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so topActivity already returns this screen while the set-up
        // hooks run.
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
