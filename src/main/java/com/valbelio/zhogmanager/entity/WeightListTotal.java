/*
 * Pairs one WeightListRecord with a list of PictureInfo objects so both move as one object; both
 * references start null and are stored and returned as given.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class WeightListTotal {
    private WeightListRecord record=null;
    private List<PictureInfo> listPhoto=null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public WeightListRecord getRecord() {
        return record;
    }

    public void setRecord(WeightListRecord record) {
        this.record = record;
    }
}
