/*
 * Models a response envelope made of a boolean result flag, an integer error code with its
 * description, and a list of DataBean records. Each DataBean holds intake figures and cost totals
 * as text, plus two nested lists: one of FeedslistBean entries and one of SaleResuleBackListBean
 * entries, whose numbers are doubles. The classes have no logic. Every getter returns the stored
 * reference, so a caller that changes a returned list changes this object, and any arithmetic
 * needs the text fields parsed first.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultReckonFarmerProfit {

    /**
     * A new instance has result false and errorCode 0, with errorDesc and data null, until the
     * setters are called.
     */
    private boolean result;
    private int errorCode;
    private String errorDesc;
    /**
     * Stays null until setData is called, so code that iterates it must check for null first. An
     * empty list is stored and returned as is.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the payload. Only pig_in_amount is numeric, an int that defaults to 0. The
     * weight, money and cost fields are Strings, so a value such as "12.50" must be parsed before
     * sums or comparisons. A null or non-numeric string makes a parse such as Double.parseDouble
     * throw.
     */
    public static class DataBean {

        private int pig_in_amount;
        private String pig_in_weight;
        private String pig_in_money;
        private String material_money;
        private String all_cost_money;
        private String avg_farmer_cost;
        private String predict_farmer_cost;
        /**
         * Both nested lists are held by reference and are null until set. Nothing here checks them
         * against each other or against the totals above.
         */
        private List<FeedslistBean> feedslist;
        private List<SaleResuleBackListBean> saleResuleBackList;

        public String getPredict_farmer_cost() {
            return predict_farmer_cost;
        }

        public void setPredict_farmer_cost(String predict_farmer_cost) {
            this.predict_farmer_cost = predict_farmer_cost;
        }

        public String getAvg_farmer_cost() {
            return avg_farmer_cost;
        }

        public void setAvg_farmer_cost(String avg_farmer_cost) {
            this.avg_farmer_cost = avg_farmer_cost;
        }

        public int getPig_in_amount() {
            return pig_in_amount;
        }

        public void setPig_in_amount(int pig_in_amount) {
            this.pig_in_amount = pig_in_amount;
        }

        public String getPig_in_weight() {
            return pig_in_weight;
        }

        public void setPig_in_weight(String pig_in_weight) {
            this.pig_in_weight = pig_in_weight;
        }

        public String getPig_in_money() {
            return pig_in_money;
        }

        public void setPig_in_money(String pig_in_money) {
            this.pig_in_money = pig_in_money;
        }

        public String getMaterial_money() {
            return material_money;
        }

        public void setMaterial_money(String material_money) {
            this.material_money = material_money;
        }

        public String getAll_cost_money() {
            return all_cost_money;
        }

        public void setAll_cost_money(String all_cost_money) {
            this.all_cost_money = all_cost_money;
        }

        public List<FeedslistBean> getFeedslist() {
            return feedslist;
        }

        public void setFeedslist(List<FeedslistBean> feedslist) {
            this.feedslist = feedslist;
        }

        public List<SaleResuleBackListBean> getSaleResuleBackList() {
            return saleResuleBackList;
        }

        public void setSaleResuleBackList(List<SaleResuleBackListBean> saleResuleBackList) {
            this.saleResuleBackList = saleResuleBackList;
        }

        /**
         * One entry of feedslist. Every field is a String, including amount, totalcost and
         * ftotalcost, so quantities and costs stay as text and are never converted by this class.
         */
        public static class FeedslistBean {

            private String batchcode;
            private String ftotalcost;
            private String feedid;
            private String feedcode;
            private String feedname;
            private String feedtypeid;
            private String feedtypename;
            private String amount;
            private String totalcost;
            /**
             * delFlag is stored as plain text, and this class neither interprets it nor filters
             * entries by it.
             */
            private String delFlag;
            private String contractid;

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getContractid() {
                return contractid;
            }

            public void setContractid(String contractid) {
                this.contractid = contractid;
            }

            public String getBatchcode() {
                return batchcode;
            }

            public void setBatchcode(String batchcode) {
                this.batchcode = batchcode;
            }

            public String getFtotalcost() {
                return ftotalcost;
            }

            public void setFtotalcost(String ftotalcost) {
                this.ftotalcost = ftotalcost;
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

            public String getFeedid() {
                return feedid;
            }

            public void setFeedid(String feedid) {
                this.feedid = feedid;
            }

            public String getFeedcode() {
                return feedcode;
            }

            public void setFeedcode(String feedcode) {
                this.feedcode = feedcode;
            }

            public String getFeedname() {
                return feedname;
            }

            public void setFeedname(String feedname) {
                this.feedname = feedname;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTotalcost() {
                return totalcost;
            }

            public void setTotalcost(String totalcost) {
                this.totalcost = totalcost;
            }
        }

        /**
         * One entry of saleResuleBackList. Unlike the other records, its money, amount and weight
         * fields are doubles, so they start at 0.0 until set and can be summed directly.
         * stagenames stays a String and is null until set.
         */
        public static class SaleResuleBackListBean {

            /**
             * Because moneys is a double, sums are subject to binary rounding: 0.1 + 0.2 gives
             * 0.30000000000000004. A total built from these values may therefore differ in its
             * last digits from the String costs in DataBean.
             */
            private double moneys;
            private double amounts;
            private String stagenames;
            private double weights;

            public double getMoneys() {
                return moneys;
            }

            public void setMoneys(double moneys) {
                this.moneys = moneys;
            }

            public double getAmounts() {
                return amounts;
            }

            public void setAmounts(double amounts) {
                this.amounts = amounts;
            }

            public String getStagenames() {
                return stagenames;
            }

            public void setStagenames(String stagenames) {
                this.stagenames = stagenames;
            }

            public double getWeights() {
                return weights;
            }

            public void setWeights(double weights) {
                this.weights = weights;
            }
        }
    }
}
