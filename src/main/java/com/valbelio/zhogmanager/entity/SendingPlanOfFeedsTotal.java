/*
 * Bundles one SendingPlanOfFeeds record with its SendingPlanOfFeedsItem lines and a list of
 * PictureInfo entries, so a whole plan moves as one object. All three references start as null, so
 * callers must set or null-check them before iterating. Serialization succeeds only if the record
 * and every list element are serializable too.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 饲料出库计划
 */
public class SendingPlanOfFeedsTotal implements Serializable{
    // 总表记录
    private SendingPlanOfFeeds record=null;
    // 存放：饲料出库计划信息
    private List<SendingPlanOfFeedsItem> listItem=null;
    // 存放：照片信息
    private List<PictureInfo> listPhoto=null;


    public SendingPlanOfFeeds getRecord() {
        return record;
    }

    public void setRecord(SendingPlanOfFeeds record) {
        this.record = record;
    }

    public List<SendingPlanOfFeedsItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<SendingPlanOfFeedsItem> listItem) {
        this.listItem = listItem;
    }

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
