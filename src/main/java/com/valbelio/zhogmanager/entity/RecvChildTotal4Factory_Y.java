/*
 * Pairs one RecvChildRecord4Factory_Y with its PictureInfo list; both start as null until set.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RecvChildTotal4Factory_Y {
    private RecvChildRecord4Factory_Y recvChildRecord4FactoryY = null;
    private List<PictureInfo> listPhoto = null;

    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }

    /**
     * Named getRecord rather than after its field, and returns null until setRecord is called.
     */
    public RecvChildRecord4Factory_Y getRecord() {
        return recvChildRecord4FactoryY;
    }

    public void setRecord(RecvChildRecord4Factory_Y recvChildRecord4FactoryY) {
        this.recvChildRecord4FactoryY = recvChildRecord4FactoryY;
    }


}
