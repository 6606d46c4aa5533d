/*
 * Drives the app from the launcher with Robolectric and checks three login paths. A good login
 * lands on the main screen with the home tab checked and records the user as the last one logged
 * in. That saved user gets through at the next launch, and after a logout can enter offline mode.
 * A wrong password keeps the login screen open and shows the server's message.
 */
package com.syrino.ecs.ui.login;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrino.ecs.AppDriver;
import com.syrino.ecs.R;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;
import com.syrino.ecs.ui.usrcenter.UsrcenterTest;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInFromTheLauncherToTheMainScreen() {
        // The screen from launchToLogin goes to logIn, which is expected to end on MainActivity.
        // The home radio button must then be the checked one.
        MainActivity main = logIn(launchToLogin(), "zhangwei", "123456", MainActivity.class);
        assertEquals(R.id.rb_home, main.getCheckedBtnId());
        // The last-login record in the user table is what the next launch and the offline entry
        // read back.
        assertEquals("zhangwei", UserDao.get().findLastLoginUserInfo().loginName);
    }

    @Test
    public void theSavedUserLogsInAtTheNextStartAndAfterALogOutOfflineLoginOpensTheMainScreen() {
        logIn(launchToLogin(), "lina", "123456", MainActivity.class);
        // A fresh launcher intent makes a cold start. With a saved login, the welcome screen goes
        // straight to MainActivity instead of the login screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity again = start(WelcomeActivity.class, launcher);
        MainActivity main = next(again, MainActivity.class);
        assertEquals("lina", UserDao.get().findLastLoginUserInfo().loginName);

        click(main, R.id.rb_usrcenter);
        LoginActivity login = UsrcenterTest.logOut(main);
        // un_login_line is the login screen's offline entry. The home grid then holds only the two
        // offline tiles.
        click(login, R.id.un_login_line);
        main = next(login, MainActivity.class);
        assertEquals("离线采集\n本地上传\n", AppDriver.texts(main.findViewById(R.id.rct_modules)));
        // Logging out and going offline keeps the same saved user.
        assertEquals("lina", UserDao.get().findLastLoginUserInfo().loginName);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = launchToLogin();
        AppDriver.type(login, R.id.m_name_input_box, "zhangwei");
        AppDriver.type(login, R.id.m_pw_input_box, "bad");
        click(login, R.id.m_login_btn);
        // The first toast can be the logging-in notice, so the wait passes over it and stops at
        // the server's answer.
        waitFor(() -> AppDriver.lastToast() != null && !AppDriver.lastToast().equals("登录中"));
        assertEquals("用户名或密码错误", AppDriver.lastToast());
        // No activity was started, so the user is still on the login screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
