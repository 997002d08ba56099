package com.valbelio.zhogmanager.activitys.farmer;

import android.content.DialogInterface;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.squareup.picasso.Picasso;

/**
 * Dialog action that clears photo slot 1 and restores its placeholder image.
 */
class FarmerInfoEditActivity$TaskInit$16
  implements DialogInterface.OnClickListener
{
  final FarmerInfoEditActivity.TaskInit taskInit;

  FarmerInfoEditActivity$TaskInit$16(FarmerInfoEditActivity.TaskInit taskInit)
  {
    this.taskInit = taskInit;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Replaces rather than deletes so index 1 still exists; removing it would shift later entries.
    this.taskInit.this$0.mListPhoto.remove(1);
    this.taskInit.this$0.mListPhoto.add(1, new PictureInfo());
    // Slot 1 uses its own placeholder drawable, distinct from the one used for slot 0.
    Picasso.with(this.taskInit.this$0.mContext).load(R.drawable.ic_id_photo_).into(this.taskInit.this$0.imageView_photo_f);
  }
}
