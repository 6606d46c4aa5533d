/*
 * Starts WelcomeActivity from a launcher intent and checks where it leads. In the police-terminal
 * build (ECSApp.switchProject), the ID number stored under Common.USERACCOUNT and Common.sfz must
 * log in the bound user and add a line to the audit log; an unbound number ends the screen with a
 * toast. In the ordinary build, a denied camera keeps the check screen showing a red cross until
 * the permission is granted and the check is rerun. A three-page guide then shows once, and later
 * starts go straight to login.
 */
package com.syrino.ecs.ui.welcome;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrobex.pclient.Common;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.welcome.activity.SplashActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @After
    public void ordinaryBuild() {
        // switchProject is static and outlives each test, so it is put back after every test;
        // otherwise the next test would start in the police build.
        ECSApp.switchProject = false;
    }

    /** The build for police terminals, on a terminal whose settings name its officer by ID number. */
    private static WelcomeActivity startPoliceTerminal(String idNumber) {
        // Set before start so the flag is in place while the welcome screen starts.
        ECSApp.switchProject = true;
        // commit writes synchronously, so both keys hold the number before the activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences(Common.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(Common.USERACCOUNT, idNumber).putString(Common.sfz, idNumber).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        // Confirming the first dialog lets the start-up go on.
        lastDialog().findViewById(R.id.bt_confirm).performClick();
        return welcome;
    }

    @Test
    public void thePoliceTerminalLogsItsOfficerInByIdNumberAndAuditsTheLogin() throws Exception {
        // Reaching MainActivity from the welcome screen is the sign that the officer was logged
        // in.
        next(startPoliceTerminal("370102198503032345"), MainActivity.class);

        // The user bound to that number must be the last login that UserDao saved.
        assertEquals("lina", UserDao.get().findLastLoginUserInfo().loginName);
        // The audit file sits in the app's external log directory; it is read whole as UTF-8
        // because its lines hold Chinese text.
        File log = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("log"), "ecs_audit.log");
        String lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The line runs the ID number and the user's name together with no separator; the whole
        // file is the failure message.
        assertTrue(lines, lines.contains("登录: 身份证号: 370102198503032345用户名:李娜"));
    }

    @Test
    public void aTerminalBoundToNoUserIsToldSoAndLogsNobodyIn() {
        // A number that no user is bound to.
        WelcomeActivity welcome = startPoliceTerminal("370102199912319999");
        // The screen finishes by itself, and the toast is read only after that.
        waitFor(welcome::isFinishing);
        assertEquals("未找到绑定的用户", lastToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aDeniedCameraFailsTheCheckUntilGrantedAndCheckedAgainThenTheGuideShowsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera denied at the application level, so the permission request is answered with a
        // denial.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        lastDialog().findViewById(R.id.bt_confirm).performClick();
        // The permission library's BridgeActivity is what asks for the permissions.
        BridgeActivity prompt = next(welcome, BridgeActivity.class);
        shadowOf(prompt).getNextStartedActivity(); // the system's permission dialog, which the user answers: deny
        PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        // The denial is delivered with the request's own code and permissions, so the library
        // matches it to the request it is waiting on.
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        View apply = welcome.findViewById(R.id.btn_apply);
        // The apply button shows once the check has laid out its results.
        waitFor(apply::isShown);
        // The third row of the results is the camera check; its icon must be the red close
        // drawable, read back through the resource id it was created from.
        ImageView camera = ((RecyclerView) welcome.findViewById(R.id.recycler_result)).getChildAt(2).findViewById(R.id.iv_check);
        assertEquals(R.drawable.ic_close_red_24dp, shadowOf(camera.getDrawable()).getCreatedFromResId());

        // Granting and then pressing apply reruns the check, which now passes and moves on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(welcome, R.id.btn_apply);

        // a first start's guide: three pages with a dot each, 进入 on the last one only
        SplashActivity guide = next(welcome, SplashActivity.class);
        // One dot per page.
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.dots_layout)).getChildCount());
        ViewPager pages = guide.findViewById(R.id.m_view_pager);
        View enter = guide.findViewById(R.id.next);
        // The enter button is hidden on the first page and shows on the last, index 2.
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Entering from the guide goes to the login screen.
        next(guide, LoginActivity.class);

        // the next start goes straight to the login screen
        next(start(WelcomeActivity.class, launcher), LoginActivity.class);
    }
}
