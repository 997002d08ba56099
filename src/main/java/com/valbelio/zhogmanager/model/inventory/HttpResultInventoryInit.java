package com.valbelio.zhogmanager.model.inventory;

import java.util.List;

public class HttpResultInventoryInit {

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

        private List<Material> itemsListDrug;
        private List<Material> itemsListMaterial;

        public List<Material> getItemsListDrug() {
            return itemsListDrug;
        }

        public void setItemsListDrug(List<Material> itemsListDrug) {
            this.itemsListDrug = itemsListDrug;
        }

        public List<Material> getItemsListMaterial() {
            return itemsListMaterial;
        }

        public void setItemsListMaterial(List<Material> itemsListMaterial) {
            this.itemsListMaterial = itemsListMaterial;
        }
    }
}
