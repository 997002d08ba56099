/*
 * Pairs one CropRecordY with its photo list as a single unit; both start null, and each setter
 * stores the reference it is given.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 强养殖数据上传实体类
 */
public class CropTotalY {
    private CropRecordY record = null;
    private List<PictureInfo> listPhoto = null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public CropRecordY getRecord() {
        return record;
    }

    public void setRecord(CropRecordY record) {
        this.record = record;
    }
}
