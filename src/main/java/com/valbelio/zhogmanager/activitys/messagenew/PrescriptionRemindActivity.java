package com.valbelio.zhogmanager.activitys.messagenew;

import android.os.Bundle;

import com.valbelio.zhogmanager.activitys.message.PrescriptionCheckActivity;

/**
 * 处方提醒：提醒行只带 checkid，即处方记录的 id；按它打开处方审核页
 */
public class PrescriptionRemindActivity extends PrescriptionCheckActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("recordID", getIntent().getStringExtra("checkid"));
        super.onCreate(savedInstanceState);
    }
}
