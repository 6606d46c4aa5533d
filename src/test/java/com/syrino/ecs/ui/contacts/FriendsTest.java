/*
 * Follows a friend request between two users within one test process. The requester sends it from
 * a person's page, and lastNotice checks the notice the SDK got. A second logIn then switches to
 * the person asked, who accepts or refuses it from "新的好友". The contacts lists only reload when
 * their MiniRefreshLayout is set refreshing, so each test forces that before checking the result.
 */
package com.syrino.ecs.ui.contacts;

import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.logIn;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.start;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.contacts.ContactsTest.contactsTabOf;
import static com.syrino.ecs.ui.contacts.ContactsTest.lastNotice;
import static com.syrino.ecs.ui.contacts.ContactsTest.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.contacts.activity.NewFriendsActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.activity.SearchAllActivity;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/** Job 16: a friend request sent from a person's page, seen and accepted by that person. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FriendsTest {

    @Test
    public void aFriendRequestIsSentThenAcceptedByThePersonAsked() {
        MainActivity main = contactsTabOf("zhangwei");
        tap(main.findViewById(R.id.rct_contacts), "省应急指挥中心");
        CompanyDetailActivity company = next(main, CompanyDetailActivity.class);
        shows(company, "张伟");
        tap(company.findViewById(R.id.mlv_depart_and_person), "张伟");
        PersonDetailActivity self = next(company, PersonDetailActivity.class);
        shows(self, "13800000001");
        // Asking oneself fails with a toast and sends no request.
        self.findViewById(R.id.save_collection).performClick();
        waitFor(() -> "发送好友申请失败".equals(lastToast()));
        // The own-page screen is still open, but the company screen's list can still be tapped.
        tap(company.findViewById(R.id.mlv_depart_and_person), "市应急指挥分中心");
        CompanyDetailActivity city = next(company, CompanyDetailActivity.class);
        shows(city, "赵敏");
        tap(city.findViewById(R.id.mlv_depart_and_person), "赵敏");
        PersonDetailActivity person = next(city, PersonDetailActivity.class);
        shows(person, "13800000004");
        person.findViewById(R.id.save_collection).performClick();
        waitFor(() -> "已发送添加好友申请".equals(lastToast()));
        assertTrue(lastNotice(), lastNotice().startsWith("zhaomin {"));
        assertTrue(lastNotice(), lastNotice().contains("\"contentType\":\"addCommonContact\""));

        // Logs in again as the person asked, through a fresh LoginActivity rather than the
        // launcher.
        main = logIn(start(LoginActivity.class, new Intent()), "zhaomin", "123456", MainActivity.class);
        main.findViewById(R.id.rb_contacts).performClick();
        shows(main, "新的好友");
        tap(main.findViewById(R.id.rct_contacts), "新的好友");
        NewFriendsActivity friends = next(main, NewFriendsActivity.class);
        String rows = shows(friends, "张伟");
        // A pending request shows the requester's name followed by its refuse and accept buttons.
        assertTrue(rows, rows.contains("张伟\n拒绝\n接受\n"));
        tap(friends.findViewById(R.id.new_friends_list), "接受");
        shows(friends, "已接受");

        // The contacts list sits directly inside a MiniRefreshLayout; setting it refreshing
        // reloads the tab.
        View list = main.findViewById(R.id.rct_contacts);
        ((MiniRefreshLayout) list.getParent()).setRefreshing();
        rows = shows(main, "张伟");
        assertTrue(rows, rows.contains("常用联系人\n张伟\n空闲\n"));
    }

    @Test
    public void aRefusedRequestStaysRefusedAndAddsNoOne() {
        MainActivity main = contactsTabOf("wangqiang");
        tap(main.findViewById(R.id.more), "更多");
        SearchAllActivity search = next(main, SearchAllActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("刘");
        search.findViewById(R.id.view_search).performClick();
        shows(search, "刘洋");
        tap(search.findViewById(R.id.ls_contact), "刘洋");
        PersonDetailActivity person = next(search, PersonDetailActivity.class);
        shows(person, "13800000005");
        person.findViewById(R.id.save_collection).performClick();
        waitFor(() -> "已发送添加好友申请".equals(lastToast()));

        main = logIn(start(LoginActivity.class, new Intent()), "liuyang", "123456", MainActivity.class);
        main.findViewById(R.id.rb_contacts).performClick();
        shows(main, "新的好友");
        tap(main.findViewById(R.id.rct_contacts), "新的好友");
        NewFriendsActivity friends = next(main, NewFriendsActivity.class);
        shows(friends, "王强");
        tap(friends.findViewById(R.id.new_friends_list), "拒绝");
        // The wait ends once the row no longer offers "接受".
        waitFor(() -> !shows(friends, "已拒绝").contains("接受"));
        ((MiniRefreshLayout) friends.findViewById(R.id.mini_refresh)).setRefreshing();
        // After a refresh the row shows only "已拒绝", no longer preceded by a refuse button.
        waitFor(() -> !shows(friends, "已拒绝").contains("拒绝\n已拒绝"));

        View list = main.findViewById(R.id.rct_contacts);
        ((MiniRefreshLayout) list.getParent()).setRefreshing();
        String rows = shows(main, "常用联系人");
        // Nothing follows the common contacts header but the bottom tab labels, so no one was
        // added.
        assertTrue(rows, rows.endsWith("常用联系人\n首页\n通讯录\n消息\n我的\n"));
    }
}
