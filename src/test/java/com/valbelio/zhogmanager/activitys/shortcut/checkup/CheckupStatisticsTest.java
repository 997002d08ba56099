package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.activitys.report.ReportQueryTest;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.shortcut.DiseaserecordStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ElectricalSafetyStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.ElectricalSafetyStatisticsInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.EquipmentInspectStatisticsActivity;
import com.valbelio.zhogmanager.activitys.shortcut.EquipmentInspectStatisticsInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.VisitDeadAnalyzeActivity;
import com.valbelio.zhogmanager.activitys.shortcut.VisitDeadAnalyzeInfoActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The check-up statistics the report tab opens, and the detail screens they open. */
public class CheckupStatisticsTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long now = System.currentTimeMillis() - 60000;
        JsonObject data = JsonParser.parseString("{'sicklyPig':[{'id':'sp1','date':'" + today + "','farmername':'王大','batchcode':'B01',"
                + "'inventoryamount':'478','diseasepigamount':'3','weakpigamount':'5'},"
                + "{'id':'sp2','date':'2020-01-01','farmername':'李二','batchcode':'B02','inventoryamount':'100'}],"
                + "'visitDeadRecord':[" + dead("d1", now, 30, "3", "腹泻") + "," + dead("d2", now, 30, "2", "压死") + "," + dead("d3", now, 40, "1", "腹泻")
                + "," + dead("d4", 1500000000000L, 30, "9", "腹泻") + "],"
                // a check of the range (this month) and an old one, the detail lists only the first
                + "'electricCheckup':[{'id':'ec1','departmentID':'d1','farmername':'王大','pickdate':" + now + ",'dstatus':'C20','checkresult':'1',"
                + "'blackoutphoto':'a.jpg','dynamophoto':'b.jpg','distributionphoto':'','atomizerphoto':'d.jpg'},"
                + "{'id':'ec0','departmentID':'d1','farmername':'王大','pickdate':1500000000000,'dstatus':'C20','checkresult':'1'}],"
                + "'equipmentCheckup':[{'id':'qc1','departmentID':'d1','farmername':'王大','pickdate':" + now + ",'checkresult':'1','keyitem':'1'},"
                + "{'id':'qc0','departmentID':'d1','farmername':'王大','pickdate':1500000000000,'checkresult':'1','keyitem':'1'}]}").getAsJsonObject();
        // thirty more equipment checks of the range, so its detail table has a second page (30 a page)
        for (int i = 2; i <= 31; i++) {
            data.getAsJsonArray("equipmentCheckup").add(JsonParser.parseString("{'id':'qc" + i + "','departmentID':'d1','farmername':'农户" + i
                    + "','pickdate':" + now + ",'checkresult':'1','keyitem':'1','itemitemname':'整改" + i + "'}"));
        }
        return data;
    }

    private static String dead(String id, long date, int age, String amount, String reason) {
        return "{'id':'" + id + "','contractid':'c1','obDate':" + date + ",'feedingage':" + age + ",'amount':'" + amount
                + "','reaseon':'" + reason + "','factoryname':'一号种猪场'}";
    }

    /**
     * A user's pull on the list at its top, from near its top down past the pull-to-refresh
     * threshold: the screen empties its rows and loads page 1 again.
     */
    private static void pullDown(RecyclerView list) {
        pull(list, 1);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The text of the list's row at position i, scrolled into view. */
    private static String text(RecyclerView list, int i, int id) {
        list.scrollToPosition(i);
        shown(list);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the report tab and taps the report of that caption: the screen it starts. */
    private <T extends Activity> T openReport(String caption, Class<T> screen) {
        return ReportQueryTest.openReport(login(), caption, screen);
    }

    @Test
    public void electricalSafetyStatisticsOpensTheServersCheckupsOfTheRange() {
        ElectricalSafetyStatisticsActivity stats = openReport("用电安全四张图统计", ElectricalSafetyStatisticsActivity.class);
        stats.findViewById(R.id.button_info).performClick();
        ElectricalSafetyStatisticsInfoActivity info = next(stats, ElectricalSafetyStatisticsInfoActivity.class);
        RecyclerView right = info.findViewById(R.id.right_recycler);
        waitFor(() -> right.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = right.getAdapter().createViewHolder(right, 0);
        right.getAdapter().bindViewHolder(row, 0);
        assertEquals("已审核", ((TextView) row.itemView.findViewById(R.id.tv_item0)).getText().toString());
        assertEquals("-", ((TextView) row.itemView.findViewById(R.id.tv_item3)).getText().toString());
        // pulled down, the table loads the range's checks again
        pullDown(info.findViewById(R.id.left_recycler));
        waitFor(() -> right.getAdapter().getItemCount() == 1);
    }

    @Test
    public void equipmentStatisticsOpensTheServersCheckups() {
        EquipmentInspectStatisticsActivity stats = openReport("设备检查统计", EquipmentInspectStatisticsActivity.class);
        stats.findViewById(R.id.button_info).performClick();
        EquipmentInspectStatisticsInfoActivity info = next(stats, EquipmentInspectStatisticsInfoActivity.class);
        RecyclerView left = info.findViewById(R.id.left_recycler);
        waitFor(() -> left.getAdapter().getItemCount() == 30);
        // scrolled back to its top (a page loaded scrolls to its 15th last row) and pulled down, the list loads
        // the range's checks again (the first page, 30)
        left.scrollToPosition(0);
        pullDown(left);
        waitFor(() -> left.getAdapter().getItemCount() == 30);
        // scrolled to its end and pulled up, it loads the next page: the 31st check, in both lists
        left.scrollToPosition(29);
        pull(left, -1);
        waitFor(() -> left.getAdapter().getItemCount() == 31);
        assertEquals("农户31", text(left, 30, R.id.tv_item1));
        assertEquals("整改31", text(info.findViewById(R.id.right_recycler), 30, R.id.tv_item2));
    }

    @Test
    public void diseaseStatisticsShowsTheDaysRecords() {
        DiseaserecordStatisticsActivity stats = openReport("病弱猪统计", DiseaserecordStatisticsActivity.class);
        stats.findViewById(R.id.button_info).performClick();
        RecyclerView list = stats.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.tv_item3)).getText().toString());
    }

    @Test
    public void deathAnalysisChartsTheRangesDeathsAndATappedReasonOpensItsDetail() {
        VisitDeadAnalyzeActivity analysis = openReport("死淘分析", VisitDeadAnalyzeActivity.class);
        analysis.findViewById(R.id.button_info).performClick();
        CombinedChart byAge = analysis.findViewById(R.id.manager_chart1);
        waitFor(() -> byAge.getData() != null);
        // the deaths of the range (not the old one), by feeding age: 5 at 30 days, 1 at 40
        assertEquals(2, byAge.getData().getDataSets().get(0).getValues().size());
        assertEquals(5f, byAge.getData().getDataSets().get(0).getValues().get(0).getY(), 0f);

        analysis.findViewById(R.id.ll_btn2).performClick();
        CombinedChart byReason = analysis.findViewById(R.id.manager_chart2);
        byReason.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        byReason.layout(0, 0, 480, 400);
        byReason.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        // the first bar (腹泻) tapped
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            byReason.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 60, 200, 0));
        }
        VisitDeadAnalyzeInfoActivity detail = next(analysis, VisitDeadAnalyzeInfoActivity.class);
        CombinedChart chart = detail.findViewById(R.id.manager_chart2);
        waitFor(() -> chart.getData() != null);
        assertEquals(1, chart.getData().getDataSets().get(0).getValues().size());
        assertEquals(4f, chart.getData().getDataSets().get(0).getValues().get(0).getY(), 0f);
    }
}
