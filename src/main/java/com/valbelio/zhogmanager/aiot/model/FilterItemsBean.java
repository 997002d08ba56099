package com.valbelio.zhogmanager.aiot.model;

import java.io.Serializable;

public class FilterItemsBean implements Serializable {

    private String dictLabel;
    private String dictValue;
    private boolean choose;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
