// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): what to pick; forResult
// opens the system picker (with the camera offered beside it when isCamera) or the camera, for the
// caller's onActivityResult, where PictureSelector.obtainMultipleResult reads the picked files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean offerCamera;
    private int videoMaxSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCamera(boolean offerCamera) {
        this.offerCamera = offerCamera;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    /** Pictures are taken as the picker or camera gives them. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (video && videoMaxSecond > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoMaxSecond);
        }
        PictureSelector.maxSelected = camera ? 1 : maxSelectNum;
        Intent intent = capture;
        if (!camera) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(video ? "video/*" : "image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            intent = offerCamera ? Intent.createChooser(pick, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{capture}) : pick;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
