package com.valbelio.zhogmanager.functionNew.notification.entity;

/**
 * 通知消息
 */
public class News {

    private String msgid;
    private String msgbt;
    private String msg;
    private String sjsj;
    private String tzcode;
    private String ywid;
    private String zt;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgbt() {
        return msgbt;
    }

    public void setMsgbt(String msgbt) {
        this.msgbt = msgbt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSjsj() {
        return sjsj;
    }

    public void setSjsj(String sjsj) {
        this.sjsj = sjsj;
    }

    public String getTzcode() {
        return tzcode;
    }

    public void setTzcode(String tzcode) {
        this.tzcode = tzcode;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
