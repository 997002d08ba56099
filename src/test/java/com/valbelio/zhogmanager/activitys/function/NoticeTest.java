package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The push notice inbox, opened from the settings tab: unread and read notices, mark read, delete. */
public class NoticeTest extends AppTestBase {

    private NoticeActivity open() {
        MainActivity main = login();
        main.findViewById(R.id.radioButton_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_notice).performClick();
        NoticeActivity notice = next(main, NoticeActivity.class);
        waitFor(() -> rows(notice) > 0);
        return notice;
    }

    private static ListView list(NoticeActivity notice) {
        return (ListView) ((RefreshableView) notice.findViewById(R.id.refreshableView)).getChildAt(1);
    }

    /** Rows shown (the list's footer left out). */
    private static int rows(NoticeActivity notice) {
        ListAdapter adapter = list(notice).getAdapter();
        return adapter == null ? 0 : adapter.getCount() - 1;
    }

    private static View row(NoticeActivity notice, int position) {
        ListView list = list(notice);
        return list.getAdapter().getView(position, null, list);
    }

    private String status(String id) {
        for (JsonObject n : server.records("jpushNotice")) {
            if (n.get("id").getAsString().equals(id)) return n.get("status").getAsString();
        }
        return "deleted";
    }

    @Test
    public void unreadNoticesShowTheirTextAndOneMarkedReadMovesToTheReadList() {
        NoticeActivity notice = open();
        assertEquals(2, rows(notice));
        assertEquals("王大批次领药待确认", ((TextView) row(notice, 0).findViewById(R.id.tv_content)).getText().toString());

        ((CheckBox) row(notice, 0).findViewById(R.id.cb)).setChecked(true);
        notice.findViewById(R.id.btn_modify).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", status("jn1"));
        waitFor(() -> rows(notice) == 1);

        notice.findViewById(R.id.layout_readed).performClick();
        waitFor(() -> rows(notice) == 2);
    }

    @Test
    public void selectedNoticesAreDeletedAndNothingSelectedSendsNothing() {
        NoticeActivity notice = open();
        notice.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        assertEquals("0", status("jn1"));

        ((CheckBox) notice.findViewById(R.id.cb_all)).setChecked(true);
        notice.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("deleted", status("jn1"));
        assertEquals("deleted", status("jn2"));
        assertEquals("0", status("jn4"));
    }

    @Test
    public void aSelectionMarkedReadIsNotDeletedOnceTheListIsEmpty() {
        NoticeActivity notice = open();
        ((CheckBox) row(notice, 0).findViewById(R.id.cb)).setChecked(true);
        ((CheckBox) row(notice, 1).findViewById(R.id.cb)).setChecked(true);
        notice.findViewById(R.id.btn_modify).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && rows(notice) == 0);

        notice.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        assertEquals("1", status("jn1"));
        assertEquals("1", status("jn2"));
    }
}
