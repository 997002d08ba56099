package com.valbelio.zhogmanager.entity;

/**
 * 药品采购计划
 */
public class DrugPurchasePlan {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
