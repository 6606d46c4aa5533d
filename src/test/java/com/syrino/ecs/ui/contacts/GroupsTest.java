/*
 * Exercises groups from the contacts tab: creating one from common contacts, and, in the default
 * group, inviting and removing members, renaming, a member leaving and the creator dissolving it.
 * Helpers reach the tab's fragment view, the group's members page through its chat, and a swipe
 * gesture that reveals a member row's delete view. Each change is checked three ways: the toast,
 * the notice sent through the SDK via lastNotice, and the contacts tab after a forced refresh. The
 * quoted group names appear with escaped quotes in those notices.
 */
package com.syrino.ecs.ui.contacts;

import static com.syrino.ecs.AppDriver.click;
import static com.syrino.ecs.AppDriver.finishTo;
import static com.syrino.ecs.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;
import static com.syrino.ecs.AppDriver.lastDialog;
import static com.syrino.ecs.AppDriver.lastToast;
import static com.syrino.ecs.AppDriver.next;
import static com.syrino.ecs.AppDriver.tap;
import static com.syrino.ecs.AppDriver.type;
import static com.syrino.ecs.AppDriver.waitFor;
import static com.syrino.ecs.ui.contacts.ContactsTest.contactsTabOf;
import static com.syrino.ecs.ui.contacts.ContactsTest.lastNotice;
import static com.syrino.ecs.ui.contacts.ContactsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.activity.ModifyGroupNameActivity;
import com.syrino.ecs.ui.command.activity.GroupPersonActivity;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.syrino.ecs.ui.command.activity.InvitationMeetingPersonActivity;
import com.syrino.ecs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/** Job 17: groups made from the contacts tab, their members, name, leaving and dissolving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GroupsTest {

    static View tab(MainActivity main) {
        // Fragment 1 is taken to be the contacts tab; this breaks if the main screen's fragment
        // order changes.
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void createsAGroupFromCommonContacts() {
        MainActivity main = contactsTabOf("zhangwei");
        // On the contacts tab, the header's back_btn_layout opens the group creation screen.
        tab(main).findViewById(R.id.back_btn_layout).performClick();
        InvitationMeetingPersonActivity create = next(main, InvitationMeetingPersonActivity.class);
        shows(create, "王强");
        assertEquals("创建群组", ((android.widget.TextView) create.findViewById(R.id.title_text)).getText());

        // Validation runs in order: a missing name is reported before a missing member.
        click(create, R.id.m_right_text_btn_layout);
        assertEquals("请输入名称", lastToast());
        type(create, R.id.event_input, "抢险一组");
        click(create, R.id.m_right_text_btn_layout);
        assertEquals("请至少选择一名成员", lastToast());

        tap(create.findViewById(R.id.rct_contacts), "李娜");
        tap(create.findViewById(R.id.rct_contacts), "王强");
        click(create, R.id.m_right_text_btn_layout);
        waitFor(create::isFinishing);
        assertEquals("创建成功", lastToast());
        assertTrue(lastNotice(), lastNotice().startsWith("wangqiang {"));
        // The body is JSON text, so the quotes around the group name appear backslash-escaped.
        assertTrue(lastNotice(), lastNotice().contains("张伟创建了\\\"抢险一组\\\"群组,已将您加入该群组中!"));

        ((MiniRefreshLayout) tab(main).findViewById(R.id.mini_refresh)).setRefreshing();
        String rows = shows(main, "抢险一组");
        assertTrue(rows, rows.contains("我的群组\n抢险一组\n防汛应急群\n常用联系人\n"));
    }

    /** From the contacts tab through the group's chat to its members' page. */
    static GroupPersonActivity membersOf(MainActivity main, String group) {
        tap(tab(main).findViewById(R.id.rct_contacts), group);
        ChatActivity chat = next(main, ChatActivity.class);
        // The right image button is clicked on each poll until an activity start is recorded, so a
        // click made before the chat is ready is repeated; peek leaves the start for next to take.
        waitFor(() -> {
            click(chat, R.id.m_right_image_btn_layout);
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        GroupPersonActivity members = next(chat, GroupPersonActivity.class);
        shows(members, "王强");
        return members;
    }

    /** Drags a row's content to the left as a finger does; the row's delete view. */
    private static View swipeLeft(View row) {
        // The gesture runs along the row's vertical middle.
        float y = row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Eleven events, 10 ms apart: down at width minus 20, then each step moves 30 pixels left,
        // ending with up 300 pixels from the start.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, action, row.getWidth() - 20 - step * 30, y, 0));
        }
        // Runs the main looper for a second so the row's settle animation completes before the
        // delete view is measured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return row.findViewById(R.id.msg_delete);
    }

    @Test
    public void theCreatorInvitesAndRemovesMembers() {
        MainActivity main = contactsTabOf("zhangwei");
        GroupPersonActivity members = membersOf(main, "防汛应急群");
        String rows = shows(members, "王强");
        // Each row has a delete view, the creator's row is marked "群主", and the creator sees the
        // invite and dissolve actions.
        assertTrue(rows, rows.contains("防汛应急群\n张伟\n群主\n删除\n李娜\n删除\n王强\n删除\n邀请成员\n解散群组\n"));

        click(members, R.id.invitation_person);
        InvitationMeetingPersonActivity invite = next(members, InvitationMeetingPersonActivity.class);
        shows(invite, "王强");
        // An existing member and a person picked on the company screen are both selected before
        // confirming.
        tap(invite.findViewById(R.id.rct_contacts), "李娜");
        tap(invite.findViewById(R.id.rct_contacts), "省应急指挥中心");
        CompanyDetailActivity company = next(invite, CompanyDetailActivity.class);
        shows(company, "刘洋");
        tap(company.findViewById(R.id.mlv_depart_and_person), "刘洋");
        click(company, R.id.m_right_text_btn_layout);
        // Returns through the invite screen to the members page before waiting for the result.
        finishTo(company, invite);
        finishTo(invite, members);
        waitFor(() -> "邀请成功".equals(lastToast()));
        // The last notice goes to the last invited person.
        assertTrue(lastNotice(), lastNotice().startsWith("liuyang {"));
        assertTrue(lastNotice(), lastNotice().contains("您已被张伟拉入\\\"防汛应急群\\\"群组!"));
        rows = shows(members, "刘洋");
        assertTrue(rows, rows.contains("李娜\n删除\n王强\n删除\n刘洋\n删除\n邀请成员"));

        RecyclerView list = members.findViewById(R.id.rct_contacts);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).startsWith("张伟\n")) {
                // The creator's delete view must stay at or past the row's right edge after the
                // swipe.
                assertFalse("the creator's own row doesn't swipe", swipeLeft(row).getLeft() < row.getWidth());
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).startsWith("王强\n")) {
                View delete = swipeLeft(row);
                // A revealed delete view starts inside the row's width.
                assertTrue(delete.getLeft() < row.getWidth());
                delete.performClick();
            }
        }
        waitFor(() -> "移除成功".equals(lastToast()));
        assertTrue(lastNotice(), lastNotice().startsWith("wangqiang {"));
        assertTrue(lastNotice(), lastNotice().contains("您已被张伟从\\\"防汛应急群\\\"群组中移除!"));
        // (the list may be fetched again on the user's own notices: it settles on the server's members)
        waitFor(() -> !texts(list).contains("王强"));
    }

    @Test
    public void theCreatorRenamesTheGroupButNotToNothing() {
        MainActivity main = contactsTabOf("zhangwei");
        GroupPersonActivity members = membersOf(main, "防汛应急群");
        click(members, R.id.m_right_text_btn_layout);
        ModifyGroupNameActivity rename = next(members, ModifyGroupNameActivity.class);
        // An empty name, and one of only spaces, give the same toast; a name equal to the current
        // one gets its own.
        click(rename, R.id.m_right_text_btn_layout);
        assertEquals("请输入新群组名称", lastToast());
        type(rename, R.id.et_name_new, "  ");
        click(rename, R.id.m_right_text_btn_layout);
        assertEquals("请输入新群组名称", lastToast());
        type(rename, R.id.et_name_new, "防汛应急群");
        click(rename, R.id.m_right_text_btn_layout);
        assertEquals("新群组与原群组名称相同", lastToast());

        type(rename, R.id.et_name_new, "防汛抢险群");
        click(rename, R.id.m_right_text_btn_layout);
        waitFor(rename::isFinishing);
        assertEquals("修改成功", lastToast());
        // The members page shows the new name, and so does the tab after a refresh.
        finishTo(rename, members);
        shows(members, "防汛抢险群");
        ((MiniRefreshLayout) tab(main).findViewById(R.id.mini_refresh)).setRefreshing();
        shows(main, "防汛抢险群");
    }

    @Test
    public void aMemberLeavesTheGroupAndTheOthersAreTold() {
        MainActivity main = contactsTabOf("lina");
        GroupPersonActivity members = membersOf(main, "防汛应急群");
        String rows = shows(members, "退出群组");
        // A plain member sees neither invite nor rename, and dissolution_group serves as "退出群组".
        assertTrue(rows, !rows.contains("邀请成员") && !rows.contains("修改"));
        click(members, R.id.dissolution_group);
        tap(lastDialog().getWindow().getDecorView(), "确定");
        waitFor(members::isFinishing);
        // showedToast checks every toast shown, not only the last, since later ones may follow.
        assertTrue(ShadowToast.showedToast("已退出群组"));
        assertTrue(lastNotice(), lastNotice().contains("\"contentType\":\"quitGroup\""));
        assertTrue(lastNotice(), lastNotice().contains("李娜退出\\\"防汛应急群\\\"群组!"));

        ((MiniRefreshLayout) tab(main).findViewById(R.id.mini_refresh)).setRefreshing();
        // After leaving, a refresh drops the group from the member's tab.
        waitFor(() -> !texts(tab(main)).contains("防汛应急群"));
    }

    @Test
    public void theCreatorDissolvesTheGroup() {
        MainActivity main = contactsTabOf("zhangwei");
        GroupPersonActivity members = membersOf(main, "防汛应急群");
        click(members, R.id.dissolution_group);
        tap(lastDialog().getWindow().getDecorView(), "确定");
        waitFor(members::isFinishing);
        // (the closed screen, not destroyed here, then hears its own notice and finds no group)
        assertTrue(ShadowToast.showedToast("群组已解散"));
        assertTrue(lastNotice(), lastNotice().startsWith("wangqiang {"));
        // The DeleteGroup notice goes to a remaining member.
        assertTrue(lastNotice(), lastNotice().contains("\"contentType\":\"DeleteGroup\""));

        ((MiniRefreshLayout) tab(main).findViewById(R.id.mini_refresh)).setRefreshing();
        // With its only group dissolved, the tab no longer shows the "我的群组" section.
        waitFor(() -> !texts(tab(main)).contains("我的群组"));
    }
}
