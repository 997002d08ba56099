package com.valbelio.zhogmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.message.MessageCopyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/** The home tab of a user without the board permission: reminder pages from the server. */
public class HomeTest extends AppTestBase {

    /** The sample user without the board permission (home tab HomeCopyFragment), allowed to see approvals. */
    public static JsonObject homeUser() {
        JsonObject data = new JsonObject();
        data.add("users", JsonParser.parseString("[{'userID':'u1','account':'zhangsan','passwd':'123456','userName':'张三',"
                + "'companyID':1,'departmentID':'d1','animal':'pig','permissions':['ShowNotificationCheck']}]"));
        return data;
    }

    @Rule
    public TestName test = new TestName();

    @Override
    protected JsonObject extraData() {
        JsonObject data = homeUser();
        if (test.getMethodName().startsWith("without")) {
            data.getAsJsonArray("users").get(0).getAsJsonObject().add("permissions", new JsonArray());
        }
        if (test.getMethodName().endsWith("IsUnread")) {
            // a to-do and, with no warning unread, a reminder; with no reminder unread, a warning
            String atype = test.getMethodName().endsWith("NoWarningIsUnread") ? "2" : "1";
            data.add("message", JsonParser.parseString("[{'id':101,'userID':'u1','atype':'0','typeid':'1','typename':'领料审核','tztype':'0',"
                    + "'content':'王大 领料待审核','recieveAt':1766600000000,'dstatus':'0'},"
                    + "{'id':103,'userID':'u1','atype':'" + atype + "','typeid':'5','typename':'免疫提醒','tztype':'T10',"
                    + "'content':'PC2026001 明日免疫','recieveAt':1766620000000,'dstatus':'0'}]"));
        }
        return data;
    }

    /** The home tab's reminder pager, once it has the server's unread counts. */
    public static ViewPager reminders(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeCopyFragment);
        ViewPager pages = home.getView().findViewById(R.id.vp_home_list);
        waitFor(() -> pages.getAdapter() != null);
        return pages;
    }

    @Test
    public void homeTabShowsTheKpisAndTheUnreadMessagesByKindAndType() {
        ViewPager pages = reminders(login());
        // 待办, 预警 and 提醒 each hold unread messages
        assertEquals(3, pages.getAdapter().getCount());
        ListView todo = (ListView) pages.getChildAt(0).findViewById(R.id.lv);
        assertEquals(6, todo.getAdapter().getCount());
        View first = todo.getAdapter().getView(0, null, todo);
        assertEquals("领料审核", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());

        // the KPI banner: the server's figures, counted from its records (two batches in feeding)
        ViewPager banner = shown((ViewPager) ((View) pages.getParent()).getRootView().findViewById(R.id.vp_home_banner));
        assertEquals(2, banner.getAdapter().getCount());
        View kpi = banner.getChildAt(0);
        assertEquals("在养批次", ((TextView) kpi.findViewById(R.id.tv_title_01)).getText().toString());
        assertEquals("2", ((TextView) kpi.findViewById(R.id.tv_num_01)).getText().toString());
    }

    @Test
    public void withoutTheApprovalPermissionTheToDoPageIsEmptied() {
        MainActivity main = login();
        ViewPager pages = reminders(main);
        // the to-do group is emptied, so its page and label go: 预警 and 提醒 are left
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.linear_label_01).getVisibility());
    }

    @Test
    public void aToDoRowOpensTheToDoMessagesWhenNoWarningIsUnread() {
        MainActivity main = login();
        ViewPager pages = reminders(main);
        // 待办 and 提醒 are left
        assertEquals(2, pages.getAdapter().getCount());
        ListView todo = (ListView) pages.getChildAt(0).findViewById(R.id.lv);
        todo.performItemClick(todo.getAdapter().getView(0, null, todo), 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCopyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MessageCopyActivity.MSG_SH, started.getIntExtra(MessageCopyActivity.MSGTYPEID, -1));
    }

    @Test
    public void theWarningLabelOpensTheWarningPageWhenNoReminderIsUnread() {
        MainActivity main = login();
        ViewPager pages = reminders(main);
        // 待办 and 预警 are left
        assertEquals(2, pages.getAdapter().getCount());
        main.findViewById(R.id.linear_label_02).performClick();
        assertEquals(1, pages.getCurrentItem());
    }
}
