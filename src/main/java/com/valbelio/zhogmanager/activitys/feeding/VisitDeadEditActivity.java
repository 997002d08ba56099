package com.valbelio.zhogmanager.activitys.feeding;

import android.content.Intent;
import android.os.Bundle;

/**
 * Edits a death record: the add form filled with the record, saved under the record's own id so
 * that the upload replaces it. VisitDeadInfoActivity passes the id as "deadID"; the details
 * screen, opened from a reminder, passes it as "C_PARAM_REMIND_ID" with "C_PARAM_IS_REMIND_TYPE".
 */
public class VisitDeadEditActivity extends VisitDeadAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // read before the add form starts its load, which fills the form with that record
        Intent intent = getIntent();
        if (intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false)) {
            mDeadIdEdit = intent.getStringExtra("C_PARAM_REMIND_ID");
        } else {
            mDeadIdEdit = intent.getStringExtra(VisitDeadDetailsActivity.C_PARAM_DEAD_ID);
        }
        super.onCreate(savedInstanceState);
    }
}
