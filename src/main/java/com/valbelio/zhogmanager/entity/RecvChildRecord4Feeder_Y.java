/*
 * Holds one record of id, name, weight, price, loss, transport and photo fields as a mutable bean
 * that Android can pass between components through Parcelable. Most values, including weights,
 * prices and amounts, are kept as Strings and stored exactly as set; only the ids, counters, sync
 * status and the two time values are ints or longs. writeToParcel and the protected Parcel
 * constructor form a pair: the constructor must read each field in the same order and with the
 * same type that writeToParcel wrote it. CREATOR connects the framework to that constructor, and
 * RecvChildTotal4Feeder_Y wraps one instance together with its photo and freight lists.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class RecvChildRecord4Feeder_Y implements Parcelable {
    /**
     * The five int id fields start at -1, while the counters initage and childnumber start at 0. A
     * record built with the no-arg constructor keeps these values until a setter runs; the Parcel
     * constructor overwrites them with whatever was written.
     */
    private int recordID =-1;
    private int recvID4App =-1;
    private int userID4App =-1;
    private int contractID4App =-1;
    private int factoryID4App =-1;
    private int initage=0;
    private int childnumber=0;
    /**
     * syncStatus starts at 1 rather than 0, so a fresh record already carries a non-zero status
     * before any setter is called.
     */
    private int syncStatus=1;
    /**
     * pickDate and createdAt are plain longs with no unit conversion here; writeLong and readLong
     * carry all 64 bits, so no value is truncated in transit.
     */
    private long pickDate=0;
    private long createdAt= 0;
    /**
     * newRecord is a String holding "true", not a boolean. Callers must compare its text, and it
     * travels through the parcel as a string like the others.
     */
    private String newRecord="true";
    /**
     * The String id and the int recordID are separate fields. Neither is derived from the other,
     * and each is parcelled on its own.
     */
    private String id="";
    private String feedmodeid="";
    private String userid="";
    private String username="";
    private String farmername="";
    private String farmerid="";

    //订单
    private String contractid="";
    /**
     * contractcode is kept apart from contractid; setting one leaves the other unchanged.
     */
    private String contractcode="";

    //工厂
    private String factoryId="";
    private String factoryName="";

    //运输
    private String animal="";
    /**
     * The freight values, including freightAmount and tolls, are Strings. No arithmetic is done on
     * them in this class.
     */
    private String freightId="";
    private String freightName="";
    private String freightAmount="";
    private String tolls="";
    private String strainid="";

    //品种
    private String strainname="";
    private String brandid="";
    private String brandName="";
    private String varietyid="";
    private String varietyName="";
    private String farmid="";
    /**
     * dstatus starts as "C10". setDstatus accepts any string without checking it against a set of
     * values.
     */
    private String dstatus="C10";

    /**
     * The delete flag starts as the string "0" (C_STATUS_RECORD_NORMAL), not as an int.
     */
    private String delFlag=Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    /**
     * seedlingprice is a different field from seedingprice below. It is the 26th string in the
     * parcel, while seedingprice is the 46th, so setting one never changes what the other's getter
     * returns.
     */
    private String seedlingprice="";
    private String weight="";
    private String totalweight="";
    private String floatceiling="";
    private String floatlower="";
    private String remark="";

    /**
     * These loss and cost values are stored as given. No getter computes one of them from another,
     * for example totalcost from costprice and a weight.
     */
    private String reallyamount="";
    private String lossweight="";
    private String losscost="";
    private String lossprice="";
    private String lossamount="";
    private String losscause="";
    private String standardweight="";
    private String totalcost="";
    private String costprice="";
    private String price="";


    /**
     * From here the fields start as null instead of "", so getPlate() or getDistance() on a fresh
     * record returns null. Parcel.writeString and readString carry null, so a null survives the
     * round trip unchanged.
     */
    private String seedingweight=null;
    private String contractprice=null;
    private String purchaseprice =null;
    private String seedingcost =null;
    private String seedingprice=null;
    private String contractbaseprice=null;
    private String plate=null;
    private String driverid=null;
    private String drivername=null;
    private String distance=null;
    private String freightprice=null;
    private String admissionprice=null;

    /**
     * billphoto and lossphoto are single Strings. They are separate from the PictureInfo lists
     * held by RecvChildTotal4Feeder_Y.
     */
    private String billphoto=null;
    private String lossphoto=null;

    private String receiveweight=null;
    /**
     * checknum, fromCheckNum and fromCheckId default to "", unlike the null-initialised block
     * above.
     */
    private  String checknum="";
    private String fromCheckNum="";

    private String fromCheckId="";

    /**
     * These four fields have no initializer, so Java sets them to null until a setter or the
     * Parcel constructor assigns them.
     */
    private  String companyid;
    private String companyname;
    private  String suplier;
    private  String suplierid;
    /**
     * whtherPhoto is a String defaulting to "", not a boolean flag.
     */
    private String whtherPhoto="";

    public String getManualNumber() {
        return manualNumber;
    }

    public void setManualNumber(String manualNumber) {
        this.manualNumber = manualNumber;
    }

    /**
     * manualNumber is the last string written and read, so it sits at the end of the parcel.
     */
    private String manualNumber="";

    public String getWhtherPhoto() {
        return whtherPhoto;
    }

    public void setWhtherPhoto(String whtherPhoto) {
        this.whtherPhoto = whtherPhoto;
    }

    public String getStrainid() {
        return strainid;
    }

    public void setStrainid(String strainid) {
        this.strainid = strainid;
    }

    public String getStrainname() {
        return strainname;
    }

    public void setStrainname(String strainname) {
        this.strainname = strainname;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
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

    public String getFromCheckNum() {
        return fromCheckNum;
    }

    public void setFromCheckNum(String fromCheckNum) {
        this.fromCheckNum = fromCheckNum;
    }

    public String getFromCheckId() {
        return fromCheckId;
    }

    public void setFromCheckId(String fromCheckId) {
        this.fromCheckId = fromCheckId;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getSeedingprice() {
        return seedingprice;
    }

    public void setSeedingprice(String seedingprice) {
        this.seedingprice = seedingprice;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFreightprice() {
        return freightprice;
    }

    public void setFreightprice(String freightprice) {
        this.freightprice = freightprice;
    }

    public String getAdmissionprice() {
        return admissionprice;
    }

    public void setAdmissionprice(String admissionprice) {
        this.admissionprice = admissionprice;
    }

    public String getBillphoto() {
        return billphoto;
    }

    public void setBillphoto(String billphoto) {
        this.billphoto = billphoto;
    }

    public String getLossphoto() {
        return lossphoto;
    }

    public void setLossphoto(String lossphoto) {
        this.lossphoto = lossphoto;
    }

    public String getReceiveweight() {
        return receiveweight;
    }

    public void setReceiveweight(String receiveweight) {
        this.receiveweight = receiveweight;
    }

    public String getContractbaseprice() {
        return contractbaseprice;
    }

    public void setContractbaseprice(String contractbaseprice) {
        this.contractbaseprice = contractbaseprice;
    }

    public String getSeedingweight() {
        return seedingweight;
    }

    public void setSeedingweight(String seedingweight) {
        this.seedingweight = seedingweight;
    }

    public String getContractprice() {
        return contractprice;
    }

    public void setContractprice(String contractprice) {
        this.contractprice = contractprice;
    }

    public String getPurchaseprice() {
        return purchaseprice;
    }

    public void setPurchaseprice(String purchaseprice) {
        this.purchaseprice = purchaseprice;
    }

    public String getSeedingcost() {
        return seedingcost;
    }

    public void setSeedingcost(String seedingcost) {
        this.seedingcost = seedingcost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getStandardweight() {
        return standardweight;
    }

    public void setStandardweight(String standardweight) {
        this.standardweight = standardweight;
    }

    public String getReallyamount() {
        return reallyamount;
    }

    public void setReallyamount(String reallyamount) {
        this.reallyamount = reallyamount;
    }

    public String getLossweight() {
        return lossweight;
    }

    public void setLossweight(String lossweight) {
        this.lossweight = lossweight;
    }

    public String getLosscost() {
        return losscost;
    }

    public void setLosscost(String losscost) {
        this.losscost = losscost;
    }

    public String getLossprice() {
        return lossprice;
    }

    public void setLossprice(String lossprice) {
        this.lossprice = lossprice;
    }

    public String getLossamount() {
        return lossamount;
    }

    public void setLossamount(String lossamount) {
        this.lossamount = lossamount;
    }

    public String getLosscause() {
        return losscause;
    }

    public void setLosscause(String losscause) {
        this.losscause = losscause;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeedlingprice() {
        return seedlingprice;
    }

    public void setSeedlingprice(String seedlingprice) {
        this.seedlingprice = seedlingprice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }

    public String getFloatceiling() {
        return floatceiling;
    }

    public void setFloatceiling(String floatceiling) {
        this.floatceiling = floatceiling;
    }

    public String getFloatlower() {
        return floatlower;
    }

    public void setFloatlower(String floatlower) {
        this.floatlower = floatlower;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    /**
     * The flag is a String; comparing it with C_STATUS_RECORD_NORMAL needs Integer.toString of
     * that constant, as the field initializer does.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFarmid() {
        return farmid;
    }

    public void setFarmid(String farmid) {
        this.farmid = farmid;
    }

    public String getVarietyid() {
        return varietyid;
    }

    public void setVarietyid(String varietyid) {
        this.varietyid = varietyid;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getFreightId() {
        return freightId;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public String getFreightName() {
        return freightName;
    }

    public void setFreightName(String freightName) {
        this.freightName = freightName;
    }

    public int getChildnumber() {
        return childnumber;
    }

    public void setChildnumber(int childnumber) {
        this.childnumber = childnumber;
    }

    public String getContractcode() {
        return contractcode;
    }

    public void setContractcode(String contractcode) {
        this.contractcode = contractcode;
    }

    public int getContractID4App() {
        return contractID4App;
    }

    public void setContractID4App(int contractID4App) {
        this.contractID4App = contractID4App;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getFactoryID4App() {
        return factoryID4App;
    }

    public void setFactoryID4App(int factoryID4App) {
        this.factoryID4App = factoryID4App;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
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

    public String getFeedmodeid() {
        return feedmodeid;
    }

    public void setFeedmodeid(String feedmodeid) {
        this.feedmodeid = feedmodeid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInitage() {
        return initage;
    }

    public void setInitage(int initage) {
        this.initage = initage;
    }

    /**
     * The value is text such as "true", so a caller testing it must compare strings.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public long getPickDate() {
        return pickDate;
    }

    public void setPickDate(long pickDate) {
        this.pickDate = pickDate;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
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

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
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

    /**
     * Leaves every field at its declared default, for example recordID -1, syncStatus 1, dstatus
     * "C10" and the null-initialised strings null.
     */
    public RecvChildRecord4Feeder_Y() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only ints, longs and Strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight ints come first, followed by the two longs at 724–725. The reader must consume
        // the same 10 numeric slots before it starts on the strings.
        dest.writeInt(recordID);
        dest.writeInt(recvID4App);
        dest.writeInt(userID4App);
        dest.writeInt(contractID4App);
        dest.writeInt(factoryID4App);
        dest.writeInt(initage);
        dest.writeInt(childnumber);
        dest.writeInt(syncStatus);
        dest.writeLong(pickDate);
        dest.writeLong(createdAt);


        dest.writeString(newRecord);
        dest.writeString(id);
        dest.writeString(feedmodeid);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(farmername);
        dest.writeString(farmerid);
        dest.writeString(contractid);

        dest.writeString(contractcode);
        dest.writeString(factoryId);
        dest.writeString(factoryName);
        dest.writeString(animal);
        dest.writeString(freightId);
        dest.writeString(freightName);
        dest.writeString(freightAmount);
        dest.writeString(tolls);
        dest.writeString(strainid);

        dest.writeString(strainname);
        dest.writeString(brandid);
        dest.writeString(brandName);
        dest.writeString(varietyid);
        dest.writeString(varietyName);
        dest.writeString(farmid);
        dest.writeString(dstatus);
        dest.writeString(delFlag);
        dest.writeString(seedlingprice);

        dest.writeString(weight);
        dest.writeString(totalweight);
        dest.writeString(floatceiling);
        dest.writeString(floatlower);
        dest.writeString(remark);
        dest.writeString(reallyamount);
        dest.writeString(lossweight);
        dest.writeString(losscost);
        dest.writeString(lossprice);

        dest.writeString(lossamount);
        dest.writeString(losscause);
        dest.writeString(standardweight);
        dest.writeString(totalcost);
        dest.writeString(costprice);
        dest.writeString(price);
        dest.writeString(seedingweight);
        dest.writeString(contractprice);
        dest.writeString(purchaseprice);
        dest.writeString(seedingcost);
        dest.writeString(seedingprice);
        dest.writeString(contractbaseprice);
        dest.writeString(plate);
        dest.writeString(driverid);
        dest.writeString(drivername);
        dest.writeString(distance);
        dest.writeString(freightprice);
        dest.writeString(admissionprice);
        dest.writeString(billphoto);
        dest.writeString(lossphoto);
        dest.writeString(receiveweight);
        dest.writeString(checknum);
        dest.writeString(fromCheckNum);
        dest.writeString(fromCheckId);
        dest.writeString(companyid);
        dest.writeString(companyname);
        dest.writeString(suplier);
        dest.writeString(suplierid);
        dest.writeString(whtherPhoto);
        // manualNumber is the final write. A new field has to be written here and read at the end
        // of the constructor as well.
        dest.writeString(manualNumber);
    }

    /**
     * Field initializers run first, then every assignment below replaces them, so after reading no
     * declared default remains. The constructor is protected and is reached through CREATOR.
     */
    protected RecvChildRecord4Feeder_Y(Parcel in) {
        recordID = in.readInt();
        recvID4App = in.readInt();
        userID4App = in.readInt();
        contractID4App = in.readInt();
        factoryID4App = in.readInt();

        initage = in.readInt();
        childnumber = in.readInt();
        syncStatus = in.readInt();
        pickDate = in.readLong();
        createdAt = in.readLong();

        // Reads the 65 strings in the order they were written. A null that was written comes back
        // as null, so fields with "" defaults can still end up null after a round trip.
        newRecord=in.readString();
        id=in.readString();
        feedmodeid=in.readString();
        userid=in.readString();
        username=in.readString();
        farmername=in.readString();
        farmerid=in.readString();
        contractid=in.readString();
        contractcode=in.readString();
        factoryId=in.readString();
        factoryName=in.readString();
        animal=in.readString();
        freightId=in.readString();
        freightName=in.readString();
        freightAmount=in.readString();
        tolls=in.readString();
        strainid=in.readString();
        strainname=in.readString();
        brandid=in.readString();
        brandName=in.readString();
        varietyid=in.readString();
        varietyName=in.readString();
        farmid=in.readString();
        dstatus=in.readString();
        delFlag=in.readString();
        seedlingprice=in.readString();
        weight=in.readString();
        totalweight=in.readString();
        floatceiling=in.readString();
        floatlower=in.readString();
        remark=in.readString();
        reallyamount=in.readString();
        lossweight=in.readString();
        losscost=in.readString();
        lossprice=in.readString();
        lossamount=in.readString();
        losscause=in.readString();
        standardweight=in.readString();
        totalcost=in.readString();
        costprice=in.readString();
        price=in.readString();
        seedingweight=in.readString();
        contractprice=in.readString();
        purchaseprice =in.readString();
        seedingcost =in.readString();
        seedingprice=in.readString();
        contractbaseprice=in.readString();
        plate=in.readString();
        driverid=in.readString();
        drivername=in.readString();
        distance=in.readString();
        freightprice=in.readString();
        admissionprice=in.readString();
        billphoto=in.readString();
        lossphoto=in.readString();
        receiveweight=in.readString();
        checknum=in.readString();
        fromCheckNum=in.readString();
        fromCheckId=in.readString();
        companyid= in.readString();
        companyname= in.readString();
        suplier= in.readString();
        suplierid= in.readString();
        whtherPhoto=in.readString();
        manualNumber=in.readString();

    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<RecvChildRecord4Feeder_Y> CREATOR = new Creator<RecvChildRecord4Feeder_Y>() {
        @Override
        public RecvChildRecord4Feeder_Y createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which does all the field reading.
            return new RecvChildRecord4Feeder_Y(in);

        }

        @Override
        public RecvChildRecord4Feeder_Y[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the framework fills the
            // slots afterwards.
            return new RecvChildRecord4Feeder_Y[size];
        }
    };


}
