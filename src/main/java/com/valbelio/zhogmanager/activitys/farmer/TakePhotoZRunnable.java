/*
 * Starts a camera capture for C_REQUEST_CODE_ADD_PHOTO_Z. It flags the activity as taking a
 * picture, names a new file under the image directory from elapsedRealtime, and passes that path
 * to takePhoto_new.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.os.SystemClock;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;

class TakePhotoZRunnable implements Runnable {
    final FarmerInfoAddActivity.TaskInit task;

    TakePhotoZRunnable(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.mTakePicture = true;
        task.activity.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
        task.activity.takePhoto_new(FarmerInfoAddActivity.C_REQUEST_CODE_ADD_PHOTO_Z, task.activity.mFilePhoto.getPath());
    }
}
