package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Deaths and culls (死淘) of a contract: the list from the server and a record's details. */
public class VisitDeadTest extends VisitTestBase {

    @Test
    public void theDeathListShowsTheServersRecordsAndOpensOne() {
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("腹泻"));
        assertTrue(texts(root(list)), texts(root(list)).contains("无害化处理"));
        list.findViewById(R.id.imageView_expansion_info).performClick();
        VisitDeadDetailsActivity details = next(list, VisitDeadDetailsActivity.class);
        waitFor(() -> texts(root(details)).contains("一号无害化厂"));
        assertTrue(texts(root(details)).contains("夜间死亡"));
    }

    @Test
    public void aDeathNeedsItsNumberAndNoMoreThanTheLiveStock() {
        VisitDeadAddActivity add = open(VisitDeadAddActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1"));
        waitFor(() -> texts(root(add)).contains("PC2026001"));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入死亡数量", ShadowToast.getTextOfLatestToast());

        type(add.findViewById(R.id.edittext_dead_number), "501");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("死亡数量不能大于存栏数", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("visitDeadRecord").size());
    }
}
