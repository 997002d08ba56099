package com.valbelio.zhogmanager.fragment.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsg;
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsgByApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The breeding board (home tab of a user with the board permission) and a farmer's board opened from it. */
public class BoardTest extends AppTestBase {

    /** 王大's checks due today, 3 days ago, in 3 and in 10 days, and one done yesterday; 赵三's today. */
    @Override
    protected JsonObject extraData() {
        JsonArray checks = new JsonArray();
        checks.add(check("k0", "f1", "王大", 0, 2));
        checks.add(check("k1", "f1", "王大", -3, 2));
        checks.add(check("k2", "f1", "王大", 3, 2));
        checks.add(check("k3", "f1", "王大", 10, 2));
        checks.add(check("k4", "f1", "王大", -1, 1));
        checks.add(check("k5", "f3", "赵三", 0, 2));
        JsonObject data = new JsonObject();
        data.add("checkMsg", checks);
        return data;
    }

    private static JsonObject check(String id, String farmerId, String farmer, int days, int state) {
        long due = LocalDate.now().plusDays(days).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return JsonParser.parseString("{'id':'" + id + "','farmerid':'" + farmerId + "','farmername':'" + farmer + "','contractid':'c1',"
                + "'batchcode':'PC2026001','eventtype':1,'eventname':'生产性能检查','checkresult':'','state':" + state
                + ",'checkdate':" + due + ",'enddate':" + (due + 30 * 86400000L) + "}").getAsJsonObject();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static String title(RecyclerView rv, int row) {
        return ((TextView) laidOut(rv).getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** The board's groups: each title followed by the ids of its checks. */
    private static List<String> groups(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            if (!(item instanceof FramerCheckMsgByApp)) continue;
            StringBuilder g = new StringBuilder(((FramerCheckMsgByApp) item).getTitle());
            List<FramerCheckMsg> checks = ((FramerCheckMsgByApp) item).getSubItems();
            for (int i = 0; checks != null && i < checks.size(); i++) g.append(' ').append(checks.get(i).getId());
            out.add(g.toString());
        }
        return out;
    }

    @Test
    public void breedBoardListsTheDaysChecksByFarmerAndAFarmersBoardGroupsThemByDueDate() {
        MainActivity main = login();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof BreedBoardFragment);
        RecyclerView farmers = home.getView().findViewById(R.id.rv_breedboard);
        waitFor(() -> farmers.getAdapter().getItemCount() == 2);
        // today's checks only
        assertEquals("王大 (1)", title(farmers, 0));

        shown(laidOut(farmers).getChildAt(0).findViewById(R.id.ll_name)).performClick();
        FarmBoardActivity board = next(main, FarmBoardActivity.class);
        assertEquals("王大", ((TextView) board.findViewById(R.id.textView_caption)).getText().toString());
        RecyclerView tasks = board.findViewById(R.id.rv_farmboard);
        waitFor(() -> tasks.getAdapter() != null && !groups(tasks).isEmpty());
        // the checks still to do, due before today, within 7 days and later; the done one is left out
        assertEquals("[过期事件 k1, 7日内事件 k0 k2, 7日后事件 k3]", groups(tasks).toString());

        shown(board.findViewById(R.id.tv_finished)).performClick();
        RecyclerView done = board.findViewById(R.id.rv_farmboard1);
        List<?> doneChecks = ((BaseQuickAdapter<?, ?>) done.getAdapter()).getData();
        waitFor(() -> doneChecks.size() == 1);
        assertEquals("k4", ((FramerCheckMsg) doneChecks.get(0)).getId());
        // the done list takes the place of the list still to do
        shown(done);
        assertFalse(tasks.isShown());
    }

    @Test
    public void leavingTheMainScreenWhileItsTabsLoadLeavesTheAppRunning() {
        LoginActivity login = startToLogin();
        typeLogin(login, USER, PASSWD);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        // the board, the approvals and the work news load (after the start-up sync); the user goes back first
        tab(screen.get(), R.id.radioButton_approve, ApproveNewFragment.class);
        tab(screen.get(), R.id.radioButton_news, WorkNewsFragment.class);
        // the work-news tab's waiting dialog, closed when its load (queued last) has ended
        Dialog loading = ShadowDialog.getLatestDialog();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        waitFor(() -> !loading.isShowing());
        assertTrue(screen.get().isDestroyed());
    }
}
