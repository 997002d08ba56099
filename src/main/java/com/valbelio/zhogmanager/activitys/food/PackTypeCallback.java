/*
 * Handles a menu pick by position: takes that entry from the edit activity's package type list,
 * stores it as the current option, and shows its name.
 */
package com.valbelio.zhogmanager.activitys.food;

import com.valbelio.zhogmanager.util.click.MenuDelegate;

class PackTypeCallback implements MenuDelegate.Callback {
    final SendPlanOfFoodEditActivity.TaskInit taskInit;

    PackTypeCallback(SendPlanOfFoodEditActivity.TaskInit taskInit) {
        this.taskInit = taskInit;
    }

    @Override
    public void callback(int position) {
        taskInit.activity.packTypeOption = taskInit.activity.packageTypes.get(position);
        taskInit.activity.tv_pack_type_value.setText(taskInit.activity.packTypeOption.getName());
    }
}
