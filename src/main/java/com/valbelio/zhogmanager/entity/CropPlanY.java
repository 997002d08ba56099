/*
 * Holds one plan record as a mutable bean whose fields all have initial values: Strings start as
 * "", the local IDs as -1, and other numbers as 0. A few fields have set starting values:
 * syncStatus 1, newRecord "true", dstatus "P10", delFlag "0" and allout "0". Getters return fields
 * directly, and setters store what they are given without checks, so every value rule is up to the
 * callers.
 */
package com.valbelio.zhogmanager.entity;

public class CropPlanY  //M11700 日计划主表内容定义 m_user_plandatecat_main
{
	/**
	 * recordID, cropID4App and userID4App start at -1, so a value of -1 means no setter has
	 * assigned that ID yet.
	 */
	private int recordID = -1;  //就是_id
	private int cropID4App = -1;  //是CropY表的RecordID，可用于关联CropPictureY
	private int userID4App = -1;  //是UserInfo表的RecordID
	/**
	 * Every new instance starts as 1; setSyncStatus accepts any int, so values outside the
	 * commented 0 to 2 are stored unchanged.
	 */
	private int syncStatus = 1;//0是本地更新 1已同步(默认) 2删除（已同步）
	private int feedingage = 0;
	private long plandate = 0L;
	private long sellingtime = 0L;
    
	
	/**
	 * Because every String starts as "", getters return null only if a caller passed null to a
	 * setter.
	 */
	private String id = ""; //UUID
	/**
	 * newRecord is text, not a boolean, so checks must compare strings, e.g.
	 * "true".equals(getNewRecord()), and any other String can be stored.
	 */
	private String newRecord = "true";  //字符型   true/false
	private String animal = "";  //取 g_dict
	private String customerid = "";  //客户编码
	private String customername = "";
	private String userid = "";  //记录员(付款人)
	private String username = "";
	private String farmerid = "";
	private String farmerName = "";
	private String contractid = "";
	private String batchCode = "";
	private String sellingTypeid = "";
	private String sellingType = "";
	private String amount = ""; 
	private String weight = ""; 
	private String photo = ""; 
	private String feedback = "";
	private String famount = ""; //转化用
	private String afeedback = ""; //反馈id
	private String imei = ""; 
	/**
	 * Each new instance starts with dstatus "P10" unless a caller sets something else.
	 */
	private String dstatus = "P10"; //P10-计划   P90-作废
	private String plantype = ""; //分类  字典表  P-计划/A-采购
	private String plantypeid = ""; //分类ID  字典表  P-计划/A-采购
	private String remark = "";
	private String createdBy = "";
	/**
	 * Timestamps are longs starting at 0, with no unit fixed here; an unset one reads as 0.
	 */
	private long createdAt = 0;
	private String updateBy = ""; 
	private long updateAt = 0; 
	private String deleteBy = ""; 
	private long deleteAt = 0; //删除时间(实际上是上传时间)
	/**
	 * Integer.toString(0) yields "0", the same text as the literal, so delFlag starts as "0" and
	 * must be compared as a String.
	 */
	private String delFlag = Integer.toString(0); //0是未上传或者更新，2是已上传
	private String allout = "0"; //0-不必分数1-必须分数
    
	
	/**
	 * plantypeid and plantype are stored separately, and setting one does not update the other.
	 */
	public String getPlantypeid() {
		return plantypeid;
	}
	public void setPlantypeid(String plantypeid) {
		this.plantypeid = plantypeid;
	}
	public String getAllout() {
		return allout;
	}
	public void setAllout(String allout) {
		this.allout = allout;
	}
	public String getAfeedback() {
		return afeedback;
	}
	public void setAfeedback(String afeedback) {
		this.afeedback = afeedback;
	}
	public String getFamount() {
		return famount;
	}
	public void setFamount(String famount) {
		this.famount = famount;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public String getPlantype() {
		return plantype;
	}
	public void setPlantype(String plantype) {
		this.plantype = plantype;
	}
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	
	
	public int getCropID4App() {
		return cropID4App;
	}
	public void setCropID4App(int cropID4App) {
		this.cropID4App = cropID4App;
	}
	public int getUserID4App() {
		return userID4App;
	}
	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
	public int getSyncStatus() {
		return syncStatus;
	}
	/**
	 * No range check is made, so the value is stored as given.
	 */
	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}
	public int getFeedingage() {
		return feedingage;
	}
	public void setFeedingage(int feedingage) {
		this.feedingage = feedingage;
	}
	public long getPlandate() {
		return plandate;
	}
	/**
	 * Stores the plan date as given, with no unit or range check.
	 */
	public void setPlandate(long plandate) {
		this.plandate = plandate;
	}
	public long getSellingtime() {
		return sellingtime;
	}
	public void setSellingtime(long sellingtime) {
		this.sellingtime = sellingtime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNewRecord() {
		return newRecord;
	}
	public void setNewRecord(String newRecord) {
		this.newRecord = newRecord;
	}
	public String getAnimal() {
		return animal;
	}
	public void setAnimal(String animal) {
		this.animal = animal;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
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
	public String getFarmerid() {
		return farmerid;
	}
	public void setFarmerid(String farmerid) {
		this.farmerid = farmerid;
	}
	public String getFarmerName() {
		return farmerName;
	}
	public void setFarmerName(String farmerName) {
		this.farmerName = farmerName;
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
	public String getSellingTypeid() {
		return sellingTypeid;
	}
	public void setSellingTypeid(String sellingTypeid) {
		this.sellingTypeid = sellingTypeid;
	}
	public String getSellingType() {
		return sellingType;
	}
	public void setSellingType(String sellingType) {
		this.sellingType = sellingType;
	}
	public String getAmount() {
		return amount;
	}
	/**
	 * amount and weight are free text; the setters do not check that the value is numeric.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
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
	public String getUpdateBy() {
		return updateBy;
	}
	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
	public long getUpdateAt() {
		return updateAt;
	}
	public void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}
	public String getDeleteBy() {
		return deleteBy;
	}
	public void setDeleteBy(String deleteBy) {
		this.deleteBy = deleteBy;
	}
	public long getDeleteAt() {
		return deleteAt;
	}
	public void setDeleteAt(long deleteAt) {
		this.deleteAt = deleteAt;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(String delFlag) {
		// Stores the flag as given, so callers must keep it to the text values their checks
		// expect.
		this.delFlag = delFlag;
	}
}
