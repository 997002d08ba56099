/*
 * Carries five opaque text values, pitem001 through pitem005, each with a getter and setter and
 * null until set. It implements Serializable without declaring serialVersionUID, so Java computes
 * one from the class shape. Adding, removing or retyping a field changes that value and stops
 * previously serialized copies from being read back.
 */
package com.valbelio.zhogmanager.model.report;

import java.io.Serializable;

public class StockInfo implements Serializable {
    private String pitem001;
    private String pitem002;
    private String pitem003;
    private String pitem004;
    private String pitem005;

    public String getPitem001() {
        return pitem001;
    }

    public void setPitem001(String pitem001) {
        this.pitem001 = pitem001;
    }

    public String getPitem002() {
        return pitem002;
    }

    public void setPitem002(String pitem002) {
        this.pitem002 = pitem002;
    }

    public String getPitem003() {
        return pitem003;
    }

    public void setPitem003(String pitem003) {
        this.pitem003 = pitem003;
    }

    public String getPitem004() {
        return pitem004;
    }

    public void setPitem004(String pitem004) {
        this.pitem004 = pitem004;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }
}
