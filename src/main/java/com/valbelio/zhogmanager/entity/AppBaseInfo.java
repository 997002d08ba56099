/*
 * Plain data holder of seven fields with matching getters and setters and no other logic.
 */
package com.valbelio.zhogmanager.entity;

public class AppBaseInfo {
    /**
     * Strings start empty and uploadtime starts at 0, so a fresh instance returns no nulls until a
     * setter stores one.
     */
    private String atype="";
    private String code="";
    private String version="";
    /**
     * Stored as a long; this class fixes no unit for it.
     */
    private long uploadtime=0;
    private String upgradetype="";
    private String parentId="";
    //应用状态
    private String dstatus="";

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    /**
     * version is a String, so any comparison between versions is left to callers.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUpgradetype() {
        return upgradetype;
    }

    public void setUpgradetype(String upgradetype) {
        this.upgradetype = upgradetype;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }
}
