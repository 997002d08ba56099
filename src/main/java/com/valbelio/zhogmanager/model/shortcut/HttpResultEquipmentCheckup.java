/*
 * Models a response with a flag, error code and text, and a list of DataBean rows, each holding a
 * farmer name, a keyitem, a check result, three itemitemname Strings, a delFlag and a pickdate
 * long. No value is derived; setters store and getters return.
 */
package com.valbelio.zhogmanager.model.shortcut;

import java.util.List;

public class HttpResultEquipmentCheckup {

    private boolean result;
    private int errorCode;
    private String errorDesc;
    /**
     * Null until setData runs, so an empty list and a missing one are different states here.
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

        private String delFlag;
        private String farmername;
        /**
         * Stored as text with no check on its content.
         */
        private String keyitem;
        private String checkresult;
        private String itemitemname;
        /**
         * itemitemname, itemitemname2 and itemitemname3 are three separate fields; nothing links
         * them or requires one to be set before another.
         */
        private String itemitemname2;
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long pickdate;
        private String itemitemname3;

        /**
         * Accessors for itemitemname3 come first although its field is declared last; their order
         * has no effect on behaviour.
         */
        public String getItemitemname3() {
            return itemitemname3;
        }

        public void setItemitemname3(String itemitemname3) {
            this.itemitemname3 = itemitemname3;
        }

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

        public String getKeyitem() {
            return keyitem;
        }

        public void setKeyitem(String keyitem) {
            this.keyitem = keyitem;
        }

        public String getCheckresult() {
            return checkresult;
        }

        public void setCheckresult(String checkresult) {
            this.checkresult = checkresult;
        }

        public String getItemitemname() {
            return itemitemname;
        }

        public void setItemitemname(String itemitemname) {
            this.itemitemname = itemitemname;
        }

        public String getItemitemname2() {
            return itemitemname2;
        }

        public void setItemitemname2(String itemitemname2) {
            this.itemitemname2 = itemitemname2;
        }
    }
}
