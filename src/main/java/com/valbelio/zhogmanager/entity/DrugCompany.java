package com.valbelio.zhogmanager.entity;

/**
 * 药品仓库
 */
public class DrugCompany {

    private String id;
    private String wname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }
}
