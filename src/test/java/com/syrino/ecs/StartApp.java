/*
 * Prints rather than asserts. The output shows the server's URL, then the welcome screen's texts,
 * then the texts of the dialog it shows. It then confirms that dialog, goes through the guide, and
 * prints the login screen. The confirm click must come before throughGuide, since that is the step
 * that lets the welcome screen move on.
 */
package com.syrino.ecs;

import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.texts;

import android.content.Intent;

import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): with the command-server replacement running, launches the app
 * from its launcher activity and prints the screens it shows: the welcome screen with its user
 * agreement, then, once agreed and past the first start's guide, the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        // The context path is appended directly after the port to form the printed address.
        System.out.println("Command server: http://127.0.0.1:" + EcsTestApp.server.port()
                + EcsTestApp.server.context());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        System.out.println("== " + welcome.getClass().getSimpleName());
        System.out.print(texts(welcome.getWindow().getDecorView()));
        System.out.println("== dialog");
        // lastDialog is the agreement dialog the welcome screen opened while starting.
        System.out.print(texts(AppDriver.lastDialog().getWindow().getDecorView()));
        AppDriver.lastDialog().findViewById(R.id.bt_confirm).performClick();
        // throughGuide carries the run from the welcome screen to the login screen and returns it.
        LoginActivity login = AppDriver.throughGuide(welcome);
        System.out.println("== " + login.getClass().getSimpleName());
        System.out.print(texts(login.getWindow().getDecorView()));
    }
}
