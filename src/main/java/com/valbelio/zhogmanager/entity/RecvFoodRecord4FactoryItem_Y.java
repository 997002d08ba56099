/*
 * Holds one line of a factory-side food receiving record, covering material, type, units, price,
 * batch, amounts, cost, producer, supplier and status, and lets Android pass it between components
 * as a Parcelable. Apart from the two int IDs, every value is a string, including prices and
 * quantities. The Parcel constructor reached through CREATOR must read values in the same order
 * writeToParcel writes them: two ints followed by twenty-eight strings. toString renders the
 * fields as text for logging or display.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

public class RecvFoodRecord4FactoryItem_Y implements Parcelable {
    /**
     * Both app-side IDs default to -1 and are the only int fields, parceled first with
     * writeInt/readInt.
     */
    private int recordID = -1;
    private int userID4App = -1; // 应用端用户ID
    private String id = "";
    private String pickfeedid = ""; //领料单号
    private String materielid = ""; //物料ID
    private String materielname = ""; //物料名称
    private String feedtypeid = ""; //物料类别ID
    private String feedtypename = ""; //物料类别名称
    private String feedid = ""; //物料编号
    private String feedcode = ""; //物料编号
    /**
     * Defaults to "0" rather than the empty string used by the other name fields, so an item whose
     * name was never set reports "0".
     */
    private String feedname = "0"; //物料名称
    private String mainunit = "";  //主单位名称
    private String standard = ""; //规格
    /**
     * Price, quantities and cost are stored as strings, so callers must parse them before
     * arithmetic and deal with the empty-string defaults of price and amount.
     */
    private String price = ""; //单价
    private String feedbatchcode = ""; //饲料批次编号
    private String amount = ""; //领取数量
    private String leftamount = ""; //剩余未领数量
    /**
     * totalcost and costamount default to "0", so they parse as zero even before being set.
     */
    private String totalcost = "0"; //总额
    private String storehouse = "";
    private String subunit = ""; //副单位名称
    private String convertunit = ""; //换算单位
    private String costamount = "0"; // 累计耗用量
    private String costprice = ""; //成本价格
    /**
     * Integer.toString(200) makes the default status the text "200", not an int, so comparisons
     * against it are string comparisons.
     */
    private String dstatus = Integer.toString(200);
    private String producerid = ""; // 生产公司ID
    private String producer = ""; // 兽药生产公司名称
    private String suplierid = ""; // 兽药供应商ID
    private String suplier = ""; // 兽药供应商
    /**
     * Defaults to the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL, so the flag is
     * compared as a string like dstatus.
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    /**
     * Kept as the text "true" rather than a boolean and parceled as the last string in the stream.
     */
    private String newRecord = "true"; // 表示是否为新增记录


    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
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

    public String getCostamount() {
        return costamount;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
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

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getMaterielid() {
        return materielid;
    }

    public void setMaterielid(String materielid) {
        this.materielid = materielid;
    }

    public String getMaterielname() {
        return materielname;
    }

    public void setMaterielname(String materielname) {
        this.materielname = materielname;
    }

    public String getPickfeedid() {
        return pickfeedid;
    }

    public void setPickfeedid(String pickfeedid) {
        this.pickfeedid = pickfeedid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getStorehouse() {
        return storehouse;
    }

    public void setStorehouse(String storehouse) {
        this.storehouse = storehouse;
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

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public int getUserID4App() {
        return userID4App;
    }

    public void setUserID4App(int userID4App) {
        this.userID4App = userID4App;
    }

    /**
     * Leaves every field at its declared default. The Parcel constructor below is the only other
     * constructor.
     */
    public RecvFoodRecord4FactoryItem_Y() {
    }

    /**
     * Android looks up this public static field to rebuild items from a Parcel. createFromParcel
     * delegates to the protected constructor, and newArray returns a typed array of the requested
     * size whose slots are all null.
     */
    public static final Creator<RecvFoodRecord4FactoryItem_Y> CREATOR = new Creator<RecvFoodRecord4FactoryItem_Y>() {
        @Override
        public RecvFoodRecord4FactoryItem_Y createFromParcel(Parcel parcel) {
            return new RecvFoodRecord4FactoryItem_Y(parcel);
        }

        @Override
        public RecvFoodRecord4FactoryItem_Y[] newArray(int size) {
            return new RecvFoodRecord4FactoryItem_Y[size];
        }
    };

    /**
     * Reads the two ints and then the twenty-eight strings in writeToParcel's order. Moving or
     * dropping one read shifts every later value into the wrong field, for example feedid and
     * feedcode would trade contents if their two reads were swapped.
     */
    protected RecvFoodRecord4FactoryItem_Y(Parcel parcel) {
        recordID = parcel.readInt();
        userID4App = parcel.readInt();
        // readString yields null where null was written, so a field nulled before parceling
        // returns as null instead of its declared default.
        id = parcel.readString();
        pickfeedid = parcel.readString(); //领料单号
        materielid = parcel.readString(); //物料ID
        materielname = parcel.readString(); //物料名称
        feedtypeid = parcel.readString(); //物料类别ID
        feedtypename = parcel.readString(); //物料类别名称
        feedid = parcel.readString(); //物料编号
        feedcode = parcel.readString(); //物料编号
        feedname = parcel.readString(); //物料名称
        mainunit = parcel.readString();  //主单位名称
        standard = parcel.readString(); //规格
        price = parcel.readString(); //单价
        feedbatchcode = parcel.readString(); //饲料批次编号
        amount = parcel.readString(); //领取数量
        leftamount = parcel.readString(); //剩余未领数量
        totalcost = parcel.readString(); //总额
        storehouse = parcel.readString();
        subunit = parcel.readString(); //副单位名称
        convertunit = parcel.readString(); //换算单位
        costamount = parcel.readString(); // 累计耗用量
        costprice = parcel.readString(); //成本价格
        dstatus = parcel.readString();
        producerid = parcel.readString(); // 生产公司ID
        producer = parcel.readString(); // 兽药生产公司名称
        suplierid = parcel.readString(); // 兽药供应商ID
        suplier = parcel.readString(); // 兽药供应商
        // delFlag and newRecord come last, in that order, matching the final two writes in
        // writeToParcel.
        delFlag = parcel.readString();
        newRecord = parcel.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor. The flags argument of writeToParcel is not
     * used either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values in the exact order the Parcel constructor reads them, so a new field must
     * be added to both methods at matching positions.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(recordID);
        parcel.writeInt(userID4App);
        parcel.writeString(id);
        parcel.writeString(pickfeedid); //领料单号
        parcel.writeString(materielid); //物料ID
        parcel.writeString(materielname); //物料名称
        parcel.writeString(feedtypeid); //物料类别ID
        parcel.writeString(feedtypename); //物料类别名称
        parcel.writeString(feedid); //物料编号
        parcel.writeString(feedcode); //物料编号
        parcel.writeString(feedname); //物料名称
        parcel.writeString(mainunit);  //主单位名称
        parcel.writeString(standard); //规格
        parcel.writeString(price); //单价
        parcel.writeString(feedbatchcode); //饲料批次编号
        parcel.writeString(amount); //领取数量
        parcel.writeString(leftamount); //剩余未领数量
        parcel.writeString(totalcost); //总额
        parcel.writeString(storehouse);
        parcel.writeString(subunit); //副单位名称
        parcel.writeString(convertunit); //换算单位
        parcel.writeString(costamount); // 累计耗用量
        parcel.writeString(costprice); //成本价格
        parcel.writeString(dstatus);
        parcel.writeString(producerid); // 生产公司ID
        parcel.writeString(producer); // 兽药生产公司名称
        parcel.writeString(suplierid); // 兽药供应商ID
        parcel.writeString(suplier); // 兽药供应商
        // These final two writes must stay paired with the last two reads of the Parcel
        // constructor.
        parcel.writeString(delFlag);
        parcel.writeString(newRecord);
    }

    /**
     * Builds a single line with recordID and userID4App unquoted and the string fields wrapped in
     * single quotes. A string field that is null is printed as null by string concatenation, so
     * the method does not throw on null fields.
     */
    @Override
    public String toString() {
        return "RecvFoodRecord4FactoryItem_Y{" +
                "recordID=" + recordID +
                ", userID4App=" + userID4App +
                ", id='" + id + '\'' +
                ", pickfeedid='" + pickfeedid + '\'' +
                ", materielid='" + materielid + '\'' +
                ", materielname='" + materielname + '\'' +
                ", feedtypeid='" + feedtypeid + '\'' +
                ", feedtypename='" + feedtypename + '\'' +
                ", feedid='" + feedid + '\'' +
                ", feedcode='" + feedcode + '\'' +
                ", feedname='" + feedname + '\'' +
                ", mainunit='" + mainunit + '\'' +
                ", standard='" + standard + '\'' +
                ", price='" + price + '\'' +
                ", feedbatchcode='" + feedbatchcode + '\'' +
                ", amount='" + amount + '\'' +
                ", totalcost='" + totalcost + '\'' +
                ", storehouse='" + storehouse + '\'' +
                ", subunit='" + subunit + '\'' +
                ", convertunit='" + convertunit + '\'' +
                ", costamount='" + costamount + '\'' +
                ", costprice='" + costprice + '\'' +
                ", dstatus='" + dstatus + '\'' +
                ", producerid='" + producerid + '\'' +
                ", producer='" + producer + '\'' +
                ", suplierid='" + suplierid + '\'' +
                ", suplier='" + suplier + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", newRecord='" + newRecord + '\'' +
                '}';
    }
}
