package com.valbelio.zhogmanager.activitys.drug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;

import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The screens of a batch the tests reach from login() through the contract hub (fromHub), with the
 * helpers their forms and lists share.
 */
public abstract class DrugTestBase extends AppTestBase {
    /** The running test, for the classes whose server data (extraData) differs by test. */
    @Rule
    public TestName test = new TestName();

    /** Batch PC2026001 (contract c1) opened from the contract tab, its tile tapped: the screen the tile opens. */
    protected <T extends Activity> T fromHub(int tile, Class<T> screen) {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(tile).performClick();
        return next(hub, screen);
    }

    /** A collection of the sample data, to change in extraData(). */
    public static JsonArray sample(String collection) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray(collection);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The sample users, the sample user's menu permissions with keys added ("+Key") or taken away ("-Key"). */
    /** The sample feed prices with a copy of row from for feedid ("fp-" + feedid) at the given prices, into data. */
    protected static void addFeedPrice(JsonObject data, int from, String feedid, String pickingPrice, String costPrice) {
        JsonArray prices = sample("feedPrice");
        JsonObject price = prices.get(from).getAsJsonObject().deepCopy();
        price.addProperty("id", "fp-" + feedid);
        price.addProperty("feedid", feedid);
        price.addProperty("pickingPrice", pickingPrice);
        price.addProperty("costPrice", costPrice);
        prices.add(price);
        data.add("feedPrice", prices);
    }

    protected static JsonArray users(String... changes) {
        JsonArray users = sample("users");
        JsonArray keys = users.get(0).getAsJsonObject().getAsJsonArray("permissions");
        for (String change : changes) {
            if (change.startsWith("+")) keys.add(change.substring(1));
            else keys.remove(new com.google.gson.JsonPrimitive(change.substring(1)));
        }
        return users;
    }

    /** The form has finished: the system hands its result back to the screen that started it. */
    protected static void resultTo(Activity screen, Activity form) {
        shadowOf(screen).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** The records a pull-to-refresh list (RefreshableView) shows. */
    protected static android.widget.ListAdapter listed(com.valbelio.mitch.ui.refreshlistview.RefreshableView refresh) {
        android.widget.ListView list = (android.widget.ListView) refresh.getChildAt(1);
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row of a list of rows that shows text. */
    protected static int rowOf(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** The user types text into the field fieldId of row i of a list of rows (a form's drugs or feeds). */
    protected static void typeInRow(ViewGroup rows, int i, int fieldId, String text) {
        type(rows.getChildAt(i).findViewById(fieldId), text);
    }

    /** Every text shown under view, joined by "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The user adds a photo to grid the way the forms offer it: the last cell, "album", and the
     * picker's answer (a small JPEG file).
     */
    protected static void addPhotoFromAlbum(Activity activity, GridView grid) throws Exception {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File jpeg = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /** addPhotoFromAlbum, waiting for the photo to show in grid. */
    public static void albumPhoto(Activity activity, GridView grid) throws Exception {
        int cells = grid.getAdapter().getCount();
        addPhotoFromAlbum(activity, grid);
        waitFor(() -> grid.getAdapter().getCount() == cells + 1);
    }

    /** The user types text into field (the forms take what is typed into the focused field). */
    protected static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** Waits for the toast the screen shows next. */
    protected static String toast() {
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user answers yes to the confirmation the screen shows. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
