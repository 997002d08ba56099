/*
 * Clears slot 0 of the activity's photo list by putting an empty PictureInfo in place of its
 * entry, then loads the placeholder drawable into imageView_photo_z with Picasso.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

class ResetPhotoZClickListener implements DialogInterface.OnClickListener {
    final FarmerInfoAddActivity.TaskInit task;

    ResetPhotoZClickListener(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Removing and inserting at index 0 keeps the list size and leaves slot 1 in place.
        task.activity.mListPhoto.remove(0);
        PictureInfo pictureInfo = new PictureInfo();
        task.activity.mListPhoto.add(0, pictureInfo);
        Picasso.with(task.activity).load(R.drawable.ic_id_photo).into(task.activity.imageView_photo_z);
    }
}
