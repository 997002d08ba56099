package com.valbelio.zhogmanager.model.immune;

import com.valbelio.zhogmanager.entity.StockRecord;

import java.util.List;

public class HttpResultImmunePlanNew {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    private List<DataBean> data;
    private List<StockRecord> datatwo;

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

    public List<StockRecord> getDatatwo() {
        return datatwo;
    }

    public void setDatatwo(List<StockRecord> datatwo) {
        this.datatwo = datatwo;
    }

    public static class DataBean {

        private String id;
        private String contractid;
        private String contractcode;
        private String farmerid;
        private String farmername;
        private String name;
        private String immune;
        private String usemethod;
        private String dosage;
        private int birthage;
        private Long createdAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContractid() {
            return contractid;
        }

        public void setContractid(String contractid) {
            this.contractid = contractid;
        }

        public String getContractcode() {
            return contractcode;
        }

        public void setContractcode(String contractcode) {
            this.contractcode = contractcode;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public int getBirthage() {
            return birthage;
        }

        public void setBirthage(int birthage) {
            this.birthage = birthage;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }
    }
}
