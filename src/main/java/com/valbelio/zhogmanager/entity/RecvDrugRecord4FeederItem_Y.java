/*
 * Carries one feed or drug receiving row as String fields plus three ints, and lets Android pass
 * it between components by flattening it into a Parcel. writeToParcel writes the three ints and
 * then 33 strings in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. CREATOR is the entry point the framework calls to rebuild objects. The write and
 * read sequences must stay aligned field for field, or values land in the wrong fields. The other
 * members are plain getters and setters with no validation.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * @ClassName RecvDrugRecord4FeederItem_Y
 * ：1、此为对应服务器端数据库格式定义，格式不对，将无法上传到服务器。
 *    2、每一个成员变量，均为一一对应服务器数据库字段,所有变量类型必须为字符串。
 *       不严格对应，将导致上传、下载不成功、数据显示错误、数据保存错误。
 *
 */
public class RecvDrugRecord4FeederItem_Y  implements Parcelable {
    // 自动编号
    private int recordID = -1;
    // 用户id
    private int userID4App = -1;

    /**创建列表不设定时间字段
     * Datetime N 饲养日
     */
    private int feedingday = 0;
    /**
     * String Y 领入领用id
     */
    private String id = "";
    /**
     * String Y 申领id
     */
    private String reqfeedid = "";
    /**
     * String Y 物料id
     */
    private String materielid = "";
    /**
     * String Y 物料名称
     */
    private String materielname = "";


    /**
     * Unlike the other String fields, this one has no initializer, so it starts as null. It is
     * neither written by writeToParcel nor read by the Parcel constructor, so a copy rebuilt
     * through CREATOR has it null.
     */
    private String userprice;
    /**
     * String Y 饲料种类id
     */
    private String feedtypeid = "";
    /**
     * String Y 饲料种类名称
     */
    private String feedtypename = "";
    /**
     * String Y 饲料id
     */
    private String feedid = "";
    /**
     * String Y 饲料编号
     */
    private String feedcode = "";
    /**
     * String Y 饲料名称
     */
    private String feedname = "";
    /**
     * String Y 主单位
     */
    private String mainunit = "";
    /**
     * String Y 载体
     */
    private String standard = "";
    /**
     * String Y 实际单价
     */
    private String price = "";
    /**
     * String Y 原料批号
     */
    private String feedbatchcode = "";
    /**
     * String Y 领入领用数
     */
    private String amount = "";
    /**
     * String Y 生产厂商id
     */
    private String producerid = "";
    /**
     * String Y 生产厂商
     */
    private String producer = "";
    /**
     * String Y 供应商ID
     */
    private String suplierid = "";
    /**
     * String Y 供应商
     */
    private String suplier = "";

    /**
     * String Y 使用部门
     */
    private String userid = "";

    /**
     * Starts empty. In the parcel it sits after stokid and before leftamount, an order that
     * writeToParcel and the Parcel constructor share.
     */
    private String remark = "";

    // 领入领用与查链接使用
    private String fromCheckId = "";
    /**
     * Kept as a String alongside fromCheckId; the two travel as adjacent parcel entries,
     * fromCheckId first.
     */
    private String fromCheckNum = "";


    /**
     * Double Y 剩余数量
     */
    private String leftamount = "";
    /**
     * Double Y 总成本
     */
    private String totalcost = "0";
    /**
     * Double Y 仓库
     */
    private String storehouse = "";
    /**
     * Double Y 按发出数量
     */
    private String costamount = "0";
    /**
     * Double Y 按发出价格
     */
    private String costprice = "0";
    /**
     * String Y 换算单位
     */
    private String convertunit = "";
    /**
     * String Y 转换后的副单位
     */
    private String subunit = "";
    /**
     * Integer Y 删除标示
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);
    /**
     * Integer Y 状态
     */
    private String dstatus = Integer.toString(200);
    /**
     * String Y 库存id
     */
    private String stokid = "";
    // 是否是新的记录，例如计数框新插入的内容
    private String newRecord = "true";

    /**
     * Leaves every field at its initializer. That gives recordID and userID4App -1, feedingday 0,
     * totalcost, costamount and costprice "0", dstatus "200", delFlag the text of
     * MSystemSetting.C_STATUS_RECORD_NORMAL and newRecord "true".
     */
    public RecvDrugRecord4FeederItem_Y() {

    }

    /**
     * Rebuilds an object from a Parcel filled by writeToParcel. A Parcel is read by position with
     * no field names, so adding, removing or reordering a read here without the same change there
     * shifts every later value into the wrong field. Values replace the initializers, so a string
     * written as null comes back null rather than empty.
     */
    protected RecvDrugRecord4FeederItem_Y(Parcel parcel) {
        // The three ints come first, matching the first three writeInt calls.
        this.recordID = parcel.readInt();
        this.userID4App = parcel.readInt();
        this.feedingday = parcel.readInt();
        // From here on every entry is a string, read in the same sequence writeToParcel writes
        // them.
        this.id = parcel.readString();
        this.reqfeedid = parcel.readString();
        this.materielid = parcel.readString();
        this.materielname = parcel.readString();
        this.feedtypeid = parcel.readString();
        this.feedtypename = parcel.readString();
        this.feedid = parcel.readString();
        this.feedcode = parcel.readString();
        this.feedname = parcel.readString();
        this.mainunit = parcel.readString();
        this.standard = parcel.readString();
        this.price = parcel.readString();
        this.feedbatchcode = parcel.readString();
        this.amount = parcel.readString();
        this.totalcost = parcel.readString();
        // storehouse and dstatus follow totalcost here rather than in declaration order; only
        // matching the write sequence matters.
        this.storehouse = parcel.readString();
        this.dstatus = parcel.readString();
        this.producerid = parcel.readString();
        this.producer = parcel.readString();
        this.suplierid = parcel.readString();
        this.suplier = parcel.readString();
        this.costamount = parcel.readString();
        this.costprice = parcel.readString();
        // subunit is read before convertunit, the reverse of their declaration order, mirroring
        // writeToParcel.
        this.subunit = parcel.readString();
        this.convertunit = parcel.readString();
        this.userid = parcel.readString();

        this.stokid = parcel.readString();
        this.remark = parcel.readString();
        this.leftamount = parcel.readString();

        this.fromCheckId = parcel.readString();
        this.fromCheckNum = parcel.readString();

        // delFlag and newRecord are the last two entries; newRecord comes back as the exact text
        // it was written with, for example "true".
        this.delFlag = parcel.readString();
        this.newRecord = parcel.readString();
    }

    public String getUserprice() {
        return userprice;
    }

    public void setUserprice(String userprice) {
        this.userprice = userprice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNewRecord() {
        return newRecord;
    }

    /**
     * Accepts any string; the flag stays text and travels as the final parcel entry.
     */
    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getStokid() {
        return stokid;
    }

    public void setStokid(String stokid) {
        this.stokid = stokid;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Any string is accepted; a new object holds the text form of
     * MSystemSetting.C_STATUS_RECORD_NORMAL.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getCostamount() {
        return costamount;
    }

    /**
     * Stored as text with no parsing. It starts at "0" rather than empty, so on a fresh object it
     * parses as a number, unlike amount or price, which start as "".
     */
    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getFeedingday() {
        return feedingday;
    }

    /**
     * feedingday is an int, not a String, and is the third int in the parcel; a new object holds
     * 0.
     */
    public void setFeedingday(int feedingday) {
        this.feedingday = feedingday;
    }

    public String getReqfeedid() {
        return reqfeedid;
    }

    public void setReqfeedid(String reqfeedid) {
        this.reqfeedid = reqfeedid;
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

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getFeedcode() {
        return feedcode;
    }

    public void setFeedcode(String feedcode) {
        this.feedcode = feedcode;
    }

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFeedbatchcode() {
        return feedbatchcode;
    }

    public void setFeedbatchcode(String feedbatchcode) {
        this.feedbatchcode = feedbatchcode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalcost() {
        return totalcost;
    }

    /**
     * Not derived from price and amount; it starts at "0" and changes only through this setter or
     * when read from a Parcel.
     */
    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getStorehouse() {
        return storehouse;
    }

    public void setStorehouse(String storehouse) {
        this.storehouse = storehouse;
    }

    public String getDstatus() {
        return dstatus;
    }

    /**
     * Stored as text; a new object holds "200", the string form of the integer in the initializer.
     */
    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getFromCheckId() {
        return fromCheckId;
    }

    public void setFromCheckId(String fromCheckId) {
        this.fromCheckId = fromCheckId;
    }

    public String getFromCheckNum() {
        return fromCheckNum;
    }

    public void setFromCheckNum(String fromCheckNum) {
        this.fromCheckNum = fromCheckNum;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * not reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three ints and then 33 strings, the exact sequence the Parcel constructor reads. A
     * new field needs a write here and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordID);
        dest.writeInt(this.userID4App);
        dest.writeInt(this.feedingday);
        dest.writeString(this.id);
        dest.writeString(this.reqfeedid);
        dest.writeString(this.materielid);
        dest.writeString(this.materielname);
        dest.writeString(this.feedtypeid);
        dest.writeString(this.feedtypename);
        dest.writeString(this.feedid);
        dest.writeString(this.feedcode);
        dest.writeString(this.feedname);
        dest.writeString(this.mainunit);
        dest.writeString(this.standard);
        dest.writeString(this.price);
        dest.writeString(this.feedbatchcode);
        dest.writeString(this.amount);
        dest.writeString(this.totalcost);

        dest.writeString(this.storehouse);
        dest.writeString(this.dstatus);
        dest.writeString(this.producerid);
        dest.writeString(this.producer);
        dest.writeString(this.suplierid);
        dest.writeString(this.suplier);
        dest.writeString(this.costamount);
        dest.writeString(this.costprice);
        dest.writeString(this.subunit);
        dest.writeString(this.convertunit);
        dest.writeString(this.userid);
        dest.writeString(this.stokid);
        dest.writeString(this.remark);

        dest.writeString(this.leftamount);
        dest.writeString(this.fromCheckId);
        dest.writeString(this.fromCheckNum);
        dest.writeString(this.delFlag);
        dest.writeString(this.newRecord);
    }

    /**
     * Android rebuilds a Parcelable through a public static final field named CREATOR; renaming it
     * or dropping static stops objects being read back from a Parcel.
     */
    public static final Creator<RecvDrugRecord4FeederItem_Y> CREATOR = new Creator<RecvDrugRecord4FeederItem_Y>() {
        @Override
        public RecvDrugRecord4FeederItem_Y createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which this anonymous class can reach
            // because it is nested inside the class.
            return new RecvDrugRecord4FeederItem_Y(source);
        }

        @Override
        public RecvDrugRecord4FeederItem_Y[] newArray(int size) {
            // Returns an array of the requested length whose slots all start as null.
            return new RecvDrugRecord4FeederItem_Y[size];
        }
    };
}
