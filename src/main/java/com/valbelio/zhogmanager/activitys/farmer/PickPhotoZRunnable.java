/*
 * Opens the album picker for C_REQUEST_CODE_ADD_PHOTO_Z after recording on the shared activity
 * that this is a pick, not a camera shot, and naming a new file under the image directory.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.os.SystemClock;
import android.util.Log;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;

class PickPhotoZRunnable implements Runnable {
    final FarmerInfoAddActivity.TaskInit task;

    PickPhotoZRunnable(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.mTakePicture = false;
        // Named from SystemClock.elapsedRealtime milliseconds with a fixed extension; 52341 gives
        // "52341.123".
        task.activity.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
        Log.d("cc","mFilePhoto.getPath()="+task.activity.mFilePhoto.getPath());
        Log.d("cc","mFilePhoto.getAbsolutePath()="+task.activity.mFilePhoto.getAbsolutePath());
        task.activity.setPhotoCount(1);
        task.activity.getPhotoFromAlbum_new(FarmerInfoAddActivity.C_REQUEST_CODE_ADD_PHOTO_Z);
    }
}
