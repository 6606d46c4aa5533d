/*
 * Test helpers that operate the app's activities under Robolectric the way a user would. start
 * builds a screen, and next follows to the screen an earlier one opened by taking the started
 * intent from its shadow. Taps and typing go through views found by id, by shown text or by module
 * name. Answers arrive from a server on other threads, so most steps wait through waitFor, which
 * alternates between advancing the main looper and sleeping; settle also waits for OkGo's pending
 * calls. Other helpers stand in for the system: results, manifest broadcasts, a video surface and
 * activity teardown.
 */
package com.syrino.ecs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.welcome.activity.SplashActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app's screens as a user goes: taps, typing, and following the screens it opens. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main thread, letting network answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // 15-second limit, checked before each pass, so a condition that already holds returns at
        // once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the paused main looper's clock forward, so delayed posts such as
            // timers also run; the sleep gives network threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, so waitFor declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one opened, waiting for it to be opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity consumes each intent, so intents for other screens are
            // dropped during the search.
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        // The new screen is built with the very intent the old one sent, so its extras arrive.
        return start(screen, started[0]);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * The view must be an EditText; its text is replaced in one step.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in from the login screen with a seeded user; returns the screen it opens. */
    public static <T extends Activity> T logIn(LoginActivity login, String user, String password, Class<T> then) {
        type(login, R.id.m_name_input_box, user);
        type(login, R.id.m_pw_input_box, password);
        click(login, R.id.m_login_btn);
        // Waits until the given screen is started, which covers the time the login request takes.
        return next(login, then);
    }

    /** The texts a screen shows, in view order: what the start command prints. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // One line per non-empty text, in depth-first child order.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** From the launcher, through the user agreement and the first start's guide, to the login screen. */
    public static LoginActivity launchToLogin() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        // The agreement dialog is the latest one open; its confirm button is pressed before the
        // guide is followed.
        lastDialog().findViewById(R.id.bt_confirm).performClick();
        return throughGuide(welcome);
    }

    /** The guide that a first start opens: to its last page, then 进入, to the login screen. */
    public static LoginActivity throughGuide(Activity welcome) {
        SplashActivity guide = next(welcome, SplashActivity.class);
        ((ViewPager) guide.findViewById(R.id.m_view_pager)).setCurrentItem(2);
        click(guide, R.id.next);
        return next(guide, LoginActivity.class);
    }

    /** Taps the home screen's module with this name once the server's menu has come. */
    public static void openModule(Activity main, String name) {
        View[] tile = new View[1];
        // The assignment inside the condition keeps the found tile for the click after the wait.
        waitFor(() -> (tile[0] = findModule(main.findViewById(R.id.rct_modules), name)) != null);
        tile[0].performClick();
    }

    private static View findModule(View view, String name) {
        // Matched by the ModuleView's desc, not by any shown text.
        if (view instanceof com.syrino.ecs.ui.main.view.ModuleView
                && name.equals(((com.syrino.ecs.ui.main.view.ModuleView) view).getDesc())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findModule(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text the screen shows, once drawn: the nearest view that answers a tap, at or above it. */
    public static void tap(View root, String text) {
        // Runs 100 ms of posted work, such as list binding, before searching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = find(root, text);
        assertNotNull("no " + text + " in:\n" + texts(root), view);
        // Climbs from the matching view through its parents to the first with a click listener,
        // for example a row whose label is a child TextView.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact whole-text match; invisible subtrees are skipped, so a hidden view with the same
        // text is never tapped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void finishTo(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // The child's starting intent identifies the matching startActivityForResult call, and the
        // child's result code and data are delivered to the parent's onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Plays the display: the video view's surface comes, as the compositor gives it on a device. */
    public static void showSurface(android.view.TextureView view) {
        // Waits until the screen has installed its surface listener.
        waitFor(() -> view.getSurfaceTextureListener() != null);
        android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
        // Also stores the surface in the view's private field, so getSurfaceTexture returns the
        // same surface the listener receives.
        org.robolectric.util.ReflectionHelpers.setField(view, "mSurface", surface);
        // 640 by 480 is the size reported to the listener.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
    }

    /** Delivers a broadcast to the receivers that the manifest declares for it, as the system does. */
    public static void broadcast(Intent intent) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Only receivers declared in the manifest are found; ones registered at run time are not
        // called here.
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertTrue(intent.getAction(), !receivers.isEmpty());
        for (android.content.pm.ResolveInfo receiver : receivers) {
            // Each receiver is created with its no-argument constructor and called directly, once,
            // with the application context.
            try {
                ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name)
                        .getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Work the receivers posted runs before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request the screens sent has been answered and its answer handled. */
    public static void settle() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> {
            // Idling first lets answers already delivered be handled before the counts are read;
            // the looper must also be idle afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The system ends a finished screen once the next one shows: pause, stop, destroy. */
    public static void destroy(Activity finished) {
        assertTrue(finished.isFinishing());
        // A fresh Instrumentation calls the lifecycle methods in the system's order, outside
        // Robolectric's activity controller.
        android.app.Instrumentation system = new android.app.Instrumentation();
        system.callActivityOnPause(finished);
        system.callActivityOnStop(finished);
        system.callActivityOnDestroy(finished);
    }

    /** Posts a JSON body to the command server as another of its clients would; returns the answer. */
    public static String post(String path, String json) {
        try {
            // The URL is built from the test server's port and context, followed by the path.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                    + EcsTestApp.server.port() + EcsTestApp.server.context() + path).openConnection();
            // setDoOutput makes HttpURLConnection send the body as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the test before the body is read.
            org.junit.Assert.assertEquals(200, c.getResponseCode());
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // I/O errors are rethrown unchecked, so callers need no throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
