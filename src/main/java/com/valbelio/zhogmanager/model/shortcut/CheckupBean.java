package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;
import java.util.List;

public class CheckupBean implements Serializable {

    private String id;
    private String batchcode;
    private String farmername;
    private String farmerid;
    private String contractid;
    private int eventtype;
    private String eventname;
    private long pickdate;
    private String dstatus;
    private List<CheckupItemBean> checkupItemList;
    private List<SixCheckupItem> sixcheckupItemList;
    private List<UseElectricCheckupItem> uecheckupItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public int getEventtype() {
        return eventtype;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public List<CheckupItemBean> getCheckupItemList() {
        return checkupItemList;
    }

    public void setCheckupItemList(List<CheckupItemBean> checkupItemList) {
        this.checkupItemList = checkupItemList;
    }

    public List<SixCheckupItem> getSixcheckupItemList() {
        return sixcheckupItemList;
    }

    public void setSixcheckupItemList(List<SixCheckupItem> sixcheckupItemList) {
        this.sixcheckupItemList = sixcheckupItemList;
    }

    public List<UseElectricCheckupItem> getUecheckupItemList() {
        return uecheckupItemList;
    }

    public void setUecheckupItemList(List<UseElectricCheckupItem> uecheckupItemList) {
        this.uecheckupItemList = uecheckupItemList;
    }
}
