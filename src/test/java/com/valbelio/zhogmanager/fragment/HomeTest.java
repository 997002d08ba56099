package com.valbelio.zhogmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.message.MessageCopyActivity;
import com.valbelio.zhogmanager.entity.Option;

import org.junit.Test;

/** The home tab of a user without the board permission: KPI banner and reminder pages from the server. */
public class HomeTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        data.add("users", JsonParser.parseString("[{'userID':'u1','account':'zhangsan','passwd':'123456','userName':'张三',"
                + "'companyID':1,'departmentID':'d1','animal':'pig','permissions':['ShowNotificationCheck']}]"));
        return data;
    }

    @Test
    public void homeTabShowsTheRemindersByGroup() {
        MainActivity main = login();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeCopyFragment);
        ViewPager pages = home.getView().findViewById(R.id.vp_home_list);
        waitFor(() -> pages.getAdapter() != null);
        // 待办 and 提醒 hold unread messages; the only 预警 is read, so its label stays hidden
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, home.getView().findViewById(R.id.linear_label_02).getVisibility());

        ListView todo = (ListView) pages.getChildAt(0).findViewById(R.id.lv);
        assertEquals(2, todo.getAdapter().getCount());
        todo.performItemClick(todo.getAdapter().getView(0, null, todo), 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCopyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("领料审核", ((Option) started.getParcelableExtra("MSGTYPE")).getName());
        assertEquals(1, started.getIntExtra("MSGTYPEID", -1));
    }
}
