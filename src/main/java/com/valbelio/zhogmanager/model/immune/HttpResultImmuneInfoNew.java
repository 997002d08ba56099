package com.valbelio.zhogmanager.model.immune;

import java.util.List;

public class HttpResultImmuneInfoNew {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String msgid;
        private String contractid;
        private String storeId;
        private String batchcode;
        private String farmerid;
        private String farmername;
        private long immunedate;
        private int feedingage;
        private int birthage;
        private String immune;
        private String usemethod;
        private String immueunit;
        private String batchnum;
        private String planid;
        private String planname;
        private String feedsid;
        private String feedsname;
        private String feedingamout;
        private String pickAmount;
        private String animal;
        private String dstatus;
        private String amount;
        private String stockAmount;
        private String photo;
        private String mdataid;
        private String remark;
        private String mainunit;
        private String immunepersonid;
        private String immunepersonname;
        private String createName;
        private String createdBy;
        private long createdAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getContractid() {
            return contractid;
        }

        public void setContractid(String contractid) {
            this.contractid = contractid;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getBatchcode() {
            return batchcode;
        }

        public void setBatchcode(String batchcode) {
            this.batchcode = batchcode;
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

        public long getImmunedate() {
            return immunedate;
        }

        public void setImmunedate(long immunedate) {
            this.immunedate = immunedate;
        }

        public int getFeedingage() {
            return feedingage;
        }

        public void setFeedingage(int feedingage) {
            this.feedingage = feedingage;
        }

        public int getBirthage() {
            return birthage;
        }

        public void setBirthage(int birthage) {
            this.birthage = birthage;
        }

        public String getImmune() {
            return immune;
        }

        public void setImmune(String immune) {
            this.immune = immune;
        }

        public String getUsemethod() {
            return usemethod;
        }

        public void setUsemethod(String usemethod) {
            this.usemethod = usemethod;
        }

        public String getImmueunit() {
            return immueunit;
        }

        public void setImmueunit(String immueunit) {
            this.immueunit = immueunit;
        }

        public String getBatchnum() {
            return batchnum;
        }

        public void setBatchnum(String batchnum) {
            this.batchnum = batchnum;
        }

        public String getPlanid() {
            return planid;
        }

        public void setPlanid(String planid) {
            this.planid = planid;
        }

        public String getPlanname() {
            return planname;
        }

        public void setPlanname(String planname) {
            this.planname = planname;
        }

        public String getFeedsid() {
            return feedsid;
        }

        public void setFeedsid(String feedsid) {
            this.feedsid = feedsid;
        }

        public String getFeedsname() {
            return feedsname;
        }

        public void setFeedsname(String feedsname) {
            this.feedsname = feedsname;
        }

        public String getFeedingamout() {
            return feedingamout;
        }

        public void setFeedingamout(String feedingamout) {
            this.feedingamout = feedingamout;
        }

        public String getPickAmount() {
            return pickAmount;
        }

        public void setPickAmount(String pickAmount) {
            this.pickAmount = pickAmount;
        }

        public String getAnimal() {
            return animal;
        }

        public void setAnimal(String animal) {
            this.animal = animal;
        }

        public String getDstatus() {
            return dstatus;
        }

        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStockAmount() {
            return stockAmount;
        }

        public void setStockAmount(String stockAmount) {
            this.stockAmount = stockAmount;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMdataid() {
            return mdataid;
        }

        public void setMdataid(String mdataid) {
            this.mdataid = mdataid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMainunit() {
            return mainunit;
        }

        public void setMainunit(String mainunit) {
            this.mainunit = mainunit;
        }

        public String getImmunepersonid() {
            return immunepersonid;
        }

        public void setImmunepersonid(String immunepersonid) {
            this.immunepersonid = immunepersonid;
        }

        public String getImmunepersonname() {
            return immunepersonname;
        }

        public void setImmunepersonname(String immunepersonname) {
            this.immunepersonname = immunepersonname;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }
    }
}
