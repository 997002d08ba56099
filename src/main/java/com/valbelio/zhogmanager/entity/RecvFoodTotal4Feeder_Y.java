/*
 * Bundles one RecvFoodRecord4Feeder_Y record with its item records and its PictureInfo photos. All
 * three start as null and are stored and returned as given.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvFoodTotal4Feeder_Y {

    private RecvFoodRecord4Feeder_Y record = null;
    /**
     * This list is separate from the itemsList inside the record itself, and neither setter copies
     * or syncs one into the other.
     */
    private List<RecvFoodRecord4FeederItem_Y> listRecordItem = null;
    private List<PictureInfo> listPhoto = null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<RecvFoodRecord4FeederItem_Y> getListRecordItem() {
        return listRecordItem;
    }

    public void setListRecordItem(List<RecvFoodRecord4FeederItem_Y> listRecordItem) {
        this.listRecordItem = listRecordItem;
    }

    public RecvFoodRecord4Feeder_Y getRecord() {
        return record;
    }

    public void setRecord(RecvFoodRecord4Feeder_Y record) {
        this.record = record;
    }

}
