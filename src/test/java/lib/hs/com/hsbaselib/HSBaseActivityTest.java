/*
 * Checks HSBaseActivity with two test screens. InjectedScreen, bound by InjectedScreen$$HSELEMENT,
 * must run its set-up hooks in the order style, intent, widget, data, listener, with the binding
 * done before the intent hook, and must route clicks to onWidgetClick.
 * ActivityStack.finishOthersActivity must finish every tracked screen except the one of the named
 * class.
 */
package lib.hs.com.hsbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class HSBaseActivityTest {

    /** A screen without a view binding. */
    public static class PlainScreen extends HSBaseActivity {
    }

    @Test
    public void injectedScreenIsBoundBeforeItsSetUpAndClicksReachOnWidgetClick() {
        // setup drives the screen through create, start and resume.
        InjectedScreen screen = Robolectric.buildActivity(InjectedScreen.class).setup().get();

        // "intent, bound" shows that the binding ran before getIntentData.
        assertEquals(Arrays.asList("style", "intent, bound", "widget", "data", "listener"), screen.steps);
        screen.m_message_text_view.performClick();
        assertSame(screen.m_message_text_view, screen.clicked);
    }

    @Test
    public void finishOthersActivityKeepsOnlyTheNamedScreen() {
        ActivityStack stack = ActivityStack.getInstance();
        // The stack is shared, so it is emptied of screens left by other tests.
        stack.finishAllActivity();
        PlainScreen first = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // The controller is kept so this screen can be destroyed at the end.
        ActivityController<InjectedScreen> kept = Robolectric.buildActivity(InjectedScreen.class).setup();
        PlainScreen last = Robolectric.buildActivity(PlainScreen.class).setup().get();

        stack.finishOthersActivity(InjectedScreen.class);

        // Only the kept screen stays tracked, and it is on top.
        assertEquals(1, stack.getCount());
        assertSame(kept.get(), stack.topActivity());
        assertTrue(first.isFinishing() && last.isFinishing());
        assertFalse(kept.get().isFinishing());
        // Destroying the last tracked screen takes it off the stack, leaving no top activity.
        kept.pause().stop().destroy();
        assertNull(stack.topActivity());
    }
}
