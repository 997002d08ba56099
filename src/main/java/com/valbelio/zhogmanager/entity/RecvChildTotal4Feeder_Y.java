/*
 * Groups one RecvChildRecord4Feeder_Y with three PictureInfo lists and a list of DataFreights, so
 * they can be handled as one unit. It is a plain holder with no Parcelable support: the record,
 * listPhoto, listPhotoBill and listPhotoLoss start as null, and itemlist has no initializer.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.model.DataFreights;

import java.util.List;

public class RecvChildTotal4Feeder_Y {
    //签收
    private RecvChildRecord4Feeder_Y recvChildRecord4FeederY = null;
    /**
     * General photos. They are kept apart from the bill and loss photo lists below, so a caller
     * must choose the matching getter.
     */
    private List<PictureInfo> listPhoto = null;
    //运输
    private List<DataFreights> itemlist;
    //单据
    private List<PictureInfo> listPhotoBill = null;
    /**
     * Loss photos. Like the other lists it is null until set, so callers must check before
     * iterating.
     */
    private List<PictureInfo> listPhotoLoss = null;

    public List<PictureInfo> getListPhotoBill() {
        return listPhotoBill;
    }

    public void setListPhotoBill(List<PictureInfo> listPhotoBill) {
        this.listPhotoBill = listPhotoBill;
    }

    public List<PictureInfo> getListPhotoLoss() {
        return listPhotoLoss;
    }

    public void setListPhotoLoss(List<PictureInfo> listPhotoLoss) {
        this.listPhotoLoss = listPhotoLoss;
    }


    /**
     * The accessor is named getRecvChildRecordY, not after its field recvChildRecord4FeederY.
     */
    public RecvChildRecord4Feeder_Y getRecvChildRecordY() {
        return recvChildRecord4FeederY;
    }

    public void setRecvChildRecordY(RecvChildRecord4Feeder_Y recvChildRecord4FeederY) {
        this.recvChildRecord4FeederY = recvChildRecord4FeederY;
    }

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<DataFreights> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<DataFreights> itemlist) {
        this.itemlist = itemlist;
    }
}
