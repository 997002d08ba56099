/*
 * A Serializable record of one feed dispatch, holding ids for the app user, receipt and dispatch,
 * farmer, contract and batch, plus dates, costs, freight, supplier, warehouse, packaging, receiver
 * and picker details, audit stamps and a logical delete flag. Objects start empty and are filled
 * through setters that do no validation or conversion. Most fields default to "" or -1.
 * warehouseid, warehousename, both packaging fields, pricedate, phone, address and plate start as
 * null, so their getters can return null on a fresh object.
 */
package com.valbelio.zhogmanager.entity;

import java.io.Serializable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Every field is a String, int, long or Long, all of which serialize, so the whole record can go
 * through Java serialization in its default field-by-field form.
 */
public class SendingPlanOfFeeds implements Serializable {
	private int recordID = -1; // 序号
	private int userID4App = -1; // 用户ID
	/**
	 * recvID4App and sendingID4App default to -1, like recordID and userID4App, until a setter
	 * assigns them.
	 */
	private int recvID4App = -1;//收料ID
	private int sendingID4App = -1;// 发料ID
	/**
	 * syncStatus starts at 1 rather than -1 or 0, and only setSyncStatus changes it.
	 */
	private int syncStatus = 1;
	private String animal = "";// 养殖种类
	private String materiel = "";// 物料名称
	private String farmerid = "";// 养殖户ID
	private String farmername = "";// 养殖户名称
	private String contractid = "";// 合同ID
	private String batchcode = "";// 批次ID
	/**
	 * pickdate is a primitive long, so an unset date reads as 0, not null.
	 */
	private long pickdate = 0;// 拨料日期
	private String totalcost = "";// 总金额
	private String feedingage = "";// 饲养天数
	private String seedingamount = "";// 进仓数量
	private String feedingstage = "";// 饲养阶段
	private String picktype = "";// 领料类型
	/**
	 * Status starts as the text "C10" and accepts any string through its setter.
	 */
	private String dstatus = "C10";// 状态
	private String freightid = "";// 运费ID
	private String freightname = "";// 物流公司名称
	private String freightamount = "";// 运费金额
	private String tolls = "";// 过路费
	private String photo = "";// 照片
	private String taskid = "";// 任务ID
	private String userid = "";// 收料人ID
	private String username = "";// 收料人
	/**
	 * pricedate is a boxed Long with no initializer, so it starts as null. Assigning
	 * getPricedate() to a long while it is null throws NullPointerException, so check for null
	 * first.
	 */
	private Long pricedate ;// 拨料时间	
	private String costamount = "";// 操作金额
	private String pickingfeedsid = "";//拨料ID
	private String pickingfeedscode = "";//拨料编码
	private String suplierid = "";//供应商ID
	private String suplier = "";//	供应商名称
	private String discount = "";//折扣
	private String pickinguserid = "";//	拨料人ID
	/**
	 * warehouseid, warehousename and both packaging fields have no initializer and start as null,
	 * unlike the "" defaults around them.
	 */
	private String warehouseid ;//仓库ID
	private String warehousename;//仓库名称
	/**
	 * typePackaging and type_packaging are two separate fields with their own accessors. Setting
	 * one leaves the other untouched.
	 */
	private String typePackaging; //包装类型
	private String type_packaging;//收料包装盟类型

	private String drawerid = "";//	领取人ID
	private String drawer = "";//拨领取人
	/**
	 * id is a separate field from taskid, even though both carry the same label, and each has its
	 * own accessor.
	 */
	private String id = "";// 任务ID
	/**
	 * phone, address and plate start as explicit null, so callers that concatenate them or call
	 * methods on them must handle null.
	 */
	private String phone = null;// 电话
	private String address = null;// 地址
	private String plate = null;// 车牌号
	/**
	 * syncK3 is free text starting as "", with no fixed set of values enforced here.
	 */
	private String syncK3 = "";// 同步标志

	public String getSyncK3() {
		return syncK3;
	}

	public void setSyncK3(String syncK3) {
		this.syncK3 = syncK3;
	}

	public String getTypePackaging() {
		return typePackaging;
	}

	public void setTypePackaging(String typePackaging) {
		this.typePackaging = typePackaging;
	}

	public String getWarehouseid() {
		return warehouseid;
	}

	public void setWarehouseid(String warehouseid) {
		this.warehouseid = warehouseid;
	}

	public String getWarehousename() {
		return warehousename;
	}

	public void setWarehousename(String warehousename) {
		this.warehousename = warehousename;
	}

	public String getType_packaging() {
		return type_packaging;
	}

	public void setType_packaging(String type_packaging) {
		this.type_packaging = type_packaging;
	}

	public int getRecvID4App() {
		return recvID4App;
	}

	public void setRecvID4App(int recvID4App) {
		this.recvID4App = recvID4App;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public int getUserID4App() {
		return userID4App;
	}

	public void setUserID4App(int userID4App) {
		this.userID4App = userID4App;
	}

	public int getSendingID4App() {
		return sendingID4App;
	}

	public void setSendingID4App(int sendingID4App) {
		this.sendingID4App = sendingID4App;
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public String getAnimal() {
		return animal;
	}

	public void setAnimal(String animal) {
		this.animal = animal;
	}

	public String getMateriel() {
		return materiel;
	}

	public void setMateriel(String materiel) {
		this.materiel = materiel;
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

	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public String getBatchcode() {
		return batchcode;
	}

	public void setBatchcode(String batchcode) {
		this.batchcode = batchcode;
	}

	public long getPickdate() {
		return pickdate;
	}

	/**
	 * Any long is stored. An explicit 0 cannot be told apart from the default.
	 */
	public void setPickdate(long pickdate) {
		this.pickdate = pickdate;
	}

	public String getTotalcost() {
		return totalcost;
	}

	public void setTotalcost(String totalcost) {
		this.totalcost = totalcost;
	}

	public String getFeedingage() {
		return feedingage;
	}

	public void setFeedingage(String feedingage) {
		this.feedingage = feedingage;
	}

	public String getSeedingamount() {
		return seedingamount;
	}

	public void setSeedingamount(String seedingamount) {
		this.seedingamount = seedingamount;
	}

	public String getFeedingstage() {
		return feedingstage;
	}

	public void setFeedingstage(String feedingstage) {
		this.feedingstage = feedingstage;
	}

	public String getPicktype() {
		return picktype;
	}

	public void setPicktype(String picktype) {
		this.picktype = picktype;
	}

	public String getDstatus() {
		return dstatus;
	}

	public void setDstatus(String dstatus) {
		this.dstatus = dstatus;
	}

	public String getFreightid() {
		return freightid;
	}

	public void setFreightid(String freightid) {
		this.freightid = freightid;
	}

	public String getFreightname() {
		return freightname;
	}

	public void setFreightname(String freightname) {
		this.freightname = freightname;
	}

	public String getFreightamount() {
		return freightamount;
	}

	public void setFreightamount(String freightamount) {
		this.freightamount = freightamount;
	}

	public String getTolls() {
		return tolls;
	}

	public void setTolls(String tolls) {
		this.tolls = tolls;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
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

	public Long getPricedate() {
		return pricedate;
	}

	/**
	 * Accepts null, which clears the date back to its initial state.
	 */
	public void setPricedate(Long pricedate) {
		this.pricedate = pricedate;
	}

	public String getCostamount() {
		return costamount;
	}

	public void setCostamount(String costamount) {
		this.costamount = costamount;
	}

	public String getPickingfeedsid() {
		return pickingfeedsid;
	}

	public void setPickingfeedsid(String pickingfeedsid) {
		this.pickingfeedsid = pickingfeedsid;
	}

	public String getPickingfeedscode() {
		return pickingfeedscode;
	}

	public void setPickingfeedscode(String pickingfeedscode) {
		this.pickingfeedscode = pickingfeedscode;
	}

	public String getSuplierid() {
		return suplierid;
	}

	public void setSuplierid(String suplierid) {
		this.suplierid = suplierid;
	}

	public String getSuplier() {
		return suplier;
	}

	public void setSuplier(String suplier) {
		this.suplier = suplier;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPickinguserid() {
		return pickinguserid;
	}

	public void setPickinguserid(String pickinguserid) {
		this.pickinguserid = pickinguserid;
	}

	public String getDrawerid() {
		return drawerid;
	}

	public void setDrawerid(String drawerid) {
		this.drawerid = drawerid;
	}

	public String getDrawer() {
		return drawer;
	}

	public void setDrawer(String drawer) {
		this.drawer = drawer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * newRecord is declared further down with the other audit fields. Field initializers run
	 * before any method can be called, so the declaration's position in the class does not matter.
	 */
	public String getNewRecord() {
		return newRecord;
	}

	public void setNewRecord(String newRecord) {
		this.newRecord = newRecord;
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

	/**
	 * Returns the flag as text, by default the decimal form of
	 * MSystemSetting.C_STATUS_RECORD_NORMAL.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * newRecord is the text "true", not a boolean. Boolean.parseBoolean treats any other text,
	 * including "", as false.
	 */
	private String newRecord = "true";// 是否新纪录
	private String remark = "";// 预留
	/**
	 * The audit times are primitive longs that default to 0, so an unset time reads as 0 rather
	 * than null.
	 */
	private long createdAt = 0; // 创建时间
	private String createdBy = ""; // 创建人
	private long updateAt = 0; // 更新时间
	private String updateBy = ""; // 更新人
	/**
	 * deleteAt and deleteBy default to 0 and "" and change only through their setters. Nothing
	 * here updates them when delFlag changes, or the reverse.
	 */
	private long deleteAt = 0; // 删除日期
	private String deleteBy = ""; // 删除人
	/**
	 * delFlag holds the string "0", C_STATUS_RECORD_NORMAL as text, and is not an int.
	 */
	private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);// 逻辑删除标志
}
