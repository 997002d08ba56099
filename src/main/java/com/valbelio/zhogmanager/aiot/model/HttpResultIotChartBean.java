/*
 * Models a chart response made of a status code, a message and a list of series. Each series
 * carries up to two lists of y values with their names and units, two warning strings with names,
 * and one list of long x values. The type has only accessors and does no checking, so every field
 * stays null until it is set.
 */
package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResultIotChartBean {

    private List<DataBean> data;
    private String msg;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        /**
         * Typed as Object so any JSON element fits; when read with Gson, numbers arrive as Double,
         * for example 36 becomes 36.0.
         */
        private List<Object> ydata;
        private String ydataName;
        private String ydataUnit;
        /**
         * A second y series shaped like ydata, with its own name and unit; nothing here ties its
         * length to xdata or ydata.
         */
        private List<Object> ydata2;
        private String ydata2Name;
        private String ydata2Unit;
        /**
         * A plain string whatever the JSON holds; with Gson a JSON number such as 80 is stored as
         * the text "80".
         */
        private String warn;
        private String warnName;
        private String warn2;
        private String warn2Name;
        /**
         * Unlike the y lists, x values are typed as Long, so Gson rejects a fractional value such
         * as 1.5 with an exception.
         */
        private List<Long> xdata;

        public List<Object> getYdata() {
            return ydata;
        }

        public void setYdata(List<Object> ydata) {
            this.ydata = ydata;
        }

        public String getYdataName() {
            return ydataName;
        }

        public void setYdataName(String ydataName) {
            this.ydataName = ydataName;
        }

        public String getYdataUnit() {
            return ydataUnit;
        }

        public void setYdataUnit(String ydataUnit) {
            this.ydataUnit = ydataUnit;
        }

        public List<Object> getYdata2() {
            return ydata2;
        }

        public void setYdata2(List<Object> ydata2) {
            this.ydata2 = ydata2;
        }

        public String getYdata2Name() {
            return ydata2Name;
        }

        public void setYdata2Name(String ydata2Name) {
            this.ydata2Name = ydata2Name;
        }

        public String getYdata2Unit() {
            return ydata2Unit;
        }

        public void setYdata2Unit(String ydata2Unit) {
            this.ydata2Unit = ydata2Unit;
        }

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }

        public String getWarnName() {
            return warnName;
        }

        public void setWarnName(String warnName) {
            this.warnName = warnName;
        }

        public String getWarn2() {
            return warn2;
        }

        public void setWarn2(String warn2) {
            this.warn2 = warn2;
        }

        public String getWarn2Name() {
            return warn2Name;
        }

        public void setWarn2Name(String warn2Name) {
            this.warn2Name = warn2Name;
        }

        public List<Long> getXdata() {
            return xdata;
        }

        public void setXdata(List<Long> xdata) {
            this.xdata = xdata;
        }
    }
}
