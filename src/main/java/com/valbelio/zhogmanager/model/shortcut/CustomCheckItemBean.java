package com.valbelio.zhogmanager.model.shortcut;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CustomCheckItemBean implements Serializable, MultiItemEntity {

    private String fieldname;
    private String fieldtype;
    private int fieldrequired;
    private String value;
    private String canEdit;
    private String nextcheckdate;
    private List<CheckupItemItemListListBean> itemList;

    @Override
    public int getItemType() {
        return Integer.parseInt(fieldtype);
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getFieldtype() {
        return fieldtype;
    }

    public void setFieldtype(String fieldtype) {
        this.fieldtype = fieldtype;
    }

    public int getFieldrequired() {
        return fieldrequired;
    }

    public void setFieldrequired(int fieldrequired) {
        this.fieldrequired = fieldrequired;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public String getNextcheckdate() {
        return nextcheckdate;
    }

    public void setNextcheckdate(String nextcheckdate) {
        this.nextcheckdate = nextcheckdate;
    }

    public List<CheckupItemItemListListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CheckupItemItemListListBean> itemList) {
        this.itemList = itemList;
    }
}
