package com.valbelio.zhogmanager.activitys.cropliyuan;

import com.valbelio.zhogmanager.model.HttpResultBase;

import java.util.List;

public class HttpResultSaleInfo extends HttpResultBase {

    private List<SaleResult> data;

    public List<SaleResult> getData() {
        return data;
    }

    public void setData(List<SaleResult> data) {
        this.data = data;
    }
}
