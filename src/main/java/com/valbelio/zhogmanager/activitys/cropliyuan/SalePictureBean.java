/*
 * Holds three parallel photo groups, tare, gross and sub, for a sale record, each as a list of
 * File objects, a list of PictureInfo and a boolean flag. It has no logic beyond getters and
 * setters, so callers must keep each group's file list and info list consistent themselves.
 */
package com.valbelio.zhogmanager.activitys.cropliyuan;

import com.valbelio.zhogmanager.entity.PictureInfo;

import java.io.File;
import java.util.List;

public class SalePictureBean {

    /**
     * Protected, so code in this package or in subclasses can read and replace the file lists
     * without the setters.
     */
    protected List<File> filelist_tarephoto;
    protected List<File> filelist_grossphoto;
    protected List<File> filelist_subphoto;

    /**
     * These lists have no initializer and stay null until a setter runs. Getters return the stored
     * reference itself, so callers must check for null and should expect edits through a returned
     * list to show up in the bean.
     */
    private List<PictureInfo> listtarephoto;
    private List<PictureInfo> listgrossphoto;
    private List<PictureInfo> listsubphoto;

    /**
     * All three flags start true, so a new bean reports picture-taking enabled for every group
     * until a setter turns one off.
     */
    private boolean mTakePicture_tarephoto = true;
    private boolean mTakePicture_grossphoto = true;
    private boolean mTakePicture_subphoto = true;

    public List<File> getFilelist_tarephoto() {
        return filelist_tarephoto;
    }

    public void setFilelist_tarephoto(List<File> filelist_tarephoto) {
        this.filelist_tarephoto = filelist_tarephoto;
    }

    public List<File> getFilelist_grossphoto() {
        return filelist_grossphoto;
    }

    public void setFilelist_grossphoto(List<File> filelist_grossphoto) {
        this.filelist_grossphoto = filelist_grossphoto;
    }

    public List<File> getFilelist_subphoto() {
        return filelist_subphoto;
    }

    public void setFilelist_subphoto(List<File> filelist_subphoto) {
        this.filelist_subphoto = filelist_subphoto;
    }

    public boolean ismTakePicture_tarephoto() {
        return mTakePicture_tarephoto;
    }

    public void setmTakePicture_tarephoto(boolean mTakePicture_tarephoto) {
        this.mTakePicture_tarephoto = mTakePicture_tarephoto;
    }

    public boolean ismTakePicture_grossphoto() {
        return mTakePicture_grossphoto;
    }

    public void setmTakePicture_grossphoto(boolean mTakePicture_grossphoto) {
        this.mTakePicture_grossphoto = mTakePicture_grossphoto;
    }

    public boolean ismTakePicture_subphoto() {
        return mTakePicture_subphoto;
    }

    public void setmTakePicture_subphoto(boolean mTakePicture_subphoto) {
        this.mTakePicture_subphoto = mTakePicture_subphoto;
    }

    public List<PictureInfo> getListtarephoto() {
        return listtarephoto;
    }

    public void setListtarephoto(List<PictureInfo> listtarephoto) {
        this.listtarephoto = listtarephoto;
    }

    public List<PictureInfo> getListgrossphoto() {
        return listgrossphoto;
    }

    public void setListgrossphoto(List<PictureInfo> listgrossphoto) {
        this.listgrossphoto = listgrossphoto;
    }

    public List<PictureInfo> getListsubphoto() {
        return listsubphoto;
    }

    public void setListsubphoto(List<PictureInfo> listsubphoto) {
        this.listsubphoto = listsubphoto;
    }
}
