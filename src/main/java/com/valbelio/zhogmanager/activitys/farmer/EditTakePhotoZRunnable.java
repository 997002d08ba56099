/*
 * Runnable that starts a camera capture for the Z photo. It sets the activity's camera flag,
 * stores a new time-named file in mFilePhoto and passes that file's path with
 * C_REQUEST_CODE_ADD_PHOTO_Z to takePhoto_new.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.os.SystemClock;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;

class EditTakePhotoZRunnable
  implements Runnable
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditTakePhotoZRunnable(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void run()
  {
    this.taskInit.activity.mTakePicture = true;
    this.taskInit.activity.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
    this.taskInit.activity.takePhoto_new(FarmerInfoEditActivity.C_REQUEST_CODE_ADD_PHOTO_Z, this.taskInit.activity.mFilePhoto.getPath());
  }
}
