/*
 * Pairs a list of immunisation records with a list of photos; both are null until set, and each
 * setter keeps the passed list itself, so the getters may return null.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

@SuppressWarnings("serial")
public class VisitImmuneTotal {
    private List<VisitImmuneRecord> listRecord = null;
    private List<PictureInfo> listPhoto = null;

    public List<VisitImmuneRecord> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<VisitImmuneRecord> listRecord) {
        this.listRecord = listRecord;
    }

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
