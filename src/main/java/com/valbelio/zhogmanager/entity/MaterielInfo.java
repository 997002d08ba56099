/*
 * Holds one feed material record as plain mutable fields with getters and setters, and lets
 * Android pass it between components as a Parcelable. The record covers identifiers, category and
 * sub-category, units, prices, producer and supplier, batch, animal, usage, audit timestamps and a
 * deletion flag. writeToParcel writes the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that sequence. The two lists must therefore
 * stay aligned field for field and type for type. Most string fields start as empty text, the two
 * int ids at -1 and the timestamps at 0, while useamount starts as null.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 饲料信息
 */
public class MaterielInfo implements Parcelable{

    /** 
     * 记录ID，APP
     */
    private int recordID = -1;
    
    /** 
     * 记录所属用户，APP
     */
    private int userID4App = -1;
            
    /** 
     * 主键ID
     */
    private String id =  "";
    
    /** 
     * ERP编码
     */
    private String erpCode =  "";
    
    /** 
     * 分类ID
     */
    private String categoryid =  "";
            
    /** 
     * 分类名称
     */
    private String categoryName =  "";
            
    /** 
     * 子分类ID
     */
    private String subCategoryid =  "";
            
    /** 
     * 子分类名称
     */
    private String subCategoryName =  "";
            
    /** 
     * 名称
     */
    private String name =  "";
            
    /** 
     * 编码
     */
    private String code =  "";
            
    /** 
     * 主计量单位
     */
    private String mainUnits =  "";
            
    /** 
     * 子计量单位
     */
    private String subUnits =  "";
            
    /** 
     * 换算单位
     */
    private String convertUnits =  "";
            
    /** 
     * 规格
     */
    private String standard =  "";
            
    /** 
     * 成本单价
     */
    private String costPrice =  "";
            
    /** 
     * 包装价格
     */
    private String packingPrice =  "";
            
    /** 
     * 生产商id
     */
    private String producerid =  "";
            
    /** 
     * 生产商
     */
    private String producer =  "";
            
    /** 
     * 供货商id
     */
    private String suplierid =  "";
    
    /** 
     * 包装类型
     */
    private String typePackaging ="";

    
    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Each read must take the value
     * in the same position, and with the same type, as it was written; otherwise every later field
     * is read from the wrong offset. Field initializers, including those declared further down the
     * class, run before this body, so each value read here replaces the initial one.
     */
    protected MaterielInfo(Parcel in) {
        recordID = in.readInt();
        userID4App = in.readInt();
        id = in.readString();
        erpCode = in.readString();
        categoryid = in.readString();
        categoryName = in.readString();
        subCategoryid = in.readString();
        subCategoryName = in.readString();
        name = in.readString();
        code = in.readString();
        mainUnits = in.readString();
        subUnits = in.readString();
        convertUnits = in.readString();
        standard = in.readString();
        costPrice = in.readString();
        packingPrice = in.readString();
        producerid = in.readString();
        producer = in.readString();
        suplierid = in.readString();
        // suplier and the fields after it are declared below this constructor, but that has no
        // effect on assignment here; they are read after suplierid only because writeToParcel
        // writes them in this order.
        suplier = in.readString();
        dstatus = in.readString();
        feedbatchcode = in.readString();
        animal = in.readString();
        // useamount has no initializer, so an instance built with the no-arg constructor carries
        // null here; Parcel.writeString and readString pass a null string through as null.
        useamount = in.readString();
        newRecord = in.readString();
        remark = in.readString();
        // The three timestamps are longs and are read with readLong to match writeLong on the
        // writing side; reading one as a string would shift every value after it.
        createdAt = in.readLong();
        createdBy = in.readString();
        updateAt = in.readLong();
        updateBy = in.readString();
        deleteAt = in.readLong();
        deleteBy = in.readString();
        delFlag = in.readString();
        // typePackaging is the final value written by writeToParcel, so it must stay the final
        // value read.
        typePackaging=in.readString();
    }

    /**
     * Android finds this static field by its name CREATOR when unparcelling MaterielInfo objects.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<MaterielInfo> CREATOR = new Creator<MaterielInfo>() {
        @Override
        public MaterielInfo createFromParcel(Parcel in) {
            return new MaterielInfo(in);
        }

        @Override
        public MaterielInfo[] newArray(int size) {
            return new MaterielInfo[size];
        }
    };

    /**
     * Packaging-type text; empty on new instances and carried through parcels as the final value.
     */
    public String getTypePackaging() {
        return typePackaging;
    }
    public void setTypePackaging(String typePackaging){
        this.typePackaging = typePackaging;
    }
    /** 
     * 供货商
     */
    private String suplier =  "";
    
    /** 
     * 状态
     */
    private String dstatus =  "";
    
    /** 
     * 饲料批次号
     */
    private String feedbatchcode =  "";
    
    /** 
     * 动物种类
     */
    private String animal =  "";
    
    /** 
     * 使用量
     */
    private String useamount;
    
    /** 
     * 标记；true 新纪录
     */
    private String newRecord = "true";
    
    /** 
     * 备注
     */
    private String remark =  "";
            
    /** 
     * 创建时间
     */
    private long createdAt = 0;
    
    /** 
     * 创建人
     */
    private String createdBy = "";
    
    /** 
     * 更新时间
     */
    private long updateAt = 0;
                
    /** 
     * 更新人
     */
    private String updateBy = "";
            
    /** 
     * 删除时间
     */
    private long deleteAt = 0;
    
    /** 
     * 删除人
     */
    private String deleteBy = "";
            
    /** 
     * 数据标记
     */
    private String delFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL);

    /**
     * Creation time stored as a long, 0 on new instances; the class stores whatever value callers
     * set, without conversion.
     */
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

    /**
     * A fresh instance holds the decimal text of MSystemSetting.C_STATUS_RECORD_NORMAL, made with
     * Integer.toString, so the flag is compared as a string.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Starts as the text "true" on new instances; the flag is kept as a string, so callers compare
     * text rather than a boolean.
     */
    public String getNewRecord() {
        return newRecord;
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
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

    /**
     * Starts at -1 on new instances and is carried through parcels unchanged.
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

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryid() {
        return subCategoryid;
    }

    public void setSubCategoryid(String subCategoryid) {
        this.subCategoryid = subCategoryid;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMainUnits() {
        return mainUnits;
    }

    public void setMainUnits(String mainUnits) {
        this.mainUnits = mainUnits;
    }

    public String getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(String subUnits) {
        this.subUnits = subUnits;
    }

    public String getConvertUnits() {
        return convertUnits;
    }

    public void setConvertUnits(String convertUnits) {
        this.convertUnits = convertUnits;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Prices are held as strings and are neither parsed nor validated here, so the text comes back
     * exactly as set.
     */
    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getPackingPrice() {
        return packingPrice;
    }

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getSuplierid() {
        return suplierid;
    }

    public void setSuplierid(String suplierid) {
        this.suplierid = suplierid;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    /**
     * May return null: unlike the other string fields, useamount has no initial value.
     */
    public String getUseamount() {
        return useamount;
    }

    public void setUseamount(String useamount) {
        this.useamount = useamount;
    }

    /**
     * Builds a record to be filled through the setters; every field keeps its declared initial
     * value.
     */
    public MaterielInfo() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so there are no special contents to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the sequence the Parcel constructor reads them. The order is two ints,
     * the string fields from id through remark, then createdAt, createdBy, updateAt, updateBy,
     * deleteAt and deleteBy as long/string pairs, and finally delFlag and typePackaging. Adding or
     * reordering a field needs the same change in both places. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(userID4App);
        dest.writeString(id);
        dest.writeString(erpCode);
        dest.writeString(categoryid);
        dest.writeString(categoryName);
        dest.writeString(subCategoryid);
        dest.writeString(subCategoryName);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(mainUnits);
        dest.writeString(subUnits);
        dest.writeString(convertUnits);
        dest.writeString(standard);
        dest.writeString(costPrice);
        dest.writeString(packingPrice);
        dest.writeString(producerid);
        dest.writeString(producer);
        dest.writeString(suplierid);
        dest.writeString(suplier);
        dest.writeString(dstatus);
        dest.writeString(feedbatchcode);
        dest.writeString(animal);
        dest.writeString(useamount);
        dest.writeString(newRecord);
        dest.writeString(remark);
        dest.writeLong(createdAt);
        dest.writeString(createdBy);
        dest.writeLong(updateAt);
        dest.writeString(updateBy);
        dest.writeLong(deleteAt);
        dest.writeString(deleteBy);
        dest.writeString(delFlag);
        dest.writeString(typePackaging);
    }
}
