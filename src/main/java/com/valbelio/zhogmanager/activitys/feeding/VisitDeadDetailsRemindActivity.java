package com.valbelio.zhogmanager.activitys.feeding;

import android.widget.TextView;

/**
 * The death record as a reminder opens it (RemindAdapter passes C_PARAM_IS_REMIND_TYPE and the
 * record id as C_PARAM_REMIND_ID): the details screen on its remind path, bound by its own
 * binding, which also holds the reminder's date and status views.
 */
public class VisitDeadDetailsRemindActivity extends VisitDeadDetailsActivity {
    TextView tvDate;
    TextView tvDstatus;
}
