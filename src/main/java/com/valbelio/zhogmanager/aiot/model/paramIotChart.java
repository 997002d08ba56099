/*
 * Carries the parameters for an IoT chart request as six String fields (dataSelFlg, dateArea,
 * iotEquipmentId, sy, tith, type) with plain getters and setters and no checking.
 */
package com.valbelio.zhogmanager.aiot.model;

public class paramIotChart {
    /**
     * Every field is a String that starts as null, so iotEquipmentId holds an id as text and an
     * unset parameter reads as null, not an empty string.
     */
    private String dataSelFlg;
    private String dateArea;
    private String iotEquipmentId;
    private String sy;
    private String tith;
    private String type;

    public String getDataSelFlg() {
        return dataSelFlg;
    }

    public void setDataSelFlg(String dataSelFlg) {
        this.dataSelFlg = dataSelFlg;
    }

    public String getDateArea() {
        return dateArea;
    }

    public void setDateArea(String dateArea) {
        this.dateArea = dateArea;
    }

    public String getIotEquipmentId() {
        return iotEquipmentId;
    }

    public void setIotEquipmentId(String iotEquipmentId) {
        this.iotEquipmentId = iotEquipmentId;
    }

    public String getSy() {
        return sy;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public String getTith() {
        return tith;
    }

    public void setTith(String tith) {
        this.tith = tith;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
