/*
 * Holds one immunisation visit record as a plain mutable bean whose getters and setters read and
 * replace fields directly, with no checks or side effects. Local integer keys start at -1,
 * syncStatus starts at 1 and newRecord starts at "true", while dstatus starts as empty text,
 * unlike the feed record's "C10". Six text fields (msgid, userid, immunepersonname,
 * immunepersonid, suplier, producer) have no initializer and stay null until set, while the other
 * text fields start empty. The audit fields sit after the accessors and start at 0, at empty text,
 * or at the string form of MSystemSetting.C_STATUS_RECORD_NORMAL.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

@SuppressWarnings("serial")
public class VisitImmuneRecord {

    /**
     * -1 until setRecordID stores the local row id, so a negative value shows the object has none
     * yet.
     */
    private int recordID = -1;
    private int userID4App = -1;
    private int VisitImmuneID4App = -1;
    /**
     * Starts at 1, and setSyncStatus stores any int without checking it against the expected
     * states.
     */
    private int syncStatus = 1;

    private String id = "";
    /**
     * Text rather than boolean, so callers compare strings; any value passed to setNewRecord is
     * kept, not only "true" or "false".
     */
    private String newRecord = "true";
    private String contractid = "";
    private String storeId = "";
    private String batchcode = "";
    private String farmerid = "";
    private String farmername = "";
    /**
     * immunedate and plandate both start at 0 and are set independently; nothing here orders them
     * or derives one from the other.
     */
    private long immunedate = 0;
    private long plandate = 0;
    private int feedingage = 0;// 喂料月龄
    private int birthage = 0;// 出生天数数
    private String immune = "";
    private String usemethod = "";
    /**
     * No initializer, so getMsgid returns null until set, unlike the empty-string defaults around
     * it.
     */
    private String msgid;
    private String immueunit = "";
    private String batchnum = "";
    private String planid = "";
    private String planname = "";
    private String feedsid = "";// 厂商ID
    private String feedsname = "";// 厂商名称
    private String feedingamout = "";// 喂料量（kg）
    private String qrcode = "";
    private String antisepsis = "";// 消毒效果
    private String pickAmount = "";// 领料量
    private String animal = "";
    /**
     * Empty by default, while the feed record starts at "C10", so code handling both kinds cannot
     * assume a status is present.
     */
    private String dstatus = "";
    /**
     * amount, stockAmount and totalcost are strings, so arithmetic needs parsing, and no relation
     * between them is enforced.
     */
    private String amount = "";
    private String stockAmount = "";
    private String totalcost = "";
    private String photo = "";
    private String mdataid = "";
    private String remark = "";
    private String mainunit = "";
    /**
     * This field and the four after it have no initializer, so each reads as null until its setter
     * runs.
     */
    private String userid;
    private String immunepersonname;
    private String immunepersonid;
    private String suplier;
    private String producer;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getImmunepersonname() {
        return immunepersonname;
    }

    public void setImmunepersonname(String immunepersonname) {
        this.immunepersonname = immunepersonname;
    }

    public String getImmunepersonid() {
        return immunepersonid;
    }

    public void setImmunepersonid(String immunepersonid) {
        this.immunepersonid = immunepersonid;
    }


    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public int getVisitImmuneID4App() {
        return VisitImmuneID4App;
    }


    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment still writes the field; giving both the same name would assign the parameter to
     * itself.
     */
    public void setVisitImmuneID4App(int visitImmuneID4App) {
        VisitImmuneID4App = visitImmuneID4App;
    }

    public String getMdataid() {
        return mdataid;
    }

    public void setMdataid(String mdataid) {
        this.mdataid = mdataid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getAntisepsis() {
        return antisepsis;
    }

    public void setAntisepsis(String antisepsis) {
        this.antisepsis = antisepsis;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getPickAmount() {
        return pickAmount;
    }

    public void setPickAmount(String pickAmount) {
        this.pickAmount = pickAmount;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public int getBirthage() {
        return birthage;
    }

    public void setBirthage(int birthage) {
        this.birthage = birthage;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getDeleteAt() {
        return deleteAt;
    }

    public void setDeleteAt(long deleteAt) {
        this.deleteAt = deleteAt;
    }

    public String getDeleteBy() {
        return deleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public int getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(int feedingage) {
        this.feedingage = feedingage;
    }

    public String getFeedingamout() {
        return feedingamout;
    }

    public void setFeedingamout(String feedingamout) {
        this.feedingamout = feedingamout;
    }

    public String getFeedsid() {
        return feedsid;
    }

    public void setFeedsid(String feedsid) {
        this.feedsid = feedsid;
    }

    public String getFeedsname() {
        return feedsname;
    }

    public void setFeedsname(String feedsname) {
        this.feedsname = feedsname;
    }

    public String getImmune() {
        return immune;
    }

    public void setImmune(String immune) {
        this.immune = immune;
    }

    public String getUsemethod() {
        return usemethod;
    }

    public void setUsemethod(String usemethod) {
        this.usemethod = usemethod;
    }

    public String getImmueunit() {
        return immueunit;
    }

    public void setImmueunit(String immueunit) {
        this.immueunit = immueunit;
    }

    public String getBatchnum() {
        return batchnum;
    }

    public void setBatchnum(String batchnum) {
        this.batchnum = batchnum;
    }

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public long getImmunedate() {
        return immunedate;
    }

    /**
     * Stored without checks, so 0 or a date later than plandate is accepted.
     */
    public void setImmunedate(long immunedate) {
        this.immunedate = immunedate;
    }

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public long getPlandate() {
        return plandate;
    }

    public void setPlandate(long plandate) {
        this.plandate = plandate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    /**
     * Declared after the accessors, which Java allows; their initializers still run when the
     * object is built, so the methods above see these defaults.
     */
    private String createdBy = "";// 创建用户
    private long createdAt = 0;// 创建日期
    private String updateBy = "";// 更新用户
    private long updateAt = 0;// 更新日期
    private String deleteBy = "";// 删除用户
    private long deleteAt = 0;// 删除日期
    /**
     * Decimal text of the int constant, so comparisons against it use the string form; setDelFlag
     * accepts any string.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

}
