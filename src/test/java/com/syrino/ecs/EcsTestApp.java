/*
 * Prepares each test's application process before the app's own start-up runs. It replaces the
 * command server with a fresh one, links ShadowJniIntf to it both ways, and writes the server's
 * address into the settings the app reads. It also clears static state that libraries and the SDK
 * keep between processes: the default event bus, AbiSubscriberImpl bindings, FileProvider roots,
 * the capture core and the USB camera manager's millions field. super.onCreate runs only after all
 * of this. onTerminate cancels HTTP calls, detaches and stops the server, and removes leftover
 * windows.
 */
package com.syrino.ecs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.common.ECSApp;
import com.syrino.sdk.sdkabi.abilities.subscribe.AbiSubscriberImpl;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeService;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import commandserver.CommandServer;

/**
 * The app as the tests and the start command run it: the command-server replacement runs beside
 * it, joined to the signalling library's stand-in (which pushes other users' actions to the user
 * logged in here), the server-address screen's settings point the app at it before the app
 * starts, and the user has granted the permissions that the welcome screen checks.
 */
public class EcsTestApp extends ECSApp {

    /**
     * Replaced on every onCreate; being static, it lets the next onCreate stop the server an
     * earlier test started, and lets tests reach the current one as EcsTestApp.server.
     */
    public static CommandServer server;

    @Override
    public void onCreate() {
        // a new process has a new event bus: the screens the last test left don't hear this one's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        try {
            // Stops a server an earlier process left running before starting another, so two
            // servers never run side by side.
            if (server != null) {
                server.stop();
            }
            server = new CommandServer().start();
            // ShadowJniIntf is handed the new server, and whatever the server records is passed on
            // to ShadowJniIntf.recorded.
            ShadowJniIntf.serve(server);
            server.setListener(ShadowJniIntf::recorded);
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, so a server that fails to start stops the
            // app's creation with an unchecked one.
            throw new IllegalStateException(e);
        }
        getSharedPreferences("ecs_setting", Context.MODE_PRIVATE).edit()
                .putString("Setting_Url", "127.0.0.1")
                .putInt("Setting_Port", server.port())
                .putString("Setting_Http", server.context())
                .putString("testHttp", "http://127.0.0.1:" + server.port())
                .commit();
        // each test's app is a new process: what the earlier ones subscribed to in the SDK
        // (kept in the signalling library's static dispatcher) no longer reaches them
        synchronized (JniIntf.mSdpMsgDispatcher.m_listBindInfo) {
            // Removes only those bindings whose handler's mCallback, through its outer this$0,
            // holds an AbiSubscriberImpl as mSdpMessageListener; all other bindings stay. The lock
            // on the list keeps the removal from interleaving with other code that synchronizes on
            // it.
            JniIntf.mSdpMsgDispatcher.m_listBindInfo.removeIf(b -> ReflectionHelpers.getField(ReflectionHelpers.getField(
                    ReflectionHelpers.getField(b.handler, "mCallback"), "this$0"), "mSdpMessageListener") instanceof AbiSubscriberImpl);
        }
        shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // the host binds the permission library's bridge service, declared in the manifest, as a device does
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AndPermission.bridgeAction(this, null)).setPackage(getPackageName()),
                new ComponentName(this, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        // FileProvider keeps the file roots of the first app it served; each test's app has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the SDK's capture core starts idle, with no capture an earlier test's app left running and
        // no last camera request (which it keeps to drop repeats within 1.5 s)
        com.syrino.sdk.media.capture.$$HYCaptureImpl.get().reset();
        // The USB camera manager's millions field is zeroed on its singleton, together with the
        // capture core's reset above.
        ReflectionHelpers.setField(com.syrino.sdk.media.usb.HYUsbCameraManager.get(), "millions", 0L);
        // The app's own start-up runs last, once every reset and setting above is in place.
        super.onCreate();
    }

    /**
     * The test is over (the process ends): the answers to its requests still under way go nowhere,
     * and what the server still records pushes nothing into the next test's main looper. Its windows
     * go with it, so no late layout pass of its screens runs in the next test's setup.
     */
    @Override
    public void onTerminate() {
        // Cancels both queued and running calls on OkGo's shared OkHttp dispatcher, so none of
        // their callbacks fire after this test.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // The listener is cleared before the stop, so nothing recorded while the server shuts down
        // reaches ShadowJniIntf.
        server.setListener(null);
        server.stop();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // With immediate set to true, each root view is taken down now instead of having its
            // removal posted to a looper.
            windows.removeView(windows.getRootView(name), true);
        }
        super.onTerminate();
    }
}
