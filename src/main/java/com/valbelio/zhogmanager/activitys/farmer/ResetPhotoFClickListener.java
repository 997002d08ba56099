/*
 * Clears slot 1 of the activity's photo list by putting an empty PictureInfo in place of its
 * entry, then loads the placeholder drawable into imageView_photo_f with Picasso.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

class ResetPhotoFClickListener implements DialogInterface.OnClickListener {
    final FarmerInfoAddActivity.TaskInit task;

    ResetPhotoFClickListener(FarmerInfoAddActivity.TaskInit task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Removing and inserting at one index keeps slot 0 in place; the list needs at least two
        // entries.
        task.activity.mListPhoto.remove(1);
        PictureInfo pictureInfo = new PictureInfo();
        task.activity.mListPhoto.add(1, pictureInfo);
        Picasso.with(task.activity).load(R.drawable.ic_id_photo_).into(task.activity.imageView_photo_f);
    }
}
