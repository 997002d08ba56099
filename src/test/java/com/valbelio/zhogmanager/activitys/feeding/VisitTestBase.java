package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.business.MBusinessManager;

import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The visit screens as a user reaches them: login, the contract tab's batch PC2026001 (in feeding),
 * its hub's 巡栏 menu, then the list or form the entry opens.
 */
public abstract class VisitTestBase extends DrugTestBase {

    /** The user opens batch PC2026001 from the contract tab, taps 巡栏 and then entry: the screen it opens. */
    protected <T extends Activity> T visit(String entry, Class<T> screen) {
        ContractListActivity hub = openHub("PC2026001");
        patrol(hub, entry);
        return next(hub, screen);
    }

    /** The user picks a day (month from 1) in the form's date row, and the time offered after it if asked. */
    protected static void pickDate(Activity form, int row, int year, int month, int day) {
        form.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog) {
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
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

    /** Row i of the first list under activity's screen, as the list lays it out (null until it does). */
    protected static View row(Activity activity, int i) {
        ListView list = firstList(root(activity));
        return list == null ? null : laidOut(list, i);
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
