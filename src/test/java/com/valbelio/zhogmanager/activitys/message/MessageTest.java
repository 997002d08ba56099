package com.valbelio.zhogmanager.activitys.message;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.fragment.HomeTest;
import com.valbelio.zhogmanager.functionNew.notification.activity.RecvDrugFromFactoryInfoOneActivity;

import org.junit.Test;

/** The message centre reached from a home reminder, and a message's record opened from it. */
public class MessageTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        return HomeTest.homeUser();
    }

    /** The 审核 page: the one page without the type filter of the warning and reminder pages. */
    private static View check(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.layout_type) == null) return pager.getChildAt(i);
        }
        return null;
    }

    /** The list's first row as the list shows it, once the list is laid out. */
    private static View row(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(0);
    }

    @Test
    public void homeReminderOpensItsMessagesAndAMessageItsRecord() {
        MainActivity main = login();
        ViewPager pages = HomeTest.reminders(main);
        ListView todo = (ListView) pages.getChildAt(0).findViewById(R.id.lv);
        todo.performItemClick(todo.getAdapter().getView(0, null, todo), 0, 0);
        MessageCopyActivity messages = next(main, MessageCopyActivity.class);
        assertEquals("领料审核", ((TextView) messages.findViewById(R.id.tv_caption)).getText().toString());

        ViewGroup pager = messages.findViewById(R.id.vPager);
        waitFor(() -> check(pager) != null);
        ListView list = (ListView) ((RefreshableView) check(pager).findViewById(R.id.refreshableView)).getChildAt(1);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        TextView content = row(list).findViewById(R.id.tv_content);
        assertEquals("阿莫西林 10 瓶", content.getText().toString());

        shown(row(list).findViewById(R.id.ll_info)).performClick();
        RecvDrugFromFactoryInfoOneActivity slip = next(messages, RecvDrugFromFactoryInfoOneActivity.class);
        TextView items = slip.findViewById(R.id.tv_items);
        waitFor(() -> items.getText().length() > 0);
        assertEquals("阿莫西林  10瓶", items.getText().toString());
    }

    @Test
    public void statusTabShowsTheFirstPageOfItsStatus() {
        MainActivity main = login();
        ViewPager pages = HomeTest.reminders(main);
        ListView todo = (ListView) pages.getChildAt(0).findViewById(R.id.lv);
        todo.performItemClick(todo.getAdapter().getView(0, null, todo), 0, 0);
        MessageCopyActivity messages = next(main, MessageCopyActivity.class);
        ViewGroup pager = messages.findViewById(R.id.vPager);
        waitFor(() -> check(pager) != null);
        ListView list = (ListView) ((RefreshableView) check(pager).findViewById(R.id.refreshableView)).getChildAt(1);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        // The sample's 领药审核 message is not yet confirmed (zt 0): the confirmed tab has none.
        shown((View) messages.findViewById(R.id.tv_sure)).performClick();
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0);
        shown((View) messages.findViewById(R.id.tv_no_sure)).performClick();
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
    }
}
