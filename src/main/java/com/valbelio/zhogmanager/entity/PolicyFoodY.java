package com.valbelio.zhogmanager.entity;

/**
 * 政策饲料价格, saved in TableYPolicyFoodPrice under its policy
 */
public class PolicyFoodY {

    private int recordID = -1;
    private int userID4App = -1;
    private int policyID4App = -1;
    private String feedcategoryid;
    private String feedcategoryname;
    private int sort;
    private String price;
    private String dstatus;
    private String remark;
    private String contractShow;
    private String sellingShow;
    private String mobileShow;
    private String weightShow;
    private long createdAt;
    private String createdBy;
    private long updateAt;
    private String updateBy;
    private long deleteAt;
    private String deleteBy;
    private String delFlag;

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

    public int getPolicyID4App() {
        return policyID4App;
    }

    public void setPolicyID4App(int policyID4App) {
        this.policyID4App = policyID4App;
    }

    public String getFeedcategoryid() {
        return feedcategoryid;
    }

    public void setFeedcategoryid(String feedcategoryid) {
        this.feedcategoryid = feedcategoryid;
    }

    public String getFeedcategoryname() {
        return feedcategoryname;
    }

    public void setFeedcategoryname(String feedcategoryname) {
        this.feedcategoryname = feedcategoryname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContractShow() {
        return contractShow;
    }

    public void setContractShow(String contractShow) {
        this.contractShow = contractShow;
    }

    public String getSellingShow() {
        return sellingShow;
    }

    public void setSellingShow(String sellingShow) {
        this.sellingShow = sellingShow;
    }

    public String getMobileShow() {
        return mobileShow;
    }

    public void setMobileShow(String mobileShow) {
        this.mobileShow = mobileShow;
    }

    public String getWeightShow() {
        return weightShow;
    }

    public void setWeightShow(String weightShow) {
        this.weightShow = weightShow;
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
}
