/*
 * Holds one drug plan record with its line items so the whole tree can be passed as an Android
 * Parcel. The outer bean and its nested item bean each write their fields in one fixed sequence in
 * writeToParcel. Each reads them back in that same sequence in its Parcel constructor. Their
 * CREATOR objects are what Parcel and createTypedArrayList call to rebuild instances. The item
 * list is flattened inside the outer bean's parcel, so unparcelling the plan also rebuilds each
 * item through ItemListBean.CREATOR.
 */
package com.valbelio.zhogmanager.entity.drugplan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plan header. The four timestamps are boxed Long, so an absent value stays null instead of
 * defaulting to 0. Every other scalar field is a String, including pickdate, which has no numeric
 * type unlike actualdate.
 */
public class DrugPlanBean implements Parcelable {

    /**
     * One of the four boxed Long fields written with writeValue; a plain writeLong would fail on
     * unboxing when it is null.
     */
    private Long actualdate;
    private String address;
    private String batchcode;
    private Long checkat;
    private String checkby;
    private String checknum;
    private String contractid;
    private Long createdAt;
    private String createdBy;
    private String delFlag;
    private String dept;
    private String deptid;
    private String dstatus;
    private String id;
    private String phone;
    private String pickdate;
    private String receipt;
    private Long updateAt;
    private String updateBy;
    private String warehouse;
    private String warehouseid;
    private String warehouseorder;
    /**
     * Held by reference: setItemList stores the caller's list and getItemList returns that same
     * object, so edits through either side change this plan's items. After a trip through a Parcel
     * it becomes a fresh ArrayList built by createTypedArrayList, or null.
     */
    private List<ItemListBean> itemList;
    /**
     * Declared after itemList but parcelled before it; the parcel order is set by writeToParcel
     * and the constructor, not by the declaration order.
     */
    private String remark;
    public Long getActualdate() {
        return actualdate;
    }

    public void setActualdate(Long actualdate) {
        this.actualdate = actualdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public Long getCheckat() {
        return checkat;
    }

    public void setCheckat(Long checkat) {
        this.checkat = checkat;
    }

    public String getCheckby() {
        return checkby;
    }

    public void setCheckby(String checkby) {
        this.checkby = checkby;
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

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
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

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPickdate() {
        return pickdate;
    }

    public void setPickdate(String pickdate) {
        this.pickdate = pickdate;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getWarehouseid() {
        return warehouseid;
    }

    public void setWarehouseid(String warehouseid) {
        this.warehouseid = warehouseid;
    }

    public String getWarehouseorder() {
        return warehouseorder;
    }

    public void setWarehouseorder(String warehouseorder) {
        this.warehouseorder = warehouseorder;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves every field null; a bean built this way and then parcelled writes null markers for
     * each field and -1 for the missing list.
     */
    public DrugPlanBean() {
    }

    /**
     * One line of the plan. Quantity-like fields such as lastnotplanned, officeacount and
     * thatstock are primitive doubles, so they default to 0.0 and cannot be null, while branchplan
     * and dosepackage are Strings. This class shares its simple name with
     * DrugPlanDrugBean.ItemListBean, but the field set and parcel layout differ, so the parcels of
     * the two are not interchangeable.
     */
    public static class ItemListBean implements Parcelable {

        private String branchplan;
        private String categoryid;
        private Long createdAt;
        private String createdBy;
        private String delFlag;
        private String diluent;
        private String dosepackage;
        private String id;
        private double lastnotplanned;
        private String mainUnits;
        private String materaiid;
        private String materaitypeid;
        private String materaname;
        private double officeacount;
        private double officedosepackage;
        private String orderid;
        private String ordernum;
        private String pack;
        private String packunit;
        private String parentid;
        private double previousmonthoutstock;
        private String standard;
        private String subUnits;
        private String supler;
        private String suplerid;
        private double thatstock;
        private Long updateAt;
        private String updateBy;
        private String warehouseorder;
        private String remark;
        /**
         * Written and read last in this item's parcel sequence, after remark.
         */
        private double warehousingprice;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBranchplan() {
            return branchplan;
        }

        public void setBranchplan(String branchplan) {
            this.branchplan = branchplan;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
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

        public String getDiluent() {
            return diluent;
        }

        public void setDiluent(String diluent) {
            this.diluent = diluent;
        }

        public String getDosepackage() {
            return dosepackage;
        }

        public void setDosepackage(String dosepackage) {
            this.dosepackage = dosepackage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLastnotplanned() {
            return lastnotplanned;
        }

        public void setLastnotplanned(double lastnotplanned) {
            this.lastnotplanned = lastnotplanned;
        }

        public String getMainUnits() {
            return mainUnits;
        }

        public void setMainUnits(String mainUnits) {
            this.mainUnits = mainUnits;
        }

        public String getMateraiid() {
            return materaiid;
        }

        public void setMateraiid(String materaiid) {
            this.materaiid = materaiid;
        }

        public String getMateraitypeid() {
            return materaitypeid;
        }

        public void setMateraitypeid(String materaitypeid) {
            this.materaitypeid = materaitypeid;
        }

        public String getMateraname() {
            return materaname;
        }

        public void setMateraname(String materaname) {
            this.materaname = materaname;
        }

        public double getOfficeacount() {
            return officeacount;
        }

        public void setOfficeacount(double officeacount) {
            this.officeacount = officeacount;
        }

        public double getOfficedosepackage() {
            return officedosepackage;
        }

        public void setOfficedosepackage(double officedosepackage) {
            this.officedosepackage = officedosepackage;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getPackunit() {
            return packunit;
        }

        public void setPackunit(String packunit) {
            this.packunit = packunit;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public double getPreviousmonthoutstock() {
            return previousmonthoutstock;
        }

        public void setPreviousmonthoutstock(double previousmonthoutstock) {
            this.previousmonthoutstock = previousmonthoutstock;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getSubUnits() {
            return subUnits;
        }

        public void setSubUnits(String subUnits) {
            this.subUnits = subUnits;
        }

        public String getSupler() {
            return supler;
        }

        public void setSupler(String supler) {
            this.supler = supler;
        }

        public String getSuplerid() {
            return suplerid;
        }

        public void setSuplerid(String suplerid) {
            this.suplerid = suplerid;
        }

        public double getThatstock() {
            return thatstock;
        }

        public void setThatstock(double thatstock) {
            this.thatstock = thatstock;
        }

        public Long getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(Long updateAt) {
            this.updateAt = updateAt;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getWarehouseorder() {
            return warehouseorder;
        }

        public void setWarehouseorder(String warehouseorder) {
            this.warehouseorder = warehouseorder;
        }

        public double getWarehousingprice() {
            return warehousingprice;
        }

        public void setWarehousingprice(double warehousingprice) {
            this.warehousingprice = warehousingprice;
        }

        /**
         * No-arg constructor for building items in code; reference fields start null and doubles
         * at 0.0.
         */
        public ItemListBean() {
        }

        /**
         * Returns 0 because no field holds a file descriptor, so the parcel needs no special
         * content flags.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 31 fields in a fixed sequence that the Parcel constructor mirrors one for
         * one. Parcel stores values by position with no field names. Adding, removing or
         * reordering a line here without the same change in the constructor therefore shifts every
         * later read. Strings use writeString, which accepts null, the two Long timestamps use
         * writeValue so that null survives, and doubles are written raw.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.branchplan);
            dest.writeString(this.categoryid);
            // writeValue tags the value with its type, so a null createdAt is written as a null
            // marker rather than being unboxed.
            dest.writeValue(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeString(this.delFlag);
            dest.writeString(this.diluent);
            dest.writeString(this.dosepackage);
            dest.writeString(this.id);
            dest.writeDouble(this.lastnotplanned);
            dest.writeString(this.mainUnits);
            dest.writeString(this.materaiid);
            dest.writeString(this.materaitypeid);
            dest.writeString(this.materaname);
            dest.writeDouble(this.officeacount);
            dest.writeDouble(this.officedosepackage);
            dest.writeString(this.orderid);
            dest.writeString(this.ordernum);
            dest.writeString(this.pack);
            dest.writeString(this.packunit);
            dest.writeString(this.parentid);
            dest.writeDouble(this.previousmonthoutstock);
            dest.writeString(this.standard);
            dest.writeString(this.subUnits);
            dest.writeString(this.supler);
            dest.writeString(this.suplerid);
            dest.writeDouble(this.thatstock);
            dest.writeValue(this.updateAt);
            dest.writeString(this.updateBy);
            dest.writeString(this.warehouseorder);
            dest.writeString(this.remark);
            // Being last here, warehousingprice must also be the last value read in the
            // constructor.
            dest.writeDouble(this.warehousingprice);
        }

        /**
         * Rebuilds an item by reading values in exactly the order writeToParcel wrote them;
         * CREATOR.createFromParcel calls it.
         */
        protected ItemListBean(Parcel in) {
            this.branchplan = in.readString();
            this.categoryid = in.readString();
            // readValue returns the boxed Long or null, matching the writeValue call on the write
            // side; the cast is needed because readValue returns Object.
            this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
            this.createdBy = in.readString();
            this.delFlag = in.readString();
            this.diluent = in.readString();
            this.dosepackage = in.readString();
            this.id = in.readString();
            // readDouble consumes one double slot. If the write side ever placed a different type
            // at this position, the value read here would be wrong rather than raising an error.
            this.lastnotplanned = in.readDouble();
            this.mainUnits = in.readString();
            this.materaiid = in.readString();
            this.materaitypeid = in.readString();
            this.materaname = in.readString();
            this.officeacount = in.readDouble();
            this.officedosepackage = in.readDouble();
            this.orderid = in.readString();
            this.ordernum = in.readString();
            this.pack = in.readString();
            this.packunit = in.readString();
            this.parentid = in.readString();
            this.previousmonthoutstock = in.readDouble();
            this.standard = in.readString();
            this.subUnits = in.readString();
            this.supler = in.readString();
            this.suplerid = in.readString();
            this.thatstock = in.readDouble();
            // Second boxed timestamp; reads the type-tagged value written by writeValue, so a null
            // updateAt comes back as null, not 0.
            this.updateAt = (Long) in.readValue(Long.class.getClassLoader());
            this.updateBy = in.readString();
            this.warehouseorder = in.readString();
            this.remark = in.readString();
            this.warehousingprice = in.readDouble();
        }

        /**
         * Parcel and the outer bean's createTypedArrayList call this to create items.
         */
        public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
            @Override
            public ItemListBean createFromParcel(Parcel source) {
                return new ItemListBean(source);
            }

            @Override
            public ItemListBean[] newArray(int size) {
                return new ItemListBean[size];
            }
        };
    }


    /**
     * Nothing in the plan or its items is a file descriptor, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 24 header fields, with remark just before itemList and the list last.
     * writeTypedList writes the element count, or -1 for a null list, then each item as a presence
     * marker followed by that item's own writeToParcel output. For example, a plan with two items
     * ends with count 2, marker, item one's 31 values, marker, item two's 31 values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.actualdate);
        dest.writeString(this.address);
        dest.writeString(this.batchcode);
        dest.writeValue(this.checkat);
        dest.writeString(this.checkby);
        dest.writeString(this.checknum);
        dest.writeString(this.contractid);
        dest.writeValue(this.createdAt);
        dest.writeString(this.createdBy);
        dest.writeString(this.delFlag);
        dest.writeString(this.dept);
        dest.writeString(this.deptid);
        dest.writeString(this.dstatus);
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.pickdate);
        dest.writeString(this.receipt);
        dest.writeValue(this.updateAt);
        dest.writeString(this.updateBy);
        dest.writeString(this.warehouse);
        dest.writeString(this.warehouseid);
        dest.writeString(this.warehouseorder);
        dest.writeString(this.remark);
        dest.writeTypedList(this.itemList);
    }

    /**
     * Reads back in writeToParcel's order. The list is read last, so each header field read here
     * depends on the list still being written last.
     */
    protected DrugPlanBean(Parcel in) {
        this.actualdate = (Long) in.readValue(Long.class.getClassLoader());
        this.address = in.readString();
        this.batchcode = in.readString();
        this.checkat = (Long) in.readValue(Long.class.getClassLoader());
        this.checkby = in.readString();
        this.checknum = in.readString();
        this.contractid = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.createdBy = in.readString();
        this.delFlag = in.readString();
        this.dept = in.readString();
        this.deptid = in.readString();
        this.dstatus = in.readString();
        this.id = in.readString();
        this.phone = in.readString();
        this.pickdate = in.readString();
        this.receipt = in.readString();
        this.updateAt = (Long) in.readValue(Long.class.getClassLoader());
        this.updateBy = in.readString();
        this.warehouse = in.readString();
        this.warehouseid = in.readString();
        this.warehouseorder = in.readString();
        this.remark = in.readString();
        // createTypedArrayList reads the count and returns null for -1. Otherwise it builds an
        // ArrayList by calling ItemListBean.CREATOR for each present item and adds null for any
        // item written as absent.
        this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
    }

    /**
     * Looked up by Parcel when unparcelling a DrugPlanBean, for example from a Bundle; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DrugPlanBean> CREATOR = new Parcelable.Creator<DrugPlanBean>() {
        @Override
        public DrugPlanBean createFromParcel(Parcel source) {
            return new DrugPlanBean(source);
        }

        @Override
        public DrugPlanBean[] newArray(int size) {
            return new DrugPlanBean[size];
        }
    };
}
