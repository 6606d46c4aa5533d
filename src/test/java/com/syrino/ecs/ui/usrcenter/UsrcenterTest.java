/*
 * Checks the user-centre switches and buttons through the running app. Switch states go to the
 * settings store and come back when the same user logs in again, while another user starts from
 * the defaults. logOut and userCentre chain together, so a test can switch users within one run.
 */
package com.syrino.ecs.ui.usrcenter;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.settle;
import static com.syrino.ecs.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syrino.cmf.ShadowJniIntf;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.usrcenter.view.SwitchButton;
import com.syrino.sdk.HYClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user-centre tab: its switches, clearing the cache, logging out. */
@RunWith(RobolectricTestRunner.class)
public class UsrcenterTest {

    /**
     * Logs in with the shared test password, opens the user-centre tab and lets pending work
     * settle so the switches show their stored state.
     */
    private static MainActivity userCentre(LoginActivity login, String user) {
        MainActivity main = logIn(login, user, "123456", MainActivity.class);
        click(main, R.id.rb_usrcenter);
        settle();
        return main;
    }

    /**
     * Confirms the logout dialog and returns the login screen it leads to.
     */
    public static LoginActivity logOut(MainActivity main) {
        click(main, R.id.exit_user);
        tap(lastDialog().getWindow().getDecorView(), "确认");
        return next(main, LoginActivity.class);
    }

    private static boolean on(Activity screen, int id) {
        return ((SwitchButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchesAreKeptAndComeBackForTheSameUserOnly() {
        MainActivity main = userCentre(launchToLogin(), "zhangwei");
        // Each click turns one switch on and writes that switch's own settings key.
        for (int id : new int[]{R.id.video_high_definition, R.id.msg_voice_off, R.id.msg_vib_off, R.id.location_infor_video}) {
            click(main, id);
        }
        assertTrue(AppApi.getSettingSp().getBoolean("videoHighDefinition"));
        assertTrue(AppApi.getSettingSp().getBoolean("msgVoiceShow"));
        assertTrue(AppApi.getSettingSp().getBoolean("msgViableShow"));
        assertTrue(AppApi.getSettingSp().getBoolean("videoLocationSave"));
        // Turning high definition on turns the SDK's capture QOS option off; turning it off again,
        // below, turns QOS back on.
        assertFalse(HYClient.getSdkOptions().Capture().isQOSOpened());

        main = userCentre(logOut(main), "zhangwei");
        assertTrue(on(main, R.id.video_high_definition) && on(main, R.id.msg_voice_off)
                && on(main, R.id.msg_vib_off) && on(main, R.id.location_infor_video));
        click(main, R.id.video_high_definition);
        assertFalse(AppApi.getSettingSp().getBoolean("videoHighDefinition"));
        assertTrue(HYClient.getSdkOptions().Capture().isQOSOpened());

        // lina sees none of zhangwei's switches on.
        main = userCentre(logOut(main), "lina");
        assertFalse(on(main, R.id.msg_voice_off) || on(main, R.id.msg_vib_off) || on(main, R.id.location_infor_video));
    }

    @Test
    public void clearsTheImageCacheAndLogsOut() {
        MainActivity main = userCentre(launchToLogin(), "zhangwei");
        // The size is read before clearing, because the toast reports the size that was freed.
        String size = ECSUtils.getCacheSize(main);
        click(main, R.id.clear_Cache);
        assertEquals("清理完成" + size, lastToast());

        logOut(main);
        assertEquals("登出成功", lastToast());
        // Logging out records message id 54005 in the JNI shadow and clears the saved password
        // entry.
        assertEquals(54005, ShadowJniIntf.lastMsgId);
        assertEquals("", AppApi.getSettingSp().getString("last_user_pwds"));
    }
}
