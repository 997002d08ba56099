/*
 * Pairs one Prescription, held in obj, with a list of CheckHistory entries, held in list, as a
 * Serializable holder whose setters and getters pass the references through unchanged.
 */
package com.valbelio.zhogmanager.model.prescription;

import com.valbelio.zhogmanager.functionNew.notification.entity.CheckHistory;

import java.io.Serializable;
import java.util.List;

public class PrescriptionCheck implements Serializable{

    private Prescription obj;
    private List<CheckHistory> list;

    public Prescription getObj() {
        return obj;
    }

    public void setObj(Prescription obj) {
        this.obj = obj;
    }

    public List<CheckHistory> getList() {
        return list;
    }

    public void setList(List<CheckHistory> list) {
        this.list = list;
    }
}
