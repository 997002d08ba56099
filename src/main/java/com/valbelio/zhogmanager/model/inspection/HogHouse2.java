package com.valbelio.zhogmanager.model.inspection;

import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.entity.PictureInfo;

import java.util.List;

public class HogHouse2 {

    private int buildingnum;
    private String temperature;
    private String humidity;
    private String aircondition;
    private String sickpignum;
    private String remark;
    private List<PictureInfo> pictureInfoList;
    private Adapter4PhotoAdd adapter4PhotoAdd;
    private Adapter4Photo adapter4Photo;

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

    public List<PictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<PictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }

    public Adapter4PhotoAdd getAdapter4PhotoAdd() {
        return adapter4PhotoAdd;
    }

    public void setAdapter4PhotoAdd(Adapter4PhotoAdd adapter4PhotoAdd) {
        this.adapter4PhotoAdd = adapter4PhotoAdd;
    }

    public Adapter4Photo getAdapter4Photo() {
        return adapter4Photo;
    }

    public void setAdapter4Photo(Adapter4Photo adapter4Photo) {
        this.adapter4Photo = adapter4Photo;
    }
}
