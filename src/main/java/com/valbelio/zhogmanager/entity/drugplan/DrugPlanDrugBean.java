/*
 * Carries a list of drug line items plus a delete flag as an Android Parcelable so the list can be
 * passed between components. Its nested ItemListBean is a separate class from
 * DrugPlanBean.ItemListBean, with fewer fields, convertunit and nameSupler that the other lacks,
 * and a different parcel sequence. The outer writeToParcel flattens each item through
 * writeTypedList, and the Parcel constructor restores them through this file's
 * ItemListBean.CREATOR. For that reason each side's field order must stay matched.
 */
package com.valbelio.zhogmanager.entity.drugplan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrugPlanDrugBean implements Parcelable {

    private String delFlag;
    /**
     * Stored and returned by reference with no copy on set or get; after unparcelling it is an
     * ArrayList or null.
     */
    private List<ItemListBean> itemList;


    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Holds no boxed fields: each value is either a String, written with writeString, which allows
     * null, or a primitive double that defaults to 0.0.
     */
    public static class ItemListBean implements Parcelable {

        private String convertunit;
        private String delFlag;
        private double lastnotplanned;
        private String mainUnits;
        private String materaiid;
        private String materaname;
        private String nameSupler;
        private String pack;
        private String packunit;
        private double previousmonthoutstock;
        private String standard;
        private String subUnits;
        private String supler;
        private String suplerid;
        private double thatstock;
        private String branchplan; //分厂计划
        private String dosepackage; //单剂量
        /**
         * Declared near the end but parcelled second, right after convertunit.
         */
        private String id;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBranchplan() {
            return branchplan;
        }

        public void setBranchplan(String branchplan) {
            this.branchplan = branchplan;
        }

        public String getDosepackage() {
            return dosepackage;
        }

        public void setDosepackage(String dosepackage) {
            this.dosepackage = dosepackage;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getConvertunit() {
            return convertunit;
        }

        public void setConvertunit(String convertunit) {
            this.convertunit = convertunit;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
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

        public String getMateraname() {
            return materaname;
        }

        public void setMateraname(String materaname) {
            this.materaname = materaname;
        }

        public String getNameSupler() {
            return nameSupler;
        }

        public void setNameSupler(String nameSupler) {
            this.nameSupler = nameSupler;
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

        /**
         * Starts with all Strings null and all doubles at 0.0.
         */
        public ItemListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 19 fields by position, starting with convertunit and id rather than following
         * the declaration order. The Parcel constructor reads the same sequence, so both must
         * change together. For example, moving remark to the front here alone would make the
         * constructor read remark's string into convertunit and shift every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.convertunit);
            dest.writeString(this.id);
            dest.writeString(this.delFlag);
            // lastnotplanned is the first of three doubles; its slot between delFlag and mainUnits
            // is fixed by the read side.
            dest.writeDouble(this.lastnotplanned);
            dest.writeString(this.mainUnits);
            dest.writeString(this.materaiid);
            dest.writeString(this.materaname);
            dest.writeString(this.nameSupler);
            dest.writeString(this.pack);
            dest.writeString(this.packunit);
            dest.writeDouble(this.previousmonthoutstock);
            dest.writeString(this.standard);
            dest.writeString(this.subUnits);
            dest.writeString(this.supler);
            dest.writeString(this.suplerid);
            dest.writeDouble(this.thatstock);
            dest.writeString(this.branchplan);
            dest.writeString(this.dosepackage);
            dest.writeString(this.remark);
        }

        /**
         * Mirrors writeToParcel value for value; CREATOR.createFromParcel calls it.
         */
        protected ItemListBean(Parcel in) {
            this.convertunit = in.readString();
            this.id = in.readString();
            this.delFlag = in.readString();
            this.lastnotplanned = in.readDouble();
            this.mainUnits = in.readString();
            this.materaiid = in.readString();
            this.materaname = in.readString();
            this.nameSupler = in.readString();
            this.pack = in.readString();
            this.packunit = in.readString();
            this.previousmonthoutstock = in.readDouble();
            this.standard = in.readString();
            this.subUnits = in.readString();
            this.supler = in.readString();
            this.suplerid = in.readString();
            this.thatstock = in.readDouble();
            this.branchplan = in.readString();
            this.dosepackage = in.readString();
            this.remark = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer constructor to build each item.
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
     * Returns 0 because no file descriptors appear in this bean or its items.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes delFlag, then the list; writeTypedList writes -1 for a null list and otherwise the
     * count followed by each item.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.delFlag);
        dest.writeTypedList(this.itemList);
    }

    /**
     * Leaves delFlag and itemList null.
     */
    public DrugPlanDrugBean() {
    }

    /**
     * Reads delFlag, then the list, matching writeToParcel. ItemListBean here resolves to this
     * class's nested type, not DrugPlanBean's.
     */
    protected DrugPlanDrugBean(Parcel in) {
        this.delFlag = in.readString();
        this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
    }

    /**
     * Looked up by Parcel to rebuild a DrugPlanDrugBean through the protected constructor.
     */
    public static final Parcelable.Creator<DrugPlanDrugBean> CREATOR = new Parcelable.Creator<DrugPlanDrugBean>() {
        @Override
        public DrugPlanDrugBean createFromParcel(Parcel source) {
            return new DrugPlanDrugBean(source);
        }

        @Override
        public DrugPlanDrugBean[] newArray(int size) {
            return new DrugPlanDrugBean[size];
        }
    };
}
