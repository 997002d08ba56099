package com.valbelio.zhogmanager.model.food;

import java.util.List;

public class HttpResultFeedRemind {

    private boolean result;
    private int errorCode;
    private String errorDesc;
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

    public static class DataBean {

        private List<ItemsListBean> itemsList;

        public List<ItemsListBean> getItemsList() {
            return itemsList;
        }

        public void setItemsList(List<ItemsListBean> itemsList) {
            this.itemsList = itemsList;
        }

        public static class ItemsListBean {

            private String feedtypename;
            private List<FeedsViewListBean> feedsViewList;

            public String getFeedtypename() {
                return feedtypename;
            }

            public void setFeedtypename(String feedtypename) {
                this.feedtypename = feedtypename;
            }

            public List<FeedsViewListBean> getFeedsViewList() {
                return feedsViewList;
            }

            public void setFeedsViewList(List<FeedsViewListBean> feedsViewList) {
                this.feedsViewList = feedsViewList;
            }

            public static class FeedsViewListBean {

                private String feedname;
                private String amount;
                private String mainunit;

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

                public String getMainunit() {
                    return mainunit;
                }

                public void setMainunit(String mainunit) {
                    this.mainunit = mainunit;
                }
            }
        }
    }
}
