/*
 * Holds one deal record together with its list of line items, and flattens both into an Android
 * Parcel so the record can be passed through a Bundle or Intent and rebuilt later. The outer class
 * and its nested item class each write their fields in a fixed order in writeToParcel, and read
 * them back in that same order in their Parcel constructor. Each class's CREATOR calls that
 * constructor. The item list travels at the end of the outer record: the outer class writes it as
 * a list, and the items' own CREATOR rebuilds each one. Both classes otherwise act as plain
 * getter/setter holders with no validation.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level record; writeToParcel and the Parcel constructor both walk its fields in declaration
 * order, so adding a field means adding it at the same position in both places.
 */
public class DrugDealInfoBean implements Parcelable {

    /**
     * String fields start as null with the no-arg constructor; writeString and readString carry
     * null through a parcel round trip unchanged.
     */
    private String animal;
    private String batchcode;
    private String checknum;
    private String contractid;
    /**
     * Timestamps are primitive longs that default to 0, so a value that was never set comes back
     * from a parcel as 0, not as null.
     */
    private long createdAt;
    private String createdBy;
    private String delFlag;
    private String dstatus;
    private String farmerid;
    private String farmername;
    private String id;
    private String materiel;
    private String opertype;
    private String photo;
    private long pickdate;
    private String preoper;
    private long pricedate;
    private String remark;
    private String requtoid;
    /**
     * Kept as text rather than a number; it is never parsed here, so whatever formatting the
     * setter received (for example "12.50") survives a parcel round trip exactly.
     */
    private String totalcost;
    private long updateAt;
    private String updateBy;
    private String userid;
    private String username;
    private String warehouseid;
    private String warehousename;

    /**
     * Null until setItemsList is called on a bean built with the no-arg constructor; a bean
     * rebuilt from a parcel always has a non-null list.
     */
    private List<ItemsListBean> itemsList;

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMateriel() {
        return materiel;
    }

    public void setMateriel(String materiel) {
        this.materiel = materiel;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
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

    public String getPreoper() {
        return preoper;
    }

    public void setPreoper(String preoper) {
        this.preoper = preoper;
    }

    public long getPricedate() {
        return pricedate;
    }

    public void setPricedate(long pricedate) {
        this.pricedate = pricedate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRequtoid() {
        return requtoid;
    }

    public void setRequtoid(String requtoid) {
        this.requtoid = requtoid;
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
     * Returns the held list itself, not a copy, so adding or removing items through it changes
     * this bean and what the next writeToParcel writes.
     */
    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    /**
     * Stores the reference as given; passing null is allowed and turns into an empty list after a
     * parcel round trip.
     */
    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }


    /**
     * Returns 0 because none of the fields is a file descriptor or other special object that the
     * parcel must track.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: a Parcel carries no field names, so this sequence
     * must match the reads in the Parcel constructor one for one. Moving or dropping a single line
     * shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.animal);
        dest.writeString(this.batchcode);
        dest.writeString(this.checknum);
        dest.writeString(this.contractid);
        // Longs and Strings are encoded differently, so each writeLong here must line up with a
        // readLong at the same position in the constructor; a String read at a long's slot
        // misreads it and every field after it.
        dest.writeLong(this.createdAt);
        dest.writeString(this.createdBy);
        dest.writeString(this.delFlag);
        dest.writeString(this.dstatus);
        dest.writeString(this.farmerid);
        dest.writeString(this.farmername);
        dest.writeString(this.id);
        dest.writeString(this.materiel);
        dest.writeString(this.opertype);
        dest.writeString(this.photo);
        dest.writeLong(this.pickdate);
        dest.writeString(this.preoper);
        dest.writeLong(this.pricedate);
        dest.writeString(this.remark);
        dest.writeString(this.requtoid);
        dest.writeString(this.totalcost);
        dest.writeLong(this.updateAt);
        dest.writeString(this.updateBy);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.warehouseid);
        dest.writeString(this.warehousename);
        // writeList writes the element count, then each element with a type marker; ItemsListBean
        // elements are marshalled through their own writeToParcel. A null list is written as a
        // count of -1.
        dest.writeList(this.itemsList);
    }

    /**
     * Leaves every String and itemsList null and every long at 0; callers fill the bean through
     * setters.
     */
    public DrugDealInfoBean() {
    }

    /**
     * Rebuilds a bean from a parcel produced by writeToParcel. It reads in the identical order, so
     * it must be kept in step with that method. Reached through CREATOR.createFromParcel.
     */
    protected DrugDealInfoBean(Parcel in) {
        this.animal = in.readString();
        this.batchcode = in.readString();
        this.checknum = in.readString();
        this.contractid = in.readString();
        this.createdAt = in.readLong();
        this.createdBy = in.readString();
        this.delFlag = in.readString();
        this.dstatus = in.readString();
        this.farmerid = in.readString();
        this.farmername = in.readString();
        this.id = in.readString();
        this.materiel = in.readString();
        this.opertype = in.readString();
        this.photo = in.readString();
        this.pickdate = in.readLong();
        this.preoper = in.readString();
        this.pricedate = in.readLong();
        this.remark = in.readString();
        this.requtoid = in.readString();
        this.totalcost = in.readString();
        this.updateAt = in.readLong();
        this.updateBy = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.warehouseid = in.readString();
        this.warehousename = in.readString();
        // A fresh list is created first because readList appends into an existing list instead of
        // returning one. A written count of -1 (null list) or 0 leaves it empty, so the field is
        // never null after unparceling.
        this.itemsList = new ArrayList<ItemsListBean>();
        // readList resolves each element's class by the name stored in the parcel, so it needs a
        // class loader that can see ItemsListBean. Passing this nested class's loader supplies
        // one; a loader that cannot find the class makes unmarshalling fail.
        in.readList(this.itemsList, ItemsListBean.class.getClassLoader());
    }

    /**
     * Android locates this field by the exact name CREATOR when unparceling a DrugDealInfoBean, so
     * it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<DrugDealInfoBean> CREATOR = new Parcelable.Creator<DrugDealInfoBean>() {
        @Override
        public DrugDealInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the reading.
            return new DrugDealInfoBean(source);
        }

        @Override
        public DrugDealInfoBean[] newArray(int size) {
            // Used when a typed array of these beans is unparceled; it only allocates the array,
            // and the slots start as null.
            return new DrugDealInfoBean[size];
        }
    };

    /**
     * Line item of the outer record. It is static so it needs no enclosing DrugDealInfoBean
     * instance and can be built on its own by its CREATOR during readList. It parcels its own
     * fields independently of the outer class.
     */
    public static class ItemsListBean implements Parcelable {
        /**
         * Quantities and money values are kept as unparsed Strings, the same as the outer
         * totalcost, so no rounding or number formatting happens in this class.
         */
        private String amount;
        private String convertunit;
        private String costmoney;
        private String costprice;
        /**
         * Defaults to 0 like the outer timestamps and is written with writeLong, not writeString.
         */
        private long createdAt;
        private String createdBy;
        private String delFlag;
        private String dstatus;
        private String feedcode;
        private String feedid;
        private String feedname;
        private String feedtypeid;
        private String feedtypename;
        private String id;
        private String mainunit;
        private String materielid;
        private String materielname;
        private String price;
        private String producer;
        private String producerid;
        private String remark;
        private String reqfeedid;
        private String standard;
        private String subunit;
        private String suplier;
        private String suplierid;
        private String totalcost;
        private long updateAt;
        private String updateBy;
        private String fromreqid;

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

        public String getCostmoney() {
            return costmoney;
        }

        public void setCostmoney(String costmoney) {
            this.costmoney = costmoney;
        }

        public String getCostprice() {
            return costprice;
        }

        public void setCostprice(String costprice) {
            this.costprice = costprice;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getFromreqid() {
            return fromreqid;
        }

        public void setFromreqid(String fromreqid) {
            this.fromreqid = fromreqid;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The item's own wire format; its order must match the Parcel constructor below field for
         * field. Because items sit at the end of the outer parcel, a mismatch here corrupts this
         * item and every item read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.amount);
            dest.writeString(this.convertunit);
            dest.writeString(this.costmoney);
            dest.writeString(this.costprice);
            dest.writeLong(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeString(this.delFlag);
            dest.writeString(this.dstatus);
            dest.writeString(this.feedcode);
            dest.writeString(this.feedid);
            dest.writeString(this.feedname);
            dest.writeString(this.feedtypeid);
            dest.writeString(this.feedtypename);
            dest.writeString(this.id);
            dest.writeString(this.mainunit);
            dest.writeString(this.materielid);
            dest.writeString(this.materielname);
            dest.writeString(this.price);
            dest.writeString(this.producer);
            dest.writeString(this.producerid);
            dest.writeString(this.remark);
            dest.writeString(this.reqfeedid);
            dest.writeString(this.standard);
            dest.writeString(this.subunit);
            dest.writeString(this.suplier);
            dest.writeString(this.suplierid);
            dest.writeString(this.totalcost);
            // One of only two longs in this sequence; the constructor must call readLong at this
            // same position.
            dest.writeLong(this.updateAt);
            dest.writeString(this.updateBy);
            dest.writeString(this.fromreqid);
        }

        /**
         * Leaves every String null and both longs at 0.
         */
        public ItemsListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. Called from this class's
         * CREATOR, which the outer readList reaches through the class loader.
         */
        protected ItemsListBean(Parcel in) {
            this.amount = in.readString();
            this.convertunit = in.readString();
            this.costmoney = in.readString();
            this.costprice = in.readString();
            this.createdAt = in.readLong();
            this.createdBy = in.readString();
            this.delFlag = in.readString();
            this.dstatus = in.readString();
            this.feedcode = in.readString();
            this.feedid = in.readString();
            this.feedname = in.readString();
            this.feedtypeid = in.readString();
            this.feedtypename = in.readString();
            this.id = in.readString();
            this.mainunit = in.readString();
            this.materielid = in.readString();
            this.materielname = in.readString();
            this.price = in.readString();
            this.producer = in.readString();
            this.producerid = in.readString();
            this.remark = in.readString();
            this.reqfeedid = in.readString();
            this.standard = in.readString();
            this.subunit = in.readString();
            this.suplier = in.readString();
            this.suplierid = in.readString();
            this.totalcost = in.readString();
            this.updateAt = in.readLong();
            this.updateBy = in.readString();
            this.fromreqid = in.readString();
        }

        /**
         * Found by name by the parcel machinery when the outer list is read back, so renaming it
         * or making it non-static breaks unparceling of the item list.
         */
        public static final Parcelable.Creator<ItemsListBean> CREATOR = new Parcelable.Creator<ItemsListBean>() {
            @Override
            public ItemsListBean createFromParcel(Parcel source) {
                return new ItemsListBean(source);
            }

            @Override
            public ItemsListBean[] newArray(int size) {
                return new ItemsListBean[size];
            }
        };
    }
}
