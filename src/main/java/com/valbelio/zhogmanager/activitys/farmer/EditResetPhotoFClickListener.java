/*
 * Dialog listener that clears the F photo, which is entry 1 of mListPhoto, and shows the
 * ic_id_photo_ placeholder in imageView_photo_f again.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

class EditResetPhotoFClickListener
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  EditResetPhotoFClickListener(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Removing and re-adding at index 1 keeps the list size and entry 0 unchanged; the list must
    // hold at least two entries or remove throws.
    this.taskInit.activity.mListPhoto.remove(1);
    this.taskInit.activity.mListPhoto.add(1, new PictureInfo());
    Picasso.with(this.taskInit.activity).load(R.drawable.ic_id_photo_).into(this.taskInit.activity.imageView_photo_f);
  }
}
