package com.valbelio.zhogmanager.model.shortcut;

import com.valbelio.zhogmanager.entity.PictureInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CustomCheckBean implements Serializable {

    private String msgid;
    private String checkitemid;
    private String mouldname;
    private int canEdit;
    private List<CustomCheckItemBean> itemList;
    private Map<String, List<PictureInfo>> mapPhoto;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getCheckitemid() {
        return checkitemid;
    }

    public void setCheckitemid(String checkitemid) {
        this.checkitemid = checkitemid;
    }

    public String getMouldname() {
        return mouldname;
    }

    public void setMouldname(String mouldname) {
        this.mouldname = mouldname;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public List<CustomCheckItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CustomCheckItemBean> itemList) {
        this.itemList = itemList;
    }

    public Map<String, List<PictureInfo>> getMapPhoto() {
        return mapPhoto;
    }

    public void setMapPhoto(Map<String, List<PictureInfo>> mapPhoto) {
        this.mapPhoto = mapPhoto;
    }
}
