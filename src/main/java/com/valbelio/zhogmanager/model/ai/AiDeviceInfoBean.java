package com.valbelio.zhogmanager.model.ai;

import java.util.List;

public class AiDeviceInfoBean {

    private String farmername;
    private List<ItemsBeanX> items;

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    public static class ItemsBeanX {

        private String farmname;
        private List<ItemsBean> items;

        public String getFarmname() {
            return farmname;
        }

        public void setFarmname(String farmname) {
            this.farmname = farmname;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private String code;
            private String verifycode;
            private String controlposition;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getVerifycode() {
                return verifycode;
            }

            public void setVerifycode(String verifycode) {
                this.verifycode = verifycode;
            }

            public String getControlposition() {
                return controlposition;
            }

            public void setControlposition(String controlposition) {
                this.controlposition = controlposition;
            }
        }
    }
}
