package com.valbelio.zhogmanager.entity.drugplan;

import java.util.List;

/**
 * 药品采购计划可选部门及其仓库
 */
public class DrugPlanDeptBean {

    private String deptid;
    private String dept;
    private List<CompanyWarehouseListBean> companyWarehouseList;

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public List<CompanyWarehouseListBean> getCompanyWarehouseList() {
        return companyWarehouseList;
    }

    public void setCompanyWarehouseList(List<CompanyWarehouseListBean> companyWarehouseList) {
        this.companyWarehouseList = companyWarehouseList;
    }

    public static class CompanyWarehouseListBean {
        private String id;
        private String wname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWname() {
            return wname;
        }

        public void setWname(String wname) {
            this.wname = wname;
        }
    }
}
