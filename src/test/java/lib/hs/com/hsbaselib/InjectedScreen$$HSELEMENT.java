/*
 * Binds InjectedScreen the way the app's own bindings do: it sets the content view, puts the
 * message text view into the screen's field and makes the screen its click listener, returning
 * null.
 */
package lib.hs.com.hsbaselib;

import android.app.Activity;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;

/** The test screen's binding, in the form of the app's own. */
public class InjectedScreen$$HSELEMENT<T extends InjectedScreen> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T target, Object source, boolean attach) {
        ((Activity) source).setContentView(R.layout.loading_dialog_layout);
        target.m_message_text_view = ((Activity) source).findViewById(R.id.m_message_text_view);
        // The screen itself is the listener, which is how a click reaches its onWidgetClick.
        target.m_message_text_view.setOnClickListener(target);
        return null;
    }
}
