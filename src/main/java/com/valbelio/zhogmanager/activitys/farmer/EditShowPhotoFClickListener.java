/*
 * Dialog listener that opens ShowPictureActivity for the F photo. It takes the path of entry 1 in
 * mListPhoto and starts the viewer for a result with request code 20.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;
import android.content.Intent;

import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.entity.PictureInfo;

class EditShowPhotoFClickListener
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditShowPhotoFClickListener(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    PictureInfo pictureInfo = this.taskInit.activity.mListPhoto.get(1);
    Intent intent = new Intent(this.taskInit.activity, ShowPictureActivity.class);
    // The viewer receives only the path, under the "picture" key; a PictureInfo with no path set
    // passes whatever getPath returns.
    intent.putExtra("picture", pictureInfo.getPath());
    this.taskInit.activity.startActivityForResult(intent, 20);
  }
}
