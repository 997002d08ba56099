/*
 * Models a response whose payload is a flat list of DataBean rows rather than a body object; each
 * row carries a farmer name, a status and a check result as Strings, six photo and video String
 * fields, a pickdate long and a delFlag. The flag and error fields sit beside the list, and every
 * accessor only stores or returns a value.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultElectricCheckup {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    /**
     * Starts null and nothing here swaps in an empty list, so iterating a response that was never
     * given data needs a null check.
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

    public static class DataBean {

        /**
         * Kept as a String; this class compares it against no particular value.
         */
        private String delFlag;
        private String farmername;
        /**
         * Like the other photo and video fields, a plain String with no format or emptiness check.
         */
        private String blackoutphoto;
        private String blackoutvideo;
        private String dynamophoto;
        private String dynamovideo;
        private String distributionphoto;
        private String atomizerphoto;
        /**
         * A primitive long, so an unset value reads 0 and cannot be told apart from a real 0.
         */
        private long pickdate;
        /**
         * A String here, while HttpResultFarmerBatchLine's HeadBean keeps dstatus as an int, so
         * code comparing the two must convert one side, for example String.valueOf(2) to "2".
         */
        private String dstatus;
        private String checkresult;

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public long getPickdate() {
            return pickdate;
        }

        public void setPickdate(long pickdate) {
            this.pickdate = pickdate;
        }

        public String getFarmername() {
            return farmername;
        }

        public void setFarmername(String farmername) {
            this.farmername = farmername;
        }

        public String getDstatus() {
            return dstatus;
        }

        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }

        public String getCheckresult() {
            return checkresult;
        }

        public void setCheckresult(String checkresult) {
            this.checkresult = checkresult;
        }

        public String getBlackoutphoto() {
            return blackoutphoto;
        }

        public void setBlackoutphoto(String blackoutphoto) {
            this.blackoutphoto = blackoutphoto;
        }

        public String getBlackoutvideo() {
            return blackoutvideo;
        }

        public void setBlackoutvideo(String blackoutvideo) {
            this.blackoutvideo = blackoutvideo;
        }

        public String getDynamophoto() {
            return dynamophoto;
        }

        public void setDynamophoto(String dynamophoto) {
            this.dynamophoto = dynamophoto;
        }

        public String getDynamovideo() {
            return dynamovideo;
        }

        public void setDynamovideo(String dynamovideo) {
            this.dynamovideo = dynamovideo;
        }

        public String getDistributionphoto() {
            return distributionphoto;
        }

        public void setDistributionphoto(String distributionphoto) {
            this.distributionphoto = distributionphoto;
        }

        public String getAtomizerphoto() {
            return atomizerphoto;
        }

        public void setAtomizerphoto(String atomizerphoto) {
            this.atomizerphoto = atomizerphoto;
        }
    }
}
