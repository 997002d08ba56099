/*
 * Groups one VisitDeadRecordY with a total amount and three separate PictureInfo lists so an entry
 * and its pictures can be passed around as one object. Every field is null until its setter is
 * called.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class VisitDeadTotalY {
    /**
     * The total is text and starts as null, not "", so it must be null-checked before use.
     */
    private String sumamount;
    private VisitDeadRecordY visitDeadRecordY = null;
    /**
     * Setters keep the list passed to them and getters return that same list, so a change made
     * through either reference is seen through the other.
     */
    private List<PictureInfo> listPhoto = null;
    private List<PictureInfo> listConfirmPhoto = null;
    private List<PictureInfo> listInsurancePhoto = null;

    public String getSumamount() {
        return sumamount;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public List<PictureInfo> getListInsurancePhoto() {
        return listInsurancePhoto;
    }

    public void setListInsurancePhoto(List<PictureInfo> listInsurancePhoto) {
        this.listInsurancePhoto = listInsurancePhoto;
    }

    public List<PictureInfo> getListConfirmPhoto() {
        return listConfirmPhoto;
    }

    public void setListConfirmPhoto(List<PictureInfo> listConfirmPhoto) {
        this.listConfirmPhoto = listConfirmPhoto;
    }

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public VisitDeadRecordY getVisitDeadRecordY() {
        return visitDeadRecordY;
    }

    public void setVisitDeadRecordY(VisitDeadRecordY visitDeadRecordY) {
        this.visitDeadRecordY = visitDeadRecordY;
    }
}
