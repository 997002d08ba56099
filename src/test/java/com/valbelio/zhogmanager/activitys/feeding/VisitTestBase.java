package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbelio.mitch.config.db.MDBManagerClient;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;


import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The visit screens as ContractListActivity starts them, with the sample user logged in, the
 * farmers, contracts and system codes downloaded (the forms read them locally), no visit records
 * left on the device by an earlier test, the clock set and the deaths' lock
 * date (key "50") open, as the main screen leaves them.
 */
public abstract class VisitTestBase extends DrugTestBase {
    @Before
    public void contractsAndClock() {
        assertTrue(business.Y_DownloadContract());
        business.Y_DownloadContractState();
        assertTrue(business.Y_DownloadSystemCode_1());
        assertTrue(business.DownloadFeeder());
        // the device keeps its database between tests: start with no visit records on it
        SQLiteDatabase db = new MDBManagerClient().getHelper(MSystemSetting.C_DB_TYPE_BUSINESS).getWritableDatabase();
        for (String table : new String[]{"TableYVisitDead", "TableYVisitFeed", "TableYVisitImmune", "TableYVisitStock"}) {
            db.delete(table, null, null);
        }
        MTimeManager.init(app(), System.currentTimeMillis());
        MSystemSetting.C_MAP_LOCK_TIME.put("50", 0L);
    }

    /** Waits until activity shows all of words; on a timeout, says what it shows. */
    protected static void waitForTexts(Activity activity, String... words) {
        try {
            waitFor(() -> {
                String shown = texts(root(activity));
                for (String w : words) {
                    if (!shown.contains(w)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("shows: " + texts(root(activity)), e);
        }
    }

    /** The texts of every row of the first list under activity's screen, laid out or not. */
    protected static String rows(Activity activity) {
        ListView list = firstList(root(activity));
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server ends the session (its logout path); the app still holds it. */
    protected void endSession() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ";JSESSIONID="
                + MBusinessManager.getInstance().getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }
}
