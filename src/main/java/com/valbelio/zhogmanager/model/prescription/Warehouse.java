package com.valbelio.zhogmanager.model.prescription;

import java.io.Serializable;

public class Warehouse implements Serializable {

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
