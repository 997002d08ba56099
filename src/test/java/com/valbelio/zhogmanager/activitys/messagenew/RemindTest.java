package com.valbelio.zhogmanager.activitys.messagenew;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.message.FeedApplyRemindDetailsNewActivity;

import org.junit.Test;

/** The work-news tab: reminder types with their unread counts, the reminders of one type, a reminder read. */
public class RemindTest extends AppTestBase {

    private static RecyclerView rows(RemindNewActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /** The list's reload has ended: its header is hidden (a tab picked while one runs is not reloaded). */
    private static boolean refreshed(RemindNewActivity list) {
        return ((ViewGroup) list.findViewById(R.id.refresh)).getChildAt(0).getVisibility() == View.GONE;
    }

    private JsonObject message(int id) {
        for (JsonObject m : server.records("message")) {
            if (m.get("id").getAsInt() == id) return m;
        }
        return null;
    }

    @Test
    public void readingAReminderOpensItsDetailsAndMovesItToTheReadTab() {
        MainActivity main = login();
        ListView types = workNewsTypes(main);
        // the unread reminders by type: 免疫提醒, 报料提醒 and 处方提醒, one each
        assertEquals(3, types.getAdapter().getCount());
        View feedRow = types.getAdapter().getView(1, null, types);
        assertEquals("报料提醒", ((TextView) feedRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) feedRow.findViewById(R.id.tv_count)).getText().toString());
        types.performItemClick(feedRow, 1, 1);
        RemindNewActivity list = next(main, RemindNewActivity.class);
        // the row once the list shows it
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1 && rows(list).getChildCount() == 1);
        assertEquals("王大 报料待处理", ((TextView) rows(list).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        shown(rows(list).getChildAt(0).findViewById(R.id.ll_info)).performClick();
        // the feed application the reminder names
        FeedApplyRemindDetailsNewActivity details = next(list, FeedApplyRemindDetailsNewActivity.class);
        TextView batch = details.findViewById(R.id.textView_batchCode);
        waitFor(() -> "PC2026001".equals(batch.getText().toString()));
        assertEquals("绿源饲料厂", ((TextView) details.findViewById(R.id.textView_factory)).getText().toString());
        waitFor(() -> "1".equals(message(106).get("dstatus").getAsString()));

        list.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> refreshed(list) && rows(list).getAdapter().getItemCount() == 1);
        list.findViewById(R.id.tv_no_sure).performClick();
        waitFor(() -> refreshed(list) && rows(list).getAdapter().getItemCount() == 0);
    }

    @Test
    public void prescriptionReminderOpensThePrescriptionToApprove() {
        MainActivity main = login();
        ListView types = workNewsTypes(main);
        View row = types.getAdapter().getView(2, null, types);
        assertEquals("处方提醒", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        types.performItemClick(row, 2, 2);
        RemindNewActivity list = next(main, RemindNewActivity.class);
        // the row once the list shows it
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1 && rows(list).getChildCount() == 1);
        shown(rows(list).getChildAt(0).findViewById(R.id.ll_info)).performClick();
        PrescriptionRemindActivity check = next(list, PrescriptionRemindActivity.class);
        TextView warehouse = check.findViewById(R.id.textView_warehouse_value);
        waitFor(() -> "兽药一库".equals(warehouse.getText().toString()));
    }
}
