/*
 * Drives the change-password screen through AppDriver: log in, open the user-centre tab, then fill
 * and confirm the form, reading each outcome from the last toast. It covers a successful change
 * that logs the user out and back in with the new password, the form's own checks, and a refusal
 * from the server. It also checks the create-password screen, started directly from its intent.
 */
package com.syrino.ecs.ui.auth;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.launchToLogin;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.post;
import static com.syrino.ecs.AppDriver.settle;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.ui.login.activity.CreatePasswordActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password, from the user-centre tab; the create-password screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswdTest {

    /**
     * Set by changePasswd so a test keeps a handle on the main screen underneath.
     */
    private MainActivity main;

    private ChangePasswdActivity changePasswd() {
        main = logIn(launchToLogin(), "lina", "123456", MainActivity.class);
        click(main, R.id.rb_usrcenter);
        // Lets the tab switch finish so the user-centre view, with its password entry, exists
        // before the click.
        settle();
        click(main, R.id.modify_password);
        return next(main, ChangePasswdActivity.class);
    }

    private static String confirm(ChangePasswdActivity screen, String old, String pw, String again) {
        type(screen, R.id.edt_old_pwd, old);
        type(screen, R.id.edt_new_pwd, pw);
        type(screen, R.id.edt_new_pwd_check, again);
        click(screen, R.id.tv_confirm);
        // The toast the confirm produced, or an earlier one if it produced none.
        return lastToast();
    }

    @Test
    public void changesThePasswordThenLogsInAgainWithIt() {
        ChangePasswdActivity screen = changePasswd();
        confirm(screen, "123456", "654321", "654321");
        // A successful change sends the user back to login with the log-out toast "登出成功".
        LoginActivity login = next(screen, LoginActivity.class);
        assertEquals("登出成功", lastToast());
        // Logging in again with the new password shows that the change reached the server.
        logIn(login, "lina", "654321", MainActivity.class);
    }

    @Test
    public void theScreensChecksRefuseBeforeAskingTheServer() {
        ChangePasswdActivity screen = changePasswd();
        assertEquals("请输入密码", confirm(screen, "123456", "", "654321"));
        // A wrong old password is caught on the screen itself; its toast ends in "!", unlike the
        // server's wording in the next test.
        assertEquals("原密码错误!", confirm(screen, "111111", "654321", "654321"));
        assertEquals("新旧密码不能一致", confirm(screen, "123456", "123456", "123456"));
        assertEquals("两次新密码不一致!", confirm(screen, "123456", "654321", "654322"));
        // Lengths 5 and 17 are both refused, fixing the accepted range at 6 to 16 characters.
        assertEquals("密码个数必须为6-16位", confirm(screen, "123456", "65432", "65432"));
        assertEquals("密码个数必须为6-16位", confirm(screen, "123456", "12345678901234567", "12345678901234567"));
        settle();
        // None of the refusals may lead on to login, as a successful change would.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aRefusalFromTheServerIsShownAndFreesTheScreen() {
        ChangePasswdActivity screen = changePasswd();
        // the password was changed meanwhile from another device
        post(Constants.Connect.updatePassword, "{\"loginName\":\"lina\",\"oldPassword\":\"123456\",\"newPassword\":\"999999\"}");
        confirm(screen, "123456", "654321", "654321");
        // The reply arrives asynchronously, so the test waits for the toast rather than reading it
        // at once.
        waitFor(() -> "原密码错误".equals(lastToast()));
        settle();
        // The loading view shown during the request must be dismissed after a refusal.
        assertFalse(screen.getLoadView().isShowing());
    }

    /** Nothing in the app opens this screen: it is started as its intent names it. */
    @Test
    public void createPasswordAsksForTwoEqualEntries() {
        // The user id extra is all the screen needs to open.
        CreatePasswordActivity screen = start(CreatePasswordActivity.class,
                new Intent().putExtra("CreatePWDUserId", 1));
        assertEquals("设置密码", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        type(screen, R.id.create_edit_text, "654321");
        click(screen, R.id.btn_confirm);
        // A single entry is refused with "请输入密码并确认"; two different entries are refused next.
        assertEquals("请输入密码并确认", lastToast());
        type(screen, R.id.confirm_edit_text, "654322");
        click(screen, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", lastToast());
        click(screen, R.id.back_btn_layout);
        // The back area finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
