package com.valbelio.zhogmanager.entity;

import java.util.List;

/**
 * 首页提醒 answer: 待办 (daib), 预警 (yuj), 提醒 (tix)
 */
public class HomeRemindBean {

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
        private List<DaibBean> daib;
        private List<YujBean> yuj;
        private List<TixBean> tix;

        public List<DaibBean> getDaib() {
            return daib;
        }

        public void setDaib(List<DaibBean> daib) {
            this.daib = daib;
        }

        public List<YujBean> getYuj() {
            return yuj;
        }

        public void setYuj(List<YujBean> yuj) {
            this.yuj = yuj;
        }

        public List<TixBean> getTix() {
            return tix;
        }

        public void setTix(List<TixBean> tix) {
            this.tix = tix;
        }

        public static class DaibBean {
            private String typeid;
            private String typename;
            private String number;

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        public static class YujBean {
            private String typeid;
            private String typename;
            private String number;

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        public static class TixBean {
            private String typeid;
            private String typename;
            private String number;

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
