/*
 * Bundles one FeedDealRecord with its list of PictureInfo photos so both travel as one object.
 * Both start null, so they must be set or null-checked before use.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class FeedDealTotal {

    private List<PictureInfo> listPhoto = null;                         // 相机 相片集合
    private FeedDealRecord record = null;                               // 饲料交易记录

    public FeedDealTotal(){}

    public List<PictureInfo> getListPhoto() { return listPhoto; }
    public void setListPhoto(List<PictureInfo> listPhoto) { this.listPhoto = listPhoto; }

    public FeedDealRecord getRecord() { return record; }
    public void setRecord(FeedDealRecord record) { this.record = record; }
}
