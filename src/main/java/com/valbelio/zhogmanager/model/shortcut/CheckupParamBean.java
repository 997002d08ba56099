package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class CheckupParamBean {

    private String id;
    private String pickdate;
    private String plandate;
    private String batchcode;
    private String farmername;
    private String contractid;
    private String farmerid;
    private int eventtype;
    private String eventname;
    private String dstatus;
    private List<CheckupItemParamBean> checkupItemList;
    private List<UseElectricCheckupParamItem> uecheckupItemList;
    private List<SixCheckupParamItem> sixcheckupItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickdate() {
        return pickdate;
    }

    public void setPickdate(String pickdate) {
        this.pickdate = pickdate;
    }

    public String getPlandate() {
        return plandate;
    }

    public void setPlandate(String plandate) {
        this.plandate = plandate;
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

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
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

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public List<CheckupItemParamBean> getCheckupItemList() {
        return checkupItemList;
    }

    public void setCheckupItemList(List<CheckupItemParamBean> checkupItemList) {
        this.checkupItemList = checkupItemList;
    }

    public List<UseElectricCheckupParamItem> getUecheckupItemList() {
        return uecheckupItemList;
    }

    public void setUecheckupItemList(List<UseElectricCheckupParamItem> uecheckupItemList) {
        this.uecheckupItemList = uecheckupItemList;
    }

    public List<SixCheckupParamItem> getSixcheckupItemList() {
        return sixcheckupItemList;
    }

    public void setSixcheckupItemList(List<SixCheckupParamItem> sixcheckupItemList) {
        this.sixcheckupItemList = sixcheckupItemList;
    }
}
