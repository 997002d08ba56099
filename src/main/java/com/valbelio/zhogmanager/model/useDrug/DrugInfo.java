package com.valbelio.zhogmanager.model.useDrug;

public class DrugInfo extends com.valbelio.zhogmanager.model.pickingDrug.DrugInfo {

    private String feedstock;
    private String usedrug;
    private String subUnits;

    public String getFeedstock() {
        return feedstock;
    }

    public void setFeedstock(String feedstock) {
        this.feedstock = feedstock;
    }

    public String getUsedrug() {
        return usedrug;
    }

    public void setUsedrug(String usedrug) {
        this.usedrug = usedrug;
    }

    public String getSubUnits() {
        return subUnits;
    }

    public void setSubUnits(String subUnits) {
        this.subUnits = subUnits;
    }
}
