package com.valbelio.zhogmanager.entity.drugplan;

/**
 * 药品采购计划可选合同
 */
public class DrugPlanContractBean {

    private String contractid;
    private String batchcode;

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }
}
