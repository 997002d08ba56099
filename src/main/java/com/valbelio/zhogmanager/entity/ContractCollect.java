/*
 * Holds a summary made of a total string and three lists of nested row types: FoodInfo rows in
 * feedList, DrugInfo rows in materialList and ChildInfo rows in poultryList. The outer class only
 * stores and returns the list references. Every value, including costs, weights and amounts, is a
 * String, so any sum must be parsed by the caller. total is set separately and is never computed
 * from the rows.
 */
package com.valbelio.zhogmanager.entity;

import java.util.List;

public class ContractCollect {

    /**
     * feedList : [{"amount":"","feedname":"","totalcost":""}]
     * materialList : [{"mmount":"","mfeedname":"","mtotalcost":""}]
     * poultryList : [{"factoryname":"","seedingweight":"","seedingcost":"","reallyamount":""}]
     * total :
     */

    private String total;
    /**
     * All three lists are null until set, so iterating an unset one throws NullPointerException;
     * each getter returns the stored reference, not a copy.
     */
    private List<FoodInfo> feedList;
    private List<DrugInfo> materialList;
    private List<ChildInfo> poultryList;

    public List<DrugInfo> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<DrugInfo> materialList) {
        this.materialList = materialList;
    }

    /**
     * total is stored independently, and nothing checks that it matches the costs in the row
     * lists.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<FoodInfo> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<FoodInfo> feedList) {
        this.feedList = feedList;
    }

    public List<ChildInfo> getPoultryList() {
        return poultryList;
    }

    public void setPoultryList(List<ChildInfo> poultryList) {
        this.poultryList = poultryList;
    }

    /**
     * Static nested class, so a row can be created without an enclosing ContractCollect; its
     * amount and totalcost are text and need parsing before arithmetic.
     */
    public static class FoodInfo {
        /**
         * amount :
         * feedname :
         * totalcost :
         */

        private String amount;
        private String feedname;
        private String totalcost;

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

        public String getFeedname() {
            return feedname;
        }

        public void setFeedname(String feedname) {
            this.feedname = feedname;
        }
    }

    /**
     * Same three-column shape as FoodInfo but with m-prefixed field names, so the two row types
     * share no accessors and one cannot stand in for the other.
     */
    public static class DrugInfo{
        /**
         * mmount :
         * mfeedname :
         * mtotalcost :
         */

        private String mmount;
        private String mfeedname;
        private String mtotalcost;

        public String getMmount() {
            return mmount;
        }

        public void setMmount(String mmount) {
            this.mmount = mmount;
        }

        public String getMfeedname() {
            return mfeedname;
        }

        public void setMfeedname(String mfeedname) {
            this.mfeedname = mfeedname;
        }

        public String getMtotalcost() {
            return mtotalcost;
        }

        public void setMtotalcost(String mtotalcost) {
            this.mtotalcost = mtotalcost;
        }
    }

    /**
     * A four-column row whose weight, cost and amount are all Strings, null until set, with
     * nothing computed between them.
     */
    public static class ChildInfo {
        /**
         * factoryname :
         * seedingweight :
         * seedingcost :
         * reallyamount :
         */

        private String factoryname;
        private String seedingweight;
        private String seedingcost;
        /**
         * reallyamount is stored apart from the other columns; nothing here relates it to
         * seedingweight or seedingcost.
         */
        private String reallyamount;

        public String getFactoryname() {
            return factoryname;
        }

        public void setFactoryname(String factoryname) {
            this.factoryname = factoryname;
        }

        public String getSeedingweight() {
            return seedingweight;
        }

        public void setSeedingweight(String seedingweight) {
            this.seedingweight = seedingweight;
        }

        public String getSeedingcost() {
            return seedingcost;
        }

        public void setSeedingcost(String seedingcost) {
            this.seedingcost = seedingcost;
        }

        public String getReallyamount() {
            return reallyamount;
        }

        public void setReallyamount(String reallyamount) {
            this.reallyamount = reallyamount;
        }
    }
}
