/*
 * Shows the layout_activity_visit_dead_info screen on top of BaseActivity's setup, with no data
 * loading or event handling of its own.
 */
package com.valbelio.zhogmanager.functionNew;

import android.os.Bundle;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

public class VisitDeadInfoLayoutActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_visit_dead_info);
    }
}
