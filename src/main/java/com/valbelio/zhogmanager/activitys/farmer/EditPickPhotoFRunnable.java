package com.valbelio.zhogmanager.activitys.farmer;

import android.os.SystemClock;
import android.util.Log;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;

/**
 * Album pick for slot 1, mirroring the slot 0 album action, but with request code 16379.
 */
class FarmerInfoEditActivity$TaskInit$15
  implements Runnable
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  FarmerInfoEditActivity$TaskInit$15(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void run()
  {
    // Clears the camera flag so the result handler reads the picked image instead of the prepared
    // file.
    this.taskInit.this$0.mTakePicture = false;
    this.taskInit.this$0.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", new Object[] { Long.valueOf(SystemClock.elapsedRealtime()), "123" }));
    Log.d("cc", "mFilePhoto.getPath()=" + this.taskInit.this$0.mFilePhoto.getPath());
    Log.d("cc", "mFilePhoto.getAbsolutePath()=" + this.taskInit.this$0.mFilePhoto.getAbsolutePath());
    // Allows only one picture to be selected for this slot.
    this.taskInit.this$0.setPhotoCount(1);
    this.taskInit.this$0.getPhotoFromAlbum_new(16379);
  }
}
