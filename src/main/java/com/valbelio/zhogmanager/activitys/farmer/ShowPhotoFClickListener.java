/*
 * Opens ShowPictureActivity for the photo in slot 1 of the activity's photo list. It passes that
 * entry's path as the "picture" extra and starts the activity for a result with request code 20.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;
import android.content.Intent;

import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.entity.PictureInfo;

class ShowPhotoFClickListener implements DialogInterface.OnClickListener {
    final FarmerInfoAddActivity.TaskInit task;

    ShowPhotoFClickListener(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PictureInfo pictureInfo = task.activity.mListPhoto.get(1);
        Intent intent = new Intent(task.activity, ShowPictureActivity.class);
        intent.putExtra("picture", pictureInfo.getPath());
        task.activity.startActivityForResult(intent, 20);
    }
}
