/*
 * Models one response: a success flag, an error code and text, and a body of three independent row
 * lists named miaoyuan, riling and yuanyin. Every figure in those rows is kept as a String, and
 * the amounts and deathrate fields start at "0", so a row whose setters for them never ran still
 * reads "0" rather than null. Body and its lists, by contrast, start null, so a chain such as
 * getBody().getRiling() throws NullPointerException on an instance where they were not set.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultDeadAnalyze {

    /**
     * A primitive boolean, so it reads false until setResult(true) runs; nothing ties it to
     * errorCode.
     */
    private boolean result;
    private int errorCode;
    private String errorDesc;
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

    /**
     * The three lists are unrelated here: each may be null, empty or of any length, independent of
     * the others.
     */
    public static class BodyBean {
        private List<MiaoyuanBean> miaoyuan;
        private List<RilingBean> riling;
        private List<YuanyinBean> yuanyin;

        public List<RilingBean> getRiling() {
            return riling;
        }

        public void setRiling(List<RilingBean> riling) {
            this.riling = riling;
        }

        public List<YuanyinBean> getYuanyin() {
            return yuanyin;
        }

        public void setYuanyin(List<YuanyinBean> yuanyin) {
            this.yuanyin = yuanyin;
        }

        public List<MiaoyuanBean> getMiaoyuan() {
            return miaoyuan;
        }

        public void setMiaoyuan(List<MiaoyuanBean> miaoyuan) {
            this.miaoyuan = miaoyuan;
        }

        public static class MiaoyuanBean {

            private String factoryname;
            /**
             * A text "0", not a number, so a caller needs a parse such as Integer.parseInt("0") to
             * get 0; setAmounts(null) replaces the default with null, with no fallback.
             */
            private String amounts = "0";
            private String deathrate = "0";

            public String getDeathrate() {
                return deathrate;
            }

            public void setDeathrate(String deathrate) {
                this.deathrate = deathrate;
            }

            public String getAmounts() {
                return amounts;
            }

            public void setAmounts(String amounts) {
                this.amounts = amounts;
            }

            public String getFactoryname() {
                return factoryname;
            }

            public void setFactoryname(String factoryname) {
                this.factoryname = factoryname;
            }
        }

        public static class YuanyinBean {

            private String reason;
            /**
             * Only amounts has a default in this row type; reason starts null.
             */
            private String amounts = "0";

            public String getAmounts() {
                return amounts;
            }

            public void setAmounts(String amounts) {
                this.amounts = amounts;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        public static class RilingBean {

            /**
             * Stored as text, so ordering rows by it as Strings puts "10" before "9"; parse it
             * first for a numeric order.
             */
            private String feedingAge;
            private String amounts = "0";
            private String deathrate = "0";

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

            public String getDeathrate() {
                return deathrate;
            }

            public void setDeathrate(String deathrate) {
                this.deathrate = deathrate;
            }
        }
    }
}
