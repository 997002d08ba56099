/*
 * Dialog listener that clears the Z photo, which is entry 0 of mListPhoto, and shows the
 * ic_id_photo placeholder in imageView_photo_z again.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

class EditResetPhotoZClickListener
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditResetPhotoZClickListener(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Removing and re-adding at index 0 keeps the list size and every later entry at its index; an
    // empty list makes remove throw.
    this.taskInit.activity.mListPhoto.remove(0);
    this.taskInit.activity.mListPhoto.add(0, new PictureInfo());
    Picasso.with(this.taskInit.activity).load(R.drawable.ic_id_photo).into(this.taskInit.activity.imageView_photo_z);
  }
}
