/*
 * Bundles feed records with their photos as two separate lists, each null until its setter runs;
 * each setter keeps the passed list itself, so later changes to that list are seen here.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 全部数据 包括喂料记录和照片
 */
@SuppressWarnings("serial")
public class VisitFeedTotal {
    private List<VisitFeedRecord> listRecord = null;
    private List<PictureInfo> listPhoto = null;

    public List<VisitFeedRecord> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<VisitFeedRecord> listRecord) {
        this.listRecord = listRecord;
    }

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
