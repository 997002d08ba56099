package com.valbelio.zhogmanager.entity;

/**
 * 在线查询的合同(批次)
 */
public class ContractOnLine {

    private String id;
    private String batchCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
}
