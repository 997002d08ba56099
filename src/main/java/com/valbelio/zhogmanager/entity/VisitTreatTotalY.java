/*
 * Pairs one VisitTreatRecordY with a list of PictureInfo objects so both travel as one object;
 * both references start null and are stored and returned as given.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class VisitTreatTotalY {
    private VisitTreatRecordY visitTreatRecordY=null;
    private List<PictureInfo> listPhoto=null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public VisitTreatRecordY getVisitTreatRecordY() {
        return visitTreatRecordY;
    }

    public void setVisitTreatRecordY(VisitTreatRecordY visitTreatRecordY) {
        this.visitTreatRecordY = visitTreatRecordY;
    }
}
