/*
 * Calls only the base onCreate and sets no layout or data of its own.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.os.Bundle;

import com.valbelio.zhogmanager.base.BaseActivity;

public class VisitHealthEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
