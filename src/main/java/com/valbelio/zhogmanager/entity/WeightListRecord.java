/*
 * Carries one weight list entry as a plain mutable bean with a getter and setter per field and no
 * logic of its own. Integer keys start at -1, most text fields at an empty string and time values
 * at 0; settleStatus starts at the text 5, and photo at null, the only String field with a null
 * default. Weights, prices, amounts and rates are held as strings, so parsing and arithmetic are
 * left to callers. Deletion state is spread across delFlag, deleteAt and deleteBy, which callers
 * must set together since no setter touches another field.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Overrides neither equals nor hashCode, so instances compare by identity even when every field
 * matches.
 */
public class WeightListRecord {

    /**
     * The four app-side keys start at -1 so an unassigned key stays apart from a real key of 0.
     */
    private int recordID=-1;
    private int listWeightID4App=-1;
    private int userID4App=-1;
    private int contractID4App=-1;

    /**
     * G001 is an int starting at 0, unlike the String-typed fields around it.
     */
    private int G001=0;
    private String contractid="";
    private String batchCode="";
    private String farmerid="";
    private String farmername="";
    private String farmerphone="";
    private String driverid="";
    private String drivername="";
    private String driverphone="";
    /**
     * plate and vehicleNumber are two independent fields with separate accessors; setting one does
     * not update the other.
     */
    private String plate="";
    private String bodyuseid="";
    private String bodyuse="";
    /**
     * deduction through distance hold numbers as text; Double.parseDouble and new BigDecimal both
     * throw NumberFormatException on the unset default, so callers must check before parsing.
     */
    private String deduction="";
    private String replenish="";
    private String moneyAdd="";
    private String moneyDel="";
    private String distance="";
    private String billtype="";
    private String planid="";
    /**
     * Stored as given, with no format or length check.
     */
    private String imei="";
    /**
     * Starts empty rather than at a fixed status code, so a new entry carries no status until one
     * is set.
     */
    private String dstatus="";
    private String remark="";
    /**
     * The text true, not a boolean; compare with equals, and note that setNewRecord accepts any
     * string.
     */
    private String newRecord="true";
    /**
     * Holds the decimal text of the normal-record constant; changing it does not set deleteAt or
     * deleteBy.
     */
    private String delFlag= Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);//0未删除1删除

    private String id="";
    /**
     * Plain text with no link to another object; resolving it is left to callers.
     */
    private String parentid="";
    /**
     * A long starting at 0 that is never set automatically.
     */
    private long sellingDate=0;
    /**
     * Integer.toString(5) yields the one-character string 5, so a fresh entry reports settleStatus
     * as 5 until a caller replaces it.
     */
    private String settleStatus= Integer.toString(5);//结算状态
    /**
     * The only String field that starts as null, so getPhoto on a new instance returns null while
     * every other String getter returns a non-null value.
     */
    private String photo=null;  //是s 否n
    /**
     * Rate, weight, amount, price and cost values below are all text; they must be parsed before
     * numeric comparison, since String ordering puts 10 before 9.
     */
    private String survivalrate="";//存活率
    private String weight="";
    private String amount="";
    private String price="";
    private String costamount="";
    private String costweight="";
    /**
     * custumerid and custumername are independent of farmerid and farmername; no accessor copies
     * one pair into the other.
     */
    private String custumerid="";
    private String custumername="";
    private String vehicleNumber="";//车牌号
    /**
     * Fifteen sitem slots, 001 to 015, each with its own getter and setter; the class gives them
     * no type beyond String and no link to one another.
     */
    private String sitem001="";
    private String sitem002="";
    private String sitem003="";
    private String sitem004="";
    private String sitem005="";
    private String sitem006="";
    private String sitem007="";
    private String sitem008="";
    private String sitem009="";
    private String sitem010="";
    private String sitem011="";
    private String sitem012="";
    private String sitem013="";
    private String sitem014="";
    private String sitem015="";

    /**
     * Twenty pitem slots, 001 to 020, handled the same way as the sitem slots; adding a slot means
     * adding both a field and its accessor pair.
     */
    private String pitem001="";
    private String pitem002="";
    private String pitem003="";
    private String pitem004="";
    private String pitem005="";
    private String pitem006="";
    private String pitem007="";
    private String pitem008="";
    private String pitem009="";
    private String pitem010="";
    private String pitem011="";
    private String pitem012="";
    private String pitem013="";
    private String pitem014="";
    private String pitem015="";
    private String pitem016="";
    private String pitem017="";
    private String pitem018="";
    private String pitem019="";
    private String pitem020="";

    /**
     * The three time fields are longs starting at 0 and the three user fields are empty strings;
     * no setter stamps them, so callers fill each one.
     */
    private long createdAt=0;
    private String createdBy="";
    private long updateAt=0;
    private String updateBy="";
    /**
     * deleteAt and deleteBy are separate from delFlag; none of the three setters updates the
     * others.
     */
    private long deleteAt=0;
    private String deleteBy="";

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getCustumerid() {
        return custumerid;
    }

    public String getCustumername() {
        return custumername;
    }

    public void setCustumerid(String custumerid) {
        this.custumerid = custumerid;
    }

    public void setCustumername(String custumername) {
        this.custumername = custumername;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public int getListWeightID4App() {
        return listWeightID4App;
    }

    public void setListWeightID4App(int listWeightID4App) {
        this.listWeightID4App = listWeightID4App;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    public int getContractID4App() {
        return contractID4App;
    }

    public void setContractID4App(int contractID4App) {
        this.contractID4App = contractID4App;
    }

    public int getG001() {
        return G001;
    }

    /**
     * The parameter g001 differs in case from the field G001, so the plain assignment reaches the
     * field without needing this.
     */
    public void setG001(int g001) {
        G001 = g001;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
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

    public String getFarmerphone() {
        return farmerphone;
    }

    public void setFarmerphone(String farmerphone) {
        this.farmerphone = farmerphone;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBodyuseid() {
        return bodyuseid;
    }

    public void setBodyuseid(String bodyuseid) {
        this.bodyuseid = bodyuseid;
    }

    public String getBodyuse() {
        return bodyuse;
    }

    public void setBodyuse(String bodyuse) {
        this.bodyuse = bodyuse;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getReplenish() {
        return replenish;
    }

    public void setReplenish(String replenish) {
        this.replenish = replenish;
    }

    public String getMoneyAdd() {
        return moneyAdd;
    }

    public void setMoneyAdd(String moneyAdd) {
        this.moneyAdd = moneyAdd;
    }

    public String getMoneyDel() {
        return moneyDel;
    }

    public void setMoneyDel(String moneyDel) {
        this.moneyDel = moneyDel;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getPlanid() {
        return planid;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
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

    /**
     * Returns 0 until setDeleteAt is called; marking delFlag alone leaves it at 0.
     */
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

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    /**
     * Returns the flag as text; compare it with equals, since == on Strings tests identity rather
     * than content.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public long getSellingDate() {
        return sellingDate;
    }

    public void setSellingDate(long sellingDate) {
        this.sellingDate = sellingDate;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    /**
     * Accepts any string, replacing the default 5 without checking it.
     */
    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getSitem001() {
        return sitem001;
    }

    public void setSitem001(String sitem001) {
        this.sitem001 = sitem001;
    }

    public String getSitem002() {
        return sitem002;
    }

    public void setSitem002(String sitem002) {
        this.sitem002 = sitem002;
    }

    public String getSitem003() {
        return sitem003;
    }

    public void setSitem003(String sitem003) {
        this.sitem003 = sitem003;
    }

    public String getSitem004() {
        return sitem004;
    }

    public void setSitem004(String sitem004) {
        this.sitem004 = sitem004;
    }

    public String getSitem005() {
        return sitem005;
    }

    public void setSitem005(String sitem005) {
        this.sitem005 = sitem005;
    }

    public String getSitem006() {
        return sitem006;
    }

    public void setSitem006(String sitem006) {
        this.sitem006 = sitem006;
    }

    public String getSitem007() {
        return sitem007;
    }

    public void setSitem007(String sitem007) {
        this.sitem007 = sitem007;
    }

    public String getSitem008() {
        return sitem008;
    }

    public void setSitem008(String sitem008) {
        this.sitem008 = sitem008;
    }

    public String getSitem009() {
        return sitem009;
    }

    public void setSitem009(String sitem009) {
        this.sitem009 = sitem009;
    }

    public String getSitem010() {
        return sitem010;
    }

    public void setSitem010(String sitem010) {
        this.sitem010 = sitem010;
    }

    public String getSitem011() {
        return sitem011;
    }

    public void setSitem011(String sitem011) {
        this.sitem011 = sitem011;
    }

    public String getSitem012() {
        return sitem012;
    }

    public void setSitem012(String sitem012) {
        this.sitem012 = sitem012;
    }

    public String getSitem013() {
        return sitem013;
    }

    public void setSitem013(String sitem013) {
        this.sitem013 = sitem013;
    }

    public String getSitem014() {
        return sitem014;
    }

    public void setSitem014(String sitem014) {
        this.sitem014 = sitem014;
    }

    public String getSitem015() {
        return sitem015;
    }

    public void setSitem015(String sitem015) {
        this.sitem015 = sitem015;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getPitem003() {
        return pitem003;
    }

    public void setPitem003(String pitem003) {
        this.pitem003 = pitem003;
    }

    public String getPitem004() {
        return pitem004;
    }

    public void setPitem004(String pitem004) {
        this.pitem004 = pitem004;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public String getPitem006() {
        return pitem006;
    }

    public void setPitem006(String pitem006) {
        this.pitem006 = pitem006;
    }

    public String getPitem007() {
        return pitem007;
    }

    public void setPitem007(String pitem007) {
        this.pitem007 = pitem007;
    }

    public String getPitem008() {
        return pitem008;
    }

    public void setPitem008(String pitem008) {
        this.pitem008 = pitem008;
    }

    public String getPitem009() {
        return pitem009;
    }

    public void setPitem009(String pitem009) {
        this.pitem009 = pitem009;
    }

    public String getPitem010() {
        return pitem010;
    }

    public void setPitem010(String pitem010) {
        this.pitem010 = pitem010;
    }

    public String getPitem011() {
        return pitem011;
    }

    public void setPitem011(String pitem011) {
        this.pitem011 = pitem011;
    }

    public String getPitem012() {
        return pitem012;
    }

    public void setPitem012(String pitem012) {
        this.pitem012 = pitem012;
    }

    public String getPitem013() {
        return pitem013;
    }

    public void setPitem013(String pitem013) {
        this.pitem013 = pitem013;
    }

    public String getPitem014() {
        return pitem014;
    }

    public void setPitem014(String pitem014) {
        this.pitem014 = pitem014;
    }

    public String getPitem015() {
        return pitem015;
    }

    public void setPitem015(String pitem015) {
        this.pitem015 = pitem015;
    }

    public String getPitem016() {
        return pitem016;
    }

    public void setPitem016(String pitem016) {
        this.pitem016 = pitem016;
    }

    public String getPitem017() {
        return pitem017;
    }

    public void setPitem017(String pitem017) {
        this.pitem017 = pitem017;
    }

    public String getPitem018() {
        return pitem018;
    }

    public void setPitem018(String pitem018) {
        this.pitem018 = pitem018;
    }

    public String getPitem019() {
        return pitem019;
    }

    public void setPitem019(String pitem019) {
        this.pitem019 = pitem019;
    }

    /**
     * Returns null on a new instance, so callers should check the result before calling String
     * methods on it.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPitem020() {
        return pitem020;
    }

    public void setPitem020(String pitem020) {
        this.pitem020 = pitem020;
    }

    /**
     * The getters for survivalrate through costweight come ahead of their setters; each returns
     * the stored text unparsed.
     */
    public String getSurvivalrate() {
        return survivalrate;
    }

    public String getWeight() {
        return weight;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getCostamount() {
        return costamount;
    }

    public String getCostweight() {
        return costweight;
    }

    /**
     * These setters store the text as given; nothing confirms it is numeric.
     */
    public void setSurvivalrate(String survivalrate) {
        this.survivalrate = survivalrate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public void setCostweight(String costweight) {
        this.costweight = costweight;
    }
}
