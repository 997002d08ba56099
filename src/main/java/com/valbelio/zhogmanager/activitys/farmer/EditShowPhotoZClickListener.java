package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;
import android.content.Intent;

import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.entity.PictureInfo;

/**
 * Dialog action that opens the full-size viewer for the photo in slot 0.
 */
class FarmerInfoEditActivity$TaskInit$12
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  FarmerInfoEditActivity$TaskInit$12(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    PictureInfo pictureInfo = (PictureInfo)this.taskInit.this$0.mListPhoto.get(0);
    // The viewer gets only the stored path; an unset slot passes whatever path its PictureInfo
    // holds.
    Intent intent = new Intent(this.taskInit.this$0, ShowPictureActivity.class);
    intent.putExtra("picture", pictureInfo.getPath());
    // Request code 20 is also used by the slot 1 viewer, so its result cannot tell the two slots
    // apart.
    this.taskInit.this$0.startActivityForResult(intent, 20);
  }
}
