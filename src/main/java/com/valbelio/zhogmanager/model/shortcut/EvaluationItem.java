package com.valbelio.zhogmanager.model.shortcut;

import java.io.Serializable;

public class EvaluationItem implements Serializable {

    private String stageid;
    private String stagename;
    private String amount;

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }

    public String getStagename() {
        return stagename;
    }

    public void setStagename(String stagename) {
        this.stagename = stagename;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
