/*
 * Holds one notification record: its id, the farm id in g001, the type and warning stage, the
 * text, the receiver and app name, the receive and creation times, a read status, the remote
 * category in tzdalei, and a checkid. Every field is stored and returned unchanged through its
 * getter and setter, and the class is Serializable so an instance can go through Java
 * serialization. Nothing is checked or defaulted.
 */
package com.valbelio.zhogmanager.model.notification;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * Primitive long, so an unset id reads 0.
     */
    private long id;//id
    private String g001;//养殖场ID
    private String tztype;//通知类型
    private String warnstage;
    private String content;//消息内容
    private String reciever;//接收人
    private String appname;//应用名称
    /**
     * recieveAt and createdAt are primitive longs that read 0 until set; no unit conversion is
     * done here.
     */
    private long recieveAt;//接收时间
    /**
     * Held as a String, so status values are compared as text such as "0" or "1", unlike the int
     * dstatus in the check message classes.
     */
    private String dstatus;//状态 0未读 1已读
    private long createdAt;//创建时间

    /**
     * Also a String, so its category codes are compared as text rather than as numbers.
     */
    private String tzdalei;//远程：大类，0：一键通黄，1：提醒事项红，2：一键通灰，3：提醒事项灰色
    /**
     * No initial value, so getCheckid returns null until setCheckid is called.
     */
    private String checkid;

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getG001() {
        return g001;
    }

    public void setG001(String g001) {
        this.g001 = g001;
    }

    public String getTztype() {
        return tztype;
    }

    public void setTztype(String tztype) {
        this.tztype = tztype;
    }

    public String getWarnstage() {
        return warnstage;
    }

    public void setWarnstage(String warnstage) {
        this.warnstage = warnstage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReciever() {
        return reciever;
    }

    public void setReciever(String reciever) {
        this.reciever = reciever;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public long getRecieveAt() {
        return recieveAt;
    }

    public void setRecieveAt(long recieveAt) {
        this.recieveAt = recieveAt;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTzdalei() {
        return tzdalei;
    }

    public void setTzdalei(String tzdalei) {
        this.tzdalei = tzdalei;
    }


}
