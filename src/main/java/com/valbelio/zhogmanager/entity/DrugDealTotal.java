/*
 * Groups one DrugDealRecord with its item list and photo list so the three can be passed as a
 * single object; all three start as null.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;


public class DrugDealTotal {

    /**
     * Nothing here creates the lists, so each getter returns null until its setter runs, and the
     * setters store the caller's objects by reference.
     */
    private DrugDealRecord record = null;
    private List<DrugDealItem> listItem = null;
    private List<PictureInfo> listPhoto = null;


    public DrugDealRecord getRecord() {
        return record;
    }

    public void setRecord(DrugDealRecord record) {
        this.record = record;
    }

    public List<DrugDealItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<DrugDealItem> listItem) {
        this.listItem = listItem;
    }

    public List<PictureInfo> getListPhoto(){
        return this.listPhoto;
    }
    public void setListPhoto(List<PictureInfo> listPhoto){
        this.listPhoto = listPhoto;
    }
}
