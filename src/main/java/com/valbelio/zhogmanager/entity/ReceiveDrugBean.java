/*
 * Holds one receive record and its line items as plain mutable fields, so the whole record can be
 * flattened into an Android Parcel and rebuilt from one. Callers fill it through the no-argument
 * constructor and setters. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order and with the same
 * types. The nested ItemsListBean follows the same pattern on its own, and the outer record writes
 * its item list as a typed list that is rebuilt with the item CREATOR. No value is checked or
 * converted; amounts and costs stay strings throughout.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Because this class implements Parcelable, describeContents, writeToParcel, the Parcel
 * constructor and CREATOR must stay in step. A field added to the class is not carried across a
 * parcel unless it is written and read in both places at matching positions.
 */
public class ReceiveDrugBean implements Parcelable {

    /**
     * All String fields start as null and get no defaults here, so any getter may return null on a
     * record built with the no-argument constructor. writeString and readString carry that null
     * back unchanged after a parcel round trip.
     */
    private String animal;
    private String approvalstatus;
    private String batchcode;
    private String chargeInid;
    /**
     * checkNum and checknumber are two separate fields, each with its own getter, setter and slot
     * in the parcel; setting one leaves the other untouched.
     */
    private String checkNum;
    private String checknumber;
    private String contractid;
    /**
     * Amounts such as costamount, leftamount and totalcost are kept as strings and never parsed
     * here, so whatever text the caller supplies is stored and parcelled unchanged.
     */
    private String costamount;
    private String createdBy;
    private String delFlag;
    private String dstatus;
    private String farmerid;
    private String farmername;
    private String feedingage;
    private String feedingstage;
    private String freightid;
    private String freightname;
    private String id;
    private String leftamount;
    private String materiel;
    private String photo;
    /**
     * pickdate, updateAt and createdAt are longs, not strings, so an unset value reads as 0 rather
     * than null. Each travels through the parcel with writeLong and readLong.
     */
    private long pickdate;
    private String picktype;
    private String remark;
    private String seedingamount;
    private String taskid;
    private String totalcost;
    private long updateAt;
    private String updateBy;
    private String userid;
    private String username;
    private String warehouseid;
    private String warehousename;
    private long createdAt;
    /**
     * May be null: writeTypedList records a null list as a count of -1, and createTypedArrayList
     * returns null for it. A non-null list, empty or not, comes back as a new ArrayList of newly
     * built items.
     */
    private List<ItemsListBean> itemsList;

    /**
     * Although it is declared apart from createdBy, createdAt is read back last among the scalar
     * fields, just before the item list; see writeToParcel for the order.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getApprovalstatus() {
        return approvalstatus;
    }

    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getChargeInid() {
        return chargeInid;
    }

    public void setChargeInid(String chargeInid) {
        this.chargeInid = chargeInid;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getChecknumber() {
        return checknumber;
    }

    public void setChecknumber(String checknumber) {
        this.checknumber = checknumber;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getCostamount() {
        return costamount;
    }

    public void setCostamount(String costamount) {
        this.costamount = costamount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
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

    public String getFeedingage() {
        return feedingage;
    }

    public void setFeedingage(String feedingage) {
        this.feedingage = feedingage;
    }

    public String getFeedingstage() {
        return feedingstage;
    }

    public void setFeedingstage(String feedingstage) {
        this.feedingstage = feedingstage;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public String getPicktype() {
        return picktype;
    }

    public void setPicktype(String picktype) {
        this.picktype = picktype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeedingamount() {
        return seedingamount;
    }

    public void setSeedingamount(String seedingamount) {
        this.seedingamount = seedingamount;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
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

    /**
     * Returns the stored list itself, so adding or removing items through it changes this record
     * and what the next writeToParcel sends.
     */
    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here. Passing null is allowed, and it is parcelled as a null list.
     */
    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * One line item of the record. It is Parcelable on its own so the outer class can write its
     * list with writeTypedList and rebuild it with this class's CREATOR. Its write and read order
     * is independent of the outer record's.
     */
    public static class ItemsListBean implements Parcelable {

        /**
         * Quantities and prices such as amount, price and totalcost are strings here too and are
         * not parsed; only feedingday, updateAt and createdAt are numeric.
         */
        private String amount;
        private String convertunit;
        private String costamount;
        private String costprice;
        private String delFlag;
        private String dstatus;
        private String feedbatchcode;
        private String feedcode;
        private String feedid;
        /**
         * feedingday is the only int in the item. It is parcelled with writeInt and readInt at the
         * tenth slot, between feedid and feedname, and reads as 0 when never set.
         */
        private int feedingday;
        private String feedname;
        private String feedtypeid;
        private String feedtypename;
        private String financecode;
        private String fromCheckId;
        private String fromCheckNum;
        private String id;
        private String leftamount;
        private String mainunit;
        private String materielid;
        private String materielname;
        private String price;
        private String producer;
        private String producerid;
        private String remark;
        private String reqfeedid;
        private String standard;
        private String stokid;
        private String storehouse;
        private String subunit;
        private String suplier;
        private String suplierid;
        private String totalcost;
        private String usermoney;
        private String userprice;
        private long updateAt;
        private String updateBy;
        /**
         * Unlike the other fields, createdAt and createdBy get explicit start values, so a new
         * item returns 0 and an empty string where other strings return null. createdBy can still
         * become null through the setter or through a parcel that carried null.
         */
        private long createdAt = 0;
        private String createdBy = "";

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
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

        public int getFeedingday() {
            return feedingday;
        }

        public void setFeedingday(int feedingday) {
            this.feedingday = feedingday;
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

        public String getFinancecode() {
            return financecode;
        }

        public void setFinancecode(String financecode) {
            this.financecode = financecode;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLeftamount() {
            return leftamount;
        }

        public void setLeftamount(String leftamount) {
            this.leftamount = leftamount;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReqfeedid() {
            return reqfeedid;
        }

        public void setReqfeedid(String reqfeedid) {
            this.reqfeedid = reqfeedid;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getStokid() {
            return stokid;
        }

        public void setStokid(String stokid) {
            this.stokid = stokid;
        }

        public String getStorehouse() {
            return storehouse;
        }

        public void setStorehouse(String storehouse) {
            this.storehouse = storehouse;
        }

        public String getSubunit() {
            return subunit;
        }

        public void setSubunit(String subunit) {
            this.subunit = subunit;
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

        public String getUsermoney() {
            return usermoney;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public String getUserprice() {
            return userprice;
        }

        public void setUserprice(String userprice) {
            this.userprice = userprice;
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

        @Override
        public int describeContents() {
            // Returns 0 because the item holds only strings and primitives, none of them file
            // descriptors, so no content flags apply.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 39 values in the fixed order the Parcel constructor reads them. A parcel has
            // no field names, so moving or inserting one write here without the same change there
            // shifts every later read. For example, dropping the amount write would make the
            // constructor store convertunit's value in amount, and the later string and int reads
            // would no longer line up with what was written.
            dest.writeString(this.amount);
            dest.writeString(this.convertunit);
            dest.writeString(this.costamount);
            dest.writeString(this.costprice);
            dest.writeString(this.delFlag);
            dest.writeString(this.dstatus);
            dest.writeString(this.feedbatchcode);
            dest.writeString(this.feedcode);
            dest.writeString(this.feedid);
            dest.writeInt(this.feedingday);
            dest.writeString(this.feedname);
            dest.writeString(this.feedtypeid);
            dest.writeString(this.feedtypename);
            dest.writeString(this.financecode);
            dest.writeString(this.fromCheckId);
            dest.writeString(this.fromCheckNum);
            dest.writeString(this.id);
            dest.writeString(this.leftamount);
            dest.writeString(this.mainunit);
            dest.writeString(this.materielid);
            dest.writeString(this.materielname);
            dest.writeString(this.price);
            dest.writeString(this.producer);
            dest.writeString(this.producerid);
            dest.writeString(this.remark);
            dest.writeString(this.reqfeedid);
            dest.writeString(this.standard);
            dest.writeString(this.stokid);
            dest.writeString(this.storehouse);
            dest.writeString(this.subunit);
            dest.writeString(this.suplier);
            dest.writeString(this.suplierid);
            dest.writeString(this.totalcost);
            dest.writeString(this.usermoney);
            dest.writeString(this.userprice);
            // updateAt here, and createdAt below, use writeLong. The constructor must use readLong
            // at the same two positions, since reading a long as an int or string would misalign
            // every value after it.
            dest.writeLong(this.updateAt);
            dest.writeString(this.updateBy);
            dest.writeLong(this.createdAt);
            dest.writeString(this.createdBy);
        }

        /**
         * Leaves each field at its start value, so an item built in code has null strings apart
         * from createdBy, which is empty, and zero numbers until the setters fill them.
         */
        public ItemsListBean() {
        }

        /**
         * Rebuilds an item from a parcel written by writeToParcel, reading the same 39 values in
         * the same order and with the same types. It is protected, so code outside this package
         * and its subclasses reaches it through CREATOR.
         */
        protected ItemsListBean(Parcel in) {
            this.amount = in.readString();
            this.convertunit = in.readString();
            this.costamount = in.readString();
            this.costprice = in.readString();
            this.delFlag = in.readString();
            this.dstatus = in.readString();
            this.feedbatchcode = in.readString();
            this.feedcode = in.readString();
            this.feedid = in.readString();
            this.feedingday = in.readInt();
            this.feedname = in.readString();
            this.feedtypeid = in.readString();
            this.feedtypename = in.readString();
            this.financecode = in.readString();
            this.fromCheckId = in.readString();
            this.fromCheckNum = in.readString();
            this.id = in.readString();
            this.leftamount = in.readString();
            this.mainunit = in.readString();
            this.materielid = in.readString();
            this.materielname = in.readString();
            this.price = in.readString();
            this.producer = in.readString();
            this.producerid = in.readString();
            this.remark = in.readString();
            this.reqfeedid = in.readString();
            this.standard = in.readString();
            this.stokid = in.readString();
            this.storehouse = in.readString();
            this.subunit = in.readString();
            this.suplier = in.readString();
            this.suplierid = in.readString();
            this.totalcost = in.readString();
            this.usermoney = in.readString();
            this.userprice = in.readString();
            this.updateAt = in.readLong();
            this.updateBy = in.readString();
            this.createdAt = in.readLong();
            this.createdBy = in.readString();
        }

        /**
         * Android looks up a Parcelable's CREATOR by this exact public static final name when it
         * unparcels the type. The outer class also passes it to createTypedArrayList to rebuild
         * each item.
         */
        public static final Creator<ItemsListBean> CREATOR = new Creator<ItemsListBean>() {
            @Override
            public ItemsListBean createFromParcel(Parcel source) {
                return new ItemsListBean(source);
            }

            @Override
            public ItemsListBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the caller
                // fills them.
                return new ItemsListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 for the same reason as the item class: only strings, longs and the typed item
        // list are written, and none of them is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 34 scalar values, then the item list, in the order the Parcel constructor reads
        // them. The order is this class's own: createdBy sits between costamount and delFlag,
        // while createdAt comes after warehousename. Both methods must therefore change together
        // whenever a field is added, moved or retyped.
        dest.writeString(this.animal);
        dest.writeString(this.approvalstatus);
        dest.writeString(this.batchcode);
        dest.writeString(this.chargeInid);
        dest.writeString(this.checkNum);
        dest.writeString(this.checknumber);
        dest.writeString(this.contractid);
        dest.writeString(this.costamount);
        dest.writeString(this.createdBy);
        dest.writeString(this.delFlag);
        dest.writeString(this.dstatus);
        dest.writeString(this.farmerid);
        dest.writeString(this.farmername);
        dest.writeString(this.feedingage);
        dest.writeString(this.feedingstage);
        dest.writeString(this.freightid);
        dest.writeString(this.freightname);
        dest.writeString(this.id);
        dest.writeString(this.leftamount);
        dest.writeString(this.materiel);
        dest.writeString(this.photo);
        // pickdate is the first long in the sequence. It, updateAt and createdAt must stay
        // writeLong here and readLong in the constructor.
        dest.writeLong(this.pickdate);
        dest.writeString(this.picktype);
        dest.writeString(this.remark);
        dest.writeString(this.seedingamount);
        dest.writeString(this.taskid);
        dest.writeString(this.totalcost);
        dest.writeLong(this.updateAt);
        dest.writeString(this.updateBy);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.warehouseid);
        dest.writeString(this.warehousename);
        dest.writeLong(this.createdAt);
        // Writes the item count, or -1 for a null list, and then each item, preceded by a presence
        // marker, through the item's own writeToParcel; a null element therefore comes back as
        // null. The list is the last value on both sides, so a new value may follow it only if the
        // constructor also reads that value after createTypedArrayList.
        dest.writeTypedList(this.itemsList);
    }

    /**
     * Gives an empty record with null strings, zero longs and a null item list, to be filled
     * through the setters.
     */
    public ReceiveDrugBean() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A mismatch does not
     * fail at once; it can leave fields holding each other's values or make later reads fail.
     */
    protected ReceiveDrugBean(Parcel in) {
        this.animal = in.readString();
        this.approvalstatus = in.readString();
        this.batchcode = in.readString();
        this.chargeInid = in.readString();
        this.checkNum = in.readString();
        this.checknumber = in.readString();
        this.contractid = in.readString();
        this.costamount = in.readString();
        this.createdBy = in.readString();
        this.delFlag = in.readString();
        this.dstatus = in.readString();
        this.farmerid = in.readString();
        this.farmername = in.readString();
        this.feedingage = in.readString();
        this.feedingstage = in.readString();
        this.freightid = in.readString();
        this.freightname = in.readString();
        this.id = in.readString();
        this.leftamount = in.readString();
        this.materiel = in.readString();
        this.photo = in.readString();
        this.pickdate = in.readLong();
        this.picktype = in.readString();
        this.remark = in.readString();
        this.seedingamount = in.readString();
        this.taskid = in.readString();
        this.totalcost = in.readString();
        this.updateAt = in.readLong();
        this.updateBy = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.warehouseid = in.readString();
        this.warehousename = in.readString();
        this.createdAt = in.readLong();
        // createTypedArrayList reads the count written by writeTypedList and builds each item with
        // ItemsListBean.CREATOR. It returns null when the count was -1.
        this.itemsList = in.createTypedArrayList(ItemsListBean.CREATOR);
    }

    /**
     * Lets Android rebuild a ReceiveDrugBean through the protected constructor. The name CREATOR
     * and the public static final modifiers are needed for Android to find it.
     */
    public static final Creator<ReceiveDrugBean> CREATOR = new Creator<ReceiveDrugBean>() {
        @Override
        public ReceiveDrugBean createFromParcel(Parcel source) {
            return new ReceiveDrugBean(source);
        }

        @Override
        public ReceiveDrugBean[] newArray(int size) {
            // Returns a sized array of nulls for readers that unparcel an array of these records.
            return new ReceiveDrugBean[size];
        }
    };
}
