package com.valbelio.zhogmanager.model;

import java.io.Serializable;

public class ApprovaRecord implements Serializable {

    private Long createdAt;
    private String pitem001;
    private String dictLabel;
    private String remark;

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
