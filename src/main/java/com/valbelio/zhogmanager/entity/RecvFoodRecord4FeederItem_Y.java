/*
 * Carries one feed line item of a receiving record and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel flattens the three int fields and then every string field in a
 * fixed order. CREATOR rebuilds an instance through the Parcel constructor, which reads them back
 * in that same order. All other methods are plain getters and setters with no checks. The defaults
 * come from the field initialisers, so a new item starts with int ids of -1, totalcost, costprice
 * and costamount of "0", dstatus "200" and newRecord "true".
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Every field is written to the parcel, so a value stored through any setter survives a round
 * trip. A field added to the class but not to both parcel methods is lost when the item is
 * parceled.
 */
public class RecvFoodRecord4FeederItem_Y implements Parcelable {
    /**
     * Android App端内部处理
     */
    private int recordID = -1;
    /**
     * Android App端内部处理
     */
    private int userID4App = -1;

    /**
     * 饲养天数
     */
    private int feedingday = 0;

    /**
     * 存储在服务器上的id
     */
    private String id = "";

    /**
     * 该记录来自于调拨单的id
     * 
     */
    private String fromCheckId = "";

    /**
     * 该记录来自于调拨单的checkNum
     * 
     */
    private String fromCheckNum = "";

    /**
     * 申请单id
     *
     */
    private String reqfeedid = "";

    /**
     * 物料id
     */
    private String materielid = "";

    /**
     * 物料品名
     */

    private String materielname = "";

    /**
     * 类型ID
     */
    private String feedtypeid = "";

    /**
     * 类型名
     */
    private String feedtypename = "";

    private String feedid = "";

    /**
     * 编码微物料的编码
     */
    private String feedcode = "";

    private String feedname = "";

    /**
     * 主单位
     */
    private String mainunit = "";

    /**
     * 
     * 物料描述
     */
    private String standard = "";

    /**
     * 单价
     * 
     */
    private String price = "";

    /**
     *
     * 批次号
     */
    private String feedbatchcode = "";

    /**
     * 数量
     */

    private String amount = "";

    /**
     * 总价
     */
    private String totalcost = "0";

    /**
     * 仓库名字
     */
    private String storehouse = "";

    /**
     * 厂家id
     * 
     */
    private String producerid = "";

    /**
     * 厂家名字
     */
    private String producer = "";

    /**
     * 供货商id
     * 
     */
    private String suplierid = "";

    /**
     * 供货商
     * 
     */
    private String suplier = "";

    /**
     * 用户id
     * 
     */
    private String userid = "";

    /**
     * 备注
     */
    private String remark = "";

    /**
     * 物料剩余数量
     */
    private String leftamount = "";

    /**
     * 小单位的金额
     * 
     */
    private String costprice = "0";

    /**
     * 小单位收货数量
     * 
     */
    private String costamount = "0";

    /**
     * 小单位
     * 
     */
    private String convertunit = "";

    /**
     * 副单位
     *
     */
    private String subunit = "";



    /**
     * 删除标志
     *
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    /**
     * 数据状态
     * 
     */
    private String dstatus = Integer.toString(200);

    /**
     * 库存id；
     *
     */
    private String stokid = "";

    /**
     * 是否是新纪录；true：新记录；false：老记录；
     *
     */
    private String newRecord ="true";


    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     * It leaves every field at its initialiser default.
     */
    public RecvFoodRecord4FeederItem_Y() {}

    /**
     * The fields must be read in exactly the order that writeToParcel writes them: three ints,
     * then the strings from id through delFlag. Parcel values carry no names, so a reorder,
     * insertion or removal on only one side shifts every later field. For example, adding a string
     * after id in writeToParcel alone would load that value into reqfeedid. fromCheckId,
     * fromCheckNum, leftamount and delFlag follow remark at the end of the parcel.
     */
    protected RecvFoodRecord4FeederItem_Y(Parcel in) {
        recordID = in.readInt();
        userID4App = in.readInt();
        feedingday = in.readInt();
        // readString returns null where writeString was given null. A field set to null before
        // parceling therefore comes back null, not as its empty-string default.
        id = in.readString();
        reqfeedid = in.readString();
        materielid = in.readString();
        materielname = in.readString();
        feedtypeid = in.readString();
        feedtypename = in.readString();
        feedid = in.readString();
        feedcode = in.readString();
        feedname = in.readString();
        mainunit = in.readString();
        standard = in.readString();
        price = in.readString();
        feedbatchcode = in.readString();
        amount = in.readString();
        producerid = in.readString();
        producer = in.readString();
        suplierid = in.readString();
        suplier = in.readString();
        totalcost = in.readString();
        storehouse = in.readString();
        costamount = in.readString();
        costprice = in.readString();
        convertunit = in.readString();
        subunit = in.readString();
        // dstatus sits between subunit and stokid here, while delFlag comes last. Keep each read
        // at the position matching its write when editing either list.
        dstatus = in.readString();
        stokid = in.readString();
        newRecord = in.readString();
        userid = in.readString();
        remark = in.readString();
        fromCheckId = in.readString();
        fromCheckNum = in.readString();
        leftamount = in.readString();
        delFlag = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public and static and
     * keep the name CREATOR. newArray only allocates an array of the requested size, with every
     * slot null.
     */
    public static final Creator<RecvFoodRecord4FeederItem_Y> CREATOR = new Creator<RecvFoodRecord4FeederItem_Y>() {
        @Override
        public RecvFoodRecord4FeederItem_Y createFromParcel(Parcel in) {
            // Each call consumes values from the parcel's current read position, so the parcel
            // must be positioned at the start of this item's data.
            return new RecvFoodRecord4FeederItem_Y(in);
        }

        @Override
        public RecvFoodRecord4FeederItem_Y[] newArray(int size) {
            return new RecvFoodRecord4FeederItem_Y[size];
        }
    };

    /**
     * The fromCheckId, fromCheckNum, leftamount and delFlag fields are parceled after remark.
     * Values set through them are kept when the item is passed as a Parcelable.
     */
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

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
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

    /**
     * A string flag defaulting to "true". Compare with "true".equals rather than ==, because a
     * parceled copy holds a different String instance.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getStokid() {
        return stokid;
    }

    public void setStokid(String stokid) {
        this.stokid = stokid;
    }

    /**
     * By default this holds MSystemSetting.C_STATUS_RECORD_NORMAL as its decimal string, so it is
     * compared as text, not as an int.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * costamount and costprice are independent strings. Nothing here keeps them consistent with
     * amount, price or convertunit.
     */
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

    /**
     * This string id is separate from the int recordID. Both are parceled on their own, and no
     * code links them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * recordID and userID4App start at -1 until set. They are parceled like every other field, so
     * an unassigned -1 arrives on the other side as -1.
     */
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

    /**
     * An int, unlike the quantities, defaulting to 0; setFeedingday stores any value, negative
     * included.
     */
    public int getFeedingday() {
        return feedingday;
    }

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

    /**
     * feedid and feedname sit beside materielid and materielname with no code linking the pairs.
     * Each is set and parceled on its own.
     */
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

    /**
     * totalcost, costprice and costamount start as "0", while price and amount start empty. Code
     * that parses these gets 0 for the first three but must handle an empty string for the other
     * two. No method here derives totalcost from price times amount.
     */
    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getStorehouse() {
        return storehouse;
    }

    public void setStorehouse(String storehouse) {
        this.storehouse = storehouse;
    }

    /**
     * Defaults to the text "200", and setDstatus stores any string unchecked.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }



    /**
     * Returns 0 because no field is a file descriptor; CONTENTS_FILE_DESCRIPTOR would be needed
     * only if one were added.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and every field is written unconditionally. The defaults, such as
     * "0" and "true", are carried across and restored exactly as written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(userID4App);
        dest.writeInt(feedingday);
        dest.writeString(id);
        dest.writeString(reqfeedid);
        dest.writeString(materielid);
        dest.writeString(materielname);
        dest.writeString(feedtypeid);
        dest.writeString(feedtypename);
        dest.writeString(feedid);
        dest.writeString(feedcode);
        dest.writeString(feedname);
        dest.writeString(mainunit);
        dest.writeString(standard);
        dest.writeString(price);
        dest.writeString(feedbatchcode);
        dest.writeString(amount);
        dest.writeString(producerid);
        dest.writeString(producer);
        dest.writeString(suplierid);
        dest.writeString(suplier);
        dest.writeString(totalcost);
        dest.writeString(storehouse);
        dest.writeString(costamount);
        dest.writeString(costprice);
        dest.writeString(convertunit);
        dest.writeString(subunit);
        // dstatus is parceled here; delFlag is parceled at the end, after remark.
        dest.writeString(dstatus);
        dest.writeString(stokid);
        dest.writeString(newRecord);
        dest.writeString(userid);
        dest.writeString(remark);
        dest.writeString(fromCheckId);
        dest.writeString(fromCheckNum);
        dest.writeString(leftamount);
        dest.writeString(delFlag);
    }
}
