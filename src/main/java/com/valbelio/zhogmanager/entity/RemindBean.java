package com.valbelio.zhogmanager.entity;

/**
 * 首页提醒
 */
public class RemindBean {

    private String typeid;
    private String typename;
    private String number;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
