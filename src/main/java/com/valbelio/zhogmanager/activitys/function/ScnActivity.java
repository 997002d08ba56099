/*
 * Runs a camera code scanner that collects one or more decoded codes and returns them to the
 * activity that started it. onCreate places a zxing CaptureFragment, built with the my_camera
 * layout and the shared analyzeCallback, into fl_my_container. Each successful decode is trimmed,
 * shown in number_tv and appended to listResult. The continue button swaps in a fresh fragment so
 * scanning goes on with listResult kept, and the back or finish button returns the list as the
 * activity result and closes the screen.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class ScnActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mDrug_number_text = null;
    private TextView mContinu_text = null;
    private TextView mFinish_text = null;
    private boolean isExit = false;
    private ImageView mBtn_cancel_scan = null;
    private TextView mNumber_tv = null;
    private ImageButton btn_cancel_scan;
    /**
     * Grows across every scan for the life of the screen, including after continue. It is created
     * as an ArrayList, which is why onClick can cast it for putStringArrayList.
     */
    private List<String> listResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scn);
        CaptureFragment fragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera);

        // Every fragment created in onClick gets this same callback instance, so all scans feed
        // the one list.
        fragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, fragment).commit();

        TextView second_button1 = (TextView) findViewById(R.id.second_button1);
        TextView second_button2 = (TextView) findViewById(R.id.second_button2);
        btn_cancel_scan = (ImageButton) findViewById(R.id.btn_cancel_scan);
        mNumber_tv = (TextView) findViewById(R.id.number_tv);

        btn_cancel_scan.setOnClickListener(this);
        second_button1.setOnClickListener(this);
        second_button2.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDrug_number_text = null;
        mContinu_text = null;
        mFinish_text = null;
        isExit = false;
        mBtn_cancel_scan = null;
        mNumber_tv = null;
        btn_cancel_scan = null;
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Runs once per decoded code. For example "6901234£abc" becomes "6901234", and text
        // without "£" is kept whole. A code scanned twice is added twice, because the list is not
        // checked for duplicates.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // 截掉"£"及其后面的内容
            if (result.contains("£")){
                result = result.substring(0,result.indexOf("£"));
            }

            mNumber_tv.setText("药品编码:" + result);
            listResult.add(result);
            Log.i("result", result);
        }

        // Sets result_type 2 with an empty result_string but leaves the screen open. That result
        // holds only until a later back or finish press with a non-empty list replaces it.
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            ScnActivity.this.setResult(RESULT_OK, resultIntent);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.second_button1: {
                //继续
                mNumber_tv.setText("");
                CaptureFragment fragment = new CaptureFragment();
                // 为二维码扫描界面设置定制化界面
                CodeUtils.setFragmentArgs(fragment, R.layout.my_camera);

                fragment.setAnalyzeCallback(analyzeCallback);

                // The new fragment restarts decoding. listResult is left untouched, so earlier
                // codes are still returned.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, fragment).commit();
            }
            break;

            // Falls through, so the cancel image button does exactly what second_button2 does.
            case R.id.btn_cancel_scan://返回
            case R.id.second_button2: {
                // With no codes scanned nothing is set here, so the caller gets whatever was set
                // before: RESULT_CANCELED by default, or the failure result from onAnalyzeFailed.
                if (this.listResult != null && !this.listResult.isEmpty()) {
                    int size = this.listResult.size();
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // Type 1 carries a string list under result_string, while onAnalyzeFailed puts
                    // a plain string under the same key with type 2. A reader must therefore check
                    // result_type before reading result_string.
                    bundle.putInt("result_type", 1);
                    bundle.putStringArrayList("result_string", (ArrayList<String>) this.listResult);
                    resultIntent.putExtras(bundle);
                    ScnActivity.this.setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
            break;

            default:
                break;
        }
    }
}
