/*
 * Bundles one factory feed-receipt record with its item records and its list of PictureInfo
 * photos. All three start as null and are only stored and returned, with no copying or checks.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvFoodTotal4Factory_Y {

    /**
     * The record and the two lists are independent; nothing here checks that the items or photos
     * belong to this record.
     */
    private RecvFoodRecord4Factory_Y record = null;
    private List<RecvFoodRecord4FactoryItem_Y> listRecordItem = null;
    private List<PictureInfo> listPhoto = null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<RecvFoodRecord4FactoryItem_Y> getListRecordItem() {
        return listRecordItem;
    }

    public void setListRecordItem(List<RecvFoodRecord4FactoryItem_Y> listRecordItem) {
        this.listRecordItem = listRecordItem;
    }

    public RecvFoodRecord4Factory_Y getRecord() {
        return record;
    }

    public void setRecord(RecvFoodRecord4Factory_Y record) {
        this.record = record;
    }

}
