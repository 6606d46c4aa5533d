/*
 * Test screen that records in steps each set-up hook HSBaseActivity calls on it, and in clicked
 * the last view handed to onWidgetClick.
 */
package lib.hs.com.hsbaselib;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A screen with a view binding (InjectedScreen$$HSELEMENT); records its set-up steps and clicks. */
public class InjectedScreen extends HSBaseActivity {

    TextView m_message_text_view;
    final List<String> steps = new ArrayList<>();
    View clicked;

    @Override
    public void setActivityStyle() {
        // throws if the content were already set
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        steps.add("style");
    }

    @Override
    public void getIntentData(Intent intent) {
        // Reads the field the binding fills, so the step shows whether binding happened before
        // this hook.
        steps.add(m_message_text_view != null ? "intent, bound" : "intent, unbound");
    }

    @Override
    public void initWidget() {
        steps.add("widget");
    }

    @Override
    public void initData() {
        steps.add("data");
    }

    @Override
    public void initListener() {
        steps.add("listener");
    }

    @Override
    public void onWidgetClick(View v) {
        clicked = v;
    }
}
