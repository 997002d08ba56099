/*
 * Runnable that starts choosing one album photo for the F photo. It clears the activity's camera
 * flag, stores a new target file in mFilePhoto and opens the album with
 * C_REQUEST_CODE_ADD_PHOTO_F.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.os.SystemClock;
import android.util.Log;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;

class EditPickPhotoFRunnable
  implements Runnable
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditPickPhotoFRunnable(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void run()
  {
    this.taskInit.activity.mTakePicture = false;
    // The file name is the milliseconds since boot plus a fixed suffix, e.g. 123456.123 when
    // elapsedRealtime() returns 123456.
    this.taskInit.activity.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
    Log.d("cc", "mFilePhoto.getPath()=" + this.taskInit.activity.mFilePhoto.getPath());
    Log.d("cc", "mFilePhoto.getAbsolutePath()=" + this.taskInit.activity.mFilePhoto.getAbsolutePath());
    this.taskInit.activity.setPhotoCount(1);
    // The album is opened last, after mTakePicture, mFilePhoto and the photo count are set.
    this.taskInit.activity.getPhotoFromAlbum_new(FarmerInfoEditActivity.C_REQUEST_CODE_ADD_PHOTO_F);
  }
}
