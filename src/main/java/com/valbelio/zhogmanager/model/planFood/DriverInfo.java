package com.valbelio.zhogmanager.model.planFood;

import java.io.Serializable;

public class DriverInfo implements Serializable {

    private String id;
    private String plate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
