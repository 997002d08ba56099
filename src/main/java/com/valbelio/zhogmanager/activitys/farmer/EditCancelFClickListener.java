/*
 * Dialog button listener that keeps the FarmerInfoEditActivity.TaskInit it was built with; its
 * click handler runs no statements.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

class EditCancelFClickListener
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditCancelFClickListener(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
