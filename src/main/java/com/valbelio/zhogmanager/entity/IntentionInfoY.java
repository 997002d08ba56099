/*
 * Mutable record for one intention entry, carrying int IDs (recordID, intentionID4App, userID4App,
 * feederID4App), String IDs and names, an amount, two dates, sync state and status flags. The
 * constructor gives every String a non-null default, so getters on a fresh object never return
 * null until a setter passes null. Getters and setters only read and assign, with no checks.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.zhogmanager.constant.MSystemSetting;

public class IntentionInfoY {
	private int recordID; // 数据表自增主键
	private int intentionID4App;
	private int userID4App; // 饲养员ID
	private int feederID4App; // 饲养场ID
	private int amount;
	private int syncStatus;
	private long awardDate;
	private long createdAt;
	private String id;
	private String farmerid;
	private String farmerName;
	private String batch_code;
	private String avarietyid;
	private String abrandid;
	private String imei;
	private String newRecord;
	private String dstatus;
	private String userId; // 饲养员ID
	private String userName; // 饲养员名称
	private String delFlag;

	/**
	 * The int IDs start at -1 so they differ from a real ID of 0; amount and both dates start at
	 * 0, and syncStatus starts at 1.
	 */
	public IntentionInfoY() {
		super();
		this.recordID = -1;
		this.intentionID4App = -1;
		this.userID4App = -1;
		this.feederID4App = -1;
		this.amount=0;
		this.syncStatus = 1;
		this.awardDate = 0;
		this.createdAt=0;
		this.id="";
		this.farmerid="";
		this.farmerName="";
		this.batch_code="";
		this.avarietyid="";
		this.abrandid="";
		this.imei="";
		// newRecord and dstatus are text, so they must be compared as strings; a fresh object
		// holds "true" and "0".
		this.newRecord="true";
		this.dstatus="0";
		this.userId="";
		this.userName="";
		// delFlag holds the decimal text of C_STATUS_RECORD_NORMAL, so checks against it must
		// compare with Integer.toString of the constant or parse the string first.
		this.delFlag=Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDstatus() {
		return dstatus;
	}

	public void setDstatus(String dstatus) {
		this.dstatus = dstatus;
	}

	public String getFarmerName() {
		return farmerName;
	}

	public void setFarmerName(String farmerName) {
		this.farmerName = farmerName;
	}

	public String getAbrandid() {
		return abrandid;
	}

	public void setAbrandid(String abrandid) {
		this.abrandid = abrandid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getAvarietyid() {
		return avarietyid;
	}

	public void setAvarietyid(String avarietyid) {
		this.avarietyid = avarietyid;
	}

	public long getAwardDate() {
		return awardDate;
	}

	public void setAwardDate(long awardDate) {
		this.awardDate = awardDate;
	}

	public String getBatch_code() {
		return batch_code;
	}

	public void setBatch_code(String batch_code) {
		this.batch_code = batch_code;
	}

	public int getFeederID4App() {
		return feederID4App;
	}

	public void setFeederID4App(int feederID4App) {
		this.feederID4App = feederID4App;
	}

	public String getFarmerid() {
		return farmerid;
	}

	public void setFarmerid(String farmerid) {
		this.farmerid = farmerid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getIntentionID4App() {
		return intentionID4App;
	}

	public void setIntentionID4App(int intentionID4App) {
		this.intentionID4App = intentionID4App;
	}

	/**
	 * Returns text, not a boolean; "true" is only the default, and any string can be set.
	 */
	public String getNewRecord() {
		return newRecord;
	}

	public void setNewRecord(String newRecord) {
		this.newRecord = newRecord;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	/**
	 * Any int is accepted; nothing here checks it against the default of 1 or any range.
	 */
	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public int getUserID4App() {
		return userID4App;
	}

	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}
}
