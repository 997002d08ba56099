/*
 * Holds one feed pick-up record for a farmer: local and server ids, dates as long values, amounts
 * and costs as strings, status codes, audit fields and a list of item records. It implements
 * Android's Parcelable so it can be passed between components. writeToParcel flattens a fixed
 * subset of the fields in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads them back in that same order. Fields start from declared
 * defaults, so a new record already has recordID -1, syncStatus 1 and the normal delete flag.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class RecvFoodRecord4Feeder_Y implements Parcelable {
    
    /**
     * The item list is not part of the parcel, so a record rebuilt from a Parcel always has a null
     * list until setItemsList is called.
     */
    private List<RecvFoodRecord4FeederItem_Y> itemsList = null;
    public List<RecvFoodRecord4FeederItem_Y> getItemsList() {
        return itemsList;
    }
    public void setItemsList(List<RecvFoodRecord4FeederItem_Y> itemsList) {
        this.itemsList = itemsList;
    }
    /**
     * The three int ids start at -1 and keep that value until a setter or the parcel supplies
     * another.
     */
    private int recordID = -1;
    private int userID4App = -1;
    private int recvID4App = -1;
    /**
     * syncStatus starts at 1 rather than 0, so a record built with the no-arg constructor carries
     * 1 until it is changed.
     */
    private int syncStatus = 1;
    /**
     * Both dates are plain long values starting at 0; the parcel writes and reads them with
     * writeLong and readLong.
     */
    private long pickdate = 0L;
    private long pricedate = 0L;
    /**
     * Most string fields start as empty strings, so their getters return "" rather than null until
     * a setter or the parcel stores null.
     */
    private String id = "";
    private String animal = "";     // 畜主
    private String materiel = "";//饲料
    private String farmerid = "";   // 养殖户Id
    private String farmername = ""; // 养殖户名称
    private String contractid = ""; // 合同号
    private String batchcode = "";  // 批次号
    private String totalcost = "";  // 总费用
    private String feedingage = ""; // 日龄
    private String seedingamount = "";//放养量
    private String feedingstage = "";//体重
    /**
     * picktype and dstatus start with fixed codes rather than empty strings, and the parcel
     * carries whatever value they hold.
     */
    private String picktype = "P10";//饲喂类型
    private String dstatus = "C10";//状态
    private String freightid = "";//运输工具id
    private String freightname = "";//运输工具名称
    private String freightamount = "";//运输费用
    private String tolls = "";//过路费
    private String photo = "";//饲喂照片
    private String taskid = "";//任务id
    private String userid = "";//领料人
    private String username = "";//领料人
    /**
     * costamount starts as "0" while the other amount strings start empty, so code reading amounts
     * sees different defaults depending on the field.
     */
    private String costamount = "0";//饲料费用
    /**
     * From chargeInid through checkNum, none of these fields is written to or read from the
     * parcel, so a copy rebuilt from a Parcel holds their initial empty strings.
     */
    private String chargeInid = "";
    private String pickingFeedsId = "";
    private String warehouseid = "";//收货仓库
    private String warehousename = "";//收货仓库
    private String approvalstatus = "";//审核状态
    private String leftamount = "";//出库数量
    private String checkNum = "";//审核编号
    
    /**
     * typePackaging, rsuplier, rsuplierid and checknumber are the last four values in the parcel,
     * after delFlag.
     */
    private String typePackaging = "";//包装类型
    
    /**
     * Unlike the other strings, rsuplier and rsuplierid have no initializer and start as null;
     * Parcel.writeString and readString carry a null through unchanged.
     */
    private String rsuplier;//供应商
    private String rsuplierid;//供应商ID
    private String checknumber = "";
    
    public String getChecknumber() {
        return checknumber;
    }
    public void setChecknumber(String checknumber) {
        this.checknumber = checknumber;
    }
    public String getRsuplierid() {
        return rsuplierid;
    }
    public void setRsuplierid(String rsuplierid) {
        this.rsuplierid = rsuplierid;
    }
    public String getRsuplier() {
        return rsuplier;
    }
    public void setRsuplier(String rsuplier) {
        this.rsuplier = rsuplier;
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
    public String getApprovalstatus() {
        return approvalstatus;
    }
    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }
    public String getLeftamount() {
        return leftamount;
    }
    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }
    public String getCheckNum() {
        return checkNum;
    }
    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }
    public String getPickingFeedsId() {
        return pickingFeedsId;
    }
    public void setPickingFeedsId(String pickingFeedsId) {
        this.pickingFeedsId = pickingFeedsId;
    }
    public String getChargeInid() {
        return chargeInid;
    }
    public void setChargeInid(String chargeInid) {
        this.chargeInid = chargeInid;
    }
    public long getPricedate() {
        return pricedate;
    }
    public void setPricedate(long pricedate) {
        this.pricedate = pricedate;
    }
    public String getCostamount() {
        return costamount;
    }
    public void setCostamount(String costamount) {
        this.costamount = costamount;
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
    
    public int getRecvID4App() {
        return recvID4App;
    }
    
    public void setRecvID4App(int recvID4App) {
        this.recvID4App = recvID4App;
    }
    
    public int getSyncStatus() {
        return syncStatus;
    }
    
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
    
    public long getPickdate() {
        return pickdate;
    }
    
    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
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
    
    public String getDelFlag() {
        return delFlag;
    }
    
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    
    /**
     * newRecord holds the text "true" rather than a boolean, so callers compare strings to test
     * it.
     */
    private String newRecord = "true";                  // 是否是新记录
    private String remark = "";                         // 备注
    private long createdAt = 0L;                        // 创建时间
    private String createdBy = "";                      // 创建人类型+ID
    /**
     * updateAt is transient, but that modifier only affects serializers that honour it;
     * writeToParcel still writes it and the Parcel constructor still reads it.
     */
    private transient long updateAt = 0L;               // 更新时间
    private String updateBy = "";                       // 更新人类型+ID
    private long deleteAt = 0L;                         // 删除时间
    private String deleteBy = "";                       // 删除人类型+ID
    /**
     * The delete flag is the constant from MSystemSetting turned into its decimal string, so
     * comparisons against it must also be done on strings.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);       // 删除标志
    
    /**
     * Keeps every declared default; callers fill the record through the setters.
     */
    public RecvFoodRecord4Feeder_Y() {
    
    }
    
    /**
     * Field initializers run before this body, so any field not read here keeps its declared
     * default. The reads must match writeToParcel one for one in order and type, because a Parcel
     * has no field names. For example, reading a long where an int was written shifts every later
     * value and yields garbage.
     */
    protected RecvFoodRecord4Feeder_Y(Parcel in) {
        // The order is four ints (recordID, userID4App, recvID4App, syncStatus), then two longs,
        // then the strings from id to costamount.
        recordID = in.readInt();
        userID4App = in.readInt();
        recvID4App = in.readInt();
        syncStatus = in.readInt();
        pickdate = in.readLong();
        pricedate = in.readLong();
        id = in.readString();
        animal = in.readString();
        materiel = in.readString();
        farmerid = in.readString();
        farmername = in.readString();
        contractid = in.readString();
        batchcode = in.readString();
        totalcost = in.readString();
        feedingage = in.readString();
        seedingamount = in.readString();
        feedingstage = in.readString();
        picktype = in.readString();
        dstatus = in.readString();
        freightid = in.readString();
        freightname = in.readString();
        freightamount = in.readString();
        tolls = in.readString();
        photo = in.readString();
        taskid = in.readString();
        userid = in.readString();
        username = in.readString();
        costamount = in.readString();
        // The audit group mixes types: strings, with longs for createdAt, updateAt and deleteAt in
        // between, in exactly the order they are written.
        newRecord = in.readString();
        remark = in.readString();
        createdAt = in.readLong();
        createdBy = in.readString();
        updateAt = in.readLong();
        updateBy = in.readString();
        deleteAt = in.readLong();
        deleteBy = in.readString();
        delFlag = in.readString();
        // These four reads come last and must stay last, because they were appended after delFlag
        // in writeToParcel.
        typePackaging = in.readString();
        rsuplier = in.readString();
        rsuplierid = in.readString();
        checknumber = in.readString();
    }
    
    /**
     * The flags argument is ignored. Any field added here must be read at the same position in the
     * Parcel constructor, or every later value on the reading side is misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(userID4App);
        dest.writeInt(recvID4App);
        dest.writeInt(syncStatus);
        // pickdate and pricedate are written as longs between the ints and the strings; the
        // constructor reads them at the same point with readLong.
        dest.writeLong(pickdate);
        dest.writeLong(pricedate);
        dest.writeString(id);
        dest.writeString(animal);
        dest.writeString(materiel);
        dest.writeString(farmerid);
        dest.writeString(farmername);
        dest.writeString(contractid);
        dest.writeString(batchcode);
        dest.writeString(totalcost);
        dest.writeString(feedingage);
        dest.writeString(seedingamount);
        dest.writeString(feedingstage);
        dest.writeString(picktype);
        dest.writeString(dstatus);
        dest.writeString(freightid);
        dest.writeString(freightname);
        dest.writeString(freightamount);
        dest.writeString(tolls);
        dest.writeString(photo);
        dest.writeString(taskid);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(costamount);
        dest.writeString(newRecord);
        dest.writeString(remark);
        // createdAt, updateAt and deleteAt are the only longs in the audit group, each placed just
        // before its matching "By" string.
        dest.writeLong(createdAt);
        dest.writeString(createdBy);
        dest.writeLong(updateAt);
        dest.writeString(updateBy);
        dest.writeLong(deleteAt);
        dest.writeString(deleteBy);
        dest.writeString(delFlag);
        // These four writes are appended after delFlag, mirroring the last four reads in the
        // constructor.
        dest.writeString(typePackaging);
        dest.writeString(rsuplier);
        dest.writeString(rsuplierid);
        dest.writeString(checknumber);
    }
    
    /**
     * Returns 0 because the parcel holds only ints, longs and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Android finds this field by the name CREATOR when it unparcels. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of the requested size whose
     * slots are all null.
     */
    public static final Creator<RecvFoodRecord4Feeder_Y> CREATOR = new Creator<RecvFoodRecord4Feeder_Y>() {
        @Override
        public RecvFoodRecord4Feeder_Y createFromParcel(Parcel in) {
            return new RecvFoodRecord4Feeder_Y(in);
        }
        
        @Override
        public RecvFoodRecord4Feeder_Y[] newArray(int size) {
            return new RecvFoodRecord4Feeder_Y[size];
        }
    };
}
