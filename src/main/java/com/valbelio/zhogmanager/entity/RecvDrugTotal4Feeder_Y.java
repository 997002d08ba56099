/*
 * Bundles a feeder drug receiving record with its line items and its PictureInfo list as three
 * independent references, each null until set. This class does not copy listRecordItem into the
 * record's own itemsList or back, so the two lists can differ.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvDrugTotal4Feeder_Y {
    private RecvDrugRecord4Feeder_Y record = null;
    private List<RecvDrugRecord4FeederItem_Y> listRecordItem = null;

    //图片信息集合
    private List<PictureInfo> listPhoto = null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<RecvDrugRecord4FeederItem_Y> getListRecordItem() {
        return listRecordItem;
    }

    public void setListRecordItem( List<RecvDrugRecord4FeederItem_Y> listRecordItem) {
        this.listRecordItem = listRecordItem;
    }

    public RecvDrugRecord4Feeder_Y getRecord() {
        return record;
    }

    public void setRecord( RecvDrugRecord4Feeder_Y record) {
        this.record = record;
    }

}
