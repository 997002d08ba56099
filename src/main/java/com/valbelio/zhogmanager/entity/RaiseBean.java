/*
 * Carries the cost and sales figures for one raising batch, together with a list of per-feed
 * consumption lines held as FeedslistBean objects. Most money and weight figures are strings,
 * while heating_allowance and selling_aprice are doubles and pig_in_amount is an int. Callers must
 * therefore parse the string fields before doing arithmetic and handle any value that will not
 * parse. There is no constructor, so string fields and feedslist start null and numeric fields
 * start at 0 until a setter fills them. No total, average or difference is computed here from the
 * other fields.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class RaiseBean {

    private String all_cost_money;  //总饲料费用
    private String avg_farmer_cost; //平均养户成本
    private String feeds_freight;   //运输费用
    /**
     * Unlike the money fields around it, this is a double, so it starts at 0.0 rather than null
     * and cannot tell a missing value from a zero one.
     */
    private double heating_allowance; ///补助费用
    private String material_money;  //物料费用
    private String other_feeds_difference;  //其他饲料差异
    private String other_material_difference;   //其他物料差异
    /**
     * An int starting at 0; the bean does not check that it is positive or that it agrees with
     * pig_in_weight.
     */
    private int pig_in_amount;  //头数
    private String pig_in_money;    //转入猪成本
    private String pig_in_weight;   //转入重量
    private String predict_farmer_cost; //预计养户成本
    /**
     * A double like heating_allowance, stored as given and not derived from selling_money and
     * selling_wiehgt.
     */
    private double selling_aprice;      //销售均价
    private String selling_money;   //销售金额
    /**
     * The field, its getter and its setter all use the spelling wiehgt, so any mapping by name
     * must use that same spelling.
     */
    private String selling_wiehgt;  //销售重量
    /**
     * Null until setFeedslist is called. The setter keeps the caller's list reference, so later
     * changes to that list show through the getter.
     */
    private List<FeedslistBean> feedslist;

    public String getAll_cost_money() {
        return all_cost_money;
    }

    public void setAll_cost_money(String all_cost_money) {
        this.all_cost_money = all_cost_money;
    }

    public String getAvg_farmer_cost() {
        return avg_farmer_cost;
    }

    public void setAvg_farmer_cost(String avg_farmer_cost) {
        this.avg_farmer_cost = avg_farmer_cost;
    }

    public String getFeeds_freight() {
        return feeds_freight;
    }

    public void setFeeds_freight(String feeds_freight) {
        this.feeds_freight = feeds_freight;
    }

    public double getHeating_allowance() {
        return heating_allowance;
    }

    public void setHeating_allowance(double heating_allowance) {
        this.heating_allowance = heating_allowance;
    }

    public String getMaterial_money() {
        return material_money;
    }

    public void setMaterial_money(String material_money) {
        this.material_money = material_money;
    }

    public String getOther_feeds_difference() {
        return other_feeds_difference;
    }

    public void setOther_feeds_difference(String other_feeds_difference) {
        this.other_feeds_difference = other_feeds_difference;
    }

    public String getOther_material_difference() {
        return other_material_difference;
    }

    public void setOther_material_difference(String other_material_difference) {
        this.other_material_difference = other_material_difference;
    }

    public int getPig_in_amount() {
        return pig_in_amount;
    }

    public void setPig_in_amount(int pig_in_amount) {
        this.pig_in_amount = pig_in_amount;
    }

    public String getPig_in_money() {
        return pig_in_money;
    }

    public void setPig_in_money(String pig_in_money) {
        this.pig_in_money = pig_in_money;
    }

    public String getPig_in_weight() {
        return pig_in_weight;
    }

    public void setPig_in_weight(String pig_in_weight) {
        this.pig_in_weight = pig_in_weight;
    }

    public String getPredict_farmer_cost() {
        return predict_farmer_cost;
    }

    public void setPredict_farmer_cost(String predict_farmer_cost) {
        this.predict_farmer_cost = predict_farmer_cost;
    }

    public double getSelling_aprice() {
        return selling_aprice;
    }

    public void setSelling_aprice(double selling_aprice) {
        this.selling_aprice = selling_aprice;
    }

    public String getSelling_money() {
        return selling_money;
    }

    public void setSelling_money(String selling_money) {
        this.selling_money = selling_money;
    }

    public String getSelling_wiehgt() {
        return selling_wiehgt;
    }

    public void setSelling_wiehgt(String selling_wiehgt) {
        this.selling_wiehgt = selling_wiehgt;
    }

    public List<FeedslistBean> getFeedslist() {
        return feedslist;
    }

    public void setFeedslist(List<FeedslistBean> feedslist) {
        this.feedslist = feedslist;
    }

    /**
     * One feed line within a batch. As a static nested class it can be created without a
     * RaiseBean. Every field is a string and all start null.
     */
    public static class FeedslistBean {

        /**
         * Quantities and costs here are strings as well, so any sum over feedslist needs parsing
         * line by line.
         */
        private String amount;  //饲料消耗总量
        private String batchcode;   //饲养批次
        private String contractid; //合同ID
        /**
         * A string rather than an int like PolicyInfoY's delflag, so the two cannot be compared
         * directly.
         */
        private String delFlag; //是否删除
        private String feedcode;    //饲料备案号
        private String feedid;  //饲料id
        private String feedname;    //饲料名称
        private String feedtypeid;  //饲料规格id
        private String feedtypename;    //饲料规格名称
        private String ftotalcost;  //饲料物流费用
        private String totalcost;   //饲料消耗金额

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBatchcode() {
            return batchcode;
        }

        public void setBatchcode(String batchcode) {
            this.batchcode = batchcode;
        }

        public String getContractid() {
            return contractid;
        }

        public void setContractid(String contractid) {
            this.contractid = contractid;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getFeedcode() {
            return feedcode;
        }

        public void setFeedcode(String feedcode) {
            this.feedcode = feedcode;
        }

        public String getFeedid() {
            return feedid;
        }

        public void setFeedid(String feedid) {
            this.feedid = feedid;
        }

        public String getFeedname() {
            return feedname;
        }

        public void setFeedname(String feedname) {
            this.feedname = feedname;
        }

        public String getFeedtypeid() {
            return feedtypeid;
        }

        public void setFeedtypeid(String feedtypeid) {
            this.feedtypeid = feedtypeid;
        }

        public String getFeedtypename() {
            return feedtypename;
        }

        public void setFeedtypename(String feedtypename) {
            this.feedtypename = feedtypename;
        }

        public String getFtotalcost() {
            return ftotalcost;
        }

        public void setFtotalcost(String ftotalcost) {
            this.ftotalcost = ftotalcost;
        }

        public String getTotalcost() {
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }
    }
}
