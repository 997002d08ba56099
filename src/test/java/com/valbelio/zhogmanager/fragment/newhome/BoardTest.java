package com.valbelio.zhogmanager.fragment.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;

import org.junit.Test;

/** The breeding board (home tab of a user with the board permission) and a farmer's board opened from it. */
public class BoardTest extends AppTestBase {

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static String title(RecyclerView rv, int row) {
        return ((TextView) laidOut(rv).getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void breedBoardListsTheFarmersChecksAndOpensAFarmersBoard() {
        MainActivity main = login();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof BreedBoardFragment);
        RecyclerView farmers = home.getView().findViewById(R.id.rv_breedboard);
        waitFor(() -> farmers.getAdapter().getItemCount() == 2);
        assertEquals("王大 (1)", title(farmers, 0));

        laidOut(farmers).getChildAt(0).findViewById(R.id.ll_name).performClick();
        FarmBoardActivity board = next(main, FarmBoardActivity.class);
        assertEquals("王大", ((TextView) board.findViewById(R.id.textView_caption)).getText().toString());
        RecyclerView tasks = board.findViewById(R.id.rv_farmboard);
        // the groups replace the empty view once the farmer's checks have loaded
        waitFor(() -> tasks.getAdapter() != null && laidOut(tasks).getChildCount() > 0
                && tasks.getChildAt(0).findViewById(R.id.title) != null);
        // the farmer's check from the server is under the overdue events
        assertEquals("过期事件", title(tasks, 0));
    }
}
