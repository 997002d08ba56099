/*
 * Click handler for a dialog button whose onClick does nothing, so a click has no effect beyond
 * the dialog's own handling.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

class CancelZClickListener implements DialogInterface.OnClickListener {
    final FarmerInfoAddActivity.TaskInit task;

    CancelZClickListener(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
