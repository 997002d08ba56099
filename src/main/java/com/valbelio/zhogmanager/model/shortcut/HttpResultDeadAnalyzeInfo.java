/*
 * Has exactly the same shape and defaults as HttpResultDeadAnalyze, a flag, error code and text,
 * and a body of miaoyuan, riling and yuanyin row lists, but the two are separate types, so a value
 * of one cannot be assigned to the other and must be copied field by field. Row figures are
 * Strings, amounts and deathrate start at "0", and body and its lists start null.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultDeadAnalyzeInfo {

    private boolean result;
    /**
     * Reads 0 until set; no value of it is given a meaning in this class.
     */
    private int errorCode;
    private String errorDesc;
    /**
     * Starts null and is only filled by setBody, so reading any list through it needs a null check
     * first.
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

    /**
     * Each list is returned as the same reference that was set, so edits made through a getter
     * change the body itself.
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
            private String amounts = "0";
            /**
             * Starts as "0" like amounts; a caller parsing it, for example Double.parseDouble("0")
             * giving 0.0, gets a number only while the text is numeric and a NumberFormatException
             * otherwise.
             */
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
             * Unlike amounts and deathrate, feedingAge has no default and reads null on a row
             * where it was never set.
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
