package com.valbelio.zhogmanager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valbelio.zhogmanager.activitys.function.LaunchActivity;
import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; its name keeps it out of the plain test
 * run): the stand-in server with its sample data on 127.0.0.1, then the app started as a user starts
 * it: the launch screen with its terms, accepted; the login screen, the sample user logged in; the
 * main screen. Each screen's activity and visible texts are printed and a PNG of it saved in
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestBase.resetAppState();
        StubServer server = AppTestBase.startServer(Paths.get(AppTestBase.SAMPLE_DATA), null);
        System.setProperty("aiot.server", "http://127.0.0.1:" + server.port());
        System.setProperty("oss.videoHost", "http://127.0.0.1:" + server.port() + "/");
        System.out.println("stand-in server at " + server.url() + " with " + AppTestBase.SAMPLE_DATA);
        try {
            AppTestBase.pointAppAt("127.0.0.1", server.port(), AppTestBase.API_PATH);
            LaunchActivity launch = AppTestBase.launch();
            show("1-launch", launch, ShadowDialog.getLatestDialog());

            AppTestBase.tapTerms(R.id.tv_ok);
            AppTestBase.answerPermissions(launch);
            LoginActivity login = AppTestBase.next(launch, LoginActivity.class);
            ((EditText) login.findViewById(R.id.editText_account)).setText(AppTestBase.USER);
            ((EditText) login.findViewById(R.id.editText_passwd)).setText(AppTestBase.PASSWD);
            show("2-login", login, null);

            login.findViewById(R.id.button_login).performClick();
            MainActivity main = AppTestBase.next(login, MainActivity.class);
            show("3-main", main, null);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity, Dialog dialog) throws Exception {
        // let the screen's own loading (background tasks, their answers) settle
        long settled = System.currentTimeMillis() + 2000;
        AppTestBase.waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("== " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }

        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View popup = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((root.getWidth() - popup.getWidth()) / 2f, (root.getHeight() - popup.getHeight()) / 2f);
            popup.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png.getPath() + ")");
    }

    /** The texts a user sees: shown TextViews (an empty EditText by its hint). */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getTransformationMethod() == null ? tv.getText()
                    : tv.getTransformationMethod().getTransformation(tv.getText(), tv);
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
