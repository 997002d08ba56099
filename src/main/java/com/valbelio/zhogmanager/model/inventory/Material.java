package com.valbelio.zhogmanager.model.inventory;

import java.io.Serializable;

public class Material implements Serializable {

    private String materialid;
    private String name;
    private String product;
    private String mainunit;
    private String subunit;
    private String convertunit;
    private String stockamount;
    private String inventory;
    private String diffamount;
    private String delFlag;

    public String getMaterialid() {
        return materialid;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMainunit() {
        return mainunit;
    }

    public void setMainunit(String mainunit) {
        this.mainunit = mainunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public String getConvertunit() {
        return convertunit;
    }

    public void setConvertunit(String convertunit) {
        this.convertunit = convertunit;
    }

    public String getStockamount() {
        return stockamount;
    }

    public void setStockamount(String stockamount) {
        this.stockamount = stockamount;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getDiffamount() {
        return diffamount;
    }

    public void setDiffamount(String diffamount) {
        this.diffamount = diffamount;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
