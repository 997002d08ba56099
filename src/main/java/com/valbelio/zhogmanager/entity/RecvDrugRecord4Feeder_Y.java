/*
 * Holds one feeder-side drug receiving record as flat fields plus an optional list of
 * RecvDrugRecord4FeederItem_Y line items, and lets Android pass it between components as a
 * Parcelable. The fields are app-side integer IDs, a sync flag, two dates, many server-side values
 * kept as strings, and audit fields. The Parcel constructor, reached through CREATOR, has to read
 * the values in exactly the order writeToParcel writes them, because a Parcel carries no field
 * names. The item list is not part of that stream, so an instance rebuilt from a parcel keeps
 * itemsList at null.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class RecvDrugRecord4Feeder_Y implements Parcelable {
    /**
     * Line items are held by reference: the setter stores the list it is given and the getter
     * returns that same list, so changes made through either are shared with the caller. It stays
     * null until set.
     */
    private List<RecvDrugRecord4FeederItem_Y> itemsList = null;
    /**
     * All three app-side integer IDs default to -1. They are written and read as plain ints, so -1
     * survives a parcel round trip unchanged.
     */
    private int recordID = -1;
    private int userID4App = -1; // 应用端用户ID
    private int recvID4App = -1; // 应用端接收出库记录ID
    /**
     * Defaults to 1, so a freshly constructed record starts in the not-synced state named here.
     */
    private int syncStatus = 1; //为1代表未与服务端同步，为0则代表与服务器同步
    /**
     * pickdate and pricedate default to 0 and are parceled with writeLong/readLong right after the
     * four ints.
     */
    private long pickdate = 0;
    private long pricedate = 0; //饲料领用时打印单据的时间
    private String id = "";
    private String animal = "";
    private String materiel = "";
    private String farmerid = "";
    private String farmername = "";
    private String contractid = "";
    private String batchcode = "";
    /**
     * Costs, ages, counts and amounts are kept as strings, not numbers. Any arithmetic on them
     * needs parsing first, and the empty-string defaults must be handled before parsing.
     */
    private String totalcost = "";
    private String feedingage = "";
    private String seedingamount = "";
    private String feedingstage = "";
    /**
     * picktype and dstatus start with fixed code strings rather than empty ones. A record rebuilt
     * from a parcel takes whatever codes were written, not these defaults.
     */
    private String picktype = "P10";
    private String dstatus = "C10";
    private String freightid = "";
    private String freightname = "";
    private String freightamount = "";
    private String tolls = "";
    private String photo = "";
    private String taskid = "";
    private String userid = "";// 饲养或生产ID
    private String username = "";// 饲养者或生产者名称
    /**
     * Unlike most string fields here, it defaults to "0", so it parses as a number even before
     * anything is set.
     */
    private String costamount = "0"; // 累计耗用量
    private String chargeInid = ""; // 进口报支单ID
    private String warehouseid = ""; // 仓库ID
    private String warehousename = ""; // 仓库名称
    private String approvalstatus = ""; // 审批状态
    private String leftamount = ""; //剩余数量
    private String checkNum = ""; //盘点-盘点数（接口）
    // 下面列的为应用系统自定义的字段
    private String newRecord = "true"; // 表示是否为新增记录
    private String remark = "";
    private long createdAt = 0; // 表明记录生成时间
    private String createdBy = ""; // 记录生成执行者ID
    /**
     * The transient modifier has no effect on parceling: writeToParcel and the Parcel constructor
     * still carry updateAt explicitly as a long.
     */
    private transient long updateAt = 0; // 记录最后一次更新时间
    private String updateBy = ""; // 记录最后一次的执行者
    private long deleteAt = 0; // 记录删除时间
    private String deleteBy = ""; // 记录删除者ID
    /**
     * Defaults to the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL built by
     * Integer.toString, so it holds a number in string form.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    /**
     * Leaves every field at its declared default. The Parcel constructor below is the only other
     * constructor.
     */
    public RecvDrugRecord4Feeder_Y() {
    }

    public List<RecvDrugRecord4FeederItem_Y> getItemsList() {
        return itemsList;
    }

    public void setItemsList( List<RecvDrugRecord4FeederItem_Y> itemsList) {
        this.itemsList = itemsList;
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
     * Android looks up this public static field to rebuild the type from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns a typed
     * array of the requested size with every slot null.
     */
    public static final Creator<RecvDrugRecord4Feeder_Y> CREATOR = new Creator<RecvDrugRecord4Feeder_Y>() {
        @Override
        public RecvDrugRecord4Feeder_Y createFromParcel(Parcel parcel) {
            return new RecvDrugRecord4Feeder_Y(parcel);
        }

        @Override
        public RecvDrugRecord4Feeder_Y[] newArray(int size) {
            return new RecvDrugRecord4Feeder_Y[size];
        }
    };

    /**
     * Reads values back in the exact sequence writeToParcel wrote them: four ints, two longs,
     * thirty strings from id through remark, then the audit block. Reading one value out of place
     * shifts every later value. For example, swapping two readString calls silently exchanges
     * their contents, and a readLong in a string position misreads the rest of the stream.
     */
    protected RecvDrugRecord4Feeder_Y(Parcel parcel) {
        recordID = parcel.readInt();
        userID4App = parcel.readInt();
        recvID4App = parcel.readInt();
        syncStatus = parcel.readInt();
        pickdate = parcel.readLong();
        pricedate = parcel.readLong();
        // readString returns null when null was written, so a field set to null before parceling
        // comes back as null rather than its empty-string default.
        id = parcel.readString();
        animal = parcel.readString();
        materiel = parcel.readString();
        farmerid = parcel.readString();
        farmername = parcel.readString();
        contractid = parcel.readString();
        batchcode = parcel.readString();
        totalcost = parcel.readString();
        feedingage = parcel.readString();
        seedingamount = parcel.readString();
        feedingstage = parcel.readString();
        picktype = parcel.readString();
        dstatus = parcel.readString();
        freightid = parcel.readString();
        freightname = parcel.readString();
        freightamount = parcel.readString();
        tolls = parcel.readString();
        photo = parcel.readString();
        taskid = parcel.readString();
        userid = parcel.readString();
        username = parcel.readString();
        costamount = parcel.readString();
        chargeInid = parcel.readString();
        warehouseid = parcel.readString();
        warehousename = parcel.readString();
        approvalstatus = parcel.readString();
        leftamount = parcel.readString();
        checkNum = parcel.readString();
        newRecord = parcel.readString();
        remark = parcel.readString();
        // The audit block alternates long and string reads (createdAt, createdBy, updateAt,
        // updateBy, deleteAt, deleteBy) and must keep that alternation to stay aligned with
        // writeToParcel.
        createdAt = parcel.readLong();
        createdBy = parcel.readString();
        updateAt = parcel.readLong();
        updateBy = parcel.readString();
        deleteAt = parcel.readLong();
        deleteBy = parcel.readString();
        delFlag = parcel.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor. The flags argument of writeToParcel is
     * likewise not used.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same values in the same order the Parcel constructor reads them, so a new field
     * must be added to both at matching positions. itemsList is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(recordID);
        parcel.writeInt(userID4App);
        parcel.writeInt(recvID4App);
        parcel.writeInt(syncStatus);
        parcel.writeLong(pickdate);
        parcel.writeLong(pricedate);
        parcel.writeString(id);
        parcel.writeString(animal);
        parcel.writeString(materiel);
        parcel.writeString(farmerid);
        parcel.writeString(farmername);
        parcel.writeString(contractid);
        parcel.writeString(batchcode);
        parcel.writeString(totalcost);
        parcel.writeString(feedingage);
        parcel.writeString(seedingamount);
        parcel.writeString(feedingstage);
        parcel.writeString(picktype);
        parcel.writeString(dstatus);
        parcel.writeString(freightid);
        parcel.writeString(freightname);
        parcel.writeString(freightamount);
        parcel.writeString(tolls);
        parcel.writeString(photo);
        parcel.writeString(taskid);
        parcel.writeString(userid);
        parcel.writeString(username);
        parcel.writeString(costamount);
        parcel.writeString(chargeInid);
        parcel.writeString(warehouseid);
        parcel.writeString(warehousename);
        parcel.writeString(approvalstatus);
        parcel.writeString(leftamount);
        parcel.writeString(checkNum);
        parcel.writeString(newRecord);
        parcel.writeString(remark);
        parcel.writeLong(createdAt);
        parcel.writeString(createdBy);
        parcel.writeLong(updateAt);
        parcel.writeString(updateBy);
        parcel.writeLong(deleteAt);
        parcel.writeString(deleteBy);
        // delFlag is the last value in the stream, so it must also stay the last read in the
        // Parcel constructor.
        parcel.writeString(delFlag);
    }
}
