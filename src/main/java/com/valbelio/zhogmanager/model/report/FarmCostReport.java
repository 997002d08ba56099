/*
 * Holds one farm's cost summary as nine String values, set and read one at a time through plain
 * getters and setters with no calculation or checks. Day counts, head counts, feed amounts and
 * costs all arrive as text, so anyone doing arithmetic must parse them first. Each field is null
 * until its setter runs, so callers must also handle null.
 */
package com.valbelio.zhogmanager.model.report;

/*农场成本*/
public class FarmCostReport {
    //饲养天数
    private String feedday;
    //断奶仔猪头数
    private String pitem006;
    //总料量
    private String lamount;
    //总仔猪头数
    private String pitem005;
    //总成本
    private String ytotalcost;
    //累计成本
    private String ltotalcost;
    //平均每日成本
    private String avgcost;
    //断奶仔猪成本
    private String seedingcost;
    //农户名称
    private String farmerName;

    /**
     * Returns the stored average as given; it is never recomputed here from total cost and feeding
     * days, so it can disagree with them if they are set separately.
     */
    public String getAvgcost() {
        return avgcost;
    }

    public void setAvgcost(String avgcost) {
        this.avgcost = avgcost;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFeedday() {
        return feedday;
    }

    public void setFeedday(String feedday) {
        this.feedday = feedday;
    }

    public String getPitem006() {
        return pitem006;
    }

    public void setPitem006(String pitem006) {
        this.pitem006 = pitem006;
    }

    public String getPitem005() {
        return pitem005;
    }

    public void setPitem005(String pitem005) {
        this.pitem005 = pitem005;
    }

    public String getLamount() {
        return lamount;
    }

    public void setLamount(String lamount) {
        this.lamount = lamount;
    }

    public String getSeedingcost() {
        return seedingcost;
    }

    public void setSeedingcost(String seedingcost) {
        this.seedingcost = seedingcost;
    }

    public String getYtotalcost() {
        return ytotalcost;
    }

    public void setYtotalcost(String ytotalcost) {
        this.ytotalcost = ytotalcost;
    }

    /**
     * Independent of ytotalcost; setting one never updates the other.
     */
    public String getLtotalcost() {
        return ltotalcost;
    }

    public void setLtotalcost(String ltotalcost) {
        this.ltotalcost = ltotalcost;
    }
}
