package com.valbelio.zhogmanager.model.inspection;

import java.io.Serializable;

public class HogHouse implements Serializable {

    private int buildingnum;
    private String temperature;
    private String humidity;
    private String aircondition;
    private String sickpignum;
    private String remark;
    private String photo;

    public int getBuildingnum() {
        return buildingnum;
    }

    public void setBuildingnum(int buildingnum) {
        this.buildingnum = buildingnum;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getAircondition() {
        return aircondition;
    }

    public void setAircondition(String aircondition) {
        this.aircondition = aircondition;
    }

    public String getSickpignum() {
        return sickpignum;
    }

    public void setSickpignum(String sickpignum) {
        this.sickpignum = sickpignum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
