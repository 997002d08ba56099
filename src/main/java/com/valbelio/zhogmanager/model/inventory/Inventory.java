package com.valbelio.zhogmanager.model.inventory;

import java.io.Serializable;
import java.util.List;

public class Inventory implements Serializable {

    private String id;
    private long inventorydate;
    private String contractid;
    private String contractname;
    private String farmerid;
    private String farmername;
    private String userid;
    private String username;
    private long age;
    private String pitem005;
    private String tempa;
    private String tempb;
    private String tempc;
    private String tempd;
    private String dstatus;
    private String delFlag;
    private List<Material> itemsListdrug;
    private List<Material> itemsListmaterial;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInventorydate() {
        return inventorydate;
    }

    public void setInventorydate(long inventorydate) {
        this.inventorydate = inventorydate;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getContractname() {
        return contractname;
    }

    public void setContractname(String contractname) {
        this.contractname = contractname;
    }

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public String getTempa() {
        return tempa;
    }

    public void setTempa(String tempa) {
        this.tempa = tempa;
    }

    public String getTempb() {
        return tempb;
    }

    public void setTempb(String tempb) {
        this.tempb = tempb;
    }

    public String getTempc() {
        return tempc;
    }

    public void setTempc(String tempc) {
        this.tempc = tempc;
    }

    public String getTempd() {
        return tempd;
    }

    public void setTempd(String tempd) {
        this.tempd = tempd;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<Material> getItemsListdrug() {
        return itemsListdrug;
    }

    public void setItemsListdrug(List<Material> itemsListdrug) {
        this.itemsListdrug = itemsListdrug;
    }

    public List<Material> getItemsListmaterial() {
        return itemsListmaterial;
    }

    public void setItemsListmaterial(List<Material> itemsListmaterial) {
        this.itemsListmaterial = itemsListmaterial;
    }
}
