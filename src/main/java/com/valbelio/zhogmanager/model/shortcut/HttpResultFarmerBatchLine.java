/*
 * Models a response with a flag, error code and text, and a body holding six lists. The head rows
 * carry summary figures, while st, drug, feed, standardList and swBackList rows each pair a
 * feedingAge with amounts, a sumtotal or both. Unlike the rows in HttpResultDeadAnalyze, no field
 * here has a default, so every String reads null and dstatus reads 0 until set. Nothing in these
 * classes joins the lists or computes a value; any per-age comparison is left to the caller.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultFarmerBatchLine {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    /**
     * Null until setBody runs, so a chain such as getBody().getHead() throws NullPointerException
     * on an instance without a body.
     */
    private BodyBean body;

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

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * head is a list even though its rows hold summary fields; nothing here limits it to one
         * element, so a reader taking get(0) must first check that it is non-empty.
         */
        private List<HeadBean> head;
        /**
         * The five age-keyed lists below are independent: a feedingAge present in st may be
         * missing from drug or feed, and matching by text means "7" and "07" do not match.
         */
        private List<StBean> st;
        private List<DrugBean> drug;
        private List<FeedBean> feed;
        private List<StandardListBean> standardList;
        private List<SwBackListBean> swBackList;

        public List<HeadBean> getHead() {
            return head;
        }

        public void setHead(List<HeadBean> head) {
            this.head = head;
        }

        public List<StBean> getSt() {
            return st;
        }

        public void setSt(List<StBean> st) {
            this.st = st;
        }

        public List<DrugBean> getDrug() {
            return drug;
        }

        public void setDrug(List<DrugBean> drug) {
            this.drug = drug;
        }

        public List<FeedBean> getFeed() {
            return feed;
        }

        public void setFeed(List<FeedBean> feed) {
            this.feed = feed;
        }

        public List<StandardListBean> getStandardList() {
            return standardList;
        }

        public void setStandardList(List<StandardListBean> standardList) {
            this.standardList = standardList;
        }

        public List<SwBackListBean> getSwBackList() {
            return swBackList;
        }

        public void setSwBackList(List<SwBackListBean> swBackList) {
            this.swBackList = swBackList;
        }

        public static class HeadBean {

            /**
             * Numeric-looking values such as amount and totalcost are Strings; a totalcost of
             * "12.5" needs Double.parseDouble, since Integer.parseInt would throw
             * NumberFormatException on it.
             */
            private String amount;
            private String totalcost;
            /**
             * chl, sitaoshu, pitem013, pitem002 and cunlanshu are also plain Strings with no
             * format check here.
             */
            private String chl;
            private String sitaoshu;
            private String pitem013;
            private String feedage;
            private String pitem002;
            /**
             * The only int in HeadBean, so it reads 0 when never set and cannot be null, unlike
             * its String neighbours.
             */
            private int dstatus;
            private String cunlanshu;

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

            public String getChl() {
                return chl;
            }

            public void setChl(String chl) {
                this.chl = chl;
            }

            public String getSitaoshu() {
                return sitaoshu;
            }

            public void setSitaoshu(String sitaoshu) {
                this.sitaoshu = sitaoshu;
            }

            public String getPitem013() {
                return pitem013;
            }

            public void setPitem013(String pitem013) {
                this.pitem013 = pitem013;
            }

            public String getFeedage() {
                return feedage;
            }

            public void setFeedage(String feedage) {
                this.feedage = feedage;
            }

            public String getPitem002() {
                return pitem002;
            }

            public void setPitem002(String pitem002) {
                this.pitem002 = pitem002;
            }

            public int getDstatus() {
                return dstatus;
            }

            public void setDstatus(int dstatus) {
                this.dstatus = dstatus;
            }

            public String getCunlanshu() {
                return cunlanshu;
            }

            public void setCunlanshu(String cunlanshu) {
                this.cunlanshu = cunlanshu;
            }
        }

        public static class StBean {

            /**
             * Held as text, so sorting rows by it as Strings puts "10" before "9" unless it is
             * parsed first.
             */
            private String feedingAge;
            private String amounts;
            /**
             * StBean is the only age-keyed row with both amounts and sumtotal.
             */
            private String sumtotal;

            public String getFeedingAge() {
                return feedingAge;
            }

            public void setFeedingAge(String feedingAge) {
                this.feedingAge = feedingAge;
            }

            public String getAmounts() {
                return amounts;
            }

            public void setAmounts(String amounts) {
                this.amounts = amounts;
            }

            public String getSumtotal() {
                return sumtotal;
            }

            public void setSumtotal(String sumtotal) {
                this.sumtotal = sumtotal;
            }
        }

        /**
         * DrugBean and FeedBean have identical fields but are distinct types, so a list of one
         * cannot be passed where a list of the other is expected.
         */
        public static class DrugBean {

            private String feedingAge;
            private String sumtotal;

            public String getFeedingAge() {
                return feedingAge;
            }

            public void setFeedingAge(String feedingAge) {
                this.feedingAge = feedingAge;
            }

            public String getSumtotal() {
                return sumtotal;
            }

            public void setSumtotal(String sumtotal) {
                this.sumtotal = sumtotal;
            }
        }

        public static class FeedBean {

            private String feedingAge;
            private String sumtotal;

            public String getFeedingAge() {
                return feedingAge;
            }

            public void setFeedingAge(String feedingAge) {
                this.feedingAge = feedingAge;
            }

            public String getSumtotal() {
                return sumtotal;
            }

            public void setSumtotal(String sumtotal) {
                this.sumtotal = sumtotal;
            }
        }

        /**
         * Same fields as SwBackListBean; the two differ only in which body list holds them.
         */
        public static class StandardListBean {

            private String feedingAge;
            /**
             * No default, unlike the amounts fields in HttpResultDeadAnalyze rows, so an unset
             * value reads null and parsing it throws an exception.
             */
            private String amounts;

            public String getFeedingAge() {
                return feedingAge;
            }

            public void setFeedingAge(String feedingAge) {
                this.feedingAge = feedingAge;
            }

            public String getAmounts() {
                return amounts;
            }

            public void setAmounts(String amounts) {
                this.amounts = amounts;
            }
        }

        public static class SwBackListBean {

            /**
             * Keyed by feedingAge like the other age lists, with no check that ages are unique;
             * two rows with the same age both stay in the list.
             */
            private String feedingAge;
            private String amounts;

            public String getFeedingAge() {
                return feedingAge;
            }

            public void setFeedingAge(String feedingAge) {
                this.feedingAge = feedingAge;
            }

            public String getAmounts() {
                return amounts;
            }

            public void setAmounts(String amounts) {
                this.amounts = amounts;
            }
        }
    }
}
