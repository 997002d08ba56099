/*
 * Holds the stock figures of one feed or drug item as a serializable bean, with a getter and
 * setter per field and no logic. Unlike the other entities, no field has an initialiser, so every
 * getter returns null until its setter runs. Callers must null-check a value before comparing or
 * parsing it.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;

/**
 * 库存饲料或药物信息
 */

public class SurplusInfo implements Serializable{
    /**
     * materiel is a single string, not the id and name pair that materielid and materielname hold
     * in the other entities.
     */
    private String materiel;
    private String contractid;
    private String feedtypeid;
    private String feedtypename;
    private String feedid;
    private String feedname;
    private String mainunit;
    private String subunit;
    private String convertunit;
    private String feedcode;
    private String suplier;
    private String suplierid;
    /**
     * samount and leftamount are independent strings. Nothing here derives one from the other or
     * checks that they parse as numbers.
     */
    private String samount;
    private String leftamount;
    /**
     * delFlag starts null here, not as the MSystemSetting normal-status string the other entities
     * preset. Calling equals on it before setDelFlag runs therefore throws NullPointerException.
     */
    private String delFlag;

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * The value is stored as given, so a flag that did not come from an MSystemSetting constant is
     * kept unchanged.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public String getFeedtypeid() {
        return feedtypeid;
    }

    public void setFeedtypeid(String feedtypeid) {
        this.feedtypeid = feedtypeid;
    }

    public String getFeedtypename() {
        return feedtypename;
    }

    public void setFeedtypename(String feedtypename) {
        this.feedtypename = feedtypename;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }
}
