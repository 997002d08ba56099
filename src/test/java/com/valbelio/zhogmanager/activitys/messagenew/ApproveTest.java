package com.valbelio.zhogmanager.activitys.messagenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.message.PrescriptionCheckActivity;
import com.valbelio.zhogmanager.fragment.newhome.ApproveNewFragment;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The approvals tab: to-do types, the approval list of one type, and a death record approved or refused from it. */
public class ApproveTest extends AppTestBase {

    /** The approvals tab's to-do list, once it has the server's reminder counts. */
    private ListView todo(MainActivity main) {
        main.findViewById(R.id.radioButton_approve).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApproveNewFragment) tab = f.getView();
        }
        ListView lv = tab.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    /** The to-do list's row of a type opens its approval list. */
    private ApproveListActivity openApprovals(String type) {
        MainActivity main = login();
        ListView lv = todo(main);
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (type.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) row = i;
        }
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        ApproveListActivity list = next(main, ApproveListActivity.class);
        assertEquals(type, ((TextView) list.findViewById(R.id.tv_caption)).getText().toString());
        return list;
    }

    private static RecyclerView rows(ApproveListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static <T extends android.app.Activity> T openFirst(ApproveListActivity list, Class<T> screen) {
        RecyclerView rv = rows(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rows(list).getChildAt(0).findViewById(R.id.ll_info).performClick();
        return next(list, screen);
    }

    private DeathCheckActivity openFirst(ApproveListActivity list) {
        DeathCheckActivity check = openFirst(list, DeathCheckActivity.class);
        TextView batch = check.findViewById(R.id.tv_death_branchcode);
        waitFor(() -> "PC2026001".equals(batch.getText().toString()));
        return check;
    }

    /** The check button's dialog: the opinion typed, then approve (positive) or refuse (negative). */
    private static void answer(String opinion, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(opinion);
        dialog.getButton(button).performClick();
    }

    @Test
    public void approvedDeathRecordReachesTheServerAndMovesToTheConfirmedTab() {
        ApproveListActivity list = openApprovals("死淘审核");
        DeathCheckActivity check = openFirst(list);
        check.findViewById(R.id.iv_check).performClick();
        answer("同意", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject n1 = server.records("tongzhi").get(0);
        assertEquals("C20", n1.get("dstatus").getAsString());
        assertEquals("同意", n1.get("remark").getAsString());

        list.findViewById(R.id.tv_no_sure).performClick();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 0);
        list.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
    }

    @Test
    public void refusalWithoutAnOpinionIsCaughtAndSendsNothing() {
        DeathCheckActivity check = openFirst(openApprovals("死淘审核"));
        check.findViewById(R.id.iv_check).performClick();
        answer("", DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("审核驳回失败!审核驳回时，审批意见为必填项!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.records("tongzhi").get(0).get("zt").getAsString());
    }

    @Test
    public void approvedPrescriptionReachesTheServer() {
        PrescriptionCheckActivity check = openFirst(openApprovals("开处方审核"), PrescriptionCheckActivity.class);
        TextView warehouse = check.findViewById(R.id.textView_warehouse_value);
        waitFor(() -> "兽药一库".equals(warehouse.getText().toString()));
        check.findViewById(R.id.iv_check).performClick();
        answer("同意", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject n3 = server.records("tongzhi").get(2);
        assertEquals("C20", n3.get("dstatus").getAsString());
        assertEquals("1", n3.get("zt").getAsString());
    }
}
